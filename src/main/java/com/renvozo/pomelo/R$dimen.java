/*
 * Holds integer identifiers for dimension resources, with one public static final int per resource
 * name and no logic of its own. Each value is meant to be passed to the Android resource APIs,
 * such as Resources.getDimension, which look up the actual size for the current device
 * configuration. The fields are compile-time constants, so Java copies each value into any class
 * that uses it, and a changed value only reaches those classes once they are recompiled.
 */
package com.renvozo.pomelo;

/**
 * The class is final and holds only constants. Its 96 values are all different and together cover
 * every identifier from 0x7f080000 to 0x7f08005f, so each value maps back to exactly one name.
 */
public final class R$dimen {
  /**
   * Fields are ordered by name, not by value. This first field is 0x7f080002, while the lowest
   * value, 0x7f080000, belongs to save_share_start_again_bottom_margin near the end, so reading
   * down the list says nothing about numeric order.
   */
  public static final int abc_action_bar_default_height_material = 0x7f080002;
  public static final int abc_action_bar_default_padding_material = 0x7f080003;
  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08000e;
  public static final int abc_action_bar_progress_bar_size = 0x7f080004;
  public static final int abc_action_bar_stacked_max_height = 0x7f08000f;
  public static final int abc_action_bar_stacked_tab_max_width = 0x7f080010;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080011;
  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080012;
  public static final int abc_action_button_min_height_material = 0x7f080013;
  public static final int abc_action_button_min_width_material = 0x7f080014;
  public static final int abc_action_button_min_width_overflow_material = 0x7f080015;
  public static final int abc_button_inset_horizontal_material = 0x7f080016;
  public static final int abc_button_inset_vertical_material = 0x7f080017;
  public static final int abc_button_padding_horizontal_material = 0x7f080018;
  public static final int abc_button_padding_vertical_material = 0x7f080019;
  /**
   * Values jump around within the alphabetical order. Here 0x7f080007 sits between 0x7f080019 and
   * 0x7f08001a, so the next free number cannot be found by reading neighbouring lines. Any added
   * identifier must differ from all 96 values here, and every one up to 0x7f08005f is taken.
   */
  public static final int abc_config_prefDialogWidth = 0x7f080007;
  public static final int abc_control_corner_material = 0x7f08001a;
  public static final int abc_control_inset_material = 0x7f08001b;
  public static final int abc_control_padding_material = 0x7f08001c;
  public static final int abc_dropdownitem_icon_width = 0x7f08001d;
  public static final int abc_dropdownitem_text_padding_left = 0x7f08001e;
  public static final int abc_dropdownitem_text_padding_right = 0x7f08001f;
  public static final int abc_panel_menu_list_width = 0x7f080020;
  public static final int abc_search_view_preferred_width = 0x7f080021;
  public static final int abc_search_view_text_min_width = 0x7f080008;
  public static final int abc_text_size_body_1_material = 0x7f080022;
  public static final int abc_text_size_body_2_material = 0x7f080023;
  public static final int abc_text_size_button_material = 0x7f080024;
  public static final int abc_text_size_caption_material = 0x7f080025;
  public static final int abc_text_size_display_1_material = 0x7f080026;
  public static final int abc_text_size_display_2_material = 0x7f080027;
  public static final int abc_text_size_display_3_material = 0x7f080028;
  public static final int abc_text_size_display_4_material = 0x7f080029;
  public static final int abc_text_size_headline_material = 0x7f08002a;
  public static final int abc_text_size_large_material = 0x7f08002b;
  public static final int abc_text_size_medium_material = 0x7f08002c;
  public static final int abc_text_size_menu_material = 0x7f08002d;
  public static final int abc_text_size_small_material = 0x7f08002e;
  public static final int abc_text_size_subhead_material = 0x7f08002f;
  public static final int abc_text_size_subtitle_material_toolbar = 0x7f080005;
  public static final int abc_text_size_title_material = 0x7f080030;
  public static final int abc_text_size_title_material_toolbar = 0x7f080006;
  public static final int activity_horizontal_margin = 0x7f08000d;
  public static final int activity_vertical_margin = 0x7f080031;
  public static final int album_text_size_common = 0x7f080032;
  public static final int checkbox_border_width = 0x7f080033;
  public static final int checkbox_corner_radius = 0x7f080034;
  public static final int checkbox_height = 0x7f080035;
  public static final int checkbox_mark_bottom_padding = 0x7f080036;
  public static final int checkbox_mark_left_right_padding = 0x7f080037;
  public static final int checkbox_mark_top_padding = 0x7f080038;
  public static final int checkbox_mark_width = 0x7f080039;
  public static final int checkbox_ripple_radius = 0x7f08003a;
  public static final int checkbox_thumb_size = 0x7f08003b;
  public static final int checkbox_width = 0x7f08003c;
  /**
   * The com_facebook_ entries are numbered in the same run as the app's own names, for example
   * 0x7f08003c just before and 0x7f08004f at the end of the group. Only the name prefix, not the
   * value, shows which group an entry belongs to.
   */
  public static final int com_facebook_likeboxcountview_border_radius = 0x7f08003d;
  public static final int com_facebook_likeboxcountview_border_width = 0x7f08003e;
  public static final int com_facebook_likeboxcountview_caret_height = 0x7f08003f;
  public static final int com_facebook_likeboxcountview_caret_width = 0x7f080040;
  public static final int com_facebook_likeboxcountview_text_padding = 0x7f080041;
  public static final int com_facebook_likeboxcountview_text_size = 0x7f080042;
  public static final int com_facebook_likeview_edge_padding = 0x7f080043;
  public static final int com_facebook_likeview_internal_padding = 0x7f080044;
  public static final int com_facebook_likeview_text_size = 0x7f080045;
  public static final int com_facebook_profilepictureview_preset_size_large = 0x7f080046;
  public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f080047;
  public static final int com_facebook_profilepictureview_preset_size_small = 0x7f080048;
  public static final int com_facebook_share_button_compound_drawable_padding = 0x7f080049;
  public static final int com_facebook_share_button_padding_bottom = 0x7f08004a;
  public static final int com_facebook_share_button_padding_left = 0x7f08004b;
  public static final int com_facebook_share_button_padding_right = 0x7f08004c;
  public static final int com_facebook_share_button_padding_top = 0x7f08004d;
  public static final int com_facebook_share_button_text_size = 0x7f08004e;
  public static final int com_facebook_tooltip_horizontal_padding = 0x7f08004f;
  /**
   * cutTextSize and lineStroke follow a different naming style from their neighbours but are
   * ordinary members of the same sequence, 0x7f080050 and 0x7f080056, and are looked up the same
   * way.
   */
  public static final int cutTextSize = 0x7f080050;
  public static final int dialog_fixed_height_major = 0x7f080009;
  public static final int dialog_fixed_height_minor = 0x7f08000a;
  public static final int dialog_fixed_width_major = 0x7f08000b;
  public static final int dialog_fixed_width_minor = 0x7f08000c;
  public static final int disabled_alpha_material_dark = 0x7f080051;
  public static final int disabled_alpha_material_light = 0x7f080052;
  public static final int guid_dot_spacing = 0x7f080053;
  public static final int image_thumbnail_size = 0x7f080054;
  public static final int image_thumbnail_spacing = 0x7f080055;
  public static final int lineStroke = 0x7f080056;
  public static final int pic_size_popup_windows_height = 0x7f080057;
  public static final int pic_size_popup_windows_width = 0x7f080058;
  public static final int popup_windows_height = 0x7f080059;
  public static final int popup_windows_margin = 0x7f08005a;
  public static final int popup_windows_width = 0x7f08005b;
  public static final int save_share_start_again_bottom_margin = 0x7f080000;
  public static final int save_share_start_again_top_margin = 0x7f080001;
  /**
   * The number in each text_size_ name is only part of the name. The identifiers 0x7f08005c to
   * 0x7f08005f carry no size themselves, and the actual measurement comes from the resource
   * lookup, so it can differ from the number in the name.
   */
  public static final int text_size_24 = 0x7f08005c;
  public static final int text_size_28 = 0x7f08005d;
  public static final int text_size_32 = 0x7f08005e;
  public static final int text_size_36 = 0x7f08005f;

  /**
   * The public no-argument constructor has an empty body and sets no state. Because every member
   * is static, an instance gives access to nothing beyond what the class name alone already
   * provides.
   */
  public R$dimen() {
  }
}

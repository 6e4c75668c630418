/*
 * Sends analytics events to Mixpanel only when a sampling check passes, and gathers a
 * photo-editing session's choices on one shared instance for summary events. Static methods such
 * as trackEvent, trackEditEvent and trackFilterUsage build a property map from their arguments and
 * send it at once. The setters record flags on the singleton, and trackSummary and trackAll later
 * turn those flags into mp_EditSummary properties. Every method that calls the Mixpanel client
 * first checks shouldTrack. shouldTrack reads the switch, sampling rate and post state from
 * AppConfig; in the reset state it draws one random number and stores the outcome.
 */
package com.elrovio.analytics;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.elrovio.pomelo.PomeloApplication;
import com.elrovio.pomelo.AppConfig;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.LanguageHelper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 类描述：用于数据统计，跟踪用户行为
 * 功能详细描述：mixpanel 的使用，是在保证不影响用户体验的前提下进行抽样跟踪用户行为 <br/>
 * <p>
 *     只有在采样开关打开且采样通过的前提下，本次事件的统计才会发送到服务器
 *     采样的逻辑主要在 shouldTrack()方法中实现
 */

public class MixpanelTracker {


    public static final String TAG = MixpanelTracker.class.getSimpleName();
    /**
     * The single shared tracker, created lazily by getInstance. Every setter and summary builder
     * reads and writes this one object's fields, so session state lasts until reset is called.
     */
    private static MixpanelTracker instance = null;
    /**
     * 初始化"mixpanel SDK"，测试环境使用pre的token
     */
    private static MixpanelAPI mixpanel = MixpanelAPI.getInstance(PomeloApplication.getInstance(),
            PomeloApplication.getInstance().getString(
                    AppConfig.isDebugMode(PomeloApplication.getInstance())
                            ? R.string.mixpanel_pre_key : R.string.mixpanel_app_key));
    /**
     * This is the exclusive upper bound of the random draw in shouldTrack outside debug mode. A
     * rate r admits draws below (int)(1000000000 * r); for example, 0.05 admits draws 0 through
     * 49999999.
     */
    private static int fullSampleBase = 1000000000;//全量采样基数
    /**
     * This is the draw bound in debug mode, so a rate is effectively cut down to tenths. For
     * example, 0.25 gives (int)(10 * 0.25) = 2 and admits draws 0 and 1, while any rate below 0.1
     * admits none and ends in STATE_SKIPPED.
     */
    private static int partialSampleBase = 10;//部分采样跟踪基数
    /**
     * Incremented by incrementLaunchCount and bucketed by buildToneProperties into the mp_EditTone
     * property.
     */
    private int launchCount = 0;
    /**
     * A range counts only when both ends are non-null. trackSummary and buildSharpenProperties
     * then set hasRange, and buildSharpenProperties joins the two ends as start-end.
     */
    private String rangeStart = null;
    private String rangeEnd = null;
    /**
     * Session flags written by the setters below and read by the build helpers. Several of them
     * feed a property other than the one their name suggests; for example, hasSkin feeds
     * mp_EditSmooth and hasTone feeds mp_EditWhiten.
     */
    private boolean hasFilter = false;
    private boolean hasEffect = false;
    private boolean hasSmooth = false;
    private boolean hasWhiten = false;
    private boolean hasSlim = false;
    private boolean hasBlur = false;
    private boolean hasCrop = false;
    private boolean hasAdjust = false;
    /**
     * Shape code read by buildShapeProperties. Codes 1 to 7 name a face shape and 0 means none.
     */
    private int shapeType = 0;
    private boolean hasGrain = false;
    private boolean hasSharpen = false;
    private boolean hasTone = false;
    private boolean hasSkin = false;
    /**
     * No setter writes this flag. Only trackSummary and buildSharpenProperties turn it on from the
     * range ends, and only reset clears it.
     */
    private boolean hasRange = false;
    /**
     * Set as a side effect by several build helpers and read by buildEffectProperties, so its
     * value depends on which helpers have already run in this session.
     */
    private boolean hasChange = false;
    private int mode = 0;
    private int faceCount = 0;
    private int bodyCount = 0;
    private int sampleCount = 0;
    /**
     * The session's sampled flag, latched by setSampled. It is read only by trackSummary and is
     * separate from the shouldTrack decision.
     */
    private boolean isSampled = false;
    private int duration = 0;
    /**
     * rotateDirection and flipMode are read only by buildRotateProperties and are set back to 0 by
     * reset.
     */
    private int rotateDirection = 0;
    private int flipMode = 0;

    /**
     * Private, so getInstance is the only way to obtain the tracker and its shared session state.
     */
    private MixpanelTracker() {
    }

    /**
     * 构造跟踪器实例
     *
     * @return 跟踪器实例
     */
    public static MixpanelTracker getInstance() {

        if (null == instance) {
            // Created on the first call and kept afterwards. Later calls return the same object
            // with whatever session state it holds.
            instance = new MixpanelTracker();
        }

        return instance;
    }


    /**
     * 使用mixpanel跟踪数据事件
     *
     * @param eventName    事务名称
     * @param properties   事务属性列表
     */
    public static void trackEvent(Context context, String eventName, Map<String, Object> properties) {

        // The sampling check runs first and may store a new post state even when the event is then
        // dropped. The event is dropped for an empty name or an empty map, and the map must be
        // non-null because size() is called on it.
        if (shouldTrack(context)) {
            if (!TextUtils.isEmpty(eventName) && properties.size() != 0) {

                JSONObject props = new JSONObject(properties);

                // The same properties go to the event. When the people profile has a non-empty
                // distinct id, they are also set once on that profile under the event name.
                mixpanel.track(eventName, props);
                String distinctId = mixpanel.getPeople().getDistinctId();

                if (!TextUtils.isEmpty(distinctId)) {
                    mixpanel.getPeople().setOnce(eventName, props);
                }
            }
        }
    }


    /**
     * 记录只有一个参数的事件
     *
     * @param eventName 自定义事件类型
     * @param key       参数名称
     * @param value     参数值
     */

    @SuppressWarnings("WeakerAccess")
    public static void trackSingleProperty(Context context, String eventName, String key, String value) {

        if (shouldTrack(context)) {

            // Only eventName and key are checked for emptiness; value goes into the one-entry map
            // unchecked.
            if (!TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(key)) {
                Map<String, String> temp = new HashMap<String, String>(1);
                temp.put(key, value);
                JSONObject props = new JSONObject(temp);
                // As in trackEvent, the properties are also set once on the people profile when a
                // distinct id exists.
                mixpanel.track(eventName, props);
                String distinctId = mixpanel.getPeople().getDistinctId();

                if (!TextUtils.isEmpty(distinctId)) {
                    mixpanel.getPeople().setOnce(eventName, props);
                }

            }
        }
    }


    public static void buildJsonProperty(String eventName, String key, String value) {
        if (!TextUtils.isEmpty(eventName)
                && !TextUtils.isEmpty(key)) {
            Map<String, String> temp = new HashMap<String, String>(1);
            temp.put(key, value);
            JSONObject props = new JSONObject(temp);
        }
    }


    /**
     * 为应用程序创建用户
     */
    public void identifyUser(Context context) {
        if (shouldTrack(context)) {
            // Mixpanel.getDistinctId() should be used to uniquely identify a user. However, you will want to
            // use a better identifier to tie into your own back-end if you have one.
            String distinctId = Settings.Secure.getString(PomeloApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            // The device's ANDROID_ID becomes the distinct id. An empty id leaves the Mixpanel
            // identity unchanged.
            if (!TextUtils.isEmpty(distinctId)) {
                mixpanel.identify(distinctId);
                // The people profile is identified separately, and only when getPeople returns
                // non-null.
                final MixpanelAPI.People people = mixpanel.getPeople();
                if (people != null) {
                    people.identify(distinctId);
                }
            }
        }
    }


    public void trackSummary(Context context) {
        // Setting hasRange here lasts beyond this call, so a later trackAll in the same session
        // also sees the range.
        if ((rangeStart != null) && (rangeEnd != null)) {
            hasRange = true;
        }

        // isSampled and hasRange together choose one of four values. Sampled with a range gives
        // mp_edit_method_manual, and sampled without a range gives mp_edit_method_all. Unsampled
        // with a range gives mp_edit_method_automatic, and unsampled without a range gives
        // mp_edit_method_direct. The chosen value is sent as one mp_SummaryEditMethod property on
        // mp_EditSummary.
        if (isSampled) {
            if (hasRange) {
                trackSingleProperty(context, context.getString(R.string.mp_EditSummary), context.getString(R.string.mp_SummaryEditMethod),
                        context.getString(R.string.mp_edit_method_manual));
            } else {
                trackSingleProperty(context, context.getString(R.string.mp_EditSummary), context.getString(R.string.mp_SummaryEditMethod),
                        context.getString(R.string.mp_edit_method_all));
            }
        } else {
            if (hasRange) {
                trackSingleProperty(context, context.getString(R.string.mp_EditSummary), context.getString(R.string.mp_SummaryEditMethod),
                        context.getString(R.string.mp_edit_method_automatic));
            } else {
                trackSingleProperty(context, context.getString(R.string.mp_EditSummary), context.getString(R.string.mp_SummaryEditMethod),
                        context.getString(R.string.mp_edit_method_direct));
            }
        }
    }


    /**
     * cameraFlash and filterName must be non-null, since equals is called on them. cameraFlash is
     * only read when editMode is 0. A flash value other than off/auto/on adds no flash property.
     * toneLevel is an int code, not a flag.
     */
    public static void trackEditEvent(Context context, int editMode,
                                      String cameraFlash, String cameraFacing,
                                      String filterName, float filterLevel,
                                      boolean hasEdit, boolean hasFilter,
                                      boolean hasLighting, boolean hasSkin,
                                      int toneLevel) {

        if (shouldTrack(context)) {
            // Builds one mp_StartEdit event. Each of the four boolean arguments is always written
            // as mp_true or mp_false and is never left out.
            Map<String, Object> props = new HashMap<String, Object>();

            // editMode 0 counts as a camera shot and is the only case that reports flash. Any
            // other value counts as loading from the album.
            if (editMode == 0) {
                props.put(context.getString(R.string.mp_StartEditMethod),
                        context.getString(R.string.mp_photo_camera));
                // Matching ignores case, so "OFF" and "Off" both report mp_camera_flash_off.
                if (cameraFlash.equalsIgnoreCase("off")) {
                    props.put(context.getString(R.string.mp_StartEditCameraFlash),
                            context.getString(R.string.mp_camera_flash_off));
                } else if (cameraFlash.equalsIgnoreCase("auto")) {
                    props.put(context.getString(R.string.mp_StartEditCameraFlash),
                            context.getString(R.string.mp_camera_flash_auto));
                } else if (cameraFlash.equalsIgnoreCase("on")) {
                    props.put(context.getString(R.string.mp_StartEditCameraFlash),
                            context.getString(R.string.mp_camera_flash_on));
                }
            } else {
                props.put(context.getString(R.string.mp_StartEditMethod),
                        context.getString(R.string.mp_load_from_album));
            }

            // cameraFacing and filterName are stored unchanged, as raw strings.
            props.put(context.getString(R.string.mp_StartEditCamera), cameraFacing);

            props.put(context.getString(R.string.mp_StartEditFilter), filterName);

            // 滤镜强度换算为0~10的档位
            int filterLevel_int = (int) (filterLevel * 10.0f);

            // Silver, Gray and Acros are treated as beauty filters. Their adjust flag is mp_false
            // only at exactly 1.0f, and their level bucket goes under the beauty adjust key.
            boolean isBeautyOnly = false;
            if (filterName.equals("Silver") || filterName.equals("Gray") || filterName.equals("Acros")) {
                isBeautyOnly = true;
                if (filterLevel == 1.0f) {
                    props.put(context.getString(R.string.mp_StartEditFilterAdjust),
                            context.getString(R.string.mp_false));
                } else {
                    props.put(context.getString(R.string.mp_StartEditFilterAdjust),
                            context.getString(R.string.mp_true));
                }
            } else {
                if (!filterName.equals("Original")) {

                    // Every other filter except Original reports mp_false only when the level
                    // equals 0.9f exactly; any other level reports mp_true.
                    if (filterLevel == 0.9f) {
                        props.put(context.getString(R.string.mp_StartEditFilterAdjust),
                                context.getString(R.string.mp_false));
                    } else {
                        props.put(context.getString(R.string.mp_StartEditFilterAdjust),
                                context.getString(R.string.mp_true));
                    }
                }
            }

            // Original gets neither an adjust flag nor a level bucket.
            if (!filterName.equals("Original")) {
                String mp_key = "";
                if (isBeautyOnly) {
                    mp_key = context.getString(R.string.mp_initial_filter_beauty_adjust_level);
                } else {
                    mp_key = context.getString(R.string.mp_initial_filter_adjust_level);
                }

                // The truncated level picks the bucket. For example, 0.55f becomes 5 and gives
                // "5-6", and 0.15f becomes 1 and gives "1-2". Levels 0 and 1 share "1-2", and any
                // truncated value outside 0 to 8, such as 9, 10 or -2, keeps the default "9-10".
                String levelRange = "9-10";
                switch (filterLevel_int) {
                    case 0:
                        levelRange = "1-2";
                        break;
                    case 1:
                        levelRange = "1-2";
                        break;
                    case 2:
                        levelRange = "2-3";
                        break;
                    case 3:
                        levelRange = "3-4";
                        break;
                    case 4:
                        levelRange = "4-5";
                        break;
                    case 5:
                        levelRange = "5-6";
                        break;
                    case 6:
                        levelRange = "6-7";
                        break;
                    case 7:
                        levelRange = "7-8";
                        break;
                    case 8:
                        levelRange = "8-9";
                        break;
                }
                props.put(mp_key, levelRange);
            }

            if (hasEdit) {
                props.put(context.getString(R.string.mp_StartEditHasEdited),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_StartEditHasEdited),
                        context.getString(R.string.mp_false));
            }

            if (hasFilter) {
                props.put(context.getString(R.string.mp_StartEditHasFilter),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_StartEditHasFilter),
                        context.getString(R.string.mp_false));
            }

            if (hasLighting) {
                props.put(context.getString(R.string.mp_StartEditLighting),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_StartEditLighting),
                        context.getString(R.string.mp_false));
            }

            if (hasSkin) {
                props.put(context.getString(R.string.mp_StartEditSkinColor),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_StartEditSkinColor),
                        context.getString(R.string.mp_false));
            }

            // True only for Original, so Original also gets no tone level property.
            boolean isBeautyOrToneOnly = false;

            if (filterName.equals("Original")) {
                isBeautyOrToneOnly = true;
            }

            if (!isBeautyOrToneOnly) {
                String mp_key = context.getString(R.string.mp_initial_filter_tone_adjust_level);
                // Tone code 0 maps to mp_tone_number1, 2 to mp_tone_number3 and 3 to
                // mp_tone_number4. Every other code, including 1, falls through to
                // mp_tone_number2.
                switch (toneLevel) {
                    case 0:
                        props.put(mp_key, context.getString(R.string.mp_tone_number1));
                        break;
                    case 2:
                        props.put(mp_key, context.getString(R.string.mp_tone_number3));
                        break;
                    case 3:
                        props.put(mp_key, context.getString(R.string.mp_tone_number4));
                        break;
                    default:
                        props.put(mp_key, context.getString(R.string.mp_tone_number2));
                        break;
                }
            }
            // Sent directly with trackMap, not through trackEvent, so the empty-map check and the
            // people-profile step there do not apply.
            mixpanel.trackMap(context.getString(R.string.mp_StartEdit), props);
        }

    }


    public static void trackFilterUsage(Context context, boolean[] hasUsed) {
        if (shouldTrack(context)) {
            // hasUsed must have at least nine entries, because indexes up to 8 are read. A shorter
            // array throws ArrayIndexOutOfBoundsException after the sampling check has already
            // run. Each entry read becomes an mp_true or mp_false property of a single
            // mp_FilterToday event.
            Map<String, Object> props = new HashMap<String, Object>();
            if (hasUsed[0]) {
                props.put(context.getString(R.string.mp_oilpainting),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_oilpainting),
                        context.getString(R.string.mp_false));
            }

            if (hasUsed[1]) {
                props.put(context.getString(R.string.mp_nostalgic),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_nostalgic),
                        context.getString(R.string.mp_false));
            }
            if (hasUsed[1]) {
                props.put(context.getString(R.string.mp_nostalgic), context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_nostalgic), context.getString(R.string.mp_false));
            }


            if (hasUsed[2]) {
                props.put(context.getString(R.string.mp_antique), context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_antique), context.getString(R.string.mp_false));
            }
            if (hasUsed[3]) {
                props.put(context.getString(R.string.mp_old_fashioned),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_old_fashioned),
                        context.getString(R.string.mp_false));
            }

            if (hasUsed[4]) {
                props.put(context.getString(R.string.mp_kodakchrome),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_kodakchrome),
                        context.getString(R.string.mp_false));
            }


            if (hasUsed[6]) {
                props.put(context.getString(R.string.mp_instant),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_instant),
                        context.getString(R.string.mp_false));
            }
            if (hasUsed[7]) {
                props.put(context.getString(R.string.mp_vhs),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_vhs),
                        context.getString(R.string.mp_false));
            }
            if (hasUsed[8]) {
                props.put(context.getString(R.string.mp_retroPaper),
                        context.getString(R.string.mp_true));
            } else {
                props.put(context.getString(R.string.mp_retroPaper),
                        context.getString(R.string.mp_false));
            }


            mixpanel.trackMap(context.getString(R.string.mp_FilterToday), props);
        }

    }

    public static void trackEditorMode(Context context, int mode) {
        // Mode codes 0, 2, 3 and 4 map to single face, multiple faces, no face and body. Code 1
        // and any other value report mp_mode_reset. This method takes the mode as an argument and
        // does not read or change the mode field.
        switch (mode) {
            case 0:
                trackSingleProperty(context, context.getString(R.string.mp_OpenEditMode),
                        context.getString(R.string.mp_EditMode),
                        context.getString(R.string.mp_mode_single_face));
                break;
            case 2:
                trackSingleProperty(context, context.getString(R.string.mp_OpenEditMode),
                        context.getString(R.string.mp_EditMode),
                        context.getString(R.string.mp_mode_multiple_face));
                break;
            case 3:
                trackSingleProperty(context, context.getString(R.string.mp_OpenEditMode),
                        context.getString(R.string.mp_EditMode),
                        context.getString(R.string.mp_mode_no_face));
                break;
            case 4:
                trackSingleProperty(context, context.getString(R.string.mp_OpenEditMode),
                        context.getString(R.string.mp_EditMode),
                        context.getString(R.string.mp_mode_body));
                break;
            default:
                trackSingleProperty(context, context.getString(R.string.mp_OpenEditMode),
                        context.getString(R.string.mp_EditMode),
                        context.getString(R.string.mp_mode_reset));
                break;
        }
    }


    /**
     * 一次人群统计：汇总各项编辑属性后发送
     *
     * @param context: 上下文
     */

    @SuppressWarnings("unused")
    public void trackAll(Context context) {
        if (shouldTrack(context)) {

            // The helper maps are merged into one mp_EditSummary event. Each helper uses a
            // different string resource for its key, so the merges do not overwrite one another.
            Map<String, Object> props = new HashMap<String, Object>();
            props.putAll(buildToneProperties(context));

            props.putAll(buildSharpenProperties(context));

            props.putAll(buildFilterProperties(context));

            props.putAll(buildGrainProperties(context));

            props.putAll(buildSkinProperties(context));

            props.putAll(buildAdjustProperties(context));

            props.putAll(buildCropProperties(context));

            props.putAll(buildShapeProperties(context));

            props.putAll(buildBlurProperties(context));

            props.putAll(buildSlimProperties(context));

            props.putAll(buildWhitenProperties(context));

            props.putAll(buildSmoothProperties(context));

            // buildEffectProperties must stay last. It reads hasRange, set by
            // buildSharpenProperties, and hasChange, set by the skin, adjust, crop, shape, blur,
            // slim, whiten and smooth helpers, all of which run before it. Moved earlier, it would
            // report mp_none or mp_effect_face for a session that did make changes.
            props.putAll(buildEffectProperties(context));
            mixpanel.trackMap(context.getString(R.string.mp_EditSummary), props);
        }
    }

    /**
     * 一次人群统计的辅助方法之一：总的效果
     *
     * @return : 反馈总的效果
     */

    @SuppressWarnings("unused")
    private Map<String, Object> buildEffectProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The two flags pick the method value. For example, a range with no change gives
        // mp_effect_face, and neither flag gives mp_none. Both flags persist until reset, so
        // values from earlier calls in the session carry over.
        if (hasRange && hasChange) {

            props.put(context.getString(R.string.mp_SummaryEditMethod),
                    context.getString(R.string.mp_effect_face_emenhance));

        } else if (!hasRange && hasChange) {
            props.put(context.getString(R.string.mp_SummaryEditMethod), context.getString(R.string.mp_effect_emenhance));

        } else if (hasRange && !hasChange) {
            props.put(context.getString(R.string.mp_SummaryEditMethod),
                    context.getString(R.string.mp_effect_face));

        } else if (!hasRange && !hasChange) {
            props.put(context.getString(R.string.mp_SummaryEditMethod), context.getString(R.string.mp_none));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：皮肤效果的辅助方法
     *
     * @return: 反馈平滑效果  方法
     */

    @SuppressWarnings("unused")
    private Map<String, Object> buildSmoothProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The mp_EditSmooth value comes from hasSkin. When it is true, it also marks the session
        // as changed for buildEffectProperties.
        if (hasSkin) {
            props.put(context.getString(R.string.mp_EditSmooth),
                    context.getString(R.string.mp_true));
            hasChange = true;
        } else {
            props.put(context.getString(R.string.mp_EditSmooth), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：美白效果的辅助方法
     *
     * @return 返回统计美白效果的辅助参数
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildWhitenProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The mp_EditWhiten value comes from hasTone, and true marks the session as changed.
        if (hasTone) {
            props.put(context.getString(R.string.mp_EditWhiten),
                    context.getString(R.string.mp_true));
            hasChange = true;
        } else {
            props.put(context.getString(R.string.mp_EditWhiten), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：瘦脸效果的辅助方法
     *
     * @return 返回瘦脸效果的附加属性
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildSlimProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The mp_EditSlim value comes from hasSharpen, and true marks the session as changed.
        if (hasSharpen) {
            props.put(context.getString(R.string.mp_EditSlim),
                    context.getString(R.string.mp_true));
            hasChange = true;
        } else {
            props.put(context.getString(R.string.mp_EditSlim), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：模糊效果的辅助方法
     *
     * @return 返回模糊效果的辅助信息
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildBlurProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The mp_EditBlur value comes from hasGrain, and true marks the session as changed.
        if (hasGrain) {
            props.put(context.getString(R.string.mp_EditBlur),
                    context.getString(R.string.mp_true));
            hasChange = true;
        } else {
            props.put(context.getString(R.string.mp_EditBlur), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：裁剪效果的辅助方法
     *
     * @return 返回裁剪效果的辅助属性
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildCropProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The mp_EditCrop value comes from hasAdjust, and true marks the session as changed.
        if (hasAdjust) {
            hasChange = true;
            props.put(context.getString(R.string.mp_EditCrop), context.getString(R.string.mp_true));
        } else {
            props.put(context.getString(R.string.mp_EditCrop), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：调整效果的辅助方法
     *
     * @return 返回调整效果的辅助属性
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildAdjustProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // hasBlur takes precedence. With both hasBlur and hasCrop set, the value is mp_by_touch
        // and no extra event is sent.
        if (hasBlur) {
            hasChange = true;
            props.put(context.getString(R.string.mp_Adjust), context.getString(R.string.mp_by_touch));
        } else if (hasCrop) {
            hasChange = true;
            // Only in the hasCrop branch is a separate single-property mp_EditSummary event sent
            // at once. It runs its own sampling check and goes out before the combined event from
            // trackAll.
            trackSingleProperty(context, context.getString(R.string.mp_EditSummary), context.getString(R.string.mp_Adjust), context.getString(R.string.mp_by_picture));
            props.put(context.getString(R.string.mp_Adjust), context.getString(R.string.mp_by_picture));
        } else {
            props.put(context.getString(R.string.mp_Adjust), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：亮度对比度效果的辅助方法
     *
     * @return 返回调整效果的辅助属性
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildGrainProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // The mp_EditGrain value comes from hasEffect. This helper leaves hasChange untouched.
        if (hasEffect) {
            props.put(context.getString(R.string.mp_EditGrain),
                    context.getString(R.string.mp_true));
        } else {
            props.put(context.getString(R.string.mp_EditGrain), context.getString(R.string.mp_false));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：滤镜效果的辅助方法
     *
     * @return 返回滤镜效果的辅助参数
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildFilterProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // hasFilter chooses mp_machined over mp_default and does not affect hasChange.
        if (hasFilter) {
            props.put(context.getString(R.string.mp_Filter),
                    context.getString(R.string.mp_machined));
        } else {
            props.put(context.getString(R.string.mp_Filter), context.getString(R.string.mp_default));
        }
        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：锐化效果的辅助方法
     *
     * @return 返回锐化效果的辅助参数
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildSharpenProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // Both ends must be non-null; for example, "3" and "7" give "3-7". Empty strings pass this
        // check, whereas trackDetail rejects them with TextUtils.isEmpty.
        if ((rangeStart != null) && (rangeEnd != null)) {
            props.put(context.getString(R.string.mp_EditSharpen), rangeStart + "-"
                    + rangeEnd);
            hasRange = true;
        } else {
            props.put(context.getString(R.string.mp_EditSharpen), context.getString(R.string.mp_false));
        }
        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：按启动次数分档
     *
     * @return 返回启动次数的辅助参数
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildToneProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // launchCount of 3 or less, including 0, gives mp_1to3, and above 10 gives mp_10above.
        // Counts from 4 to 10 are sent as the plain number, for example 7 as "7".
        if (launchCount <= 3) {
            props.put(context.getString(R.string.mp_EditTone), context.getString(R.string.mp_1to3));
        } else if (launchCount > 10) {
            props.put(context.getString(R.string.mp_EditTone),
                    context.getString(R.string.mp_10above));
        } else {
            props.put(context.getString(R.string.mp_EditTone), String.valueOf(launchCount));
        }

        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：皮肤效果的辅助方法
     *
     * @return 返回皮肤效果的辅助参数
     */
    @SuppressWarnings("unused")
    private Map<String, Object> buildSkinProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // All three flags write the same mp_EditSkin key, so later checks overwrite earlier ones.
        // With smooth and slim both set the value is mp_slim; whiten alone gives mp_whitening.
        if (hasSmooth) {
            props.put(context.getString(R.string.mp_EditSkin),
                    context.getString(R.string.mp_smooth));
            hasChange = true;
        }
        if (hasWhiten) {
            props.put(context.getString(R.string.mp_EditSkin),
                    context.getString(R.string.mp_whitening));
            hasChange = true;
        }
        if (hasSlim) {
            props.put(context.getString(R.string.mp_EditSkin),
                    context.getString(R.string.mp_slim));
            hasChange = true;
        }
        if (!hasSmooth && !hasWhiten && !hasSlim) {
            props.put(context.getString(R.string.mp_EditSkin), context.getString(R.string.mp_false));
        }


        return props;
    }

    /**
     * 一次人群统计的辅助方法之一：脸型效果的辅助方法
     *
     * @return 返回脸型效果的辅助参数
     */
    @SuppressWarnings("unused")
    public Map<String, Object> buildShapeProperties(Context context) {
        Map<String, Object> props = new HashMap<String, Object>();
        // Codes 1 to 7 name a face shape and mark the session changed, and 0 reports mp_false. Any
        // other code adds no mp_Shape key at all.
        switch (shapeType) {
            case 0:
                props.put(context.getString(R.string.mp_Shape), context.getString(R.string.mp_false));
                break;
            case 1:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_square_face));
                hasChange = true;
                break;
            case 2:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_sharp_face));
                hasChange = true;
                break;
            case 3:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_triangle_face));
                hasChange = true;
                break;
            case 4:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_full_face));
                hasChange = true;
                break;
            case 5:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_thin_face));
                hasChange = true;
                break;
            case 6:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_short_face));
                hasChange = true;
                break;
            case 7:
                props.put(context.getString(R.string.mp_Shape),
                        context.getString(R.string.mp_long_face));
                hasChange = true;
                break;
        }

        return props;
    }

    /**
     * The rotate tool's direction and flip codes, as RotateActivity set them.
     */
    public Map<String, Object> buildRotateProperties(Context context) {
        // Stores the raw int codes, not strings. trackAll does not merge this map.
        Map<String, Object> props = new HashMap<String, Object>();
        props.put(context.getString(R.string.mp_Rotate), rotateDirection);
        props.put(context.getString(R.string.mp_Flip), flipMode);
        return props;
    }

    /**
     * 更改模式：单人脸、无人脸、多人脸...
     *
     * @param mode: 模式
     */
    public void setMode(int mode) {
        // Stored only for getMode. trackEditorMode receives its mode as an argument instead of
        // reading this field.
        this.mode = mode;
    }

    /**
     * 为使用冻结效果或者钻石效果的用户构造人群属性参数
     */
    @SuppressWarnings("unused")
    public void trackDetail(Context context, String eventType, String eventName) {
        // Continues only when sampling passes and the event type, event name and both range ends
        // are non-empty. This keeps a null rangeStart from reaching the equalsIgnoreCase calls
        // below.
        if (shouldTrack(context)
                && !TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(eventName) && !TextUtils
                .isEmpty(rangeStart)
                && !TextUtils.isEmpty(rangeEnd)) {
            // 在非中文模式下，并且使用冻结效果或者钻石效果的用户，打点人群属性统计美颜参数使用
            if (!LanguageHelper.isChinese()
                    && (rangeStart.equalsIgnoreCase("Freeze")
                    || rangeStart.equalsIgnoreCase("Shiny"))

                    && (MixpanelPrefs.getBooleanPref(PomeloApplication.getInstance(), rangeStart))

                    ) {
                // Reached only outside Chinese, when rangeStart is Freeze or Shiny in any letter
                // case, and when the MixpanelPrefs flag keyed by rangeStart is true. A flag that
                // was never written also counts as true.
                Map<String, String> temp = new HashMap<String, String>(1);
                temp.put(eventName, rangeStart + "-" + rangeEnd);
                JSONObject value_props = new JSONObject(temp);

            }
        }
    }

    /**
     * 设置采样标志位，已设置为true后不再改变
     */
    public void setSampled(boolean isSampled) {

        // Once the flag is true, later calls with false are ignored until reset clears it.
        if (!this.isSampled) {

            this.isSampled = isSampled;
        }
    }

    /**
     * 设置布尔标记位，方便状态的隔离
     */
    public void setHasFilter(boolean hasFilter) {
        this.hasFilter = hasFilter;
    }

    /**
     * 设置脸型类型
     */
    public void setShapeType(int type) {
        this.shapeType = type;
    }

    /**
     * 设置一个标记位
     */
    public void setHasEffect(boolean hasEffect) {
        this.hasEffect = hasEffect;
    }

    /**
     * 返回脸数
     *
     * @return 脸数
     */
    public int getFaceCount() {
        return faceCount;
    }

    /**
     * 设置开始数字
     */
    public void setRangeStart(String range) {
        // A null end leaves the range incomplete, and both ends must be set before hasRange can
        // turn on.
        this.rangeStart = range;
    }

    /**
     * 是否具备滤镜的功能，我们称之为滤镜标记
     *
     * @return 返回是否带有滤镜的功能 标记
     */
    public boolean getHasFilter() {
        return hasFilter;
    }

    /**
     * 设置布尔标记位，专用于磨皮功能
     */
    public void setHasSmooth(boolean hasSmooth) {
        this.hasSmooth = hasSmooth;
    }

    /**
     * 设置结束数字
     */
    public void setRangeEnd(String range) {
        this.rangeEnd = range;
    }

    /**
     * 设置人物的数量
     */
    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    /**
     * 设置白美标记位，专用于美白功能
     */
    public void setHasWhiten(boolean hasWhiten) {
        this.hasWhiten = hasWhiten;
    }

    /**
     * 启动次数加一
     */
    public void incrementLaunchCount() {
        // The count lives on the shared instance and goes back to 0 on reset.
        this.launchCount++;
    }

    /**
     * 设置瘦脸标记，专用于瘦脸功能
     */
    public void setHasSlim(boolean hasSlim) {
        this.hasSlim = hasSlim;
    }

    /**
     * 设置模糊标记位，专用于模糊功能
     */
    public void setHasBlur(boolean hasBlur) {
        this.hasBlur = hasBlur;
    }

    /**
     * 设置裁剪功能的标记位
     */
    public void setHasCrop(boolean hasCrop) {
        this.hasCrop = hasCrop;
    }

    /**
     * 目前面部的mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置裁剪调整的标记位
     */
    public void setHasAdjust(boolean hasAdjust) {
        this.hasAdjust = hasAdjust;
    }

    /**
     * 设置是否是胶片特效，专用于胶片特效
     */
    public void setHasGrain(boolean hasGrain) {
        this.hasGrain = hasGrain;
    }

    /**
     * 设置锐化功能的标记位，专用于锐化效果
     **/
    public void setHasSharpen(boolean hasSharpen) {
        this.hasSharpen = hasSharpen;
    }

    /**
     * 设置一个标记位， 主要是调色功能
     */
    public void setHasTone(boolean hasTone) {
        this.hasTone = hasTone;
    }

    /**
     * 设置一个标记位， 主要是皮肤功能
     */
    public void setHasSkin(boolean hasSkin) {
        this.hasSkin = hasSkin;
    }

    /**
     * Rotation: 0 none, 1 by a negative angle, 2 by a positive one.
     */
    public void setRotateDirection(int rotateDirection) {
        this.rotateDirection = rotateDirection;
    }

    /**
     * Flip: 0 none, 1 horizontal, 2 vertical, 3 both.
     */
    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setBodyCount(int bodyCount) {
        this.bodyCount = bodyCount;
    }

    public int getBodyCount() {
        return bodyCount;
    }


    public int getSampleCount() {
        return sampleCount;
    }

    /**
     * 重置标记位
     */
    public void reset() {
        // Clears every session flag, both range ends, mode, isSampled, rotation and flip.
        // faceCount, bodyCount, sampleCount and duration keep their values, and the stored post
        // state is not touched.
        launchCount = 0;
        rangeStart = null;
        rangeEnd = null;
        hasFilter = false;
        hasEffect = false;
        hasSmooth = false;
        hasWhiten = false;
        hasSlim = false;
        hasBlur = false;
        hasCrop = false;
        hasAdjust = false;
        shapeType = 0;
        hasGrain = false;
        hasSharpen = false;
        hasTone = false;
        hasSkin = false;
        hasRange = false;
        hasChange = false;
        mode = 0;
        isSampled = false;
        rotateDirection = 0;
        flipMode = 0;
    }

    /**
     * 显然这是一个flush的过程
     */
    public void flushEvents(Context context) {
        if (shouldTrack(context)) {
            // An install that is switched off or was not sampled never reaches flush.
            mixpanel.flush();
        }
    }

    /**
     * 判断当前的跟踪是否合法，
     *
     * 做这个判断是为了采样的合法性
     *
     * @param context Application 的上下文
     * @return 是否需要跟踪 ping...
     */
    private static boolean shouldTrack(Context context) {

        // A switched-off install returns false without reading or changing the post state.
        if (AppConfig.isMixpanelSwitchOn(context)) {

            // The stored state makes the draw happen once per configuration. STATE_RESET draws,
            // while STATE_SENT and STATE_SKIPPED repeat the earlier outcome until
            // SamplingConfigFetcher sets the state back to reset. Any other stored value returns
            // false.
            switch (AppConfig.getPostMixpanelState(context)) {
                case MixpanelPrefs.STATE_RESET:  //需重置状态，表明服务器的采样参数与本地不同
                    int mixpanelBasicNumber;
                    if (AppConfig.isDebugMode(context)) {
                        mixpanelBasicNumber = partialSampleBase;
                    } else {
                        mixpanelBasicNumber = fullSampleBase;
                    }
                    // A new Random draw from 0 up to the base minus 1.
                    int random = new Random().nextInt(mixpanelBasicNumber);
                    float samplingRate = AppConfig.getMixpanelSamplingRate(context);

                    Log.d("dev log", "mixpanelBasicNumber:" + mixpanelBasicNumber);
                    Log.d("dev log", "samplingRate:" + samplingRate);
                    Log.d("dev log", "random:" + random);

                    // A zero rate returns false without storing a state, so the draw is repeated
                    // on every call while the rate stays 0.
                    if (samplingRate != 0) {
                        // For example, the release base of 1000000000 with a rate of 0.05 gives
                        // peopleNum 50000000, so about 5% of draws pass. The outcome is stored, so
                        // the same install keeps that result.
                        int peopleNum = (int) (mixpanelBasicNumber * samplingRate);
                        Log.d("dev log", "peopleNum:" + peopleNum);

                        if (random < peopleNum) {
                            AppConfig.setPostMixpanelState(context, MixpanelPrefs.STATE_SENT);
                            return true;
                        } else {
                            AppConfig.setPostMixpanelState(context, MixpanelPrefs.STATE_SKIPPED);
                            return false;
                        }

                    }
                    return false;

                case MixpanelPrefs.STATE_SENT: //已发送状态，表明本次启动无需再进行采样
                    return true;
                case MixpanelPrefs.STATE_SKIPPED://已跳过状态，表明本次启动无需再进行采样
                    return false;

            }
        }

        return false;
    }

}

/*
 * Converts between percentages and a 0 to 12 level, and animates a host view so a picture fits the
 * screen area left over, with LayoutMarginsRestorer fixing the end position as margins.
 */
package com.elrovio.edit.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.elrovio.utils.ScreenUtil;

public class ViewAnimator {

    public static int percentToLevel(int percent) {
        // Rounds half up: 50 gives 6.5, which becomes 6, and 46 gives 6.02, which becomes 6.
        return (int) (percent * 12 / 100f + 0.5);
    }

    // 外部尺寸与内部尺寸之差的一半，即居中所需的偏移
    private static int centerOffset(int container, int inner){
        return container / 2 - inner / 2;
    }

    /**
     * 通过动画的方式，保持图像能完整显示在指定的窗口内
     */
    public static void animateFitView(Context context, View hostView, int picWidth, int picHeight){
        int maxHeight = (ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(context, 126F));
        int maxWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20);

        int height = ScreenUtil.getScreenHeight(context) - ScreenUtil.dip2px(context, 206F);
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20);

        float scaleFactor = 1;
        // 只有竖图才需要缩放
        if (picHeight > picWidth) {
            // The default fills maxHeight. A picture wider than the area's aspect keeps 1, and one
            // between the two aspects is scaled so its width reaches maxWidth. On a 1080x1920
            // screen at density 3, maxHeight is 1542, height 1302 and width 1020; a 1000x2000
            // picture (0.5) is narrower than both aspects, so the factor is 1542/1302 ≈ 1.18.
            scaleFactor = (float) maxHeight / height;
            float picScale = (float)picWidth / picHeight;
            float maxScale = (float)maxWidth / maxHeight;
            float areaScale = (float)width / height;
            if (picScale > areaScale){
                scaleFactor = 1;
            } else if (picScale > maxScale) {
                scaleFactor = (float)(maxWidth * picHeight) / (height * picWidth);
            }
        }

        AnimationSet as = new AnimationSet(true);
        as.setDuration(300);
        as.setFillAfter(true);

        as.setAnimationListener(new LayoutMarginsRestorer(hostView, context));
        // Moves the view down by half the 80dp gap between the two heights, divided by the factor;
        // in the example that is 120 / 1.18 ≈ 101 px.
        TranslateAnimation tAnim = new TranslateAnimation(0, 0, 0,
                centerOffset(maxHeight, height) / scaleFactor);
        as.addAnimation(tAnim);
        if (scaleFactor != 1) {
            ScaleAnimation sAnim = new ScaleAnimation(1, scaleFactor, 1,
                    scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            as.addAnimation(sAnim);
        }
        hostView.startAnimation(as);
    }

    public static int levelToPercent(int level){
        // Truncates, so levels do not round-trip exactly: level 5 gives 41, and percentToLevel(41)
        // gives 5.
        return (int)(level * 100 / 12F);
    }
}

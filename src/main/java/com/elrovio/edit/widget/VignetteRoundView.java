package com.elrovio.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small disc that previews the vignette: progress 0 leaves it light to the rim, 100 darkens it
 * from close to its centre.
 */
public class VignetteRoundView extends View {

    private int progress = 50;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VignetteRoundView(Context context) {
        this(context, null);
    }

    public VignetteRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        // The light centre shrinks from the whole disc to a fifth of it as progress grows.
        float clear = 1f - 0.8f * progress / 100f;
        paint.setShader(new RadialGradient(cx, cy, radius, new int[]{0xFFEEEEEE, 0xFFEEEEEE, 0xFF212121},
                new float[]{0f, Math.min(clear, 0.99f), 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}

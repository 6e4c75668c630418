package com.elrovio.edit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrovio.edit.TiltActivity;

import java.lang.ref.WeakReference;

/**
 * The local blur screen's photo. It shows the photo fitted and centred, with a guide over it: a
 * circle (mode 0) or a band (mode 1) that stays sharp out to the core radius and blurs over the
 * feather width beyond. One finger moves the centre; two fingers scale the core and, for the band,
 * turn it. updatePreview hands the guide to the EditControl through TiltEditor and renders the
 * preview.
 */
public class ViewEditWeak extends View {

    /**
     * Set once the view has a size and its photo.
     */
    public boolean initialized = false;
    /**
     * Set while the guide has changed since the last render.
     */
    public volatile boolean needRefresh = false;
    /**
     * The guide's opacity, 0 to 255; the screen fades it out after each change.
     */
    public volatile int alpha = 255;
    /**
     * Redraws still owed before the strength bar follows the radii (TiltMessageHandler).
     */
    public int pendingRedraws = 0;
    /**
     * The mode: 0 circle, 1 band.
     */
    public int mode = 0;

    TiltEditor editor;
    WeakReference<Context> sourceRef;
    boolean done = false;

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    /**
     * The centre as fractions of the photo's width and height.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    /**
     * In view pixels: the sharp core's radius, and the width of the blur beyond it.
     */
    private int coreRadius = 100;
    private int featherWidth = 100;
    /**
     * Radians; the band runs across the direction (sin angle, cos angle).
     */
    private float angle = 0;
    private volatile boolean drawing = false;

    private float lastX;
    private float lastY;
    private float lastSpan;
    private double lastFingerAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ViewEditWeak(Context context) {
        this(context, null);
    }

    public ViewEditWeak(Context context, AttributeSet attrs) {
        super(context, attrs);
        sourceRef = new WeakReference<Context>(context);
    }

    public boolean isDrawing() {
        return drawing;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (editor != null) {
            editor.setMode(mode);
        }
        alpha = 255;
        postInvalidate();
    }

    /**
     * The feather width (the strength bar's value plus 5).
     */
    public void setFeatherWidth(int width, boolean showGuide, boolean redraw) {
        featherWidth = Math.max(1, width);
        if (showGuide) {
            alpha = 255;
        }
        if (redraw) {
            postInvalidate();
        }
    }

    /**
     * The sharp core's radius.
     */
    public void setCoreRadius(int radius, boolean showGuide, boolean redraw) {
        coreRadius = Math.max(1, radius);
        if (showGuide) {
            alpha = 255;
        }
        if (redraw) {
            postInvalidate();
        }
    }

    /**
     * A default size for the radii: half the photo's shorter side as shown, odd.
     */
    public int getInitialInnerRadius() {
        int size = (int) (Math.min(imageRect.width(), imageRect.height()) / 2);
        return Math.max(3, size | 1);
    }

    public int getInnerRadius() {
        return coreRadius;
    }

    /**
     * Where the blur is full: the core radius plus the feather width.
     */
    public int getOutRadius() {
        return coreRadius + featherWidth;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void setup(int coreRadius, int featherWidth, float angle) {
        this.coreRadius = Math.max(1, coreRadius);
        this.featherWidth = Math.max(1, featherWidth);
        this.angle = angle;
        postInvalidate();
    }

    /**
     * Hands the guide to the EditControl and, when render is set, renders the preview. Runs on a
     * worker thread; redraw() shows the result.
     */
    public void updatePreview(boolean render) {
        if (editor == null || imageRect.isEmpty()) {
            return;
        }
        drawing = true;
        try {
            applyGuide();
            if (render) {
                Bitmap result = editor.getPreviewBitmap();
                if (result != null) {
                    bitmap = result;
                }
            }
            needRefresh = false;
        } finally {
            drawing = false;
        }
    }

    /**
     * Redraws; on the UI thread.
     */
    public void redraw() {
        invalidate();
    }

    /**
     * Keeps the blur: hands over the guide once more and renders the edit for the editor screen.
     */
    public void keepBlur() {
        if (editor == null) {
            return;
        }
        applyGuide();
        editor.release(getContext());
    }

    /**
     * Drops this visit's blur: the edit goes back to how it was when the screen opened.
     */
    public void dropBlur() {
        if (editor != null) {
            editor.reset();
        }
    }

    public void release() {
        bitmap = null;
    }

    private void applyGuide() {
        int vw = (int) imageRect.width();
        int vh = (int) imageRect.height();
        editor.setViewSize(vw, vh);
        editor.setScale(bitmap != null ? bitmap.getWidth() / imageRect.width() : 1);
        editor.setMode(mode);
        int cx = (int) (centerX * vw);
        int cy = (int) (centerY * vh);
        editor.setCenter(cx, cy);
        if (mode != 0) {
            int[] pointsX = new int[8];
            int[] pointsY = new int[8];
            editor.computeLimits(pointsX, pointsY, vw, vh, cx, cy, angle, coreRadius, coreRadius + featherWidth);
            editor.computeCorners(pointsX, pointsY, angle);
        }
        editor.setPosition(coreRadius, coreRadius + featherWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (editor == null) {
            editor = new TiltEditor(getContext());
            bitmap = editor.getPreviewBitmap();
        }
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float fit = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        float bw = bitmap.getWidth() * fit;
        float bh = bitmap.getHeight() * fit;
        imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = bitmap;
        if (shown == null || shown.isRecycled() || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(shown, null, imageRect, paint);
        if (alpha <= 0) {
            return;
        }
        float cx = imageRect.left + centerX * imageRect.width();
        float cy = imageRect.top + centerY * imageRect.height();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(alpha);
        canvas.save();
        canvas.clipRect(imageRect);
        if (mode == 0) {
            canvas.drawCircle(cx, cy, coreRadius, paint);
            canvas.drawCircle(cx, cy, coreRadius + featherWidth, paint);
        } else {
            canvas.rotate((float) -Math.toDegrees(angle), cx, cy);
            float reach = imageRect.width() + imageRect.height();
            for (int distance : new int[]{-coreRadius - featherWidth, -coreRadius, coreRadius, coreRadius + featherWidth}) {
                canvas.drawLine(cx - reach, cy + distance, cx + reach, cy + distance, paint);
            }
        }
        canvas.restore();
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized || !(getContext() instanceof TiltActivity)) {
            return super.onTouchEvent(event);
        }
        TiltActivity activity = (TiltActivity) getContext();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                alpha = 255;
                needRefresh = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    lastFingerAngle = fingerAngle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float newSpan = span(event);
                    if (lastSpan > 0) {
                        int core = (int) (coreRadius * newSpan / lastSpan);
                        core = Math.max(1, Math.min(core, (int) Math.max(imageRect.width(), imageRect.height())));
                        activity.setOuterOffset(core - 1);
                    }
                    double newAngle = fingerAngle(event);
                    if (mode != 0) {
                        angle -= (float) (newAngle - lastFingerAngle);
                    }
                    lastSpan = newSpan;
                    lastFingerAngle = newAngle;
                } else {
                    centerX = Math.max(0, Math.min(1, centerX + (event.getX() - lastX) / imageRect.width()));
                    centerY = Math.max(0, Math.min(1, centerY + (event.getY() - lastY) / imageRect.height()));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                alpha = 255;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the centre from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                lastSpan = 0;
                return true;
            case MotionEvent.ACTION_UP:
                activity.renderTilt(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private double fingerAngle(MotionEvent event) {
        return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}

/*
 * Keeps the photo's on-screen rectangle and the crop box, both in this view's pixels, and every
 * method here reads or changes them. setBitmapSize and onSizeChanged each call layoutImage, which
 * fits the bitmap into the view, resets the box to the whole photo and reapplies any ratio. A
 * touch down picks a mode from where the finger lands, and later moves then move, resize or scale
 * the box, each path ending with the box clamped to the photo. getRealRect maps the box back to
 * bitmap pixels.
 */
package com.elrovio.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop box, drawn over the photo that an ImageView of the same size shows centred and fitted
 * (fitCenter). One finger moves the box or, from a corner, resizes it; two fingers scale it. A
 * ratio (height over width) keeps its shape; 0 lets it take any shape.
 */
public class EditCutView extends View {

    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_RESIZE = 2;
    /**
     * Two fingers scale the box; the ratio cannot change meanwhile.
     */
    public static final int MODE_ZOOM = 3;

    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Preview pixels per pixel of the full-size photo.
     */
    private float scale = 1;
    /**
     * Where the photo shows, and the box, in this view's pixels.
     */
    private final RectF imageRect = new RectF();
    private final RectF cutRect = new RectF();
    /**
     * Height over width, kept even while the photo has no layout; layoutImage reuses it to rebuild
     * the box.
     */
    private float ratio = 0;
    private int mMode = MODE_NONE;
    /**
     * The corner index from findCorner at touch down; it is read only in MODE_RESIZE.
     */
    private int corner = -1;
    /**
     * The last position of the first pointer, which moveBy uses to turn each move into a delta.
     */
    private float lastX;
    private float lastY;
    /**
     * The distance between the two fingers at the previous event; each move scales the box by the
     * new span over this one.
     */
    private float lastSpan;
    /**
     * The distance within which a touch grabs a corner; a quarter of it is also the radius of the
     * corner dots.
     */
    private final float touchSlop;
    /**
     * The smallest side that a resize or a zoom leaves the box with.
     */
    private final float minSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EditCutView(Context context) {
        this(context, null);
    }

    public EditCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2 the slop is 48 px and the minimum side is 80 px.
        touchSlop = 24 * density;
        minSize = 40 * density;
    }

    public void setBitmapSize(int width, int height, float scale) {
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        this.scale = scale;
        layoutImage();
    }

    public int getMode() {
        return mMode;
    }

    /**
     * numerator / denominator is the box's height over its width; 0 for either frees the shape.
     * With reset, the box becomes the largest of that shape centred on the photo.
     */
    public void setRatio(float numerator, float denominator, boolean reset) {
        // Example: setRatio(3, 4, ...) stores 0.75. layoutImage passes the stored ratio with a
        // denominator of 1 to reuse it.
        ratio = (numerator == 0 || denominator == 0) ? 0 : numerator / denominator;
        // Before layout the ratio is only stored; layoutImage builds the box later.
        if (ratio == 0 || imageRect.isEmpty()) {
            invalidate();
            return;
        }
        // Starts from the full photo width. Example: a 1000x600 photo area with ratio 0.75 needs a
        // height of 750, which is too tall, so the box becomes 800x600.
        float width = imageRect.width();
        float height = width * ratio;
        if (height > imageRect.height()) {
            height = imageRect.height();
            width = height / ratio;
        }
        // Without reset, the current width is kept if it is smaller. Example: a 500-wide box at
        // ratio 0.75 becomes 500x375.
        if (!reset) {
            width = Math.min(width, cutRect.width());
            height = width * ratio;
        }
        float cx = reset ? imageRect.centerX() : cutRect.centerX();
        float cy = reset ? imageRect.centerY() : cutRect.centerY();
        // Without reset the box stays centred where it was, and keepInside slides it back if the
        // new shape crosses the photo's edge.
        cutRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        keepInside();
        invalidate();
    }

    /**
     * The box in this view's pixels.
     */
    public RectF getCutViewRect() {
        // A copy, so callers cannot move the box.
        return new RectF(cutRect);
    }

    /**
     * The box in pixels of the bitmap given to setBitmapSize.
     */
    public RectF getRealRect() {
        // Before layout there is no box to map, so the whole bitmap is returned.
        if (imageRect.isEmpty()) {
            return new RectF(0, 0, bitmapWidth, bitmapHeight);
        }
        // One factor is used for both axes because imageRect keeps the bitmap's proportions.
        // Example: a 4000-wide bitmap shown 1000 wide gives k = 4, so a box edge 150 px in with
        // imageRect.left at 50 maps to 400.
        float k = bitmapWidth / imageRect.width();
        return new RectF((cutRect.left - imageRect.left) * k, (cutRect.top - imageRect.top) * k,
                (cutRect.right - imageRect.left) * k, (cutRect.bottom - imageRect.top) * k);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size resets the box to the whole photo, so the user's box is lost.
        layoutImage();
    }

    private void layoutImage() {
        // Both sizes are needed; until then the rectangles keep their old values.
        if (bitmapWidth <= 0 || bitmapHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1500 view and a 4000x3000 bitmap give fit = min(0.27, 0.5) = 0.27, so
        // the photo shows at 1080x810 with its top at 345.
        float fit = Math.min(getWidth() / (float) bitmapWidth, getHeight() / (float) bitmapHeight);
        float w = bitmapWidth * fit;
        float h = bitmapHeight * fit;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // The box starts as the whole photo and is then narrowed to the ratio, if one is set.
        cutRect.set(imageRect);
        if (ratio != 0) {
            setRatio(ratio, 1, true);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until layoutImage has given the box a size.
        if (cutRect.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // The top and bottom bands span the full width; the left and right bands span only between
        // them, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), cutRect.top, paint);
        canvas.drawRect(0, cutRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, cutRect.top, cutRect.left, cutRect.bottom, paint);
        canvas.drawRect(cutRect.right, cutRect.top, getWidth(), cutRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(cutRect, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1E88E5);
        float r = touchSlop / 4;
        canvas.drawCircle(cutRect.left, cutRect.top, r, paint);
        canvas.drawCircle(cutRect.right, cutRect.top, r, paint);
        canvas.drawCircle(cutRect.left, cutRect.bottom, r, paint);
        canvas.drawCircle(cutRect.right, cutRect.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Corners are checked before the box's inside, so a touch near a corner resizes
                // instead of moving.
                corner = findCorner(lastX, lastY);
                if (corner >= 0) {
                    mMode = MODE_RESIZE;
                } else if (cutRect.contains(lastX, lastY)) {
                    mMode = MODE_MOVE;
                } else {
                    // Even a touch outside the box is consumed, so this view keeps receiving the
                    // gesture.
                    mMode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger starts a zoom; a third finger changes
                // nothing.
                if (event.getPointerCount() == 2) {
                    mMode = MODE_ZOOM;
                    lastSpan = span(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    float newSpan = span(event);
                    // The span check avoids dividing by zero when both fingers are at the same
                    // point.
                    if (lastSpan > 0) {
                        zoomBy(newSpan / lastSpan);
                    }
                    lastSpan = newSpan;
                } else if (mMode == MODE_MOVE) {
                    moveBy(event.getX() - lastX, event.getY() - lastY);
                } else if (mMode == MODE_RESIZE) {
                    resizeTo(event.getX(), event.getY());
                }
                // Updated in every mode, zoom included, from the first pointer, so a move after
                // the zoom does not jump.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                return true;
            // Lifting either of two fingers ends the gesture; the finger still down does nothing
            // until a new touch down.
            case MotionEvent.ACTION_POINTER_UP:
                mMode = MODE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float span(MotionEvent event) {
        // The distance between pointers 0 and 1.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 0 top left, 1 top right, 2 bottom left, 3 bottom right; -1 when no corner is near.
     */
    private int findCorner(float x, float y) {
        float[][] corners = {{cutRect.left, cutRect.top}, {cutRect.right, cutRect.top},
                {cutRect.left, cutRect.bottom}, {cutRect.right, cutRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The hit area is a square around each corner. On a small box the areas overlap, and
            // the first in the order 0..3 wins.
            if (Math.abs(corners[i][0] - x) < touchSlop && Math.abs(corners[i][1] - y) < touchSlop) {
                return i;
            }
        }
        return -1;
    }

    private void moveBy(float dx, float dy) {
        // The delta is clamped so the box stops at the photo's edge. Example: with imageRect.right
        // at 1000 and cutRect.right at 980, a dx of 50 becomes 20.
        dx = Math.max(imageRect.left - cutRect.left, Math.min(imageRect.right - cutRect.right, dx));
        dy = Math.max(imageRect.top - cutRect.top, Math.min(imageRect.bottom - cutRect.bottom, dy));
        cutRect.offset(dx, dy);
    }

    private void resizeTo(float x, float y) {
        // The finger is clamped to the photo, so dragging past its edge pins the corner there.
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // The opposite corner stays put.
        float fixedX = (corner == 0 || corner == 2) ? cutRect.right : cutRect.left;
        float fixedY = (corner == 0 || corner == 1) ? cutRect.bottom : cutRect.top;
        // The width and height grow from the fixed corner. Both are kept at least minSize, even if
        // the finger crosses the fixed corner.
        float w = Math.max(minSize, Math.abs(x - fixedX));
        float h = Math.max(minSize, Math.abs(y - fixedY));
        if (ratio != 0) {
            // With a ratio the width decides and the height follows, so a purely vertical drag
            // leaves the size as it is.
            h = w * ratio;
        }
        // A finger past the fixed corner flips the box to that side of it.
        float left = x < fixedX ? fixedX - w : fixedX;
        float top = y < fixedY ? fixedY - h : fixedY;
        cutRect.set(left, top, left + w, top + h);
        // A height taken from the ratio can run past the photo, so the box is pulled back in.
        keepInside();
    }

    private void zoomBy(float factor) {
        // Example: a span growing from 200 to 220 gives a factor of 1.1, so a 500-wide box becomes
        // 550 wide, scaled about its centre.
        float w = Math.max(minSize, cutRect.width() * factor);
        float h = ratio != 0 ? w * ratio : Math.max(minSize, cutRect.height() * factor);
        float cx = cutRect.centerX();
        float cy = cutRect.centerY();
        cutRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        keepInside();
    }

    /**
     * Shrinks the box to the photo, keeping its shape, then slides it back inside.
     */
    private void keepInside() {
        // The scale factor never exceeds 1. Example: a 1200x900 box in a 1000x800 photo gives
        // min(0.833, 0.889) = 0.833, so the box becomes 1000x750 and keeps its ratio.
        float shrink = Math.min(1, Math.min(imageRect.width() / cutRect.width(), imageRect.height() / cutRect.height()));
        if (shrink < 1) {
            float cx = cutRect.centerX();
            float cy = cutRect.centerY();
            float w = cutRect.width() * shrink;
            float h = cutRect.height() * shrink;
            cutRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
        // Each difference is nonzero only on an edge that sticks out, so the box is pushed right
        // past the left edge and left past the right; since it already fits, at most one edge of
        // each axis sticks out.
        float dx = Math.max(0, imageRect.left - cutRect.left) - Math.max(0, cutRect.right - imageRect.right);
        float dy = Math.max(0, imageRect.top - cutRect.top) - Math.max(0, cutRect.bottom - imageRect.bottom);
        cutRect.offset(dx, dy);
    }
}

package com.elrovio.edit.control;

import android.content.Context;

import com.elrovio.edit.modle.EditModel;

/**
 * The tilt-shift blur: the photo stays sharp near a centre point (index 0, a circle) or near a
 * line through it (any other index), and blurs further out. The renderer reads the centre from
 * the offsets, the line's angle, and the sharp and fully blurred distances from the shift, in
 * pixels of the rendered preview; without a shift it takes the radius as the sharp distance and
 * the zoom as the width of the blend beyond it.
 */
public class TiltEditor extends BaseEditor {
    private int index = 0;
    /**
     * Radians. The sharp band runs across the direction (sin angle, cos angle): 0 is a level band.
     */
    private float angle = 0;
    /**
     * The centre, as fractions of the image's width and height.
     */
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;
    private int[] range = new int[2];
    private int[] origin = new int[2];
    private int[] pointsX = null;
    private int[] pointsY = null;
    private int shiftMid = 0;
    private int shiftEdge = 0;
    /**
     * The outer radius the tilt screen stores; below 0 when none was stored.
     */
    private float zoom = -1;
    /**
     * The inner radius the tilt screen stores; below 0 when none was stored.
     */
    private float radius = -1;
    /**
     * The range of the tilt screen's strength slider.
     */
    private int featherSize = 0;

    protected TiltEditor(Context context) {
        super(context);
    }

    public void copyFrom(TiltEditor other) {
        index = other.index;
        angle = other.angle;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        range = other.range.clone();
        origin = other.origin.clone();
        pointsX = other.pointsX != null ? other.pointsX.clone() : null;
        pointsY = other.pointsY != null ? other.pointsY.clone() : null;
        shiftMid = other.shiftMid;
        shiftEdge = other.shiftEdge;
        zoom = other.zoom;
        radius = other.radius;
        featherSize = other.featherSize;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * The centre in pixels of a new crop (CutActivity.applyCropRect).
     */
    public void setRange(int x, int y) {
        range[0] = x;
        range[1] = y;
    }

    /**
     * The centre in image pixels.
     */
    public void setOrigin(int x, int y) {
        origin[0] = x;
        origin[1] = y;
    }

    /**
     * The eight points where the band's edges meet the image's sides, and the band's angle.
     */
    public void setPoints(int[] pointsX, int[] pointsY, float rotation) {
        this.pointsX = pointsX;
        this.pointsY = pointsY;
        this.angle = rotation;
    }

    /**
     * mid: the distance from the centre that stays sharp; edge: the distance where the blur is
     * full.
     */
    public void setShift(int mid, int edge) {
        shiftMid = mid;
        shiftEdge = edge;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setFeather(int featherSize) {
        this.featherSize = featherSize;
    }

    @Override
    boolean hasEdit() {
        return shiftEdge > 0 || radius >= 0;
    }

    @Override
    public EditModel getModel() {
        return null;
    }

    public int getFeatherSize() {
        return featherSize;
    }

    public int getIndex() {
        return index;
    }

    public float getAngle() {
        return angle;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRadius() {
        return radius;
    }

    public float getPointX() {
        return offsetX;
    }

    public float getPointY() {
        return offsetY;
    }

    /**
     * {mid, edge} as setShift stored them.
     */
    public int[] getShift() {
        return new int[]{shiftMid, shiftEdge};
    }
}

package com.elrovio.edit.modle;

/**
 * A turn and mirror of the image, as the rotate screen leaves it.
 */
public class RotateModel extends EditModel {
    /**
     * Clockwise, in degrees; may be negative (-90 is a quarter turn to the left).
     */
    private float degrees;
    /**
     * [0] mirrors top and bottom, [1] mirrors left and right, both in the image's own axes, before
     * the turn (RotateActivity swaps them while the image lies sideways).
     */
    private boolean[] flipFlags;
    /**
     * The fit scale the rotate view showed the image at; it does not change the pixels.
     */
    private float scale;

    public RotateModel(float degrees, boolean flipX, boolean flipY, float scale) {
        this.degrees = degrees;
        this.flipFlags = new boolean[]{flipX, flipY};
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public float getDegrees() {
        return degrees;
    }

    public boolean[] getFlipFlags() {
        return flipFlags;
    }
}

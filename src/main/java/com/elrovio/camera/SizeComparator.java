package com.elrovio.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes largest area first, so the first size that fits is the largest one.
 */
class SizeComparator implements Comparator<Camera.Size> {
    final CameraParameters parameters;

    SizeComparator(CameraParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return rhs.width * rhs.height - lhs.width * lhs.height;
    }
}

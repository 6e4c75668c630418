/*
 * Stand-in for com.magicv.camera.PictureCallback of the camera library, which no registry serves.
 * Written from its one implementer (com.elrovio.camera.CaptureCallback).
 */
package com.magicv.camera;

/**
 * Receives the JPEG bytes of a picture taken by CameraHolder.takePicture. maxWidth and maxHeight
 * bound the decoded size (-1 means no bound) and sampleSize is the decode sample size to start from.
 */
public interface PictureCallback {
    void onPictureTaken(byte[] data, int maxWidth, int maxHeight, int sampleSize);
}

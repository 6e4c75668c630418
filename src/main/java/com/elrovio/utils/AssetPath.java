/*
 * Opens bundled assets through the context's AssetManager; openAsset and resolvePath only forward
 * to open.
 */
package com.elrovio.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a file bundled under assets/, by its path there.
 */
public class AssetPath {

    /**
     * The caller must close the returned stream; a missing asset throws IOException.
     */
    public static InputStream open(Context context, String assetPath) throws IOException {
        return context.getAssets().open(assetPath);
    }

    public static InputStream openAsset(Context context, String assetPath) throws IOException {
        return open(context, assetPath);
    }

    public static InputStream resolvePath(Context context, String assetPath) throws IOException {
        return open(context, assetPath);
    }
}

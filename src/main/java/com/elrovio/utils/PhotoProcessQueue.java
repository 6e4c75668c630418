package com.elrovio.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread that runs the camera's photo processing in order; disable() stops it.
 */
public class PhotoProcessQueue {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void disable() {
        executor.shutdown();
    }
}

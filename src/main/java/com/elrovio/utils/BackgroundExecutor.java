package com.elrovio.utils;

/**
 * The same background runner as ThreadUtil.
 */
public class BackgroundExecutor {

    public static void execute(Runnable runnable) {
        ThreadUtil.execute(runnable);
    }
}

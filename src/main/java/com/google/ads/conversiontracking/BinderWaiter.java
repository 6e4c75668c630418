package com.google.ads.conversiontracking;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A simple connection that exposes a method to take the binder of the connected service.
 */
public class BinderWaiter implements ServiceConnection {
    boolean consumed = false;
    private final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The queue is unbounded, so put does not wait for space.
            binderQueue.put(service);
        } catch (InterruptedException ignored) {

        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Waits up to 10 seconds for the binder, null when none came. Single use: any later call throws
     * IllegalStateException, even while the first is still waiting.
     */
    public IBinder takeBinder() throws InterruptedException {
        if (consumed) {
            throw new IllegalStateException();
        }
        consumed = true;
        return binderQueue.poll(10, TimeUnit.SECONDS);
    }
}

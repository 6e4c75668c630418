package com.elrovio.push;

import android.content.Context;
import android.util.Log;

/**
 * Keeps a received payload for the home screen, off the main thread.
 */
class PayloadTask implements Runnable {
    final PushGetuiReceiver receiver;
    final Context context;
    final String payload;

    PayloadTask(PushGetuiReceiver receiver, Context context, String payload) {
        this.receiver = receiver;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (!PendingPushHolder.save(context, payload)) {
            Log.w("push log", "Not a push: " + payload);
        }
    }
}

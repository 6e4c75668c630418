/*
 * Handles push broadcasts by the "action" extra. Action 10001 carries a byte-array payload, which
 * is logged as a String and passed to a PayloadTask run through BackgroundExecutor. All other
 * actions do nothing further.
 */
package com.elrovio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elrovio.utils.BackgroundExecutor;

public class PushGetuiReceiver extends BroadcastReceiver {

	private void handlePayload(final Context context, final String payload) {
		BackgroundExecutor.execute(new PayloadTask(this, context, payload));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform's default charset.
				String data = new String(payload);
				Log.d("push log", "Got Payload:" + data);
				handlePayload(context, data);
			}
			break;
		case 10002:
			bundle.getString("clientid");
			break;
		default:
			break;
		}
	}

}

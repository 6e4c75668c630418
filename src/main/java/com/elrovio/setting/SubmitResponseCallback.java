/*
 * Maps the feedback POST result to a handler message: status 200 with a body containing the text
 * true sends 4 (close and finish); anything else, such as status 500 or a null body, sends 3
 * (failure toast).
 */
package com.elrovio.setting;

import com.elrovio.net.api.NetCallback;

class SubmitResponseCallback extends NetCallback<String> {
final SubmitClickListener listener;
SubmitResponseCallback(SubmitClickListener listener) {
	super();
	this.listener = listener;
}

@Override
public void onResponse(int statusCode, String json) {
	if (statusCode == 200 && json != null && json.contains("true")) {
		listener.activity.handler.sendEmptyMessage(4);
	} else {
		listener.activity.handler.sendEmptyMessage(3);
	}
}
}

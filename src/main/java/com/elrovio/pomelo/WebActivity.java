/*
 * Screen that shows a web page in an InteriorWebView. The URL and an optional title come in as the
 * EXTRA_URL and EXTRA_TITLE intent extras, and a back control finishes the activity.
 */
package com.elrovio.pomelo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrovio.pomelo.widget.InteriorWebView;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		bindBackButton();
		initWebView();
	}

	protected void bindBackButton() {
		findViewById(R.id.back_lay).setOnClickListener(this);
	}

	/**
	 * With no URL extra, nothing is loaded and no JavaScript interface is added. The title is set
	 * only when non-empty; otherwise the layout's own text stays. The activity itself is
	 * registered as the script object.
	 */
	protected void initWebView() {
		InteriorWebView webView = findViewById(R.id.wv_web_page);
		Intent intent = getIntent();
		String url = intent.getStringExtra(EXTRA_URL);
		if (!TextUtils.isEmpty(url)) {
			String title = intent.getStringExtra(EXTRA_TITLE);
			if (!TextUtils.isEmpty(title)) {
				TextView titleTextView = findViewById(R.id.web_title);
				titleTextView.setText(title);
			}
			webView.loadUrl(url);
			webView.addJavascriptInterface(this, "js_share_to_facebook");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_lay:
			finish();
			break;
		}
	}
}

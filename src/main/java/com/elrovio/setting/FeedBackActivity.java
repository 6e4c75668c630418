/*
 * Feedback form with a content field and a contact field, whose state the package's listener
 * classes read and write through package-private fields. SubmitClickListener validates the input
 * and posts it; the result reaches FeedBackHandler as message 4 or 3, and the handler closes the
 * progress dialog, finishes or shows an error, then clears the submitting flag. Leaving with
 * unsent text, by back key or close button, first asks for confirmation.
 */
package com.elrovio.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.elrovio.pomelo.BaseActivity;
import com.elrovio.pomelo.R;
import com.elrovio.pomelo.netdialog.AppInstallChecker;

public class FeedBackActivity extends BaseActivity {
	private View closeButton;
	private View submitButton;
	EditText contactEdit;
	EditText contentEdit;
	String contact;
	String content;
	Dialog progressDialog;
	/**
	 * Guard against double submission; set by SubmitClickListener and cleared by FeedBackHandler
	 * after any message.
	 */
	boolean submitting = false;
	/**
	 * Filled from the TelephonyManager in onCreate and appended to the submitted version string
	 * only when non-empty.
	 */
	String simOperator = "";
	String networkOperator = "";

	protected String feedbackUrl = "http://feedback.app.example/feedbacks/create.json";
	/**
	 * A Handler built with no Looper argument binds to the thread that creates the activity, the
	 * main thread, so messages sent from network callbacks are handled where the dialog and views
	 * may be touched.
	 */
	Handler handler = new FeedBackHandler(this);

	@Override
	public void onBackPressed() {
		content = contentEdit.getText().toString();
		contact = contactEdit.getText().toString();
		if (content != null && !content.equalsIgnoreCase("")) {
			AppInstallChecker.showConfirmDialog(FeedBackActivity.this,
					null, getString(R.string.leave_content), getString(R.string.ok),
					new ExitConfirmListener(this), getString(R.string.cancel),
					new CancelClickListener(this), null, 0);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		closeButton = findViewById(R.id.feedback_close_button);
		submitButton = findViewById(R.id.feedback_submit_button);
		contentEdit = findViewById(R.id.feedback_content_edit);
		contactEdit = findViewById(R.id.feedback_contact_edit);
		submitButton
				.setOnClickListener(new SubmitClickListener(this));
		closeButton.setOnClickListener(new BackClickListener(this));
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		simOperator = tm.getSimOperator();
		networkOperator = tm.getNetworkOperatorName();
		contentEdit.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Registers the install referrer (com.android.vending.INSTALL_REFERRER, extra "referrer", a query
 * string such as "conv=123&gclid=abc") for the conversion it names.
 */
public class InstallReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      String referrer = intent.getStringExtra("referrer");
      // An empty referrer reaches registerReferrer as a null uri, which it logs and refuses.
      GoogleConversionReporter.registerReferrer(context,
              TextUtils.isEmpty(referrer) ? null : new Uri.Builder().encodedQuery(referrer).build());
   }
}

/*
 * Abstract reporter whose subclasses implement send; sendPing runs a PingTask for the given
 * builder on a newly started thread and returns without waiting.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

public abstract class ConversionReporter {
   public ConversionReporter() {
   }

   public abstract void send();

   protected void sendPing(Context context, PingBuilder pingBuilder, boolean performAsync, boolean useAdvertisingId, boolean retrieveReferrerExtras) {
      Thread thread = new Thread(new PingTask(this, context, pingBuilder, performAsync, useAdvertisingId, retrieveReferrerExtras));
      thread.start();
   }
}

/*
 * Reports a custom event for a conversion id. The static helpers build a reporter and call send.
 * send loads the stored referrer for that id, builds a no-cache ping carrying the optional params
 * and hands it to sendPing. Any exception while building or starting the ping is logged rather
 * than thrown.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class CustomEventReporter extends ConversionReporter {
   private final Context context;
   private final String conversionId;
   private final Map<String, Object> params;

   public CustomEventReporter(Context context, String conversionId) {
      this.context = context;
      this.conversionId = conversionId;
      // The two-argument constructor leaves params null, which is the same value reportEvent
      // passes through reportEventWithParams.
      this.params = null;
   }

   public CustomEventReporter(Context context, String conversionId, Map<String, Object> params) {
      this.context = context;
      this.conversionId = conversionId;
      this.params = params;
   }

   public static void reportEvent(Context context, String conversionId) {
      reportEventWithParams(context, conversionId, null);
   }

   public static void reportEventWithParams(Context context, String conversionId, Map<String, Object> params) {
      CustomEventReporter reporter = new CustomEventReporter(context, conversionId, params);
      reporter.send();
   }

   @Override
   public void send() {
      ReferrerStore referrerStore = ReferrerStore.getInstance(this.context);
      // loadReferrer runs before getReferrer for the same id, in the same order
      // GoogleConversionReporter.send uses.
      referrerStore.loadReferrer(this.conversionId);

      try {
         ExpiringReferrer referrer = referrerStore.getReferrer(this.conversionId);
         PingBuilder pingBuilder = (new PingBuilder())
                 .setConversionId(this.conversionId)
                 .setNoCache()
                 .setExtras(this.params)
                 .setReferrer(referrer);
         // The arguments map to performAsync false, useAdvertisingId true and
         // retrieveReferrerExtras true.
         this.sendPing(this.context, pingBuilder, false, true, true);
      } catch (Exception e) {
         Log.e("GoogleConversionReporter", "Error sending ping", e);
      }
   }
}

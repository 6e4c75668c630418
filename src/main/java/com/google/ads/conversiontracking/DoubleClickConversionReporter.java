/*
 * A Google conversion reporter that differs only in its type: the parent constructor checks
 * instanceof and picks DOUBLECLICK_CONVERSION, so send skips the referrer lookup and passes false
 * for referrer extras.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

public class DoubleClickConversionReporter extends GoogleConversionReporter {
   public static void reportDoubleClick(Context context, String conversionId, String category, String label, boolean useAdvertisingId) {
      DoubleClickConversionReporter reporter = new DoubleClickConversionReporter(context, conversionId,
              category, label, useAdvertisingId);
      reporter.send();
   }

   public DoubleClickConversionReporter(Context context, String conversionId, String category, String label, boolean useAdvertisingId) {
      super(context, conversionId, category, label, useAdvertisingId);
   }
}

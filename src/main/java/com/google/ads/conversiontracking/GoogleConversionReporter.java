/*
 * Public entry points for Google and DoubleClick conversion pings. registerReferrer parses a click
 * URI into a ReferrerEntry and stores it through ConversionUtils, and reportConversion later
 * builds a ping whose referrer comes from that store. send fills a PingBuilder with id, type,
 * category and label. It then asks ConversionUtils.shouldSendPing whether to proceed, and only
 * after that starts the asynchronous ping.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.ads.conversiontracking.ConversionUtils.ConversionType;

/**
* The software development kit (SDK) that exposes a simple API for conversion reporting.
*/
public class GoogleConversionReporter extends ConversionReporter {
   private final String conversionId;
   private final boolean useAdvertisingId;
   private final Context context;
   private final String label;
   private final String category;
   /**
    * This is set in the constructor from the runtime class and is not passed in by callers.
    */
   private final ConversionType conversionType;

   /**
    * Report a Google conversion, inferring the referrer from the previously registered referrer
    * (see {@link #registerReferrer}).
    */
   public static void reportConversion(Context context, String conversionId, String category, String label, boolean useAdvertisingId) {
      GoogleConversionReporter reporter = new GoogleConversionReporter(context, conversionId, category, label, useAdvertisingId);
      reporter.send();
   }

   /**
    * Returns true only when the URI is non-null, parses into an entry, and
    * ConversionUtils.storeReferrer reports success; each failure is logged.
    */
   public static boolean registerReferrer(Context context, Uri referenceUri) {
      if(referenceUri == null) {
         Log.e("GoogleConversionReporter", "Failed to register referrer from a null click url");
         return false;
      } else {
         String referenceUriString = String.valueOf(referenceUri);
         // The StringBuilder capacity is the URI length plus the 13 characters of the prefix, and
         // the other log lines size their builders the same way.
         Log.i("GoogleConversionReporter", (new StringBuilder(referenceUriString.length() + 13)).append("Registering: ").append(referenceUriString).toString());
         ReferrerEntry referrerEntry = ConversionUtils.parseReferrer(referenceUri);
         if(referrerEntry == null) {
            Log.w("GoogleConversionReporter", (new StringBuilder(referenceUriString.length() + 31)).append("Failed to parse referrer from: ").append(referenceUriString).toString());
            return false;
         } else {
            boolean success = ConversionUtils.storeReferrer(context, referrerEntry);
            if(success) {
               Log.i("GoogleConversionReporter", (new StringBuilder(referenceUriString.length() + 25)).append("Successfully registered: ").append(referenceUriString).toString());
            } else {
               Log.w("GoogleConversionReporter", (new StringBuilder(referenceUriString.length() + 20)).append("Failed to register: ").append(referenceUriString).toString());
            }

            return success;
         }
      }
   }

   public GoogleConversionReporter(Context context, String conversionId, String category, String label, boolean useAdvertisingId) {
      this.context = context;
      this.conversionId = conversionId;
      this.category = category;
      this.label = label;
      this.useAdvertisingId = useAdvertisingId;
      ConversionType conversionType;
      // The check runs on this, so a DoubleClickConversionReporter instance gets the DoubleClick
      // type even though the field is set here in the parent.
      if(this instanceof DoubleClickConversionReporter) {
         conversionType = ConversionType.DOUBLECLICK_CONVERSION;
      } else {
         conversionType = ConversionType.GOOGLE_CONVERSION;
      }

      this.conversionType = conversionType;
   }

   @Override
   public void send() {
      PingBuilder pingBuilder = (new PingBuilder()).setConversionId(this.conversionId).setType(this.conversionType).setCategory(this.category).setLabel(this.label);
      // Only Google conversions attach the stored referrer before the shouldSendPing check;
      // DoubleClick pings reach that check with no referrer.
      if(this.conversionType == ConversionType.GOOGLE_CONVERSION) {
         ReferrerStore referrerStore = ReferrerStore.getInstance(this.context);
         referrerStore.loadReferrer(this.conversionId);
         ExpiringReferrer expiringReferrer = referrerStore.getReferrer(this.conversionId);
         pingBuilder.setReferrer(expiringReferrer);
      }

      if(ConversionUtils.shouldSendPing(this.context, pingBuilder, this.useAdvertisingId)) {
         try {
            boolean isGoogleConversion;
            if(this.conversionType == ConversionType.GOOGLE_CONVERSION) {
               isGoogleConversion = true;
               // The referrer is set again from ConversionUtils.getReferrer, replacing the one
               // attached above before the ping is started.
               pingBuilder.setReferrer(ConversionUtils.getReferrer( this.context, this.conversionId));
            } else {
               isGoogleConversion = false;
            }

            // The ping is sent asynchronously, and referrer extras are requested only for Google
            // conversions.
            this.sendPing(this.context, pingBuilder, true, this.useAdvertisingId, isGoogleConversion);
         } catch (Exception e) {
            Log.e("GoogleConversionReporter", "Error sending ping", e);
         }
      }

   }
}

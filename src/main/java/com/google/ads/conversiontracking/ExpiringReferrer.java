/*
 * A click id and referrer value stamped with the time they were created and kept for 90 days.
 * parse reads the space-separated form "clickId value timestamp" and returns null for input that
 * is empty, malformed or expired.
 */
package com.google.ads.conversiontracking;

import android.text.TextUtils;

public class ExpiringReferrer {
   final String clickId;
   final String referrerValue;
   final long timestampMillis;

   public ExpiringReferrer(String clickId, String referrerValue) {
      this(clickId, referrerValue, ConversionUtils.currentTimeMillis());
   }

   private ExpiringReferrer(String referrerClickId, String referrerValue, long timestampMillis) {
      this.clickId = referrerClickId;
      this.referrerValue = referrerValue;
      this.timestampMillis = timestampMillis;
   }

   public static ExpiringReferrer parse(String referrerString) {
      if(TextUtils.isEmpty(referrerString)) {
         return null;
      } else {
         String[] split = referrerString.split(" ");
         // Exactly three tokens are accepted, so "a b" or "a b c d" returns null, and so does a
         // value with an embedded space.
         if(split.length != 3) {
            return null;
         } else {
            try {
               ExpiringReferrer referrer = new ExpiringReferrer(split[0], split[1], Long.parseLong(split[2]));
               return referrer.isExpired()?null:referrer;
            } catch (NumberFormatException ignored) {
               return null;
            }
         }
      }
   }

   public boolean isExpired() {
      // expires 90 days after the timestamp
      return (this.timestampMillis + 7776000000L < ConversionUtils.currentTimeMillis());
   }
}

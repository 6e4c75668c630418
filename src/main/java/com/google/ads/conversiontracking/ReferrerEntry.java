/*
 * Pairs a referrer with the preference key it is stored under.
 */
package com.google.ads.conversiontracking;

public class ReferrerEntry {
   final String prefKey;
   final ExpiringReferrer referrer;

   public ReferrerEntry(String prefKey, ExpiringReferrer referrer) {
      this.prefKey = prefKey;
      this.referrer = referrer;
   }
}

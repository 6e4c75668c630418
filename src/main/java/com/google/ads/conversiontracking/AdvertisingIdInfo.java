/*
 * Immutable pair of an advertising id string and a limit-ad-tracking flag, both fixed at
 * construction and read only through getters.
 */
package com.google.ads.conversiontracking;

public final class AdvertisingIdInfo {
   private final String advertisingId;
   private final boolean limitAdTracking;

   public AdvertisingIdInfo(String advertisingId, boolean limitAdTracking) {
      this.advertisingId = advertisingId;
      this.limitAdTracking = limitAdTracking;
   }

   public String getAdvertisingId() {
      return this.advertisingId;
   }

   public boolean isLimitAdTracking() {
      return this.limitAdTracking;
   }
}

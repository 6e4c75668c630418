/*
 * Mutable holder whose setters each assign one field and return this, so calls chain. Nothing is
 * validated or computed except the delay conversion, and the fields stay package-private for the
 * code that reads them.
 */
package com.google.ads.conversiontracking;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
* Collects the conversion tracking parameters for a ping.
*/
public class PingBuilder {
   String conversionId;
   /**
    * The delay is stored in whole seconds; setDelay truncates, so 1999 ms becomes 1 and anything
    * under 1000 ms becomes 0.
    */
   long delaySeconds;
   boolean testMode;
   boolean noCache;
   boolean skipDuplicates;
   ExpiringReferrer referrer;
   ConversionUtils.ConversionType type;
   Map<String, ?> extras;
   String category;
   String label;
   String eventValue;

   public PingBuilder() {
   }

   /**
    * Flag setters like this one only turn their flag on, and no setter turns noCache or
    * skipDuplicates back off.
    */
   public PingBuilder setNoCache() {
      this.noCache = true;
      return this;
   }

   public PingBuilder setDelay(long delayMillis) {
      this.delaySeconds = TimeUnit.MILLISECONDS.toSeconds(delayMillis);
      return this;
   }

   public PingBuilder setReferrer(ExpiringReferrer referrer) {
      this.referrer = referrer;
      return this;
   }

   public PingBuilder setType(ConversionUtils.ConversionType conversionType) {
      this.type = conversionType;
      return this;
   }

   public PingBuilder setConversionId(String conversionId) {
      this.conversionId = conversionId;
      return this;
   }

   public PingBuilder setExtras(Map<String, ?> extras) {
      this.extras = extras;
      return this;
   }

   public PingBuilder setTestMode(boolean testMode) {
      this.testMode = testMode;
      return this;
   }

   public PingBuilder setSkipDuplicates() {
      this.skipDuplicates = true;
      return this;
   }

   public PingBuilder setCategory(String category) {
      this.category = category;
      return this;
   }

   public PingBuilder setLabel(String label) {
      this.label = label;
      return this;
   }

   public PingBuilder setEventValue(String eventValue) {
      this.eventValue = eventValue;
      return this;
   }
}

package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the referrers loaded for conversion ids. Each getInstance reads the preferences afresh.
 */
public class ReferrerStore {
   private final Context context;
   private final Map<String, ExpiringReferrer> referrers = new HashMap<String, ExpiringReferrer>();

   private ReferrerStore(Context context) {
      this.context = context;
   }

   public static ReferrerStore getInstance(Context context) {
      return new ReferrerStore(context);
   }

   public void loadReferrer(String conversionId) {
      this.referrers.put(conversionId, ConversionUtils.getReferrer(this.context, conversionId));
   }

   /**
    * Null unless loadReferrer found a live referrer for this id.
    */
   public ExpiringReferrer getReferrer(String conversionId) {
      return this.referrers.get(conversionId);
   }
}

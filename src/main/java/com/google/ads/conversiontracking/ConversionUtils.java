package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Referrer storage and the checks shared by the reporters. Referrers are kept in the preferences
 * file "google_conversion_referrers", one key per conversion id, each "clickId value timestampMs".
 */
public final class ConversionUtils {
   static final String PREFS_NAME = "google_conversion_referrers";

   public enum ConversionType {
      GOOGLE_CONVERSION,
      DOUBLECLICK_CONVERSION
   }

   private ConversionUtils() {
   }

   public static long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   /**
    * Reads a click url or install referrer such as "...?conv=123&gclid=abc&...": the conversion id
    * (conv) becomes the key, gclid the click id, and the whole encoded query the value. Returns null
    * when either parameter is missing.
    */
   public static ReferrerEntry parseReferrer(Uri uri) {
      String conversionId = uri.getQueryParameter("conv");
      String clickId = uri.getQueryParameter("gclid");
      if(TextUtils.isEmpty(conversionId) || TextUtils.isEmpty(clickId)) {
         return null;
      }
      return new ReferrerEntry(conversionId, new ExpiringReferrer(clickId, uri.getEncodedQuery()));
   }

   /**
    * Stores the entry and drops the stored referrers that have expired.
    */
   public static boolean storeReferrer(Context context, ReferrerEntry entry) {
      SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      List<String> expired = new ArrayList<String>();
      for(Map.Entry<String, ?> stored : prefs.getAll().entrySet()) {
         if(ExpiringReferrer.parse(String.valueOf(stored.getValue())) == null) {
            expired.add(stored.getKey());
         }
      }
      ExpiringReferrer referrer = entry.referrer;
      String value = referrer.clickId + " " + referrer.referrerValue + " " + referrer.timestampMillis;
      new PrefsUpdateTask(prefs, expired, entry, value).run();
      return true;
   }

   /**
    * A ping needs a conversion id.
    */
   public static boolean shouldSendPing(Context context, PingBuilder pingBuilder, boolean useAdvertisingId) {
      return !TextUtils.isEmpty(pingBuilder.conversionId);
   }

   /**
    * The stored referrer for this conversion id, or null when there is none or it has expired.
    */
   public static ExpiringReferrer getReferrer(Context context, String conversionId) {
      SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      return ExpiringReferrer.parse(prefs.getString(conversionId, null));
   }
}

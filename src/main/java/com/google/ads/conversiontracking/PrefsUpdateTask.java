/*
 * Runnable that removes each listed key, stores the referrer value under the entry's key, and
 * commits everything through one editor on the running thread.
 */
package com.google.ads.conversiontracking;

import android.content.SharedPreferences;

import java.util.List;

/**
* Writes changes to the preferences.
*/
final class PrefsUpdateTask implements Runnable {
   final SharedPreferences prefs;
   final List keysToRemove;
   final ReferrerEntry referrerEntry;
   final String referrerValue;

   PrefsUpdateTask(SharedPreferences preferences, List list, ReferrerEntry referrerEntry, String value) {
      this.prefs = preferences;
      this.keysToRemove = list;
      this.referrerEntry = referrerEntry;
      this.referrerValue = value;
   }

   public void run() {
      SharedPreferences.Editor editor = this.prefs.edit();

      // Removing first means the entry's key keeps the new value even if it is also listed.
      for(Object o : this.keysToRemove) {
         editor.remove((String) o);
      }

      editor.putString(this.referrerEntry.prefKey, this.referrerValue);
      editor.commit();
   }
}

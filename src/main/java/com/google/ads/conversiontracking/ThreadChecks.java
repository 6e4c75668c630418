package com.google.ads.conversiontracking;

import android.os.Looper;

/**
   * Static helper class for performing thread-safety checks.
   */
  public final class ThreadChecks {

      /**
       * Syntax sugar - throws an exception with the given error message if executed from the UI
       * thread, or else does nothing.
       */
      public static void checkNotMainThread(String errorMessage) {
          // Any thread without the main looper passes, including threads with no looper at all.
          if (Looper.myLooper() == Looper.getMainLooper()) {
              throw new IllegalStateException(errorMessage);
          }
      }
  }

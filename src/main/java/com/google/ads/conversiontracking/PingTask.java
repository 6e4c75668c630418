/*
 * Sends one conversion ping, built from a PingBuilder and, when asked, the device's advertising
 * id. run first fetches that id if useAdvertisingId is set, then passes it to buildUrl to form the
 * query, issues the GET and logs the status. Fetching the id blocks while it binds to the Play
 * services identifier service. It then reads two values through AdInfoServiceProxy and always
 * unbinds afterwards. No failure leaves run: every exception is logged, and nothing is retried.
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one ping: a GET of {base}{conversionId}/?{parameters}. The base is the system property
 * "conversiontracking.ping.url" (tests point it at the stub server), else the conversion host.
 */
final class PingTask implements Runnable {
   static final String PING_URL_PROPERTY = "conversiontracking.ping.url";
   static final String DEFAULT_PING_URL = "https://www.googleadservices.com/pagead/conversion/";

   final ConversionReporter reporter;
   final Context context;
   final PingBuilder pingBuilder;
   final boolean performAsync;
   final boolean useAdvertisingId;
   final boolean retrieveReferrerExtras;

   PingTask(ConversionReporter reporter, Context context, PingBuilder pingBuilder, boolean performAsync,
            boolean useAdvertisingId, boolean retrieveReferrerExtras) {
      this.reporter = reporter;
      this.context = context;
      this.pingBuilder = pingBuilder;
      this.performAsync = performAsync;
      this.useAdvertisingId = useAdvertisingId;
      this.retrieveReferrerExtras = retrieveReferrerExtras;
   }

   public void run() {
      try {
         // A null adInfo leaves rdid and lat out of the query.
         AdvertisingIdInfo adInfo = this.useAdvertisingId ? getAdvertisingIdInfo(this.context) : null;
         String url = buildUrl(adInfo);
         HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
         connection.setUseCaches(!this.pingBuilder.noCache);
         // getResponseCode sends the request and waits for the status; the body is never read.
         int status = connection.getResponseCode();
         connection.disconnect();
         Log.i("GoogleConversionReporter", "Ping " + status + ": " + url);
      } catch (Exception e) {
         Log.e("GoogleConversionReporter", "Error sending ping", e);
      }
   }

   String buildUrl(AdvertisingIdInfo adInfo) {
      PingBuilder ping = this.pingBuilder;
      // bundleid always comes first, and each later parameter is appended in this fixed order;
      // Uri.Builder encodes every name and value, so label "a b" goes out as label=a%20b.
      Uri.Builder query = new Uri.Builder().appendQueryParameter("bundleid", this.context.getPackageName());
      if(ping.category != null) {
         query.appendQueryParameter("category", ping.category);
      }
      if(ping.label != null) {
         query.appendQueryParameter("label", ping.label);
      }
      if(ping.extras != null) {
         for(Map.Entry<String, ?> extra : ping.extras.entrySet()) {
            // Each extra gets a "data." prefix and its value goes through String.valueOf, so
            // {"price": 9.5} becomes data.price=9.5 and a null value becomes the text "null".
            query.appendQueryParameter("data." + extra.getKey(), String.valueOf(extra.getValue()));
         }
      }
      // Both gclid and referrer are sent only when referrer extras are wanted and a referrer was
      // loaded.
      if(this.retrieveReferrerExtras && ping.referrer != null) {
         query.appendQueryParameter("gclid", ping.referrer.clickId);
         // Decoding first means the value is encoded once by appendQueryParameter: a stored a%3Db
         // goes out as a%3Db, not a%253Db.
         query.appendQueryParameter("referrer", Uri.decode(ping.referrer.referrerValue));
      }
      if(adInfo != null) {
         query.appendQueryParameter("rdid", adInfo.getAdvertisingId());
         // lat is "1" when ad tracking is limited, "0" otherwise.
         query.appendQueryParameter("lat", adInfo.isLimitAdTracking() ? "1" : "0");
      }
      // Nothing is inserted between base and id, so the base must end in "/"; id "123" gives
      // .../conversion/123/?bundleid=...
      return System.getProperty(PING_URL_PROPERTY, DEFAULT_PING_URL) + Uri.encode(ping.conversionId) + "/?"
              + query.build().getEncodedQuery();
   }

   /**
    * Asks Google Play services for the advertising id. Null when the service is not installed (as
    * under Robolectric), does not bind, or gives no binder in BinderWaiter's time.
    */
   static AdvertisingIdInfo getAdvertisingIdInfo(Context context) {
      // The binder arrives through a connection callback on the main thread, so waiting for it on
      // that thread would never end.
      ThreadChecks.checkNotMainThread("Calling this from your main thread can lead to deadlock");
      Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
      if(context.getPackageManager().resolveService(intent, 0) == null) {
         return null;
      }
      BinderWaiter waiter = new BinderWaiter();
      // A false bind returns before the try, so unbindService is not called for a bind that never
      // happened.
      if(!context.bindService(intent, waiter, Context.BIND_AUTO_CREATE)) {
         return null;
      }
      try {
         IBinder binder = waiter.takeBinder();
         if(binder == null) {
            return null;
         }
         IAdInfoService service = new AdInfoServiceProxy(binder);
         // isTrackingAllowed returns the inverse of the service's answer, so negating it again
         // stores the limited flag.
         return new AdvertisingIdInfo(service.getAdvertisingId(), !service.isTrackingAllowed(true));
      } catch (Exception e) {
         Log.w("GoogleConversionReporter", "No advertising id", e);
         return null;
      } finally {
         // Runs on each path after a successful bind, including a null binder and a remote
         // failure.
         context.unbindService(waiter);
      }
   }

   /**
    * Calls the advertising-id service over its binder: 1 gives the id, 2 whether ad tracking is
    * limited. Only these two are called.
    */
   private static final class AdInfoServiceProxy implements IAdInfoService {
      private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
      private final IBinder binder;

      AdInfoServiceProxy(IBinder binder) {
         this.binder = binder;
      }

      public IBinder asBinder() {
         return this.binder;
      }

      public String getAdvertisingId() throws RemoteException {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            // The interface token lets the remote side check which interface is being called;
            // readException rethrows a failure reported by the service.
            data.writeInterfaceToken(DESCRIPTOR);
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
         } finally {
            // Both parcels are recycled in finally, so they are returned to the pool even when
            // transact or readException throws.
            reply.recycle();
            data.recycle();
         }
      }

      public boolean isTrackingAllowed(boolean doNotLog) throws RemoteException {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(doNotLog ? 1 : 0);
            this.binder.transact(2, data, reply, 0);
            reply.readException();
            // The service answers whether tracking is limited.
            return reply.readInt() == 0;
         } finally {
            reply.recycle();
            data.recycle();
         }
      }

      public String getStringForKey(String key) {
         throw new UnsupportedOperationException();
      }

      public void setOptOut(String advertisingIdInfo, boolean optOut) {
         throw new UnsupportedOperationException();
      }
   }
}

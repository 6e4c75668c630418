/*
 * Binder interface for the advertising id service, covering reading the id, a tracking-allowed
 * check, a keyed string lookup and setting opt-out.
 */
package com.google.ads.conversiontracking;

import android.os.IInterface;
import android.os.RemoteException;

/**
* Defines the advertising ID info service interface.
*/
public interface IAdInfoService extends IInterface {
   String getAdvertisingId() throws RemoteException;
   boolean isTrackingAllowed(boolean doNotLog) throws RemoteException;
   String getStringForKey(String key) throws RemoteException;
   void setOptOut(String advertisingIdInfo, boolean optOut) throws RemoteException;
}

/*
 * Holds one integer Android resource id as a public constant.
 */
package com.google.ads.conversiontracking;

public final class ResourceIds {

   public static final int trackingResourceId = 2131034125;
}

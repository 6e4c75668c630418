/*
 * Declares a final class with no members, so it holds nothing.
 */
package com.google.ads.conversiontracking;

public final class ConversionConstants {
}

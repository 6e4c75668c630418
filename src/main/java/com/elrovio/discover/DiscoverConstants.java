/*
 * An empty public class with no fields or methods of its own.
 */
package com.elrovio.discover;

public class DiscoverConstants {
}

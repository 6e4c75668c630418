/*
 * Stand-in for the install tracker (com.mt.track.InstallTracker), which is not served. It accepts
 * the new-install report and records nothing.
 */
package com.mt.track;

public final class InstallTracker {

    private InstallTracker() {
    }

    public static void onNewInstall() {
    }
}

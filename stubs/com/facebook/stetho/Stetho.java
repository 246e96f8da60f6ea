/*
 * Stand-in for Facebook's Stetho (com.facebook.stetho:stetho), which no registry here serves.
 * Stetho opens a Chrome DevTools debugging bridge for the app; that bridge is a developer tool
 * that is not part of this host, so initializing it does nothing.
 */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    /** Called once by the Application (AdacApp.onCreate). */
    public static void initializeWithDefaults(Context context) {
    }
}

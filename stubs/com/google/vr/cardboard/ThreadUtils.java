/*
 * Stand-in for com.google.vr.cardboard.ThreadUtils of the Google VR SDK (com.google.vr), which no
 * registry here serves. Only the member the app calls: run a task on the main (UI) thread.
 */
package com.google.vr.cardboard;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private ThreadUtils() {
    }

    /** Runs the task at once when called on the main thread, else posts it to the main thread. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

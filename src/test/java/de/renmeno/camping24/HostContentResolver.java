package de.renmeno.camping24;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's sync status service, which Robolectric's device lacks: keeps the registered observer.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    static SyncStatusObserver observer;

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        observer = callback;
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        observer = null;
    }
}

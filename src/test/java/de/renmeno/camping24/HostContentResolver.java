package de.renmeno.camping24;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's sync status service, which Robolectric's device lacks: keeps the registered observer
 * and, as the system does from a binder thread, tells it when a sync setting changes.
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
        if (observer == handle) {
            observer = null;
        }
    }

    @Implementation
    protected static void setSyncAutomatically(Account account, String authority, boolean sync) {
        ShadowContentResolver.setSyncAutomatically(account, authority, sync);
        SyncStatusObserver current = observer;
        if (current != null) {
            Thread binder = new Thread(() -> current.onStatusChanged(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS));
            binder.start();
            try {
                binder.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}

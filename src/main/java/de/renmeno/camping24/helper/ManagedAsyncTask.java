package de.renmeno.camping24.helper;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * AsyncTask tied to the activity that started it. The activity is held weakly, so a task that
 * outlives it does not keep it in memory.
 */
public abstract class ManagedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<FragmentActivity> activity;

    public ManagedAsyncTask(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * The starting activity, or null once it is gone.
     */
    protected FragmentActivity getActivity() {
        return activity.get();
    }
}

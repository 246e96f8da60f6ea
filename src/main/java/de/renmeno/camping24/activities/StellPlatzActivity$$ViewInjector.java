/*
 * Sets the toolbar field of a StellPlatzActivity from the view with id toolbar in source, and
 * reset sets it back to null; inject must come before any use of that field.
 */
package de.renmeno.camping24.activities;

import android.view.View;

import butterknife.ButterKnife;

import de.renmeno.camping24.R;

/**
 * Binds the @InjectView field of StellPlatzActivity.
 */
public class StellPlatzActivity$$ViewInjector<T extends StellPlatzActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
  }
}

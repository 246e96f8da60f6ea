/*
 * Fills the toolbar, favourite button and coordinator layout fields of a CampingPlatzActivity from
 * views found in source, and reset sets them back to null; inject has to run before the activity
 * uses any of these fields.
 */
package de.renmeno.camping24.activities;

import android.view.View;

import butterknife.ButterKnife;

import de.renmeno.camping24.R;

/**
 * Binds the @InjectView fields of CampingPlatzActivity.
 */
public class CampingPlatzActivity$$ViewInjector<T extends CampingPlatzActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'btnFav'");
    target.btnFav = finder.castView(view, R.id.btn_favorite, "field 'btnFav'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.btnFav = null;
    target.coordinatorLayout = null;
  }
}

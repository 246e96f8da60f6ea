/*
 * Binds TestActivity's collapsing toolbar and app bar fields by id, failing if either view is
 * missing, and reset nulls both again so the activity drops its view references.
 */
package de.renmeno.camping24;

import android.view.View;

import butterknife.ButterKnife;

public class TestActivity$$ViewInjector<T extends TestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
  }

  @Override public void reset(T target) {
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
  }
}

/*
 * Binds SucheActivity's view fields to views in its layout and clears them again. inject looks up
 * each id and casts the view to the matching field's type; reset sets each of the eleven fields
 * bound by inject back to null.
 */
package de.renmeno.camping24;

import android.view.View;

import butterknife.ButterKnife;

public class SucheActivity$$ViewInjector<T extends SucheActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: a missing id makes the finder fail, and the quoted field description
   * appears in that failure. The fields are assigned from this class, so they cannot be private in
   * SucheActivity.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'menuIcon'");
    target.menuIcon = finder.castView(view, R.id.menu_icon, "field 'menuIcon'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.btn_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.btnBackIcon, "field 'mBackIcon'");
    target.mBackIcon = finder.castView(view, R.id.btnBackIcon, "field 'mBackIcon'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.searchview, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.list_display, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_display, "field 'mList'");
    view = finder.findRequiredView(source, R.id.lay_search_bar, "field 'mSearchBar'");
    target.mSearchBar = finder.castView(view, R.id.lay_search_bar, "field 'mSearchBar'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.txt_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.badge, "field 'badge'");
    target.badge = finder.castView(view, R.id.badge, "field 'badge'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.btnMapType, "field 'btnMapType'");
    target.btnMapType = finder.castView(view, R.id.btnMapType, "field 'btnMapType'");
  }

  /**
   * Drops the view references; it must clear the same fields that inject sets.
   */
  @Override public void reset(T target) {
    target.menuIcon = null;
    target.mCancel = null;
    target.mBackIcon = null;
    target.mSearchView = null;
    target.mList = null;
    target.mSearchBar = null;
    target.mTitle = null;
    target.coordinatorLayout = null;
    target.badge = null;
    target.mAppBarLayout = null;
    target.btnMapType = null;
  }
}

/*
 * Binds the views of the home screen layout to the matching fields of a HomeActivity and clears
 * those fields again. inject looks up each view by its resource id in the given source and stores
 * it in the field, casting it where the field has a narrower type. reset sets the same fields back
 * to null. Both methods handle the same thirteen fields, so a field added to one method also has
 * to be added to the other.
 */
package de.renmeno.camping24;

import android.view.View;

import butterknife.ButterKnife;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a view id missing from the inflated layout fails here
   * with the field name in the message, not later as a null field in the activity.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'menuIcon'");
    target.menuIcon = finder.castView(view, R.id.menu_icon, "field 'menuIcon'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.searchview, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.btn_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.btnBack, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.btnFoto, "field 'btnFoto'");
    target.btnFoto = finder.castView(view, R.id.btnFoto, "field 'btnFoto'");
    view = finder.findRequiredView(source, R.id.btnStell, "field 'btnStell'");
    target.btnStell = finder.castView(view, R.id.btnStell, "field 'btnStell'");
    view = finder.findRequiredView(source, R.id.btnCamping, "field 'btnCamping'");
    target.btnCamping = finder.castView(view, R.id.btnCamping, "field 'btnCamping'");
    // The two underline fields are declared as plain View, so the view is assigned directly and
    // castView is not needed.
    view = finder.findRequiredView(source, R.id.camping_underline, "field 'campingUnderline'");
    target.campingUnderline = view;
    view = finder.findRequiredView(source, R.id.stellplatz_underline, "field 'stellplatzUnderline'");
    target.stellplatzUnderline = view;
    view = finder.findRequiredView(source, R.id.badge, "field 'badge'");
    target.badge = finder.castView(view, R.id.badge, "field 'badge'");
    view = finder.findRequiredView(source, R.id.list_display, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_display, "field 'mList'");
    view = finder.findRequiredView(source, R.id.btnMapType, "field 'btnMapType'");
    target.btnMapType = finder.castView(view, R.id.btnMapType, "field 'btnMapType'");
  }

  /**
   * Nulls every bound field so the target no longer holds references to views once it is reset.
   */
  @Override public void reset(T target) {
    target.menuIcon = null;
    target.mMapView = null;
    target.mSearchView = null;
    target.mCancel = null;
    target.mBack = null;
    target.btnFoto = null;
    target.btnStell = null;
    target.btnCamping = null;
    target.campingUnderline = null;
    target.stellplatzUnderline = null;
    target.badge = null;
    target.mList = null;
    target.btnMapType = null;
  }
}

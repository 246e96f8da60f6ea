/*
 * Binds the image, badge, title and notification views of a MenuAdapter.ViewHolder by id when
 * ButterKnife injects the holder, and sets them to null on reset. Each view is first looked up as
 * required, then cast to the field's type.
 */
package de.renmeno.camping24.adapters;

import android.view.View;

import butterknife.ButterKnife;

import de.renmeno.camping24.R;

// Looked up by ButterKnife via its class name
public class MenuAdapter$ViewHolder$$ViewInjector<T extends MenuAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.badge, "field 'badge'");
    target.badge = finder.castView(view, R.id.badge, "field 'badge'");
    // The title is looked up with androidx.media.R.id.title, not the app's R, so the row layout
    // must carry that id.
    view = finder.findRequiredView(source, androidx.media.R.id.title, "field 'title'");
    target.title = finder.castView(view, androidx.media.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.notification, "field 'notification'");
    target.notification = finder.castView(view, R.id.notification, "field 'notification'");
  }

  /**
   * All four references are cleared, so a reset holder keeps none of the previously bound views.
   */
  @Override public void reset(T target) {
    target.image = null;
    target.badge = null;
    target.title = null;
    target.notification = null;
  }
}

/*
 * Binds the toolbar, badge and rootView fields of SuchkriterienActivity, and reset nulls them. The
 * toolbar is looked up by a literal id, which must be the same in the lookup and in the cast.
 */
package de.renmeno.camping24;

import android.view.View;

import butterknife.ButterKnife;

public class SuchkriterienActivity$$ViewInjector<T extends SuchkriterienActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297160, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131297160, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.badge, "field 'badge'");
    target.badge = finder.castView(view, R.id.badge, "field 'badge'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.badge = null;
    target.rootView = null;
  }
}

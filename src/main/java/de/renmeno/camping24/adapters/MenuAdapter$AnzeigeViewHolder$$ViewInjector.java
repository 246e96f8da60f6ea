/*
 * Binds the menuSeparator layout of an AnzeigeViewHolder from R.id.menuSeparator when ButterKnife
 * injects it, and clears it on reset.
 */
package de.renmeno.camping24.adapters;

import android.view.View;

import butterknife.ButterKnife;

import de.renmeno.camping24.R;

// Looked up by ButterKnife via its class name
public class MenuAdapter$AnzeigeViewHolder$$ViewInjector<T extends MenuAdapter.AnzeigeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the field description names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.menuSeparator, "field 'menuSeparator'");
    target.menuSeparator = finder.castView(view, R.id.menuSeparator, "field 'menuSeparator'");
  }

  @Override public void reset(T target) {
    // Dropping the reference stops the holder from keeping the old view.
    target.menuSeparator = null;
  }
}

/*
 * Declares the data-binding view holder for the activity_newplace layout. It holds final
 * references to the layout's views, set once by the constructor, plus the bindable NewPlaceVM that
 * drives them. The static inflate and bind factories hand the layout id to the ViewDataBinding
 * machinery, which creates the concrete subclass. setVm is left to that subclass, and getVm
 * returns whatever was last set.
 */
package de.renmeno.camping24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import de.renmeno.camping24.R;
import de.renmeno.camping24.vm.NewPlaceVM;

public abstract class NewPlaceBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText adresse;

  @NonNull
  public final TextInputEditText anzahl;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnCamping;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnStell;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final View campingUnderline;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final EditText info;

  @NonNull
  public final TextInputEditText land;

  @NonNull
  public final LinearLayout layContainer;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText ort;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final View stellplatzUnderline;

  @NonNull
  public final TextInputEditText telefon;

  @NonNull
  public final CheckBox togBaden;

  @NonNull
  public final CheckBox togGps;

  @NonNull
  public final CheckBox togKontakt;

  @NonNull
  public final CheckBox togSani;

  @NonNull
  public final CheckBox togVersorgung;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Last model passed to setVm, null before that. With a null model, NewPlaceBindingImpl shows
   * default values and ignores button clicks.
   */
  @Bindable
  protected NewPlaceVM mVm;

  /**
   * Called by the subclass with views already found in the inflated hierarchy. _localFieldCount is
   * the number of observable objects the subclass tracks: 1 in NewPlaceBindingImpl, the vm.
   */
  protected NewPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText adresse, TextInputEditText anzahl, AppBarLayout appbar, Button btnCamping,
      Button btnSend, Button btnStell, LinearLayout buttons, View campingUnderline,
      CoordinatorLayout coordinatorLayout, TextInputEditText email, EditText info,
      TextInputEditText land, LinearLayout layContainer, TextInputEditText name,
      TextInputEditText ort, RelativeLayout rootView, NestedScrollView scrollContainer,
      View stellplatzUnderline, TextInputEditText telefon, CheckBox togBaden, CheckBox togGps,
      CheckBox togKontakt, CheckBox togSani, CheckBox togVersorgung, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adresse = adresse;
    this.anzahl = anzahl;
    this.appbar = appbar;
    this.btnCamping = btnCamping;
    this.btnSend = btnSend;
    this.btnStell = btnStell;
    this.buttons = buttons;
    this.campingUnderline = campingUnderline;
    this.coordinatorLayout = coordinatorLayout;
    this.email = email;
    this.info = info;
    this.land = land;
    this.layContainer = layContainer;
    this.name = name;
    this.ort = ort;
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.stellplatzUnderline = stellplatzUnderline;
    this.telefon = telefon;
    this.togBaden = togBaden;
    this.togGps = togGps;
    this.togKontakt = togKontakt;
    this.togSani = togSani;
    this.togVersorgung = togVersorgung;
    this.toolbar = toolbar;
  }

  /**
   * NewPlaceBindingImpl stores the model, starts observing its property changes and requests a
   * rebind. A null argument stops observing and leaves the views at default values.
   */
  public abstract void setVm(@Nullable NewPlaceVM vm);

  @Nullable
  public NewPlaceVM getVm() {
    return mVm;
  }

  /**
   * Uses the app-wide default DataBindingComponent. When attachToRoot is true, the layout root is
   * added to root.
   */
  @NonNull
  public static NewPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_newplace and returns the binding made for it. component is the
   * DataBindingComponent handed to binding adapters.
   */
  @NonNull
  @Deprecated
  public static NewPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewPlaceBinding>inflateInternal(inflater, R.layout.activity_newplace, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static NewPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Like the parent-less overload, but with an explicit component. The null root and the false
   * attach flag mean no parent layout params are applied.
   */
  @NonNull
  @Deprecated
  public static NewPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NewPlaceBinding>inflateInternal(inflater, R.layout.activity_newplace, null, false, component);
  }

  /**
   * Attaches a binding to a view tree that is already inflated, using the default component.
   */
  public static NewPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the activity_newplace layout id. The cast expects view to have been
    // inflated from that layout.
    return (NewPlaceBinding)bind(component, view, R.layout.activity_newplace);
  }
}

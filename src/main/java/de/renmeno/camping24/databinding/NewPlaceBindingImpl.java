/*
 * Concrete data binding for activity_newplace that keeps its views in step with a NewPlaceVM. A
 * long bit mask records which model properties changed. setVm and the model's property
 * notifications set bits, requestRebind schedules executeBindings, and executeBindings snapshots
 * the mask and reads only the affected getters. It then pushes button colors, underline visibility
 * and error texts into the views. The first pass after construction also installs two click
 * callbacks that forward button taps to the current model. Mask updates happen under the instance
 * lock, so notifications from other threads are not lost.
 */
package de.renmeno.camping24.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmeno.camping24.R;

/**
 * Acts as the target of the generated click listeners, which report their numeric id back through
 * _internalCallbackOnClick.
 */
public class NewPlaceBindingImpl extends NewPlaceBinding implements de.renmeno.camping24.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 12 to 31 of the 32-entry bindings array. Slots 0 to 11 hold
     * the views found through their binding tags, the ones whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 12);
        sViewsWithIds.put(R.id.appbar, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.scroll_container, 15);
        sViewsWithIds.put(R.id.lay_container, 16);
        sViewsWithIds.put(R.id.buttons, 17);
        sViewsWithIds.put(R.id.name, 18);
        sViewsWithIds.put(R.id.adresse, 19);
        sViewsWithIds.put(R.id.ort, 20);
        sViewsWithIds.put(R.id.land, 21);
        sViewsWithIds.put(R.id.anzahl, 22);
        sViewsWithIds.put(R.id.email, 23);
        sViewsWithIds.put(R.id.telefon, 24);
        sViewsWithIds.put(R.id.togGps, 25);
        sViewsWithIds.put(R.id.togSani, 26);
        sViewsWithIds.put(R.id.togVersorgung, 27);
        sViewsWithIds.put(R.id.togBaden, 28);
        sViewsWithIds.put(R.id.togKontakt, 29);
        sViewsWithIds.put(R.id.info, 30);
        sViewsWithIds.put(R.id.btnSend, 31);
    }
    // views
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView10;
    /**
     * Like mboundView10 above, these TextInputLayouts from bindings slots 5 to 11 show the model's
     * error texts: 5 name, 6 adresse, 7 ort, 8 land, 9 anzahl, 10 email, 11 telefon.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView11;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView7;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView8;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView9;
    /**
     * Set on btnStell in the first pass; it forwards to onStellSelected of whichever model is
     * current at click time.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Set on btnCamping; it forwards to onCampingSelected of the current model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // long
    private long mDirtyFlags = -1L;
    
    /**
     * mapBindings walks the inflated tree and fills a 32-slot array, which the private constructor
     * then unpacks. mDirtyFlags starts with every bit set until invalidateAll narrows it.
     */
    public NewPlaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, 
                               @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private NewPlaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        // Only one observable field is tracked: the vm, as local field id 0 in updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[23]
            , (android.widget.EditText) bindings[30]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.view.View) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.CheckBox) bindings[27]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            );
        // Clears the binding tags that mapBindings used to find the tagged views, so those view
        // tags are free again.
        this.btnCamping.setTag(null);
        this.btnStell.setTag(null);
        this.campingUnderline.setTag(null);
        this.mboundView10 = (com.google.android.material.textfield.TextInputLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.google.android.material.textfield.TextInputLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.google.android.material.textfield.TextInputLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rootView.setTag(null);
        this.stellplatzUnderline.setTag(null);
        // Records this binding on the root view, so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback2 = new de.renmeno.camping24.generated.callback.OnClickListener(this, 2);
        // The ids 1 and 2 choose the branch taken in _internalCallbackOnClick.
        mCallback1 = new de.renmeno.camping24.generated.callback.OnClickListener(this, 1);
        // Schedules the first full binding once the views and callbacks exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2048 is 0x800, flag 11. Every mask tested in executeBindings includes this bit,
                // so the next pass rereads all properties. It also installs the click listeners,
                // which are set only when this flag is present.
                mDirtyFlags = 2048L;
        }
        // Schedules executeBindings for later instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate flag, means the views have not yet caught up
            // with the model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known here. Any other id leaves the binding unchanged and
        // returns false, so the caller can tell it was not applied.
        if (de.renmeno.camping24.BR.vm == variableId) {
            setVm((de.renmeno.camping24.vm.NewPlaceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable de.renmeno.camping24.vm.NewPlaceVM Vm) {
        // Moves observation to the new model as local field 0, so its change notifications reach
        // onFieldChange. Passing null stops observing.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0 is part of every property mask, so swapping the model rereads every getter.
            // With a null model, the values fall back to null errors and color 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its vm variable changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(de.renmeno.camping24.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((de.renmeno.camping24.vm.NewPlaceVM) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property id into its dirty bit, following the flag mapping at the end of the
     * class. BR._all marks the whole model dirty. Ids of properties this layout does not use
     * return false and cause no rebind.
     */
    private boolean onChangeVm(de.renmeno.camping24.vm.NewPlaceVM Vm, int fieldId) {
        if (fieldId == de.renmeno.camping24.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.campingColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.campingSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.stellColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorName) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorAdresse) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorOrt) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorLand) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorAnzahl) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorEmail) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == de.renmeno.camping24.BR.errorTelefon) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmErrorEmail = null;
        int vmStellColor = 0;
        java.lang.String vmErrorOrt = null;
        java.lang.String vmErrorAnzahl = null;
        int vmCampingColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalse = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewVISIBLEViewINVISIBLE = 0;
        java.lang.String vmErrorLand = null;
        java.lang.String vmErrorAdresse = null;
        de.renmeno.camping24.vm.NewPlaceVM vm = mVm;
        java.lang.String vmErrorName = null;
        java.lang.String vmErrorTelefon = null;
        boolean vmCampingSelected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewINVISIBLEViewVISIBLE = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewINVISIBLEViewVISIBLE1 = 0;

        // 0xfff covers flags 0 to 11, the model properties plus the invalidate flag. All getter
        // reads are skipped when none of these bits is set.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask joins the model bit, one property bit and the invalidate bit. For example,
            // 0xa01 is 0x800 + 0x200 + 0x1, so a change to errorEmail alone rereads only
            // getErrorEmail.
            if ((dirtyFlags & 0xa01L) != 0) {
                    // With no model the value stays null, which later clears the email field's
                    // error.
                    if (vm != null) {
                        // read vm.errorEmail
                        vmErrorEmail = vm.getErrorEmail();
                    }
            }
            // 0x805 is invalidate + campingSelected + model. This one boolean drives both
            // underlines.
            if ((dirtyFlags & 0x805L) != 0) {
                    if (vm != null) {
                        // read vm.campingSelected
                        vmCampingSelected = vm.getCampingSelected();
                    }
                if((dirtyFlags & 0x805L) != 0) {
                    if(vmCampingSelected) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vm.campingSelected ? true : false
                    androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalse = ((vmCampingSelected) ? (true) : (false));
                    // read vm.campingSelected ? true : false ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read vm.campingSelected ? false : true
                    androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewINVISIBLEViewVISIBLE = ((vmCampingSelected) ? (false) : (true));
                    // read vm.campingSelected ? false : true ? View.VISIBLE : View.INVISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewINVISIBLEViewVISIBLE1 = ((androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewINVISIBLEViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x841L) != 0) {


                    if (vm != null) {
                        // read vm.errorOrt
                        vmErrorOrt = vm.getErrorOrt();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {


                    if (vm != null) {
                        // read vm.errorAnzahl
                        vmErrorAnzahl = vm.getErrorAnzahl();
                    }
            }
            // 0x809 adds the stellColor bit; a null model leaves the color at 0.
            if ((dirtyFlags & 0x809L) != 0) {

                    if (vm != null) {
                        // read vm.stellColor
                        vmStellColor = vm.getStellColor();
                    }
            }
            // 0x803 adds the campingColor bit.
            if ((dirtyFlags & 0x803L) != 0) {

                    if (vm != null) {
                        // read vm.campingColor
                        vmCampingColor = vm.getCampingColor();
                    }
            }
            if ((dirtyFlags & 0x881L) != 0) {


                    if (vm != null) {
                        // read vm.errorLand
                        vmErrorLand = vm.getErrorLand();
                    }
            }
            if ((dirtyFlags & 0x821L) != 0) {


                    if (vm != null) {
                        // read vm.errorAdresse
                        vmErrorAdresse = vm.getErrorAdresse();
                    }
            }
            if ((dirtyFlags & 0x811L) != 0) {


                    if (vm != null) {
                        // read vm.errorName
                        vmErrorName = vm.getErrorName();
                    }
            }
            // 0xc01 is invalidate + errorTelefon (0x400) + model.
            if ((dirtyFlags & 0xc01L) != 0) {


                    if (vm != null) {
                        // read vm.errorTelefon
                        vmErrorTelefon = vm.getErrorTelefon();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Set only on invalidate-all passes. The callbacks read mVm at click time, so swapping
            // the model needs no new listeners.
            this.btnCamping.setOnClickListener(mCallback1);
            this.btnStell.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x803L) != 0) {

            // The model's color int goes straight to setTextColor. The default 0 is a fully
            // transparent ARGB color.
            this.btnCamping.setTextColor(vmCampingColor);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            this.btnStell.setTextColor(vmStellColor);
        }
        // When campingSelected is true, campingUnderline is shown and stellplatzUnderline hidden;
        // when false, the two swap. INVISIBLE keeps each underline's space, so the row does not
        // shift.
        if ((dirtyFlags & 0x805L) != 0) {

            this.campingUnderline.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewVISIBLEViewINVISIBLE);
            this.stellplatzUnderline.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmCampingSelectedBooleanFalseViewINVISIBLEViewVISIBLE1);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // A null error clears the message on the TextInputLayout; a non-null one shows it
            // under the field.
            this.mboundView10.setError(vmErrorEmail);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView11.setError(vmErrorTelefon);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            this.mboundView5.setError(vmErrorName);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            this.mboundView6.setError(vmErrorAdresse);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            this.mboundView7.setError(vmErrorOrt);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            this.mboundView8.setError(vmErrorLand);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            this.mboundView9.setError(vmErrorAnzahl);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                de.renmeno.camping24.vm.NewPlaceVM vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // mVm is read once into a local, so the null check and the call use the same model
                // even if setVm runs meanwhile. With no model, the click is ignored.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.onCampingSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                de.renmeno.camping24.vm.NewPlaceVM vm = mVm;



                // Same null guard as case 1, forwarding to onStellSelected.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.onStellSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.campingColor
        flag 2 (0x4L): vm.campingSelected
        flag 3 (0x8L): vm.stellColor
        flag 4 (0x10L): vm.errorName
        flag 5 (0x20L): vm.errorAdresse
        flag 6 (0x40L): vm.errorOrt
        flag 7 (0x80L): vm.errorLand
        flag 8 (0x100L): vm.errorAnzahl
        flag 9 (0x200L): vm.errorEmail
        flag 10 (0x400L): vm.errorTelefon
        flag 11 (0x800L): invalidate all
        flags 12-15 (0x1000L-0x8000L): branches of vm.campingSelected
    flag mapping end*/
    //end
}

package de.renmeno.camping24;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import de.renmeno.camping24.databinding.NewPlaceBindingImpl;

/**
 * The app's data-binding mapper (as the data-binding compiler generates it): it creates the binding
 * of each data-binding layout. The only one is activity_newplace, whose root carries the tag
 * "layout/activity_newplace_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_ACTIVITY_NEWPLACE = "layout/activity_newplace_0";

    /** BR names by id, for convertBrIdToString. */
    private static final String[] BR_NAMES = {
            "_all", "campingColor", "campingSelected", "error", "errorAdresse", "errorAnzahl",
            "errorEmail", "errorLand", "errorName", "errorOrt", "errorTelefon", "stellColor", "vm"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_newplace) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (TAG_ACTIVITY_NEWPLACE.equals(tag)) {
            return new NewPlaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_newplace is invalid. Received: " + tag);
    }

    /** Only layouts with a merge root bind several views; the app has none. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_ACTIVITY_NEWPLACE.equals(tag) ? R.layout.activity_newplace : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    /** The mapper of the databinding-adapters library, which the app's layouts may use. */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates by this name (the data-binding compiler generates it per
 * app): it hands every layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.renmeno.camping24.DataBinderMapperImpl());
    }
}

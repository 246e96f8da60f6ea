package androidx.databinding;

/**
 * The binding component that the data-binding compiler generates for an app. It would hold the
 * instance binding adapters; the app has none, so it is empty. The databinding runtime refers to it
 * and does not ship it.
 */
public interface DataBindingComponent {
}

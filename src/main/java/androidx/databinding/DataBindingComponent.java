package androidx.databinding;

/**
 * Data binding's compiler would generate this (getters for @BindingAdapter holders). Empty: the app has none.
 */
public interface DataBindingComponent {
}

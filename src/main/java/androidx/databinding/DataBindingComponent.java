package androidx.databinding;

/**
 * Generated component interface; every binding adapter of the app is static, so it has no getters.
 */
public interface DataBindingComponent {
}

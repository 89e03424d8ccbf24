package androidx.databinding;

/**
 * What the data binding processor generates when no binding adapter needs an instance: an empty
 * component type for the bindings' constructors and DataBindingUtil.
 */
public interface DataBindingComponent {
}

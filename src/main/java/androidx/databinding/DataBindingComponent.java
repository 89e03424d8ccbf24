package androidx.databinding;

/**
 * Stands in for the interface that the data-binding compiler generates; the app binds with the
 * default (empty) component.
 */
public interface DataBindingComponent {
}

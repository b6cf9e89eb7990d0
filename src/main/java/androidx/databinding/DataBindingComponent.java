package androidx.databinding;

/**
 * The component interface that data binding's compiler writes; the app has no binding adapters,
 * so it is empty.
 */
public interface DataBindingComponent {
}

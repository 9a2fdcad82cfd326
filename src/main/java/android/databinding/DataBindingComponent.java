package android.databinding;

/**
 * The component interface that the data binding compiler normally generates; this app's bindings
 * are hand-written and use no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}

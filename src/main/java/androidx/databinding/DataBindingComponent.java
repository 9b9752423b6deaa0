package androidx.databinding;

/** The component that the bindings are handed; the app's binding adapters are all static. */
public interface DataBindingComponent {
}

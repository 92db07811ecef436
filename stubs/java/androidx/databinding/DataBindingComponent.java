package androidx.databinding;

/**
 * Stand-in for the data binding runtime, which no registry here serves: the component handed to
 * bindings. The app's layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

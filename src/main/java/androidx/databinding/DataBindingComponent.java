package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler makes for the app module. The
 * app's bindings use no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}

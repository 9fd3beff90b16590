package androidx.databinding;

/**
 * The binding component interface the data-binding compiler generates for an app (written by
 * hand here). The app has no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}

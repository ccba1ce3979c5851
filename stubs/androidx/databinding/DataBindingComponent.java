/*
 * Stand-in for the DataBindingComponent interface that the data binding compiler generates per
 * app (there is no compiler here). This app's binding adapters are all static, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

/*
 * The DataBindingComponent interface that the data binding compiler generates for this app,
 * written by hand (there is no compiler here). This app's binding adapters are all static, so it
 * is empty.
 */
package androidx.databinding;

/**
 * The Impl constructors take this type and pass it on unchanged to ViewDataBinding.
 */
public interface DataBindingComponent {
}

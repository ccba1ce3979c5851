/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry): only the
 * members this app calls. Own code, written from the callers.
 */
package androidx.databinding;

/** A boolean whose callbacks are told when set changes it. */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyPropertyChanged(0);
        }
    }
}

/*
 * Shows at most one of three error panels according to NetError.getErrorType(), and sends clicks
 * on two TextViews to RefreshPresenter.refresh(). setRefresher sets bit 0x1 of mDirtyFlags,
 * setError sets 0x2 and invalidateAll sets 0x4, each followed by a rebind request. executeBindings
 * takes and clears the mask under the lock and recomputes the visibilities when 0x2 or 0x4 is
 * pending. It attaches the click listeners only when 0x4 is pending. No observable fields are
 * registered, so onFieldChange never dirties the binding.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.generated.callback.OnClickListener;

public class ErrorCashbackLayoutBindingImpl extends ErrorCashbackLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Two listener objects carry source ids 1 and 2 so _internalCallbackOnClick can tell the
     * clicked views apart, although both ids lead to the same refresh call.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public ErrorCashbackLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 is the root FrameLayout, 1, 2 and 4 are the
        // not-connected, request and time-out panels, and 3 and 5 are the clickable TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ErrorCashbackLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; slots 1, 2 and 4 must be passed in this order, because the
        // superclass constructor assigns its panel parameters by position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.notConnectedError.setTag(null);
        this.requestError.setTag(null);
        this.timeOutError.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        mCallback17 = new OnClickListener(this, 2);
        // Runs after both listeners are created, since the first pass under bit 0x4 attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both the 0x6 and the 0x4 checks, so the next pass sets all
                // three panels and both listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false and leave the binding untouched.
        if (BR.refresher == variableId) {
            setRefresher((com.midatia.FragmentCashback.RefreshPresenter) variable);
        }
        else if (BR.error == variableId) {
            setError((com.midatia.data.NetError) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is outside every mask tested in executeBindings; a new presenter takes effect
     * because the click handler reads mRefresher at click time.
     */
    public void setRefresher(@Nullable com.midatia.FragmentCashback.RefreshPresenter Refresher) {
        this.mRefresher = Refresher;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.refresher);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls inside mask 0x6, so the next pass recomputes all three visibilities from the
     * new error.
     */
    public void setError(@Nullable com.midatia.data.NetError Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.error);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Always false: this binding observes no fields, so no field change can make it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so bits set by a concurrent setter during this
            // pass schedule a further pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midatia.FragmentCashback.RefreshPresenter refresher = mRefresher;
        com.midatia.data.NetError error = mError;
        int errorTypeNotConnectedViewVISIBLEViewGONE = 0;
        int errorTypeRequest_errorVISIBLERequestErrorGONE = 0;
        int errorTypeTimeout_errorVISIBLETimeoutErrorGONE = 0;
        com.midatia.data.NetError.ErrorType errorType = null;
        boolean errorTypeRequest_errorBoolean = false;
        boolean errorTypeNotConnectedError = false;
        boolean errorTypeTimeoutError = false;

        if ((dirtyFlags & 0x6L) != 0) {



                    // A null error leaves errorType null, so all three comparisons below are false
                    // and every panel ends up GONE.
                    if (error != null) {
                        // read error.ErrorType
                        errorType = error.getErrorType();
                    }


                    // read error.ErrorType == ErrorType.NOT_CONNECTED
                    errorTypeNotConnectedError = (errorType) == (com.midatia.data.NetError.ErrorType.NOT_CONNECTED);
                    // read error.ErrorType == ErrorType.TIME_OUT
                    errorTypeTimeoutError = (errorType) == (com.midatia.data.NetError.ErrorType.TIME_OUT);
                    // read error.ErrorType == ErrorType.SERVER_ERROR
                    errorTypeRequest_errorBoolean = (errorType) == (com.midatia.data.NetError.ErrorType.SERVER_ERROR);
                if((dirtyFlags & 0x6L) != 0) {
                    if(errorTypeNotConnectedError) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(errorTypeTimeoutError) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(errorTypeRequest_errorBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                        // read error.ErrorType == ErrorType.NOT_CONNECTED ? View.VISIBLE : View.GONE
                        errorTypeNotConnectedViewVISIBLEViewGONE = ((errorTypeNotConnectedError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read error.ErrorType == ErrorType.TIME_OUT ? View.VISIBLE : View.GONE
                        errorTypeTimeout_errorVISIBLETimeoutErrorGONE = ((errorTypeTimeoutError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read error.ErrorType == ErrorType.SERVER_ERROR ? View.VISIBLE : View.GONE
                        errorTypeRequest_errorVISIBLERequestErrorGONE = ((errorTypeRequest_errorBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listener objects never change, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback16);
            this.mboundView5.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Set together so a change of error type hides the old panel in the same pass. For
            // example, TIME_OUT makes timeOutError VISIBLE and the other two GONE, while
            // SERVER_ERROR is the type that shows requestError.
            this.notConnectedError.setVisibility(errorTypeNotConnectedViewVISIBLEViewGONE);
            this.requestError.setVisibility(errorTypeRequest_errorVISIBLERequestErrorGONE);
            this.timeOutError.setVisibility(errorTypeTimeout_errorVISIBLETimeoutErrorGONE);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from mCallback16 on mboundView3 and id 2 from mCallback17 on
            // mboundView5; any other id does nothing.
            case 1: {
                // localize variables for thread safety
                // refresher != null
                boolean refresherJavaLangObjectNull = false;
                // refresher
                com.midatia.FragmentCashback.RefreshPresenter refresher = mRefresher;



                // mRefresher is copied to a local so a concurrent setRefresher cannot null it
                // between check and call; with no presenter the click is ignored.
                refresherJavaLangObjectNull = (refresher) != (null);
                if (refresherJavaLangObjectNull) {




                    refresher.refresh();
                }
                break;
            }
            // Same handling as id 1, for the second retry view.
            case 2: {
                // localize variables for thread safety
                // refresher != null
                boolean refresherJavaLangObjectNull = false;
                // refresher
                com.midatia.FragmentCashback.RefreshPresenter refresher = mRefresher;



                refresherJavaLangObjectNull = (refresher) != (null);
                if (refresherJavaLangObjectNull) {




                    refresher.refresh();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): refresher
        flag 1 (0x2L): error
        flag 2 (0x4L): null
        flag 3 (0x8L): errorTypeNotConnectedError ? View.VISIBLE : View.GONE
        flag 4 (0x10L): errorTypeNotConnectedError ? View.VISIBLE : View.GONE
        flag 5 (0x20L): errorTypeRequest_errorVISIBLERequestErrorGONE
        flag 6 (0x40L): errorTypeRequest_errorVISIBLERequestErrorGONE
        flag 7 (0x80L): errorTypeTimeout_errorVISIBLETimeoutErrorGONE
        flag 8 (0x100L): errorTypeTimeout_errorVISIBLETimeoutErrorGONE
    flag mapping end*/
}

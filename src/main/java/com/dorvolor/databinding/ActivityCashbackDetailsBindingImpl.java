/*
 * Binds a cashback item to the details screen: setCashback stores it and raises a dirty bit, and a
 * later executeBindings pass copies title, text, image URL and three visibility choices into the
 * views and three nested bindings. mDirtyFlags, guarded by synchronized(this), is the shared
 * state: bit 0x1 marks a change in the date binding, 0x2 a new cashback and 0x4 a full
 * invalidation. Only 0x2 or 0x4 refresh this layout's own views, while the nested bindings are
 * executed on every pass.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;

public class ActivityCashbackDetailsBindingImpl extends ActivityCashbackDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots, matching the count given to mapBindings; each setIncludes call names a
        // parent slot, the include tag, the slot the included binding lands in and its layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"age_bage"},
            new int[] {8},
            new int[] {com.dorvolor.R.layout.age_bage});
        sIncludes.setIncludes(4, 
            new String[] {"card_date_layout"},
            new int[] {9},
            new int[] {com.dorvolor.R.layout.card_date_layout});
        sIncludes.setIncludes(5, 
            new String[] {"warning_block_layout"},
            new int[] {10},
            new int[] {com.dorvolor.R.layout.warning_block_layout});
        // Views reached only by id, with no expressions of their own, go into these slots, e.g.
        // fab in slot 7 and btn_close in slot 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dorvolor.R.id.fab, 7);
        sViewsWithIds.put(com.dorvolor.R.id.main_appbar, 11);
        sViewsWithIds.put(com.dorvolor.R.id.main_collapsing, 12);
        sViewsWithIds.put(com.dorvolor.R.id.btn_close, 13);
        sViewsWithIds.put(com.dorvolor.R.id.sv_detaile, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final com.dorvolor.databinding.AgeBageBinding mboundView11;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final com.dorvolor.databinding.WarningBlockLayoutBinding mboundView51;
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public ActivityCashbackDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 15-slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityCashbackDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; slot 0, the date binding, is the only one
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[13]
            , (com.dorvolor.databinding.CardDateLayoutBinding) bindings[9]
            , (android.view.View) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.midatia.TopFadeEdgeScrollView) bindings[14]
            );
        setContainedBinding(this.date);

        // Clears the tag that let mapBindings find this view.
        this.mainBackdrop.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.dorvolor.databinding.AgeBageBinding) bindings[8];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (com.dorvolor.databinding.WarningBlockLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so the views reflect the current cashback, null until set,
        // without any setter call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Nested bindings are invalidated too, so the next pass refreshes them along with this
        // layout.
        mboundView11.invalidateAll();
        date.invalidateAll();
        mboundView51.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or any nested binding reports work; the
            // checks stop at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (date.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.cashback is accepted; any other id returns false and leaves state untouched.
        if (BR.cashback == variableId) {
            setCashback((com.midatia.data.cashbacks.ui.RealCashbackItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCashback(@Nullable com.midatia.data.cashbacks.ui.RealCashbackItem Cashback) {
        this.mCashback = Cashback;
        synchronized(this) {
            // Sets bit 0x2 under the lock before the rebind request, so the pass that runs sees
            // this change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cashback);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        date.setLifecycleOwner(lifecycleOwner);
        mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the date binding; any other id is ignored and reports no
                // change.
                return onChangeDate((com.dorvolor.databinding.CardDateLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDate(com.dorvolor.databinding.CardDateLayoutBinding Date, int fieldId) {
        // Only a whole-object change sets 0x1; that bit lies outside mask 0x6, so by itself it
        // leaves this layout's views as they are and only the nested date binding runs again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter called mid-pass raises
            // new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass uses one item even if setCashback runs
        // meanwhile.
        com.midatia.data.cashbacks.ui.RealCashbackItem cashback = mCashback;
        java.lang.String cashbackDateExpiring = null;
        java.lang.String cashbackTitle = null;
        java.lang.String cashbackNuance = null;
        int cashbackForAdultVisibilityGoneVisibilityVisible = 0;
        int dateExpiringNullVisibilityGoneVisibilityVisible = 0;
        java.lang.String cashbackBigImageUrl = null;
        int cashbackNuanceNullVisibilityGoneVisibilityVisible = 0;
        boolean cashbackNuanceNull = false;
        java.lang.String cashbackText = null;
        boolean cashbackForAdult = false;
        boolean cashbackForAdultNot = false;
        boolean dateExpiringNull = false;

        if ((dirtyFlags & 0x6L) != 0) {
                    // With a null cashback every getter is skipped: the strings stay null and
                    // forAdult false, so the date block, warning block and age badge all become
                    // GONE and title and text are set to null.
                    if (cashback != null) {
                        // read cashback.title
                        cashbackTitle = cashback.getTitle();
                        // read cashback.nuance
                        cashbackNuance = cashback.getNuance();
                        // read cashback.dateExpiring
                        cashbackDateExpiring = cashback.getDateExpiring();
                        // read cashback.text
                        cashbackText = cashback.getText();
                        // read cashback.forAdult
                        cashbackForAdult = cashback.isForAdult();
                        // read cashback.bigImageUrl
                        cashbackBigImageUrl = cashback.getBigImageUrl();
                    }


                    // read cashback.nuance == null
                    cashbackNuanceNull = (cashbackNuance) == (null);
                    // read cashback.dateExpiring == null
                    dateExpiringNull = (cashbackDateExpiring) == (null);
                    // read !cashback.forAdult
                    cashbackForAdultNot = !cashbackForAdult;
                // These bits record which branch each test took, in the local copy only; they
                // never reach mDirtyFlags.
                if((dirtyFlags & 0x6L) != 0) {
                    if(cashbackNuanceNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(dateExpiringNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(cashbackForAdultNot) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read cashback.nuance == null ? View.GONE : View.VISIBLE
                    cashbackNuanceNullVisibilityGoneVisibilityVisible = ((cashbackNuanceNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read cashback.dateExpiring == null ? View.GONE : View.VISIBLE
                    dateExpiringNullVisibilityGoneVisibilityVisible = ((dateExpiringNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !cashback.forAdult ? View.GONE : View.VISIBLE
                    cashbackForAdultVisibilityGoneVisibilityVisible = ((cashbackForAdultNot) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Example: nuance null, dateExpiring set and forAdult false give warning block GONE, date
        // block VISIBLE and age badge GONE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.date.getRoot().setVisibility(dateExpiringNullVisibilityGoneVisibilityVisible);
            this.date.setCashback(cashback);
            // The image URL goes to the custom adapter even when null; what happens then is up to
            // that adapter.
            com.midatia.data.cashbacks.ui.CasbackCardCustomBindingAdapter.loadImage(this.mainBackdrop, cashbackBigImageUrl);
            // The badge gets its visibility through its own bindable setter, while the date and
            // warning blocks are hidden by setting their root views' visibility directly.
            this.mboundView11.setVisibility(cashbackForAdultVisibilityGoneVisibilityVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cashbackTitle);
            this.mboundView51.getRoot().setVisibility(cashbackNuanceNullVisibilityGoneVisibilityVisible);
            this.mboundView51.setCashback(cashback);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, cashbackText);
        }
        // Nested passes run every time, outside the 0x6 check, so a date change flagged by 0x1
        // still reaches its views.
        executeBindingsOn(mboundView11);
        executeBindingsOn(date);
        executeBindingsOn(mboundView51);
    }
}

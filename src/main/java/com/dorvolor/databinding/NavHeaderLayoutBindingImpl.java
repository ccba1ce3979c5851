/*
 * Drives the navigation drawer header from a NavDrawerViewModel. The user's name, email and avatar
 * come from observable fields, and a boolean observable switches the header between two colour and
 * arrow styles. Setting the model, or a change in any of its four observed fields, raises a bit in
 * mDirtyFlags. executeBindings takes those bits under the lock and then re-reads, re-registers and
 * reapplies only the groups they touch. A click on linearLayout3 goes through mCallback25 into
 * _internalCallbackOnClick, which asks the current model to switch the menu.
 */
package com.dorvolor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.BR;
import com.dorvolor.R;

public class NavHeaderLayoutBindingImpl extends NavHeaderLayoutBinding implements com.dorvolor.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, mapBindings finds all six slots through the tags on the bound views.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView5;
  /**
   * Created once in the constructor with source id 1. It is attached to linearLayout3 whenever the
   * 0x20 flag is set.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback25;

  public NavHeaderLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots, indices 0 to 5: the root, the profile image, the clickable row, two text views and
    // the arrow image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private NavHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 observed fields in slots 0 to 3: userEmail, userName, showChangeLoginMethodObservable and
    // userAvatarUrl, matching the cases in onFieldChange.
    super(bindingComponent, root, 4
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.civProfileImage.setTag(null);
    this.linearLayout3.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // listeners
    mCallback25 = new com.dorvolor.generated.callback.OnClickListener(this, 1);
    // The click listener is created before this call because the first binding pass attaches it to
    // linearLayout3.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only this method raises 0x20. It is part of every mask in executeBindings, so a full
        // invalidation re-reads all fields and also reattaches the click listener.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.midatia.ui.navigationdrawer.NavDrawerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.midatia.ui.navigationdrawer.NavDrawerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x10 is part of the 0x31, 0x32, 0x34 and 0x38 masks. A new model therefore makes all four
      // field groups re-read and re-register against the new model's observables.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings. An unknown slot
    // returns false and triggers no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUserEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelShowChangeLoginMethodObservable((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelUserAvatarUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUserEmail(androidx.databinding.ObservableField<java.lang.String> ViewModelUserEmail, int fieldId) {
    // Only a whole-object change, BR._all, marks userEmail dirty. Other field ids are ignored and
    // return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowChangeLoginMethodObservable(androidx.databinding.ObservableBoolean ViewModelShowChangeLoginMethodObservable, int fieldId) {
    // Bit 0x4 sends executeBindings through the 0x34 group, which recolours the header and swaps
    // the arrow.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelUserAvatarUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelUserAvatarUrl, int fieldId) {
    // Bit 0x8 reloads only the avatar, through the 0x38 group.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock, so changes that arrive during this pass
      // set fresh bits and request another rebind.
      mDirtyFlags = 0;
    }
    int viewModelShowChangeLoginMethodColorMboundView3AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView3AndroidColorNdBlack = 0;
    java.lang.String viewModelUserAvatarUrl = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelUserAvatarUrl1 = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelUserEmail1 = null;
    androidx.databinding.ObservableBoolean viewModelShowChangeLoginMethodObservable = null;
    com.midatia.ui.navigationdrawer.NavDrawerViewModel viewModel = mViewModel;
    android.graphics.drawable.Drawable viewModelShowChangeLoginMethodMboundView5AndroidDrawableIcNdArrowUpViewModelShowChangeLoginMethodMboundView5AndroidDrawableIcNdArrowDown = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelUserName1 = null;
    int viewModelShowChangeLoginMethodColorMboundView4AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView4AndroidColorNdBlack = 0;
    java.lang.String viewModelUserName2 = null;
    boolean viewModelShowChangeLoginMethod = false;
    int viewModelShowChangeLoginMethodColorMboundView0AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView0AndroidColorPrimary = 0;
    java.lang.String viewModelUserEmail2 = null;

    // 0x3f covers bits 0 to 5, which are all the flags a setter, observer or invalidateAll can
    // raise.
    if ((dirtyFlags & 0x3fL) != 0) {


        // Each group mask is its field bit plus 0x10 and 0x20. For example, a userName change sets
        // only 0x2, so only the 0x32 group runs and the email, colours and avatar keep their
        // current values.
        if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userEmail
                    viewModelUserEmail1 = viewModel.userEmail;
                }
                // Registering a null field still drops the listener on the previous model's field,
                // so only the current object is observed.
                updateRegistration(0, viewModelUserEmail1);


                if (viewModelUserEmail1 != null) {
                    // read viewModel.userEmail.get()
                    viewModelUserEmail2 = viewModelUserEmail1.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName1 = viewModel.userName;
                }
                updateRegistration(1, viewModelUserName1);


                if (viewModelUserName1 != null) {
                    // read viewModel.userName.get()
                    viewModelUserName2 = viewModelUserName1.get();
                }
        }
        // When the observable is true, the root turns white, both text views turn nd_black and the
        // arrow is ic_nd_arrow_up. When it is false or missing, the root is primary, the text is
        // white and the arrow is ic_nd_arrow_down.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showChangeLoginMethodObservable
                    viewModelShowChangeLoginMethodObservable = viewModel.showChangeLoginMethodObservable;
                }
                updateRegistration(2, viewModelShowChangeLoginMethodObservable);


                // A null model or a null observable leaves viewModelShowChangeLoginMethod false,
                // which selects the primary background and the down arrow.
                if (viewModelShowChangeLoginMethodObservable != null) {
                    // read viewModel.showChangeLoginMethodObservable.get()
                    viewModelShowChangeLoginMethod = viewModelShowChangeLoginMethodObservable.get();
                }
            if((dirtyFlags & 0x34L) != 0) {
                if(viewModelShowChangeLoginMethod) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }


                // read viewModel.showChangeLoginMethodObservable.get() ? @color/white : @color/primary
                viewModelShowChangeLoginMethodColorMboundView0AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView0AndroidColorPrimary = ((viewModelShowChangeLoginMethod) ? (getColorFromResource(mboundView0, R.color.white)) : (getColorFromResource(mboundView0, R.color.primary)));
                // read viewModel.showChangeLoginMethodObservable.get() ? @drawable/ic_nd_arrow_up : @drawable/ic_nd_arrow_down
                viewModelShowChangeLoginMethodMboundView5AndroidDrawableIcNdArrowUpViewModelShowChangeLoginMethodMboundView5AndroidDrawableIcNdArrowDown = ((viewModelShowChangeLoginMethod) ? (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_nd_arrow_up)) : (AppCompatResources.getDrawable(mboundView5.getContext(), R.drawable.ic_nd_arrow_down)));
                // read viewModel.showChangeLoginMethodObservable.get() ? @color/nd_black : @color/white
                viewModelShowChangeLoginMethodColorMboundView4AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView4AndroidColorNdBlack = ((viewModelShowChangeLoginMethod) ? (getColorFromResource(mboundView4, R.color.nd_black)) : (getColorFromResource(mboundView4, R.color.white)));
                // read viewModel.showChangeLoginMethodObservable.get() ? @color/nd_black : @color/white
                viewModelShowChangeLoginMethodColorMboundView3AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView3AndroidColorNdBlack = ((viewModelShowChangeLoginMethod) ? (getColorFromResource(mboundView3, R.color.nd_black)) : (getColorFromResource(mboundView3, R.color.white)));
        }
        // Same pattern for the avatar URL: a missing model or field gives a null URL.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userAvatarUrl
                    viewModelUserAvatarUrl1 = viewModel.userAvatarUrl;
                }
                updateRegistration(3, viewModelUserAvatarUrl1);


                if (viewModelUserAvatarUrl1 != null) {
                    // read viewModel.userAvatarUrl.get()
                    viewModelUserAvatarUrl = viewModelUserAvatarUrl1.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x38L) != 0) {

        // The ic_nd_avatar drawable is passed to loadPicUrl on every call, including when the URL
        // is null.
        com.midatia.ui.BindingAdapters.loadPicUrl(this.civProfileImage, viewModelUserAvatarUrl, AppCompatResources.getDrawable(civProfileImage.getContext(), R.drawable.ic_nd_avatar));
    }
    // Set only under 0x20, so the listener is attached on full invalidation but not when the model
    // is swapped. It does not need reattaching because the click callback reads mViewModel at
    // click time.
    if ((dirtyFlags & 0x20L) != 0) {

        this.linearLayout3.setOnClickListener(mCallback25);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // The chosen colour int is wrapped in a drawable because setBackground takes a Drawable.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelShowChangeLoginMethodColorMboundView0AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView0AndroidColorPrimary));
        this.mboundView3.setTextColor(viewModelShowChangeLoginMethodColorMboundView3AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView3AndroidColorNdBlack);
        this.mboundView4.setTextColor(viewModelShowChangeLoginMethodColorMboundView4AndroidColorWhiteViewModelShowChangeLoginMethodColorMboundView4AndroidColorNdBlack);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, viewModelShowChangeLoginMethodMboundView5AndroidDrawableIcNdArrowUpViewModelShowChangeLoginMethodMboundView5AndroidDrawableIcNdArrowDown);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // mboundView3 shows the user name and mboundView4 shows the email, matching the text
        // colours chosen above.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUserName2);
    }
    if ((dirtyFlags & 0x31L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserEmail2);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    com.midatia.ui.navigationdrawer.NavDrawerViewModel viewModel = mViewModel;



    // Reading mViewModel into a local once means the null check and the call use the same object.
    // With no model, the click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



        viewModel.switchMenu();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.userEmail
      flag 1 (0x2L): viewModel.userName
      flag 2 (0x4L): viewModel.showChangeLoginMethodObservable
      flag 3 (0x8L): viewModel.userAvatarUrl
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
      flag 6 (0x40L): viewModel.showChangeLoginMethodObservable.get() ? @color/white : @color/primary
      flag 7 (0x80L): viewModel.showChangeLoginMethodObservable.get() ? @color/white : @color/primary
      flag 8 (0x100L): viewModel.showChangeLoginMethodObservable.get() ? @drawable/ic_nd_arrow_up : @drawable/ic_nd_arrow_down
      flag 9 (0x200L): viewModel.showChangeLoginMethodObservable.get() ? @drawable/ic_nd_arrow_up : @drawable/ic_nd_arrow_down
      flag 10 (0x400L): viewModel.showChangeLoginMethodObservable.get() ? @color/nd_black : @color/white
      flag 11 (0x800L): viewModel.showChangeLoginMethodObservable.get() ? @color/nd_black : @color/white
      flag 12 (0x1000L): viewModel.showChangeLoginMethodObservable.get() ? @color/nd_black : @color/white
      flag 13 (0x2000L): viewModel.showChangeLoginMethodObservable.get() ? @color/nd_black : @color/white
    flag mapping end*/
}

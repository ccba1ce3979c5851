/*
 * Base fragment for screens hosted by BaseActionBarActivity. onAttach records the host's class
 * name and creates a DialogManager on the child fragment manager, and the showDialog overloads use
 * that manager to show notification dialogs. redrawActionBar paints the host toolbar and picks
 * black or white text and icons from the color's luminosity. onBackPressed returns true so the
 * host may go back.
 */
package com.midatia.common;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midatia.common.dialogs.DialogManager;
import com.midatia.common.dialogs.NotificationDialogFragment;
import com.midatia.utils.ColorUtils;
import com.dorvolor.R;

public class BaseActionBarFragment extends Fragment {
    /**
     * Null until onAttach, so showDialog works only once the fragment is attached.
     */
    private DialogManager mgr;

    private String activityClassName = "";

    /**
     * The cast throws if the host activity is not a BaseActionBarActivity.
     */
    public BaseActionBarActivity getABActivity() {
        return ((BaseActionBarActivity) getActivity());
    }

    public final DialogManager getDialogManager() {
        return mgr;
    }

    public void showDialog(int resId) {
        mgr.showDialog(NotificationDialogFragment.create(getResources().getString(resId)));
    }

    public void showDialog(int resId, Object... args) {
        mgr.showDialog(NotificationDialogFragment.create(getResources().getString(resId, args)));
    }

    public void showDialog(String msg) {
        mgr.showDialog(NotificationDialogFragment.create(msg));
    }

    /**
     * Returns the color's luminosity when the fragment is added and visible, otherwise 0. A
     * luminosity above COLOR_BORDER selects black text and icons, and anything else selects white.
     */
    public int redrawActionBar(int color) {
        int color_tint = 0;

        if (isAdded() && isVisible()) {
            int luminocity = ColorUtils.getColorLuminocity(color);

            if (luminocity > ColorUtils.COLOR_BORDER) {
                // (F) яркий цвет
                color_tint = getResources().getColor(android.R.color.black);
            } else {
                // (T) темный цвет
                color_tint = getResources().getColor(android.R.color.white);
            }

            if (getActivity() != null) {
                Toolbar toolbar = ((BaseActionBarActivity) getActivity()).getToolbar();

                toolbar.setTitleTextColor(color_tint);
                toolbar.setNavigationIcon(luminocity > ColorUtils.COLOR_BORDER ? R.drawable.ic_arrow_back_black_24dp : R.drawable.ic_arrow_back_white_24dp);
                toolbar.setOverflowIcon(getResources().getDrawable(luminocity > ColorUtils.COLOR_BORDER ? R.drawable.ic_more_vert_black_24dp : R.drawable.ic_more_vert_white_24dp));
                toolbar.setBackgroundColor(color);
            }

            return luminocity;
        }

        return color_tint;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityClassName = context.getClass().getSimpleName();
        // The child fragment manager ties the dialogs to this fragment's lifecycle.
        mgr = new DialogManager(getChildFragmentManager());
    }

    public final String getActivityClassName() {
        return activityClassName;
    }

    /**
     * Subclasses return false to stop the host from going back.
     */
    public boolean onBackPressed() {
        return true;
    }

}

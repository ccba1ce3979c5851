/*
 * Builds the coupons screen. A toolbar's back arrow defers to the activity's back handling, and a
 * two-page ViewPager, whose pages and tab titles come from an inline adapter, is linked to a
 * TabLayout.
 */
package com.midatia.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorvolor.R;

/**
 * "My coupons": the active coupons tab and the archive tab. The boolean argument
 * show_coupon_archive opens the archive first.
 */
public class CouponsFragment extends Fragment {
    private static final String SHOW_COUPON_ARCHIVE = "show_coupon_archive";

    public static CouponsFragment newInstance() {
        return new CouponsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.my_coupons);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The pages live inside this fragment, so they use the child fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the active list and every other position is the archive; getCount
                // keeps positions to 0 and 1.
                return position == 0 ? CouponsActiveTabFragment.newInstance() : CouponsOutdatedTabFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.coupons_tab_active : R.string.coupons_tab_archive);
            }
        });
        TabLayout tabs = view.findViewById(R.id.tabs);
        // Tabs are created from the adapter's page titles and kept in step with the pager in both
        // directions.
        tabs.setupWithViewPager(viewPager);

        // Only on a fresh creation: after a restore the pager keeps the page the user left it on
        // instead of jumping back to the archive. false switches pages without the scroll
        // animation.
        if (savedInstanceState == null && getArguments() != null && getArguments().getBoolean(SHOW_COUPON_ARCHIVE)) {
            viewPager.setCurrentItem(1, false);
        }
        return view;
    }
}

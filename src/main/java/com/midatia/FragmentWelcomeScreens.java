/*
 * Builds a ViewPager in code whose Page fragments are made from two parallel arrays, texts and
 * images. Each Page finds this fragment as its parent and calls onNext. onNext moves one page
 * forward or, after the last page, marks the screens as shown on ActivityWelcomeScreens and
 * triggers its exit listener. scrollToFirst lets the host rewind the pager.
 */
package com.midatia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midatia.common.Customization;
import com.midatia.common.WelcomeScreen;
import com.dorvolor.R;

/**
 * Pages through the welcome screens: the three promo pictures with R.array.welcome_texts, then the
 * enter screen. "Next" on the last page records that all were shown and runs the host's exit
 * action.
 */
public class FragmentWelcomeScreens extends Fragment {
    private static final String TEXT = "text";
    private static final String IMAGE = "image";
    private ViewPager viewPager;
    private String[] texts;
    private int[] images;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] promoTexts = getResources().getStringArray(R.array.welcome_texts);
        // Only the first three entries of welcome_texts are used, so the array needs at least
        // three; the fourth page's text is R.string.welcome.
        texts = new String[]{promoTexts[0], promoTexts[1], promoTexts[2], getString(R.string.welcome)};
        // images must keep the same length and order as texts, because getItem indexes both by
        // position and getCount uses texts.length.
        images = new int[]{Customization.getWelcomeScreen1(), Customization.getWelcomeScreen2(),
                Customization.getWelcomeScreen3(), Customization.getWelcomeEnterScreen()};
        viewPager = new ViewPager(getActivity());
        // A pager with a fragment adapter needs a view id to attach and restore its child
        // fragments; generateViewId gives an id unique in the app.
        viewPager.setId(View.generateViewId());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the
        // others stay started.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Page page = new Page();
                Bundle args = new Bundle();
                args.putString(TEXT, texts[position]);
                args.putInt(IMAGE, images[position]);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return texts.length;
            }
        });
        return viewPager;
    }

    public void scrollToFirst() {
        // Does nothing before onCreateView has built the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }

    void onNext(View v) {
        // For example, on the fourth page (index 3) next is 4, which equals texts.length, so the
        // exit branch runs.
        int next = viewPager.getCurrentItem() + 1;
        if (next < texts.length) {
            viewPager.setCurrentItem(next, true);
        } else {
            // The cast requires this fragment to be hosted by ActivityWelcomeScreens.
            ActivityWelcomeScreens activity = (ActivityWelcomeScreens) getActivity();
            activity.setAllShown(true);
            activity.getExitClickListener().onClick(v);
        }
    }

    /**
     * One welcome page: its picture and text come from the arguments, "Next" goes to the owner.
     */
    public static class Page extends WelcomeScreen {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            // The parent is this pager's owner because the adapter uses the child fragment
            // manager.
            setOwner((FragmentWelcomeScreens) getParentFragment());
            ivPromoPhoto.setImageResource(getArguments().getInt(IMAGE));
            tvPromoText.setText(getArguments().getString(TEXT));
            tvNext.setOnClickListener(view -> getOwner().onNext(view));
            return v;
        }
    }
}

/*
 * Shows a set of photos full screen, one pager page each, with the photo list, caption and
 * background colour taken from the host activity's intent. Each page is a FragmentPhotoPage built
 * from its position and photo string. A radio group serves as the page indicator; it is shown only
 * when there is more than one photo and follows page changes. The action bar is recoloured when
 * the view is created, and its title is set from the caption on every resume.
 */
package com.midatia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midatia.common.BaseActionBarFragment;
import com.dorvolor.R;

public class FragmentPhotoFullsize extends BaseActionBarFragment {
    public FragmentPhotoFullsize() {
    }

    private static final String TAG = "FragmentPhotoFullsize";
    public static final String PHOTOS = "photos";
    public static final String CAPTION = "caption";
    public static final String BACKGROUND = "background";

    View view;
    ViewPager vpPhoto;
    String[] photos = null;
    RadioGroup rgPage;
    TextView textViewIntro;
    int color = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        view = inflater.inflate(R.layout.fragment_photo_fullsize, null);
        rgPage = view.findViewById(R.id.rgPage);
        vpPhoto = view.findViewById(R.id.vpPhoto);

        photos = getActivity().getIntent().getStringArrayExtra(PHOTOS);

        // Falls back to the brand background colour when the intent has no BACKGROUND extra.
        color = getActivity().getIntent().getIntExtra(BACKGROUND, getResources().getColor(R.color.main_brand_bg_color));

        redrawActionBar(color);

        // The intent must carry PHOTOS, because the length is read without a null check.
        if (photos.length > 1) {
            rgPage.setVisibility(View.VISIBLE);
        } else {
            rgPage.setVisibility(View.GONE);
        }

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), photos);
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 have radio buttons; selecting any later page leaves the
                // checked button unchanged.
                switch (position) {
                    case 0: {
                        rgPage.check(R.id.radioButton);
                    }
                    break;
                    case 1: {
                        rgPage.check(R.id.radioButton2);
                    }
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpPhoto.setAdapter(myFragmentPagerAdapter);
        return view;
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private String[] photos;

        public MyFragmentPagerAdapter(FragmentManager fm, String[] photos) {
            super(fm);
            this.photos = photos;

        }

        /**
         * A page is created from its index and the matching photo string when the pager asks for
         * it; the count follows the array's length.
         */
        public Fragment getItem(int position) {
            return FragmentPhotoPage.newInstance(position, photos[position]);
        }

        public int getCount() {
            return photos.length;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        String caption = this.getActivity().getIntent().getStringExtra(CAPTION);
        getABActivity().setTitle(caption);
    }

}

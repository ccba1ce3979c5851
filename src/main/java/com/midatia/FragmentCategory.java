/*
 * Lists the coupons of one category, chosen through the host activity's intent extras (name, hash
 * and type ordinal), in a RecyclerView tinted with a category color. onCreateView resolves the
 * type, loads a CategoriesData record only for REGULAR, picks the color, builds a CouponAdapter
 * and fills it through reloadCatData, which queries coupons differently for each type. While
 * resumed, the fragment is itself a data-changed listener, and coupon changes reload the list; the
 * adapter's empty callback reloads it too. A granted share permission is passed back to the
 * adapter.
 */
package com.midatia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Const;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.data.coupons.CategoriesData;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponAdapter;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Preferences;
import com.midatia.utils.EventUtils;
import com.midatia.utils.Utils;
import com.dorvolor.R;

import java.util.Collections;
import java.util.List;

public class FragmentCategory extends BaseActionBarFragment implements ApplicationMidatia.DataChangedListener {
    /**
     * Request code matched in onRequestPermissionsResult to finish a pending share in the adapter.
     */
    public final static int SHARE_PERMISSION = 12;
    static final String TAG = FragmentCategory.class.getSimpleName();
    private ViewGroup view;
    /**
     * Stays null for every type except REGULAR, and also when no category matches the hash; the
     * color then falls back to a resource.
     */
    private CategoriesData category = null;
    private RecyclerView lvCategoryData;
    private CouponAdapter adapter;
    private String categoryHash;
    /**
     * Chosen in onCreateView and applied to the action bar and list background in onStart.
     */
    int categoryColor = 0;

    private Const.Category.Type categoryType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        view = (ViewGroup) inflater.inflate(R.layout.fragment_category, container, false);
        lvCategoryData = (RecyclerView) view.findViewById(R.id.lvCategoryData);

        Intent i = getActivity().getIntent();
        // strip soft hyphens from the title
        String catName = Html.fromHtml(i.getStringExtra("categoryName"))
                .toString().replace(Character.toString((char) 173), "");
        getABActivity().setTitle(catName);
        categoryHash = i.getStringExtra("categoryHash");

        // The extra holds the enum ordinal, so sender and receiver must share the constant order;
        // a missing extra gives 0, the first constant, and an id out of range throws
        // ArrayIndexOutOfBoundsException.
        int typeId = i.getIntExtra("categoryType", 0);
        categoryType = Const.Category.Type.values()[typeId];

        // Only REGULAR loads a category record; the other four types share the first-visit check,
        // which fires only for FAVORITES.
        switch (categoryType) {
            case SPECIALS:
            case ALL:
            case BYCARD:
            case FAVORITES:
                if (Const.Category.Type.FAVORITES == categoryType && !Preferences.isFavoritesVisited()) {
                    AlertDialog.Builder showFavorites2Ex;
                    showFavorites2Ex = new AlertDialog.Builder(getActivity());
                    showFavorites2Ex
                            .setTitle(R.string.fcl_dfs_header)
                            .setMessage(R.string.fcl_dfs_message)
                            .setPositiveButton(R.string.fcl_dfs_button,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The flag is set only through the button, so closing
                                            // the dialog any other way lets it show again on the
                                            // next visit.
                                            Preferences.setFavoritesVisited(true);
                                            dialog.dismiss();
                                        }
                                    });
                    showFavorites2Ex.create().show();
                    // Logs an analytics event with the activity name and the dialog message each
                    // time the dialog is shown.
                    EventUtils.pushGtmEvent(getActivity(), "Поп-ап",
                            getActivity().getClass().getSimpleName(),
                            getString(R.string.fcl_dfs_message));
                }
                break;
            case REGULAR:
                category = CategoriesData.getCategory(categoryHash);
                break;
        }

        // Example: a found REGULAR category uses its cell color, FAVORITES uses the favorites
        // color, and any other case uses the brand color.
        if (category != null) {
            categoryColor = category.getCellColor();
        } else {
            int resColor = R.color.main_brand_bg_color;
            if (categoryType == Const.Category.Type.FAVORITES) {
                resColor = R.color.favorites_color;
            }
            categoryColor = getResources().getColor(resColor);
        }

        adapter = new CouponAdapter(getABActivity(), this, category,
                categoryType == Const.Category.Type.FAVORITES, categoryColor);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        lvCategoryData.setLayoutManager(linearLayoutManager);
        lvCategoryData.setAdapter(adapter);

        // Initial fill; the empty listener below reloads the same data whenever the adapter
        // reports it has become empty.
        reloadCatData();
        adapter.setAdapterEmptyListener(new CouponAdapter.OnAdapterEmptyListener() {
            @Override
            public void onAdapterEmpty() {
                reloadCatData();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        redrawActionBar(categoryColor);
        lvCategoryData.setBackgroundColor(categoryColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationMidatia.getInstance().addDataChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationMidatia.getInstance().removeDataChangedListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case SHARE_PERMISSION: {
                // Acts only when the first permission is granted; posting to the view runs the
                // share after this callback returns.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.finishShareRequest();
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * REGULAR selects by category hash, FAVORITES by liked == 1, SPECIALS by the SPECIAL ordinal;
     * these three sort by earliest expiry. BYCARD uses card coupons, and ALL takes every coupon in
     * a new random order on each reload. The empty-state header is toggled before the adapter is
     * cleared and refilled.
     */
    private void reloadCatData() {
        List<Coupon> list = null;
        switch (categoryType) {
            case REGULAR:
                list = CouponHelper.getCoupons(true, false, true, "cc.cats_hash = ?",
                        Utils.arrayFromStrings(categoryHash), "coupons.expireAt ASC");
                break;
            case FAVORITES:
                list = CouponHelper.getCoupons(true, false, true,
                        "(coupons.liked==1)", null, "coupons.expireAt ASC");
                break;
            case BYCARD:
                list = CouponHelper.getCardCoupons(null);
                break;
            case ALL:
                list = CouponHelper.getCoupons(true, false, true,
                        null, null, null);
                Collections.shuffle(list);
                break;
            case SPECIALS:
                list = CouponHelper.getCoupons(true, false, true,
                        "(coupons.coupons_type=" + Coupon.CouponType.SPECIAL.ordinal() + ")",
                        null, "coupons.expireAt ASC");
                break;
        }
        String noCoupons = getResources().getString(R.string.lic_no_coupons);
        if (list.size() == 0) {
            adapter.addHeaderText(noCoupons);
        } else {
            adapter.removeHeaderText(noCoupons);
        }
        // Clearing before addAll keeps coupons from stacking up across reloads.
        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /* Слушатель изменения данных о купонах */
    @Override
    public void onCouponsChanged() {
        // Each coupon change runs the whole query again; brand and card changes are ignored below.
        reloadCatData();
    }

    @Override
    public void onBrandsChanged() {
    }

    @Override
    public void onCardsChanged() {
    }
}

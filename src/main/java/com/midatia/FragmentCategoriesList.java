/*
 * Shows the coupon categories as a grid of colored square tiles inside a pull-to-refresh layout,
 * with a wide favorites tile above them when the database favorites count is above zero.
 * onCreateView measures the real screen width and wires the views, onStart builds the grid through
 * updateCatList, and while resumed an app-wide data-changed listener rebuilds it when cards or
 * coupons change. Pulling calls doRefresh, which asks the network manager for categories and
 * coupons; a coupon request error stops the spinner and shows a server-error text.
 * updateTextOnNoCats swaps between the grid and a status text depending on whether any categories
 * are loaded, and it reads the list that updateCatList sets.
 */
package com.midatia;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.error.VolleyError;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.coupons.CategoriesData;
import com.midatia.data.coupons.CouponCount;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Preferences;
import com.midatia.utils.Utils;
import com.dorvolor.R;

import java.util.List;

/**
 * Список категорий
 */
@Deprecated
public class FragmentCategoriesList extends Fragment {
    private static final String TAG = FragmentCategoriesList.class.getSimpleName();

    TableLayout tlCategories;
    TextView tvCountFavorites, tvNoData;
    View rlFavorites;
    View llCatList;
    SwipeRefreshLayout srlCatList;

    /**
     * Full physical display width in pixels from getRealSize, so it counts the area under system
     * bars as well.
     */
    private int width;
    /**
     * Side length of one square tile: a third of the width left after an 18 dp allowance.
     */
    private int categoryWidth;
    private LayoutInflater inflater;
    /**
     * Set only by updateCatList; updateTextOnNoCats reads it, so it is null until onStart has run
     * once.
     */
    private List<CategoriesData> categories;
    ViewGroup view;
    /**
     * Reassigned for every tile in updateCatList; after the loop it holds the last tile's params,
     * which the filler cells reuse so they match that tile's size.
     */
    TableRow.LayoutParams params;

    /**
     * Handles errors of the coupon request made in doRefresh: default handling first, then the
     * spinner is stopped, and the server-error text is set only while the fragment is visible.
     */
    private DefaultErrorListener couponsErrorListener = new DefaultErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            if (srlCatList.isRefreshing()) {
                srlCatList.setRefreshing(false);
            }
            if(isVisible()){
                tvNoData.setText(R.string.fcl_server_error);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflated with a null parent, so the root view gets no layout params from a container.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_categories_list, null);
        setHasOptionsMenu(true);

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        width = size.x;

        tlCategories = (TableLayout) view.findViewById(R.id.tlCategories);
        rlFavorites = view.findViewById(R.id.rlFavorites);
        llCatList = view.findViewById(R.id.llCatList);
        tvCountFavorites = (TextView) view.findViewById(R.id.tvCountFavorites);

        // Example: a 1080 px screen where 18 dp is 54 px gives (1080 - 54) / 3 = 342 px per tile.
        categoryWidth = (width - Utils.getPixelsFromDp(18)) / 3;
        params = new TableRow.LayoutParams(categoryWidth, categoryWidth);
        int margin = Utils.getPixelsFromDp(1);
        params.setMargins(0, margin, margin, 0);

        tvNoData = (TextView) view.findViewById(R.id.tvNoData);

        srlCatList = (SwipeRefreshLayout) view.findViewById(R.id.srlCatList);
        srlCatList.setColorSchemeResources(R.color.main_brand_bg_color, R.color.main_brand_bg_addit_color);
        srlCatList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        return view;
    }

    /**
     * With a network, both requests are sent and the spinner keeps running until updateCatList or
     * the error listener stops it; without one, a toast is shown and the spinner stops at once.
     * The status text is refreshed in both cases.
     */
    private void doRefresh() {
        NetworkManager manager = NetworkManager.getInstance();
        if (manager.isNetworkAvailable()) {
            manager.requests().getCategories(null);
            manager.requests().requestCoupons(null,couponsErrorListener,false);
        } else {
            ApplicationMidatia.getInstance().showToastOnUIThread(R.string.default_no_network);
            srlCatList.setRefreshing(false);
        }
        updateTextOnNoCats();
    }

    /**
     * Rebuilds the favorites tile and the whole category table from the database each time, then
     * stops the spinner and updates the status text.
     */
    private void updateCatList() {
        int favoritesWidth = width - Utils.getPixelsFromDp(16);
        CouponCount count = CouponCount.getFavoritesFromDb();

        // The favorites tile is one tile high and spans the width less 16 dp.
        if (count.getOfferCount() != 0) {
            ViewGroup.LayoutParams lp = rlFavorites.getLayoutParams();
            lp.height = categoryWidth;
            lp.width = favoritesWidth;
            rlFavorites.setLayoutParams(lp);
            rlFavorites.setVisibility(View.VISIBLE);
        }

        tvCountFavorites.setText("" + count.getOfferCount());
        // Sets visibility for both cases, so a count that drops to 0 hides a tile shown earlier.
        rlFavorites.setVisibility(count.getOfferCount() > 0 ? View.VISIBLE : View.GONE);
        rlFavorites.setOnClickListener(new CouponHelper.CategoryClickListener(getActivity(),
                getActivity().getString(R.string.fcl_favorites), null, Const.Category.Type.FAVORITES));
        categories = CategoriesData.getCategoriesWithSpecCats();
        inflater = LayoutInflater.from(getActivity());
        // Clears rows from the previous build so repeated calls do not stack up duplicates.
        tlCategories.removeAllViews();

        TableRow newRow = null;
        int colsNum = 3;
        int addRowSize = 1;
        int catSize = categories.size();

        // few categories are shown one per row
        int fullSize = catSize + (count.getOfferCount() != 0 ? 1 : 0);
        // Example: 3 categories plus a favorites tile make 4 cells, so one column; 4 categories
        // plus favorites make 5, so three columns.
        if (fullSize < 5) {
            colsNum = 1;
        }

        // Number of empty cells appended to the last row so that it is filled up to colsNum. For
        // example, 7 categories in 3 columns gives 2.
        addRowSize = (colsNum - catSize % colsNum) % colsNum;
        int margin = Utils.getPixelsFromDp(2);

        for (int i = 0; i < catSize; i++) {
            // Starts a new row at every colsNum-th category: with three columns at i = 0, 3, 6.
            if (i % colsNum == 0) {
                newRow = new TableRow(getActivity());
                tlCategories.addView(newRow);
            }

            CategoriesData data = categories.get(i);
            // The row is passed only for layout params; attachToRoot is false because the tile is
            // added to the row further down.
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.element_category, newRow, false);
            view.setBackgroundColor(data.getCellColor());
            ImageView logoImage = (ImageView) view.findViewById(R.id.ivLogo);
            Drawable catIcon = data.getLogoImageDrawable();

            // Without a ready drawable, the logo reference goes into the view tag, from which
            // BitmapCache.loadImage reads it.
            if (catIcon == null) {
                logoImage.setTag(data.getLogoImage());
                BitmapCache.getInstance().loadImage(logoImage, null, true, false, false);
            } else {
                logoImage.setImageDrawable(catIcon);
            }

            TextView counts = (TextView) view.findViewById(R.id.tvCount);
            counts.setText("" + data.getItemsCount());
            TextView header = (TextView) view.findViewById(R.id.tvName);
            header.setText(Html.fromHtml(data.getName()));
            view.setTag(data);

            int columnWidth = categoryWidth;
            // In a single column a tile spans three tiles plus the two gaps: with 342 px tiles and
            // a 6 px margin, 342 * 3 + 6 * 2 = 1038.
            if (colsNum <= 1) {
                columnWidth = columnWidth * 3 + margin * 2;
            }
            params = new TableRow.LayoutParams(columnWidth, categoryWidth);
            // The last cell of each row gets no right margin; with three columns that is i = 2, 5,
            // 8, and with one column every cell.
            params.setMargins(0, margin, (i + 1) % colsNum == 0 ? 0 : margin, 0);
            view.setLayoutParams(params);
            newRow.addView(view);

            view.setOnClickListener(new CouponHelper.CategoryClickListener(getActivity(),
                    data.getName(), data.getHash(), data.getType()));
        }

        // newRow stays null when there are no categories, so filler cells are only added to an
        // existing last row.
        if (newRow != null) {
            for (int i = 0; i < addRowSize; i++) {
                TextView catCell = new TextView(getActivity());
                catCell.setLayoutParams(params);
                newRow.addView(catCell);
            }
        }
        if (srlCatList.isRefreshing()) {
            srlCatList.setRefreshing(false);
        }
        updateTextOnNoCats();
    }

    /**
     * With no categories, hides the grid and picks the text: no network, a recorded coupon
     * download error, or please wait; otherwise shows the grid.
     */
    private void updateTextOnNoCats() {
        if (categories.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            llCatList.setVisibility(View.GONE);
            NetworkManager manager = NetworkManager.getInstance();
            if (manager.isNetworkAvailable()) {
                if(Preferences.isCouponsDownloadError()){
                    tvNoData.setText(R.string.fcl_server_error);
                }else{
                    tvNoData.setText(R.string.fcl_please_wait);
                }
            } else {
                tvNoData.setText(R.string.fcl_no_network);
            }
        } else {
            tvNoData.setVisibility(View.GONE);
            llCatList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilding on every start shows data that changed while the fragment was stopped.
        updateCatList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so rebuilds from it never
        // run while paused.
        ApplicationMidatia.getInstance().addDataChangedListener(listener);
        // Clears any spinner state left over from before the pause.
        srlCatList.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationMidatia.getInstance().removeDataChangedListener(listener);
    }

    /**
     * Card and coupon changes both rebuild the grid; other callbacks keep the
     * SimpleDataChangedListener behavior.
     */
    ApplicationMidatia.DataChangedListener listener = new ApplicationMidatia.SimpleDataChangedListener() {

        @Override
        public void onCardsChanged() {
            updateCatList();
        }

        @Override
        public void onCouponsChanged() {
            updateCatList();
        }
    };
}

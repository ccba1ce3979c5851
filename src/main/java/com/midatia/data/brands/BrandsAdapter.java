/*
 * Backs a filterable brand list. updateData sorts brands with BrandsAdapterComparator, puts
 * divider rows between first-letter groups and can put a top section first, and getView draws
 * dividers or brand rows with a letter column. The filter never narrows the shown rows in place:
 * publishResults starts again from baseRecords, keeps brands that match the selected regions and
 * the typed text, and calls updateData with false. Clicks go to the BrandItemClicker given to the
 * constructor.
 */
package com.midatia.data.brands;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.BitmapCache;
import com.midatia.common.Translit;
import com.midatia.data.region.Region;
import com.midatia.data.region.RegionSelector;
import com.midatia.db.Preferences;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandsAdapter extends BaseAdapter implements Filterable {

    static final String TAG = BrandsAdapter.class.getSimpleName();
    /**
     * Rows in display order, including dividers and top-section copies; getItem and getView
     * positions index this list.
     */
    private List<BrandItem> records = new ArrayList<>(); //records to show
    /**
     * The source list for every filter pass; it is replaced only when updateData runs with
     * updateBaseRecords true.
     */
    private List<Brand> baseRecords = new ArrayList<>();
    private String lastFilter = "";

    private BaseNoActionBarActivity act;
    private LayoutInflater inflater;
    private final BrandItemClicker clicker;
    private final boolean showTop;
    /**
     * When true, brands whose isCanBorrow is false are left out of every list that updateData
     * builds.
     */
    private final boolean showBorrowableOnly;

    public BrandsAdapter(BaseNoActionBarActivity act, BrandItemClicker clicker, boolean showTop, boolean showBorrowableOnly) {
        super();
        this.act = act;
        this.inflater = LayoutInflater.from(act);
        this.clicker = clicker;
        this.showTop = showTop;
        this.showBorrowableOnly = showBorrowableOnly;
    }

    @Override
    public int getCount() {
        Log.d("qwe","getCount "+records.size());
        return records.size();
    }

    @Override
    public BrandItem getItem(int position) {
        return records.get(position);
    }

    public BrandItem getRecordItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every divider row reports id -1000, the id set on the shared divider brand.
        return getRecordItem(position).getBrand().getId();
    }

    /**
     * Compares lowercased first characters, so names must not be empty. There is no divider before
     * the first brand, and all digit-first names form one group: 'apple' then 'bread' gives true,
     * '7a' then '9b' gives false.
     */
    private boolean needAddDivider(Brand prev, Brand cur) {
        if (prev == null) return false;
        final char prevC = Character.toLowerCase(prev.getBrandName().charAt(0));
        final char curC = Character.toLowerCase(cur.getBrandName().charAt(0));
        return prevC != curC && (!Character.isDigit(prevC) || !Character.isDigit(curC));
    }

    /**
     * With updateBaseRecords true, the list also becomes the filter source and a top section may
     * be added. If that flag is set and the list is null, baseRecords becomes null but records
     * stays as it is.
     */
    public void updateData(final List<Brand> actualRecordsData, boolean updateBaseRecords) {
        if (updateBaseRecords) {
            baseRecords = actualRecordsData;
        }

        if (actualRecordsData == null) return;

        final List<BrandItem> newRecords = new ArrayList<>();
        // Sorts a copy, so the caller's list, which may be baseRecords itself, keeps its order.
        final List<Brand> temp = new ArrayList<>(actualRecordsData);
        Collections.sort(temp, new BrandsAdapterComparator());
        Log.d(TAG, "updateData, actualRecordsData " + actualRecordsData.size());
        Brand prevBrand = null;
        // One divider item is shared by every divider position; getView looks only at its
        // supported value 2.
        Brand divider = Brand.getDefaultEmptyBrand();
        divider.setSupported(2);
        divider.setId(-1000);
        BrandItem divItem = new BrandItem(true, divider);
        // build the list, inserting dividers between letter groups
        for (Brand brand : temp) {
            //skip brands that can't be borrowed if only borrowable ones are shown
            if (showBorrowableOnly && !brand.isCanBorrow()) continue;
            //add divider if needed
            if (needAddDivider(prevBrand, brand)) newRecords.add(divItem);
            newRecords.add(new BrandItem(false, brand));
            prevBrand = brand;
        }

        //add top card
        if (!updateBaseRecords) {
            records = newRecords;
        } else {
            // Example: sorted Apple(supported 1), Avon(0), Bork(1) give Apple, Avon, divider,
            // Bork; with showTop the result is Apple copy, Bork copy, divider, Apple, Avon,
            // divider, Bork.
            List<BrandItem> top = new ArrayList<>(newRecords.size());
            if (showTop) {
                for (BrandItem item : newRecords)
                    if (item.getSupported() == 1) top.add(item.dup());
            }
            if (top.size() > 0) {
                top.add(divItem);
                top.addAll(newRecords);
                records = top;
            } else {
                records = newRecords;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView, position = " + position + ", size " + records.size());
        View v = convertView;
        final BrandItem item = getItem(position);
        int supported = item.getBrand().getSupported();
        // process a divider
        if (supported == 2) {
            // Views are tagged 'divider' or 'card_view', so a recycled view of the other type is
            // inflated anew.
            if (v == null || !v.getTag().equals("divider")) {
                v = inflater.inflate(R.layout.list_item_card_type_divider, parent, false);
                v.setTag("divider");
            }
            return v;
        }
        //recycling of view with another type
        if (v == null || ((String) v.getTag()).startsWith("divider")) {
            v = inflater.inflate(R.layout.list_item_card_type, parent, false);
        }
        ImageView logoImage = (ImageView) v.findViewById(R.id.ivCardLogo);
        // Clears the old bitmap and cancels any pending load keyed by the image's tag, so a
        // recycled row doesn't show the previous brand's logo.
        logoImage.setImageBitmap(null);

        final String tag = (String) logoImage.getTag();
        if (!TextUtils.isEmpty(tag)) {
            BitmapCache.getInstance().cancelPreviousTask(logoImage, tag);
        }

        Utils.applyCardTypeImage(logoImage, item.brand);

        TextView brandNameTV = (TextView) v.findViewById(R.id.tvBrandName);
        TextView brandLetterTV = (TextView) v.findViewById(R.id.tvNavigation);
        brandNameTV.setText(item.brand.getBrandName());
        brandNameTV.setTypeface(null, Typeface.NORMAL);

        // set a listener with current brand - otherwise it'll be any from the list
        v.setOnClickListener(new SingleClickListener() {
            final Brand brand = item.brand;

            @Override
            public void onSingleClick(View view) {
                clicker.onBrandClicked(brand);
            }
        });
        // process letters, digits on a left side
        if (position == 0 && item.isDuplicate()) {
            // Position 0 holds a duplicate only when a top section exists, so it gets the 'top'
            // label; other copies get no letter.
            brandLetterTV.setVisibility(View.VISIBLE);
            brandLetterTV.setText(R.string.fct_top);
        } else if (!item.isDuplicate()) {
            final char curC = item.getBrand().getBrandName().toLowerCase().charAt(0);
            //find char to compare with
            boolean show = true;
            // The letter shows when the previous row is a top-section copy, or starts a different
            // group. A divider in between is skipped by looking two rows back.
            if (position > 0) {
                BrandItem prev = getItem(position - 1);
                if (prev.getSupported() == 2) {
                    prev = getItem(position - 2);
                }
                final char prevC = prev.getBrand().getBrandName().toLowerCase().charAt(0);
                show = prev.isDuplicate() || (prevC != curC && (!Character.isDigit(prevC) || !Character.isDigit(curC)));
            }
            brandLetterTV.setVisibility(show ? View.VISIBLE : View.GONE);
            // Digits show as '#': '7a' gets '#', 'bread' gets 'B'.
            if (show) brandLetterTV.setText("" + Character.toUpperCase(Character.isDigit(curC) ? '#' : curC));
        } else brandLetterTV.setVisibility(View.GONE);
        v.setTag("card_view");
        return v;
    }

    @Override
    public Filter getFilter() {
        // performFiltering returns nothing. All the work runs in publishResults, which Filter
        // calls on the main thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                List<Brand> newBrandList = new ArrayList<>();
                List<Brand> preFilteredList = new ArrayList<>();
                List<Region> selectedRegions;
                try {
                    // If the stored selection can't be read, no region is selected, so only brands
                    // without regions pass unless CIS is added below.
                    selectedRegions = Preferences.getSelectedCountries();
                } catch (Exception e) {
                    e.printStackTrace();
                    selectedRegions = new ArrayList<>();
                }
                //add CIS when Russia is selected without CIS, or when the selection can't be read
                try {
                    // Any exception here, such as an unset value, also leads to CIS being added.
                    boolean isCisSelected = RegionSelector.getInstance().isCISselected().getValue().booleanValue();
                    boolean isRussiaSelected = RegionSelector.getInstance().isRussiaRegionSelected().getValue().booleanValue();
                    if (isRussiaSelected && !isCisSelected) {
                        selectedRegions.add(Region.getRegionById("CIS"));
                    }
                } catch (Exception e) {
                    try {
                        selectedRegions.add(Region.getRegionById("CIS"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                //filter brands by region
                for (Brand brand : baseRecords) {
                    // A brand with no regions passes for any selection. Other brands pass when any
                    // selected region's id is in their list; the break keeps a brand from being
                    // added twice.
                    if (brand.getRegions().size() == 0) {
                        preFilteredList.add(brand);
                    } else {
                        for (Region region : selectedRegions) {
                            if (brand.getRegions().contains(region.getId())) {
                                preFilteredList.add(brand);
                                break;
                            }
                        }
                    }
                }
                setLastFilter(charSequence.toString());

                //filter brands by charSequence string
                if (!TextUtils.isEmpty(lastFilter)) {
                    // A brand matches when any trimmed keyword gives compareRegex a result of 0 or
                    // more.
                    for (Brand brand : preFilteredList) {
                        int match = -1;
                        for (String kwd : brand.getKeywords()) {
                            match = Translit.compareRegex(charSequence.toString(), kwd.trim());
                            if (match >= 0)
                                break;
                        }
                        if (match >= 0) {
                            newBrandList.add(brand);
                        }
                    }
                } else {
                    newBrandList.addAll(preFilteredList);
                }
                // false keeps baseRecords as the filter source and builds no top section.
                updateData(newBrandList, false);
            }
        };
    }

    public String getLastFilter() {
        return lastFilter;
    }

    public void setLastFilter(String lastFilter) {
        this.lastFilter = lastFilter;
    }

    /**
     * Receives the Brand of a tapped brand row; divider rows get no click listener.
     */
    public interface BrandItemClicker {
        void onBrandClicked(Brand brand);
    }
}

/*
 * Turns a list of RegionData into RecyclerView rows: a header title, then one row per region, with
 * the region whose id is "AIR" placed between two subtitle rows. viewTypeArray holds (view type,
 * payload) pairs, where the view type is the index of a holder class in viewTypes.
 * onCreateViewHolder maps that index back to a layout; onBindViewHolder casts the payload to
 * String for the title and subtitle rows and to RegionData for region rows. setRegionData rebuilds
 * the rows and refreshes the whole list, and the weakly held listener is handed to each bound
 * region row.
 */
package com.midatia.data.region;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;

    private final List<RegionData> regionData;
    /**
     * Indexed by adapter position: first is an index into viewTypes, second is a String for the
     * title and subtitle rows or a RegionData for region rows.
     */
    private List<Pair<Integer, Object>>  viewTypeArray = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the listener alive; getListener returns null once
     * it has been collected.
     */
    private WeakReference<RegionViewHolder.Listener> listenerWeakReference;

    /**
     * The order here fixes the view type numbers 0, 1 and 2; indexOf and get on this list keep
     * both directions consistent.
     */
    private List<Class> viewTypes = Arrays.asList(RegionTitleCell.class, RegionSubTitleCell.class, RegionViewHolder.class);

    public RegionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        regionData = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return (int)viewTypeArray.get(position).first;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class cls = viewTypes.get(viewType);
        if (cls.equals(RegionTitleCell.class)) {
            return new RegionTitleCell(inflater.inflate(R.layout.list_item_region_title, parent, false));
        } else if (cls.equals(RegionSubTitleCell.class)) {
            return new RegionSubTitleCell(inflater.inflate(R.layout.list_item_region_subtitle, parent, false));
        } else if (cls.equals(RegionViewHolder.class)) {
            View view = inflater.inflate(R.layout.list_item_region, parent, false);
            return new RegionViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RegionTitleCell) {
            ((RegionTitleCell)holder).setTitle((String)viewTypeArray.get(position).second);
        } else if (holder instanceof RegionSubTitleCell) {
            ((RegionSubTitleCell)holder).setSubtitle((String)viewTypeArray.get(position).second);
        } else if (holder instanceof RegionViewHolder) {
            RegionData hcd = (RegionData)viewTypeArray.get(position).second;
            RegionViewHolder pvh = (RegionViewHolder)holder;
            pvh.setRegionData(hcd);
            // Set on every bind because recycled holders may still carry the listener from an
            // earlier bind.
            pvh.setListener(getListener());
        }
    }

    @Override
    public int getItemCount() {
        return viewTypeArray != null ? viewTypeArray.size() : 0;
    }

    public List<RegionData> getRegionData() { return this.regionData; }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list do
     * not alter the rows until this is called again.
     */
    public void setRegionData(List<RegionData> regionData) {
        this.regionData.clear();
        this.regionData.addAll(regionData);

        initViewTypeArray(); notifyDataSetChanged();
    }

    /**
     * Example: regions [A, AIR, B] give six rows: title, A, the international subtitle, AIR, the
     * regional subtitle, B. An empty list gives only the title row.
     */
    private void initViewTypeArray() {
        viewTypeArray.clear();

        viewTypeArray.add(
                Pair.create(viewTypes.indexOf(RegionTitleCell.class), context.getString(R.string.regions_title))
        );

        for (RegionData rd: regionData) {
            String id = rd.getRegion().getId();

            if (id.equals("AIR")) {
                viewTypeArray.add(
                        Pair.create(viewTypes.indexOf(RegionSubTitleCell.class), context.getString(R.string.regions_international_subtitle))
                );

                viewTypeArray.add(Pair.create(viewTypes.indexOf(RegionViewHolder.class), rd));
                viewTypeArray.add(
                        Pair.create(viewTypes.indexOf(RegionSubTitleCell.class), context.getString(R.string.regions_regional_subtitle))
                );
            } else {
                viewTypeArray.add(Pair.create(viewTypes.indexOf(RegionViewHolder.class), rd));
            }
        }
    }

    public RegionViewHolder.Listener getListener() {
        return listenerWeakReference != null ? listenerWeakReference.get() : null;
    }

    public void setListener(RegionViewHolder.Listener l) {
        this.listenerWeakReference = new WeakReference<>(l);
    }
}

/*
 * Row for one RegionData, made of a switch and the region title. Switch changes are written back
 * into the bound RegionData and then reported to the Listener. The DEFAULT_REGION row gets extra
 * top padding over the layout's own padding.
 */
package com.midatia.data.region;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;

public class RegionViewHolder extends RecyclerView.ViewHolder {

    private SwitchCompat cbRegion;
    private TextView regionTitle;

    private RegionData regionData = null;
    private Listener listener;
    private final int basePaddingTop;

    public RegionViewHolder(@NonNull View itemView) {
        super(itemView);
        // Captured once from the inflated layout, so rebinding a recycled holder computes padding
        // from this base instead of adding padding_16 again each time.
        basePaddingTop = itemView.getPaddingTop();

        cbRegion = itemView.findViewById(R.id.cbRegion);
        regionTitle = itemView.findViewById(R.id.regionTitle);

        // Registered once and shared by all binds. It also fires when setRegionData changes the
        // switch in code, which is why regionData is assigned before setChecked: the callback then
        // writes to the new item, not the previously bound one.
        cbRegion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (regionData != null) {
                    regionData.setChecked(isChecked);
                }

                if (listener != null) {
                    listener.onCheckedChanged();
                }
            }
        });
    }

    public void setRegionData(RegionData data) {
        this.regionData = data;

        cbRegion.setChecked(data.isChecked());
        regionTitle.setText(data.getRegion().getTitle());

        int paddingTop = basePaddingTop;
        // DEFAULT_REGION, which RegionData.loadAll sorts last, gets padding_16 added above it;
        // other rows reset to the base padding.
        if (data.getRegion().getId().equals(Region.DEFAULT_REGION)) {
            paddingTop += itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_16);
        }
        itemView.setPadding(itemView.getPaddingLeft(),
                paddingTop,
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    public void setListener(Listener l) {
        this.listener = l;
    }

    /**
     * Called after every change of the switch, whether from the user or from a bind.
     */
    public interface Listener {
        void onCheckedChanged();
    }
}

/*
 * View holder for the header row. RegionAdapter inflates it from list_item_region_title and writes
 * the title string into its title view on bind.
 */
package com.midatia.data.region;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;

public class RegionTitleCell extends RecyclerView.ViewHolder {

    private TextView titleView;

    public RegionTitleCell(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

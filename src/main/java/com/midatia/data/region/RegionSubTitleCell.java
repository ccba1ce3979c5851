/*
 * View holder for the subtitle rows. RegionAdapter inflates it from list_item_region_subtitle and
 * sets the text of its subtitle view on every bind.
 */
package com.midatia.data.region;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.R;

public class RegionSubTitleCell extends RecyclerView.ViewHolder {

    private TextView subTitleView;

    public RegionSubTitleCell(@NonNull View itemView) {
        super(itemView);

        subTitleView = itemView.findViewById(R.id.subtitle);
    }

    public void setSubtitle(String string) {
        subTitleView.setText(string);
    }
}

/*
 * Adapts a list of country prefixes for a spinner. The closed spinner shows only the prefix text,
 * while each dropdown row shows a flag image beside the prefix. Both view methods reuse recycled
 * rows: they look up the child views once, keep them in a ViewHolder stored as the row's tag, and
 * read them back on reuse.
 */
package com.midatia.data.wallet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvolor.R;

import java.util.List;

/**
 * The layout and TextView id passed to ArrayAdapter match the closed-spinner layout that getView
 * inflates itself.
 */
public class CountryAdapter extends ArrayAdapter<CountryAdapter.CountryPrefix>{


    private LayoutInflater inflater;


    /**
     * Cached child views of one row; getView fills only prefix, while getDropDownView fills both
     * prefix and flag.
     */
    class ViewHolder{
        TextView prefix;
        ImageView flag;
    }

    public CountryAdapter(@NonNull Context context, List<CountryPrefix> prefixList) {
        super(context, R.layout.spinner_item_phone_code,R.id.phone_code,prefixList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // With a null parent the row is inflated unattached, so the layout_ parameters on the
            // layout's root are not resolved against the spinner.
            convertView = inflater.inflate(R.layout.spinner_item_phone_code,null);
            viewHolder = new ViewHolder();
            viewHolder.prefix = convertView.findViewById(R.id.phone_code);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getItem returns the element at this position of the list given to the constructor.
        CountryPrefix prefix = getItem(position);
        viewHolder.prefix.setText(prefix.prefix);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            // Dropdown rows use a separate layout that also holds the flag ImageView.
            convertView = inflater.inflate(R.layout.spinner_item_phone_code_dropdown,null);
            viewHolder = new ViewHolder();
            viewHolder.flag = convertView.findViewById(R.id.phone_code_flag);
            viewHolder.prefix = convertView.findViewById(R.id.phone_code);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CountryPrefix prefix = getItem(position);
        viewHolder.flag.setImageResource(prefix.flagResource);
        viewHolder.prefix.setText(prefix.prefix);
        return convertView;
    }


    /**
     * One spinner entry: a drawable resource id for the flag, the dialling prefix text and a
     * number format string. All three are fixed at construction.
     */
    public static class CountryPrefix{


        private int flagResource;
        private String prefix;

        private String numberFormat;

        public CountryPrefix(int flagResource, String prefix, String numberFormat) {
            this.flagResource = flagResource;
            this.prefix = prefix;
            this.numberFormat = numberFormat;
        }

        public String getNumberFormat() {
            return numberFormat;
        }

        public String getPrefix() {
            return prefix;
        }
    }
}

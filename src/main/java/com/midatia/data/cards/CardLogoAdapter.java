/*
 * Fills a list with one row per CardData: the card logo, brand name, comment and a brand-coloured
 * background. Row views are reused through a ViewHolder kept in each row's tag. Tapping a row
 * opens the vertical card screen for that card's id. The adapter starts empty, so callers add the
 * cards through ArrayAdapter's own list methods.
 */
package com.midatia.data.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midatia.ActivityViewCardVertical;
import com.midatia.common.BitmapCache;
import com.midatia.data.brands.Brand;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

public class CardLogoAdapter extends ArrayAdapter<CardData> {
    static final String TAG = "CardLogoAdapter";

    public CardLogoAdapter(Context context) {
        super(context, R.layout.list_item_card_logo);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use a row is inflated and its child views are looked up once. Recycled rows get
        // the holder back from the tag, so findViewById runs only when a row is inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_card_logo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivCardLogo = convertView.findViewById(R.id.ivCardLogo);
            viewHolder.tvBrandName = convertView.findViewById(R.id.tvBrandName);
            viewHolder.tvComment = convertView.findViewById(R.id.tvComment);
            viewHolder.flCard = convertView.findViewById(R.id.flCard);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.data = getItem(position);
        Brand cardBrand = viewHolder.data.getBrand();
        // A recycled row may still have a bitmap load pending for its previous card. The tag holds
        // that load's file name, which cancelPreviousTask uses to stop the load before the row
        // shows a different card; the tag is then cleared.
        if (viewHolder.ivCardLogo.getTag() != null) {
            String oldFilename = (String) viewHolder.ivCardLogo.getTag();
            BitmapCache.getInstance().cancelPreviousTask(viewHolder.ivCardLogo, oldFilename);
            viewHolder.ivCardLogo.setTag(null);
        }
        // Blanking the image first keeps the previous card's logo from showing while the new one
        // is applied.
        viewHolder.ivCardLogo.setImageBitmap(null);
        Utils.applyCardListImage(viewHolder.ivCardLogo, viewHolder.data, cardBrand);
        // text
        viewHolder.tvBrandName.setText(viewHolder.data.getBrandName());
        viewHolder.tvComment.setText(viewHolder.data.getCardComment());
        // Cards without a brand fall back to the main brand background colour.
        viewHolder.flCard.setBackgroundColor(cardBrand != null
                ? cardBrand.getBgColor()
                : Utils.getMainBrandBgColor());

        convertView.setClickable(true);
        // Each bind sets a new listener that replaces the old one. It reads the holder from the
        // clicked row's tag, so it opens whichever card the row shows at click time.
        convertView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                Intent intent = new Intent(getContext(), ActivityViewCardVertical.class);
                intent.putExtra("id", holder.data.getId());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views and the card bound to it. It is stored as the row's tag and
     * read again by the click listener.
     */
    class ViewHolder {
        CardData data;
        ImageView ivCardLogo;
        TextView tvBrandName;
        TextView tvComment;
        FrameLayout flCard;
    }
}

/*
 * Puts a custom icon-and-text view into menu items and restyles it later. makeActionViewForMenu
 * inflates the view, stores a holder of its two children as the view's tag and installs the view
 * as the item's action view. The setters read that holder back through the tag, so they work only
 * on items already passed through makeActionViewForMenu. A single LayoutInflater on the
 * application context is created on first use and then shared.
 */
package com.midatia.utils;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatia.ApplicationMidatia;
import com.dorvolor.R;

public class MenuUtils {

    public static View makeActionViewForMenu(
            MenuItem menuItem, View.OnClickListener clickListener) {
        if (inflater == null) {
            inflater = LayoutInflater
                    .from(ApplicationMidatia
                            .getInstance());
        }

        // With a null parent, the inflater does not apply layout params from the layout's root
        // element.
        View rootView = inflater.inflate(R.layout.menu_with_text_and_icon, null);

        MenuIconAndTextHolder holder = new MenuIconAndTextHolder();

        holder.icon = (ImageView) rootView
                .findViewById(R.id.ivIcon);
        holder.text = (TextView) rootView
                .findViewById(R.id.tvText);

        // Storing the holder as the tag lets the setters reach the icon and text without calling
        // findViewById again.
        rootView.setTag(holder);
        holder.icon
                .setImageDrawable(menuItem.getIcon());
        holder.text.setText(menuItem.getTitle());
        menuItem.setActionView(rootView);
        rootView.setOnClickListener(clickListener);
        menuItem.expandActionView();

        return rootView;
    }

    public static void setMenuItemText(MenuItem menuItem,
                                       String text) {
        // The title is set on both the item and the visible text so the two stay in agreement.
        MenuIconAndTextHolder holder = (MenuIconAndTextHolder) menuItem.getActionView().getTag();
        menuItem
                .setTitle(text);
        holder.text.setText(text);
    }

    public static void setMenuItemAppearance(int luminocity,
                                             MenuItem menuItem, int drawleft, int drawRight) {
        MenuIconAndTextHolder holder = (MenuIconAndTextHolder) menuItem.getActionView().getTag();
        // A luminocity at or below COLOR_BORDER (160) counts as a dark background and selects
        // drawleft with white text; for example, 161 or above selects drawRight with black text.
        // Both the item icon and the holder icon get the same drawable.
        menuItem.setIcon(luminocity <= ColorUtils.COLOR_BORDER ? drawleft : drawRight);
        holder.icon.setImageResource(luminocity <= ColorUtils.COLOR_BORDER ? drawleft : drawRight);
        holder.text.setTextColor(ApplicationMidatia.getInstance()
                        .getResources()
                        .getColor(luminocity <= ColorUtils.COLOR_BORDER ? android.R.color.white : android.R.color.black));
    }

    public static void setMenuItemAlpha(MenuItem menuItem, float alpha) {
        MenuIconAndTextHolder holder = (MenuIconAndTextHolder) menuItem.getActionView().getTag();
        holder.text.setAlpha(alpha);
        holder.icon.setAlpha(alpha);
    }

    private static LayoutInflater inflater;

    public static class MenuIconAndTextHolder {

        public ImageView icon;
        public TextView text;

        /**
         * The private constructor means only MenuUtils creates holders.
         */
        private MenuIconAndTextHolder() {
        }
    }

    public static class ClickListenerWrapper implements MenuItem.OnMenuItemClickListener {

        View.OnClickListener clickListener;

        public ClickListenerWrapper(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The wrapped View listener receives null as its view. Returning false leaves the
            // click unconsumed, so the menu's normal handling continues.
            clickListener.onClick(null);
            return false;
        }
    }
}

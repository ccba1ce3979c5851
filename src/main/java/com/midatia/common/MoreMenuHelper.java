/*
 * Shows a popup list as a full-size overlay added to a given parent container and places its
 * content just above or below a caller view. A Builder turns (id, text, color) entries or a
 * supplied ListAdapter into a helper, measures the list height once, and returns null when nothing
 * would be shown. showMenu computes the vertical position from screen coordinates and records the
 * instance in a static field, so closeLastShown can hide whichever menu was shown last. A list
 * item click first reaches the caller's listener and then hides the menu, as does a tap on the
 * surrounding frame.
 */
package com.midatia.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuHelper {

	/**
	 * Pixel gap kept between the caller view and the menu content, above or below it.
	 */
	private final int MENU_OFFSET = 10; // offset between caller and menu
	/**
	 * Added to both the top and the bottom of the measured list height when the popup's total
	 * height is computed.
	 */
	private final int CONTENT_PADDING = 1;

	final String TAG = "MoreMenuHelper";

	
	/**
	 * Filled once by init() from the measured items and used by every showMenu call, so later
	 * adapter changes do not move the popup.
	 */
	private int listHeight = 0;

	private boolean isShown = false;

	/**
	 * Inflated once per helper; showMenu adds it to the parent and hideMenu removes it again.
	 */
	private View menuView;
	private AdapterView.OnItemClickListener listener;
	private ViewGroup parent;

	/**
	 * Collects menu entries and builds a MoreMenuHelper; an adapter passed to setAdapter takes
	 * precedence over added items.
	 */
	public static class Builder {
		Context ctx;
		LayoutInflater inflater;

		List<MenuItem> itemsList = new ArrayList<MenuItem>();
		ListAdapter adapter;

		public Builder(Context ctx) {
			this.ctx = ctx;

			inflater = LayoutInflater.from(ctx);
		}

		/**
		 * Set the menu entries for menu
		 * @param id - item id
		 * @param text - menu item text
		 */
		public Builder addMenuItem(int id, String text) {
			// Null or empty text is skipped silently, so the menu can end up with fewer entries
			// than calls.
			if (!TextUtils.isEmpty(text))
				itemsList.add(new MenuItem(id, text));

			return this;
		}

		/**
		 * Set the menu entries for menu
		 * @param id - item id
		 * @param text - menu item text
		 * @param color - color of menu item
		 */
		public Builder addMenuItem(int id, String text, int color) {
			if (!TextUtils.isEmpty(text))
				itemsList.add(new MenuItem(id, text, color));

			return this;
		}

		public Builder setAdapter(final ListAdapter adapter) {
			this.adapter = adapter;

			return this;
		}

		/**
		 * Returns null rather than an empty menu when there is no adapter or the adapter has zero
		 * items. This also means getTotalHeightofListView always sees at least one item.
		 */
		public MoreMenuHelper create() {
			MoreMenuHelper menuHelper = new MoreMenuHelper();

			if (adapter == null && itemsList.size() > 0)
				adapter = new MenuAdapter(ctx, itemsList);

			if (adapter == null)
				return null;

			if (adapter.getCount() == 0)
				return null;

			menuHelper.init(ctx, adapter);

			return menuHelper;
		}

		static class MenuItem {
			int id;
			String text;
			int color;

			public MenuItem(int _id, String _text) {
				// Without an explicit color, -1 is stored and later passed straight to
				// setTextColor.
				this(_id, _text, -1);
			}

			public MenuItem(int _id, String _text, int _color) {
				id = _id;
				text = _text;
				color = _color;
			}
		}
		
		class MenuAdapter extends ArrayAdapter<MenuItem> {

			public MenuAdapter(Context context, List<MenuItem> objects) {
				// Resource id 0 is never inflated by the base class because getView is overridden
				// and inflates its own item layout.
				super(context, 0, objects);
			}

		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        if (convertView == null)
		            convertView = inflater.inflate(R.layout.more_menu_item, parent, false);

		        TextView textView = (TextView) convertView.findViewById(R.id.tvText);
		        textView.setText(getItem(position).text);
		        textView.setTextColor(getItem(position).color);
		        return convertView;
		    }

		    @Override
		    public long getItemId(int pos) {
		        // Returns the MenuItem id instead of the position, so the click listener's id
		        // argument is the id given to addMenuItem.
		        return getItem(pos).id;
		    }	
		}		
	}

	/**
	 * Shared by all helpers; only the most recently shown menu is kept, and it stays referenced
	 * after being hidden.
	 */
	static MoreMenuHelper lastShowMenu = null;
	
	/**
	 * Hide last shown menu
	 * @return true if a shown menu was hidden
	 */
	public static boolean closeLastShown() {
		if( lastShowMenu == null ) 
			return false;
		
		if( lastShowMenu.isShown() ) {
			lastShowMenu.hideMenu();
			return true;
		}
		
		return false;
	}
	
	private MoreMenuHelper() {
	}

	private void init(Context context, ListAdapter adapter) {
		// Inflated without a root; the layout parameters are supplied later by parent.addView in
		// showMenu.
		menuView = LayoutInflater.from(context).inflate(R.layout.more_menu, null);

		
		final ListView lvMenu = (ListView) menuView.findViewById(R.id.menu_list);
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Log.d(TAG, "onItemClick pos = " + pos + ", id = " + id);
				
				// The caller's listener runs before the menu is removed; with no listener, a click
				// only hides the menu.
				if (listener != null)
					listener.onItemClick(parent, view, pos, id);

				hideMenu();
			}
		});

		
		listHeight = getTotalHeightofListView(lvMenu);
	}

	/**
	 * Show menu popup
	 * @param parent ViewGroup parent container
	 * @param caller caller view for calculating menu popup position
	 * @param listener menu click listener
	 */
	public void showMenu(ViewGroup parent, View caller, AdapterView.OnItemClickListener listener) {
		if (parent == null || caller == null) {
			Log.e(TAG, "parent and caller must be not null");
			return;
		}

		this.listener = listener;
		this.parent = parent;

		// Both positions are read in screen coordinates so that their difference gives the
		// caller's top inside the parent.
		int []location = new int[2];
		parent.getLocationOnScreen(location);
		int offsetY = location[1]; 
		Log.d(TAG, "offsetY = " + offsetY);
		
		caller.getLocationOnScreen(location);
		
		int callerTop = location[1] - offsetY;
		Log.d(TAG, "callerTop = " + callerTop);

		int contentHeight = listHeight + CONTENT_PADDING * 2;
		Log.d(TAG, "contentHeight = " + contentHeight);
		
		int contentTop = 0;
		
		// Worked example with listHeight 200, so contentHeight is 202. With callerTop 300 the
		// content goes above: 300 - 202 - 10 = 88. With callerTop 150, which is under 212, there
		// is no room above, so it goes below: 150 + 50 (caller height) + 10 = 210.
		if (callerTop < contentHeight + MENU_OFFSET) {
			contentTop = callerTop + caller.getHeight() + MENU_OFFSET;
		} else {
			contentTop = callerTop - contentHeight - MENU_OFFSET;
		}

		Log.d(TAG, "contentTop = " + contentTop);
		
		
		
		View menuFrame = menuView.findViewById(R.id.menu_frame);
		// The frame fills the whole parent, so a tap outside the list content closes the menu.
		menuFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		});

		View menuContent = menuView.findViewById(R.id.menu_content);
		ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) menuContent.getLayoutParams();
		// The content is positioned only by its top margin, inside the full-size frame.
		clp.setMargins(0, contentTop, 0, 0);

		parent.addView(menuView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		isShown = true;
		lastShowMenu = this;
	}

	/**
	 * Hide menu popup
	 */
	public void hideMenu() {
		parent.removeView(menuView);
		isShown = false;
		Log.d(TAG, "hideMenu");
	}

	/**
	 * is menu popup shown now?
	 * @return true if the menu is shown
	 */
	public boolean isShown() {
		return isShown;
	}

	/**
	 * helper method to calculate listview height (ListView can't recalculate
	 * layout parameters in own code for some reason...)
	 * 
	 * @param listView
	 * @return total height of all items and dividers
	 */
	private int getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		totalHeight += listView.getDividerHeight() * (mAdapter.getCount() - 1);
		return totalHeight;
	}
}

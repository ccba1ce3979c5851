/*
 * Lists brands so the user can pick a card type, with a search box in the menu. onCreateView fills
 * a BrandsAdapter from the application's brand list and wires two ways to open ActivityNewCard:
 * tapping a brand passes its string id as "cardUniqIdent", and tapping the photo bar passes no
 * extras. Both start through the hosting activity with ADD_CARD_REQUEST, so the result goes to
 * that activity. The search view sends every query change and submit to the adapter's filter, and
 * onResume reapplies the adapter's last filter, so the list stays filtered on return.
 */
package com.midatia;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Customization;
import com.midatia.data.brands.BrandsAdapter;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

public class FragmentCardTypes extends BaseActionBarFragment {

	static final String TAG = "FragmentCardTypes";
	ListView lvRecords;
	BrandsAdapter adapter;
	MenuItem miSearch;
	SearchView searchView;
	private ProgressDialog progressDialog;
	private BrandsAdapter.BrandItemClicker clicker;
	private boolean searchVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");

		View view = inflater.inflate(R.layout.fragment_card_types, container, false);
		setHasOptionsMenu(true);

		//init records list
		lvRecords = (ListView) view.findViewById(R.id.lvRecords);
		clicker = brand -> {
			Intent intent = new Intent(getActivity(), ActivityNewCard.class);
			Bundle bundle = new Bundle();
			bundle.putString("cardUniqIdent", brand.getStringId());
			intent.putExtras(bundle);
			// Started from the activity, not the fragment, so the activity receives the result for
			// ADD_CARD_REQUEST.
			getActivity().startActivityForResult(intent, ActivityCardTypes.ADD_CARD_REQUEST);
		};
		adapter = new BrandsAdapter(getABActivity(), clicker, Customization.getAppType() == Customization.QIWIBONUS, false);

		adapter.updateData(ApplicationMidatia.getInstance().getBrands(), true);
		lvRecords.setAdapter(adapter);

		//set click action on add photo bar
		LinearLayout llPhotoBar = (LinearLayout) view.findViewById(R.id.llPhotoBar);

		llPhotoBar.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Unlike a brand tap, this intent carries no brand id.
				Intent intent = new Intent(getActivity(), ActivityNewCard.class);
				getActivity().startActivityForResult(intent, ActivityCardTypes.ADD_CARD_REQUEST);
			}
		});

		return view;
	}

	private void applyFind(CharSequence who) {
		adapter.getFilter().filter(who);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_card_types_menu, menu);
		miSearch = menu.findItem(R.id.action_search);
		SearchManager searchManager = (SearchManager) ApplicationMidatia.getInstance().getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) MenuItemCompat.getActionView(miSearch);
		// When the fragment is detached, the ActivityCardTypes component is used so the searchable
		// info can still be looked up.
		ComponentName componentName = getActivity() != null ? getActivity().getComponentName() :
				new ComponentName(ApplicationMidatia.getInstance(), ActivityCardTypes.class);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));
		super.onCreateOptionsMenu(menu, inflater);
		searchView.setFitsSystemWindows(true);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				applyFind(query);
				// Returning false leaves SearchView free to run its default handling after the
				// list is filtered.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				applyFind(newText);
				return false;
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		lvRecords.requestFocus();
		// Reapplies the adapter's last query, so the list is filtered again after returning from
		// another screen.
		applyFind(adapter.getLastFilter());
		// Keeps the soft keyboard hidden when the list regains focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult req code=" + requestCode + " resp code = " + resultCode);

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDestroy() {
		// Dismissed and cleared before the fragment is destroyed, so no dialog window outlives it.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	public boolean isSearchVisible() {
		return searchVisible;
	}

	public void setSearchVisible(boolean searchVisible) {
		this.searchVisible = searchVisible;
	}


}

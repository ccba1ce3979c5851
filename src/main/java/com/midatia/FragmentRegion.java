/*
 * Shows a vertical, checkable list of regions loaded from RegionData.loadAll. Each tick change
 * saves the ticked regions to Preferences and fires an event on the activity-scoped
 * RegionViewModel. The view model is fetched in onCreate, before onCreateView builds the list, so
 * it exists by the time a checkbox callback arrives. While started, the fragment hides the
 * activity's support action bar and shows it again on stop; it uses its own toolbar, whose close
 * icon acts as back.
 */
package com.midatia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.region.Region;
import com.midatia.data.region.RegionAdapter;
import com.midatia.data.region.RegionData;
import com.midatia.data.region.RegionViewHolder;
import com.midatia.data.region.RegionViewModel;
import com.midatia.db.Preferences;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentRegion extends Fragment implements RegionViewHolder.Listener {

    private static final String TAG = FragmentRegion.class.getSimpleName();

    private RecyclerView recyclerView;
    private RegionAdapter adapter;
    /**
     * Obtained from the activity's ViewModelProviders scope, so anything else in the same activity
     * that observes checkedChangedLiveData receives the event this fragment triggers.
     */
    private RegionViewModel regionViewModel;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupObservers();
    }

    /**
     * Only fetches the activity-scoped view model; no observer is attached here.
     */
    private void setupObservers() {
        regionViewModel = ViewModelProviders.of(getActivity()).get(RegionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        view = inflater.inflate(R.layout.fragment_region, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvRegion);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        initToolbar(view);

        adapter = new RegionAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // A failure while loading regions is only printed, and the adapter keeps no data, so the
        // list stays empty rather than the fragment failing.
        try {
            adapter.setRegionData(RegionData.loadAll());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_24_px_black);
        // The close icon delegates to the activity's back handling instead of removing the
        // fragment itself.
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
        });

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // Hiding here covers the first display; onStart hides the bar again every time the
        // fragment restarts.
        if (null != getActivity() && appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    /**
     * Restores the action bar for whatever the activity shows after this fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    /**
     * Called by a RegionViewHolder through the listener set on the adapter. It scans every row and
     * collects the Region of each checked one. For example, three rows with the first and third
     * checked produce a two-element list.
     */
    @Override
    public void onCheckedChanged() {
        if (adapter != null) {
            List<RegionData> regionData = adapter.getRegionData();
            ArrayList<Region> selectedRegions = new ArrayList<>();
            for (RegionData data : regionData) {
                if (data.isChecked()) {
                    selectedRegions.add(data.getRegion());
                }
            }

            // An empty selection is never saved, so the last non-empty selection stays in
            // Preferences and the user only gets a toast.
            if (selectedRegions.size() > 0) {
                try {
                    Preferences.setSelectedCountries(selectedRegions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fires even when saving threw, because that exception is only printed.
                regionViewModel.checkedChangedLiveData.call();
            } else {
                Toast.makeText(getActivity(), R.string.fr_no_selection, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

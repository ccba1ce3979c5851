/*
 * Help screen for entering a check that installs its own toolbar as the activity's support action
 * bar, with a close icon as the up indicator and a fixed title. The close button and the up item
 * both go back through the activity, and the options menu is cleared so the host's items do not
 * show here.
 */
package com.midatia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dorvolor.R;
import com.dorvolor.databinding.FragmentFragmentCheckInputHelpBinding;

public class FragmentCheckInputHelp extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFragmentCheckInputHelpBinding binding
                = DataBindingUtil
                .inflate(inflater, R.layout.fragment_fragment_check_input_help, container, false);
        setHasOptionsMenu(true);
        init(binding);
        return binding.getRoot();
    }

    /**
     * The host must be an AppCompatActivity, otherwise the casts throw ClassCastException.
     */
    private void init(FragmentFragmentCheckInputHelpBinding binding){
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24_black_px);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle(ApplicationMidatia.getInstance()
                                             .getApplicationContext()
                                             .getString(R.string.check_example_title));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already added to the menu, such as those the activity added.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes back, yet the item is still passed to the superclass and its result returned.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

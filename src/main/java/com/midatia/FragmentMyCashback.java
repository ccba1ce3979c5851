/*
 * Shows the user's cashback list. The fragment-scoped view model is bound to the layout and
 * refreshed when the view is created, and its items LiveData fills the adapter. Tapping an item
 * looks up the check by its hash, puts it into the activity-scoped ChecksViewModel, then asks the
 * main screen navigator to show check details.
 */
package com.midatia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.data.my_cashback.ui.FragmentMyCashbackViewModel;
import com.midatia.data.my_cashback.ui.UserCahsbacksAdapter;
import com.midatia.data.my_cashback.ui.UserCashbackItem;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.dorvolor.R;
import com.dorvolor.databinding.MyCashbackFragmentBinding;

public class FragmentMyCashback extends Fragment {

    private FragmentMyCashbackViewModel mViewModel;
    UserCahsbacksAdapter userCahsbacksAdapter;

    public static FragmentMyCashback newInstance() {
        return new FragmentMyCashback();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        MyCashbackFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.my_cashback_fragment, container, false);
        // A lifecycle owner lets binding expressions observe LiveData exposed by the view model.
        binding.setLifecycleOwner(this);
        // mViewModel is assigned inside this call, and later code in this method and in
        // onActivityCreated relies on it.
        binding.setCashbacks(mViewModel = ViewModelProviders.of(this)
                .get(FragmentMyCashbackViewModel.class));
        userCahsbacksAdapter = new UserCahsbacksAdapter() {
            @Override
            public void onCashbackClick(UserCashbackItem item) {
                ChecksViewModel checksViewModel = ViewModelProviders.of(FragmentMyCashback.this.getActivity())
                        .get(ChecksViewModel.class);
                MainScreenViewModel mainScreenViewModel = ViewModelProviders.of(FragmentMyCashback.this.getActivity())
                        .get(MainScreenViewModel.class);
                // The check is placed in the shared view model before navigating, so it is already
                // there when the details screen is shown.
                checksViewModel.showCheckDetails(CheckRepository.getInstance().getCheckByHash(item.getCheckHash()));
                mainScreenViewModel.getNavigator().showCheckDetails();
            }
        };
        binding.cashbacks.setAdapter(userCahsbacksAdapter);
        binding.toolbar.setTitle(R.string.my_cashback_title);
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        mViewModel.refresh();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observed here because onCreateView has by now set both mViewModel and the adapter the
        // lambda uses. Binding to the view lifecycle stops delivery once the view is destroyed.
        mViewModel.getItems().observe(getViewLifecycleOwner(), items -> userCahsbacksAdapter.setItems(items));
    }
}

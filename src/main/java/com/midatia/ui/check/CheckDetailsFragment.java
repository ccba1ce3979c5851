/*
 * Shows a check's details in a RecyclerView and turns clicks from its sticker and footer cells
 * into navigation. onCreate restores the last clicked sticker position, gets activity-scoped view
 * models and builds the adapter with this fragment as both listeners. onCreateView then puts the
 * view model, the fragment and the adapter into the inflated layout. A sticker click records its
 * position and swaps in the cashback details screen. Whenever cashbackNoLongerExists emits, a
 * dialog appears, and closing it disables the action at that recorded position.
 */
package com.midatia.ui.check;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.ActivityWebview;
import com.midatia.FragmentCashbackDetails;
import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.cashbacks.ui.CashbackWM;
import com.midatia.data.check.ui.ChecksViewModel;
import com.midatia.ui.check.cell.CheckCashbackStickerItemCell;
import com.midatia.ui.check.cell.CheckFooterCell;
import com.midatia.utils.EventUtils;
import com.dorvolor.R;
import com.dorvolor.databinding.CheckDetailsFragmentBinding;

public class CheckDetailsFragment extends Fragment implements CheckCashbackStickerItemCell.Listener,
		CheckFooterCell.Listener {

	private ChecksViewModel mViewModel;
	private CashbackWM mCashbackWM;
	private CheckDetailsAdapter mAdapter;
	/**
	 * Adapter position of the last sticker whose action was clicked; it is saved under
	 * STATE_ACTION_POSITION so the not-found dialog still disables the right row after the
	 * fragment is recreated.
	 */
	private int mActionPosition;
	private static final String STATE_ACTION_POSITION = "action_position";

	public static CheckDetailsFragment newInstance() {
		return new CheckDetailsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no saved state, mActionPosition stays at the int default 0.
		if (savedInstanceState != null) {
			mActionPosition = savedInstanceState.getInt(STATE_ACTION_POSITION);
		}
		// setupObservers runs before mAdapter is assigned; this works because the dismiss lambda
		// reads mAdapter only when the dialog closes.
		setupObservers();
		mAdapter = new CheckDetailsAdapter();
		mAdapter.setStickerListener(this);
		mAdapter.setFooterListener(this);
	}

	private void setupObservers() {
		// Both view models come from the activity, so they outlive this fragment and are shared
		// with any fragment that asks the same activity for them.
		mViewModel = ViewModelProviders.of(getActivity()).get(ChecksViewModel.class);
		mCashbackWM = ViewModelProviders.of(getActivity()).get(CashbackWM.class);

		// The emitted Boolean is ignored, so every emission shows the dialog. Any dismissal, by OK
		// or otherwise, disables the sticker action at mActionPosition.
		mCashbackWM.cashbackNoLongerExists.observe(this, aBoolean ->
				new AlertDialog.Builder(getContext(),R.style.CustomAlertDialog)
				.setMessage(getString(R.string.cashback_not_found))
				.setOnDismissListener(dialog -> mAdapter.disableStickerAction(mActionPosition))
				.setPositiveButton(R.string.button_ok, (dialog, which) -> dialog.dismiss()).show());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		CheckDetailsFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.check_details_fragment,
				container, false);
		binding.setViewModel(mViewModel);
		binding.setFragment(this);
		binding.recyclerView.setAdapter(mAdapter);
		return binding.getRoot();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_ACTION_POSITION, mActionPosition);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSupportButtonClick(String hash) {
		if (BaseNoActionBarActivity.isConnected(getContext())) {
			Intent newIntent = new Intent(getContext(), ActivityWebview.class);
			// A hash of "abc" gives the feedback URL plus "?hash=abc"; a null hash leaves the bare
			// URL.
			String link = Const.Urls.PUBLIC_FEEDBACK_URL + (hash != null ? "?hash=" + hash : "");
			newIntent.putExtra(Const.WebView.URL, link);
			newIntent.putExtra(Const.WebView.COOKIES, false);
			newIntent.putExtra(Const.WebView.CAPTION,
					getString(R.string.sd_public_feedback));
			Bundle headers = new Bundle();
			// The session token is sent as a request header for the web view, so the page does not
			// depend on cookies.
			headers.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
			newIntent.putExtra(Const.WebView.HEADERS, headers);
			startActivity(newIntent);
		} else {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getContext());
			dlgAlert.setMessage(R.string.fp_topbanner_nonetwork);
			dlgAlert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.cancel();
				}
			});
			dlgAlert.create().show();

			// Offline attempts are also reported as an error event, with fixed category and action
			// labels and the shown message text.
			EventUtils.pushGtmError(getActivity(),
					"Отзыв", "Оставить отзыв",
					getString(R.string.fp_topbanner_nonetwork));
		}
	}

	@Override
	public void onActionClick(String id, int position) {
		// The position is stored before navigating so that a later not-found emission knows which
		// row to disable.
		mActionPosition = position;
		FragmentCashbackDetails fragment = FragmentCashbackDetails.newInstance(id);
		FragmentTransaction tr = getActivity().getSupportFragmentManager().beginTransaction();
		// Adding the transaction to the back stack lets Back undo the replace and return to this
		// fragment.
		tr.addToBackStack("fragment_cashback_details");
		tr.replace(R.id.main_container, fragment, "fragment_cashback_details");
		tr.commit();
	}

	/**
	 * This method belongs to neither listener interface; it can be reached through the fragment
	 * object given to the binding, and it defers to the activity's back handling.
	 */
	public void onCancelClick() {
		getActivity().onBackPressed();
	}
}

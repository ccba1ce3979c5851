/*
 * Shows one card's details taken from the activity-scoped CardViewModel. onCreateView inflates the
 * data-bound layout, and init subscribes to the current card; each card that arrives builds a
 * CardDetailVM, which feeds the binding, the toolbar colours, a visit count and the barcode tap
 * handler. The cardDetailVM field is shared with onPause, which calls its notes update once a card
 * has arrived. The options menu shows icons on its items, and the Up button pops the activity's
 * back stack.
 */
package com.midatia;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.common.network.NetworkManager;
import com.midatia.data.cards.BarcodeVM;
import com.midatia.data.cards.CardData;
import com.midatia.data.cards.CardDetailVM;
import com.midatia.data.cards.CardViewModel;
import com.midatia.widget.LargeBarcodeDialog;
import com.dorvolor.R;
import com.dorvolor.databinding.CardDetailBarcodeLayoutBinding;
import com.dorvolor.databinding.FragmentCardDetailsBinding;

public class FragmentCardDetails extends Fragment {

	private static final String TAG = "FragmentCardDetails";
	/**
	 * Null until the first non-null card arrives, and replaced on every later one, so onPause
	 * always acts on the most recent card.
	 */
	private CardDetailVM cardDetailVM;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		FragmentActivity activity = getActivity();
		// Scoped to the activity, so this fragment sees the same current card as anything else in
		// that activity that uses CardViewModel.
		CardViewModel model = ViewModelProviders.of(activity).get(CardViewModel.class);
		// Passing false for attachToParent leaves the fragment manager to add the returned root
		// view to the container itself.
		FragmentCardDetailsBinding detailsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_details, container,
				false);
		init(model, detailsBinding);
		return detailsBinding.getRoot();
	}

	private void init(@NonNull CardViewModel model, FragmentCardDetailsBinding detailsBinding) {
		// The observer is tied to the fragment's view lifecycle. Every non-null emission rebuilds the
		// view model, re-themes the bar, counts one more visit and rebinds the click. Null cards
		// are ignored.
		model.getCurrCard().observe(getViewLifecycleOwner(), card -> {
			if (card != null) {
				Log.d(TAG, "init: " + model);
				cardDetailVM = new CardDetailVM(card);
				Log.d(TAG, "init: " + cardDetailVM.toString());
				detailsBinding.setCard(cardDetailVM);
				initAppBar(detailsBinding, cardDetailVM);
				cardVisited(card);
				initBarCodeClick(detailsBinding.barcodeContainer, cardDetailVM.getBarcodeVM(), card);
			}

		});
	}

	/**
	 * Called on every emission, so each new card installs a fresh listener with its own dialog
	 * guard, replacing the previous one.
	 */
	private void initBarCodeClick(CardDetailBarcodeLayoutBinding barcodeContainer, BarcodeVM barcodeVM, CardData card) {
		barcodeContainer.getRoot().setOnClickListener(new View.OnClickListener() {
			// Remembers the last dialog this listener showed, so repeated taps while it is still
			// added do not stack a second dialog.
			private LargeBarcodeDialog dlg;

			@Override
			public void onClick(View v) {
				// Taps that arrive while the fragment is hidden or detached are ignored, because
				// the child fragment manager needs an attached fragment.
				if (isVisible() && isAdded()) {
					FragmentManager fragmentManager = getChildFragmentManager();
					if (dlg != null && dlg.isAdded()) {
						return;
					}
					dlg = LargeBarcodeDialog.create(card);
					dlg.barcodeNumber = barcodeVM.getBarcodeNumberString();
					dlg.show(fragmentManager, "LargeBarcodeDialog");
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cardDetailVM != null) {
			cardDetailVM.updateNotesIfNeed();
		}
	}

	/**
	 * Reports the visit to the server by card hash, then bumps the local count and calls
	 * updateVisited; each emission of a card adds one, so a card at 4 views reads 5 after one
	 * emission and 6 after two.
	 */
	private void cardVisited(CardData card) {
		NetworkManager.getInstance().requests().setCardVisited(card.getCardHash());
		card.setCardViews(card.getCardViews() + 1);
		card.updateVisited();
	}

	private void initAppBar(FragmentCardDetailsBinding binding, CardDetailVM vm) {
		Drawable navIconBack;
		// Only text that is exactly black gets the dark arrow; any other colour, such as dark
		// grey, gets the white arrow.
		if (vm.getTextColor() == Color.BLACK) {
			navIconBack =
					getResources().getDrawable(R.drawable.ic_arrow_back_24_px);

		} else {
			navIconBack =
					getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
		}
		Drawable overflowDrawable = binding.cardDetailToolbar.getOverflowIcon();

		if (overflowDrawable != null) {
			// Wrapping and then mutating makes the tint apply to this toolbar's icon instance
			// rather than to state shared with other users of the same resource.
			overflowDrawable = DrawableCompat.wrap(overflowDrawable);
			DrawableCompat.setTint(overflowDrawable.mutate(), vm.getTextColor());
			binding.cardDetailToolbar.setOverflowIcon(overflowDrawable);
		}
		((AppCompatActivity) getActivity()).setSupportActionBar(binding.cardDetailToolbar);
		binding.collapsingToolbarLayout.setTitle(vm.getTitle());
		binding.collapsingToolbarLayout.setCollapsedTitleTextColor(vm.getTextColor());
		// Branded cards hide the large expanded title by making it transparent, while the
		// collapsed title still uses the text colour.
		if (vm.isBrandedCard()) {
			binding.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
		} else {
			binding.collapsingToolbarLayout.setExpandedTitleColor(vm.getTextColor());
		}
		binding.collapsingToolbarLayout.setBackground(vm.getBackgroundColor());
		// The scrim takes the same colour as the background, so the collapsed bar matches the
		// expanded header.
		binding.collapsingToolbarLayout.setContentScrimColor(vm.getBackgroundColor().getColor());
		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(navIconBack);


	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_card_detail_menu, menu);
		// MenuBuilder is appcompat's concrete menu; turning on optional icons makes the overflow
		// items show their icons too.
		if (menu instanceof MenuBuilder) {
			MenuBuilder m = (MenuBuilder) menu;
			m.setOptionalIconsVisible(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}


		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// The event is consumed whether or not anything is popped; with an empty back stack,
			// Up does nothing.
			if (item.getItemId() == android.R.id.home) {
				FragmentManager myFragManager = getActivity().getSupportFragmentManager();
				if (myFragManager.getBackStackEntryCount() > 0) {
					myFragManager.popBackStack();
				}
				return true;
			}
			return super.onOptionsItemSelected(item);
		}


	}

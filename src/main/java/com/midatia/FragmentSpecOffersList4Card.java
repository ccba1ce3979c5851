/*
 * Shows every coupon for one card, chosen by the "id" extra, in a vertical RecyclerView under a
 * collapsing toolbar tinted with the card brand's background colour. onCreateView resolves the
 * card and builds the adapter. onResume registers for coupon changes, refills the list and
 * recolours the bars, and onPause unregisters, so updates arrive only while the fragment is
 * resumed. When the card has no coupons left, refreshAdapter finishes the activity; tapping the
 * card logo opens the vertical card view.
 */
package com.midatia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.midatia.common.BaseActionBarFragment;
import com.midatia.data.cards.CardData;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponAdapter;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.utils.ColorUtils;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.List;

public class FragmentSpecOffersList4Card extends BaseActionBarFragment {

    RecyclerView lvOffers;

    ImageView ivCardLogo;

    static final String TAG = FragmentSpecOffersList4Card.class.getSimpleName();

    private CardData cardData;

    private int cardId;

    ViewGroup view;

    CouponAdapter adapter;

    /**
     * Registered in onResume and removed in onPause; each coupon change rebuilds the whole list.
     */
    ApplicationMidatia.SimpleDataChangedListener dataChangedListener = new ApplicationMidatia.SimpleDataChangedListener() {
        @Override
        public void onCouponsChanged() {
            refreshAdapter();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        view = (ViewGroup) inflater.inflate(R.layout.fragment_spec_offers_list4card,
                container, false);

        getABActivity().setTitle(R.string.offer_notifications);

        // The logo and list are looked up in the activity's view hierarchy, not in the inflated
        // fragment layout, so they must exist in the host activity's layout.
        ivCardLogo = (ImageView)getABActivity().findViewById(R.id.ivCardLogo);

        ivCardLogo.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent dialogViewCard = new Intent(getActivity(), ActivityViewCardVertical.class);
                Bundle b = new Bundle();
                b.putInt("id", cardData.getId());
                dialogViewCard.putExtras(b);
                getActivity().startActivity(dialogViewCard);
            }
        });

        // Bundle.getInt returns 0 when the key is absent, and that 0 is then passed to
        // getCardById.
        cardId = getActivity().getIntent().getExtras().getInt("id");

        cardData = CardData.getCardById(getCardId());
        // Without a resolved card nothing can be coloured or listed, so the screen crashes.
        if (null == cardData) {
            throw new RuntimeException("No carddata passed to "+ TAG);
        }

        Utils.applyCardTypeImage(ivCardLogo, cardData.getBrand());

        lvOffers = (RecyclerView)getABActivity().findViewById(R.id.lvOffers);

        // The adapter is given the brand's background colour, the same colour redrawActionBar uses
        // for the scrim.
        adapter = new CouponAdapter(getABActivity(), this, null, false, cardData.getBrand().getBgColor());

        lvOffers.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lvOffers.setLayoutManager(llm);

        return view;
    }

    /**
     * Picks black title text when the control colour from the superclass is above
     * ColorUtils.COLOR_BORDER, and white otherwise. The placeholder and collapsing layout take
     * bgColor, while the scrim uses the brand colour.
     */
    @Override
    public int redrawActionBar(int bgColor) {
        int controlClr = super.redrawActionBar(bgColor);
        int toolbarTitleTextColor = getResources().getColor(controlClr > ColorUtils.COLOR_BORDER? android.R.color.black : android.R.color.white);
        int rootBgColor = getResources().getColor(R.color.offer_list4card_bg_color);

        //set background color of all items
        view.setBackgroundColor(rootBgColor);
        getABActivity().getSupportActionBar().setDisplayShowTitleEnabled(true);
        getABActivity().findViewById(R.id.flFragmentPlaceholder).setBackgroundColor(bgColor);

        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout)getABActivity().findViewById(R.id.collapsing_toolbar);
        ctl.setContentScrimColor(cardData.getBrand().getBgColor());
        ctl.setCollapsedTitleTextColor(toolbarTitleTextColor);
        //Colorize toolbar renderable
        ctl.setBackgroundColor(bgColor);

        //set title to appbar
        ctl.setTitle(getString(R.string.fso_header));
        // The collapsing layout's own title is switched off; setDisplayShowTitleEnabled(true)
        // above lets the action bar show the title instead.
        ctl.setTitleEnabled(false);
        ctl.setExpandedTitleColor(toolbarTitleTextColor);
        return controlClr;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens before the refresh, so a coupon change arriving afterwards also
        // reaches the list.
        ApplicationMidatia.getInstance().addDataChangedListener(dataChangedListener);
        refreshAdapter();
        getABActivity().setAppBarElevation(0);
        redrawActionBar(cardData.getBrand().getBgColor());
        getABActivity().setTitle(R.string.fso_header);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only a share-permission result granted at index 0 lets the adapter finish its pending
        // share; denials and other request codes are ignored.
        if (grantResults != null && grantResults.length > 0 && requestCode == FragmentCategory.SHARE_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                adapter.finishShareRequest();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationMidatia.getInstance().removeDataChangedListener(dataChangedListener);
    }

    private void refreshAdapter() {
        // Coupons are fetched by the card's hashes, converted with Utils.arrayFromStrings. A null
        // or empty result finishes the activity, including when the change listener triggers the
        // refresh.
        List<Coupon> offers = CouponHelper.getCardCoupons(Utils.arrayFromStrings(cardData.getCardHash()));
        if (null != offers && !offers.isEmpty()) {
            adapter.clear();
            adapter.addAll(offers);
            adapter.notifyDataSetChanged();
        } else {
            getActivity().finish();
        }
    }

    public CardData getCardData() {
        return cardData;
    }

    /**
     * Replacing the card does not refresh the adapter; the next refreshAdapter or redraw uses it.
     */
    public void setCardData(CardData cardData) {
        this.cardData = cardData;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

}

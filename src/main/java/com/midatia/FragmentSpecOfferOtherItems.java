/*
 * Lists the logos of every card linked to the coupon named by the "coupon_hash" extra, under fixed
 * description and header texts. onCreateView only finds the views, and init rebuilds the list on
 * every onResume from CouponHelper.getCoupon and CardData.getCardById with the "id" extra. A
 * missing coupon finishes the activity and returns before any view is touched.
 */
package com.midatia;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midatia.common.BaseActionBarFragment;
import com.midatia.data.cards.CardData;
import com.midatia.data.cards.CardLogoAdapter;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponCard;
import com.midatia.data.coupons.CouponHelper;
import com.dorvolor.R;

public class FragmentSpecOfferOtherItems extends BaseActionBarFragment {

    private static final String TAG = FragmentSpecOfferOtherItems.class.getSimpleName();

    View flTopBarBack;

    TextView tvDescription;

    TextView tvInnerHeader;

    ListView lvRecords;

    /**
     * Looked up from the "id" extra; only whether it exists is checked.
     */
    private CardData data;

    private Coupon offer;
    private ViewGroup view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        view = (ViewGroup) inflater.inflate(R.layout.fragment_spec_offer_other_items,
                container, false);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        tvInnerHeader = (TextView) view.findViewById(R.id.tvInnerHeader);
        lvRecords = (ListView) view.findViewById(R.id.lvRecords);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        offer = CouponHelper.getCoupon(getActivity().getIntent().getStringExtra("coupon_hash"));
        if (offer == null) {
            getActivity().finish();
            return;
        }
        // The default of -1 is passed when the intent carries no "id" extra.
        data = CardData.getCardById(getActivity().getIntent().getIntExtra("id", -1));
        if (null == data) {
            getActivity().finish();
        }

        tvDescription.setText(R.string.other_cards_desc);
        tvInnerHeader.setText(R.string.other_cards_inner_header);

        // A fresh adapter replaces the previous one on every resume, so logos are not added twice.
        CardLogoAdapter cardLogoAdapter = new CardLogoAdapter(getActivity());
        for (CouponCard link : offer.getCards()) {
            // Links without a resolved card are skipped, so only known cards appear.
            if (link.getCard() != null) {
                cardLogoAdapter.add(link.getCard());
            }
        }
        lvRecords.setAdapter(cardLogoAdapter);
    }
}

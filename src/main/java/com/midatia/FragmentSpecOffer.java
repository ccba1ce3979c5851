/*
 * Displays one offer (coupon) chosen by the "coupon_hash" intent extra: its content image scaled
 * to the screen width, optional HTML action conditions in a WebView, and a menu item for the
 * linked cards. onCreateView only builds the views and a progress dialog. initialize does all data
 * binding and runs on every onResume, so the offer, category hash and card id are re-read from the
 * intent each time. Image taps go through LinkOfferClickListener when the offer has a deep link,
 * and the menu item goes through CardOfferClickListener; both report metrics through the hosting
 * ActivitySpecOffer.
 */
package com.midatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponCard;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Preferences;
import com.midatia.utils.EventUtils;
import com.midatia.utils.FontsOverride;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FragmentSpecOffer extends BaseActionBarFragment {

    private static final String TAG = FragmentSpecOffer.class.getSimpleName();
    /**
     * Header shown only when the offer has action conditions.
     */
    View tvActionCondition;

    WebView wvActionText;

    ImageView ivOffer;
    MenuItem miViewCard;

    /**
     * Set in initialize and never null afterwards, because an unknown hash is replaced by a
     * placeholder Coupon.
     */
    Coupon offer;
    ProgressDialog pd;
    /**
     * Card the offer is shown for. It stays -1 until initialize reads the "id" extra or falls back
     * to the first linked card.
     */
    int cardId = -1;
    /**
     * Limits the push-touch metric to the first resume of this fragment instance, although
     * initialize runs on every resume.
     */
    boolean firstEnter = true;

    @Override
    public ActivitySpecOffer getABActivity() {
        // The cast means the fragment must be hosted by an ActivitySpecOffer.
        return (ActivitySpecOffer)getActivity();
    }

    private ViewGroup view;
    private String categoryHash;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Inflated without a parent, so no container supplies layout params for the root view.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_special_offer,
                null);
        setHasOptionsMenu(true);
        ivOffer = (ImageView) view.findViewById(R.id.ivOffer);
        tvActionCondition = view.findViewById(R.id.tvActionCondition);
        wvActionText = (WebView) view.findViewById(R.id.wvActionText);
        // Any link tapped inside the conditions HTML is handed to an external ACTION_VIEW
        // activity, and returning true stops the WebView from navigating itself. If no activity
        // can handle the link, a toast is shown instead.
        WebViewClient _webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView these, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "browser not found", e);
                    ApplicationMidatia.getInstance().showToastOnUIThread(R.string.fso_no_browser);

                }
                return true;
            }
        };
        wvActionText.setWebViewClient(_webViewClient);

        // Shown in onResume while the offer image loads and dismissed when loading ends or the
        // fragment pauses. Cancelling it with back finishes the whole activity, not just the
        // dialog.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(true);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                getActivity().finish();
            }
        });
        pd.setMessage(view.getResources().getText(R.string.offer_loading));
        return view;
    }

    private void initialize() {
        Intent intent = getActivity().getIntent();

        // A push launch can arrive before app data is loaded, so this waits for it before looking
        // up the coupon.
        if (intent.getBooleanExtra("fromPush", false)) {
            //app may be not initialized. Must wait
            ApplicationMidatia.getInstance().ensureDataReady();
        }
        String hash = getActivity().getIntent().getStringExtra("coupon_hash");
        // A missing hash is not recoverable here and crashes the screen.
        if (TextUtils.isEmpty(hash)) {
            throw new RuntimeException("No coupon hash provided!!!");
        }
        offer = CouponHelper.getActualCoupon(hash);
        // The placeholder lets the rest of this method and onResume dereference offer; it shows
        // the not-uploaded text as both title and description.
        if (offer == null) {
            offer = new Coupon();
            offer.setTitle(view.getResources().getString(R.string.offer_not_uploaded));
            offer.setDescription(view.getResources().getString(R.string.offer_not_uploaded));
            offer.setUnseen(false);
        }

        categoryHash = getActivity().getIntent().getStringExtra("category_hash");
        // Precedence is the intent extra first, then the offer's first category. If neither
        // exists, categoryHash stays null and LinkOfferClickListener repeats the fallback.
        if (categoryHash == null) {
            // fall back to the offer's first category
            if (offer.getCategoryHash() != null && offer.getCategoryHash().size() > 0) {
                categoryHash = offer.getCategoryHash().get(0);
            }
        }

        if (getActivity().getIntent().getBooleanExtra("fromPush", false) && firstEnter) {
            getABActivity().sendMetrics("offer_remote_push_touch");
            firstEnter = false;
        }
        cardId = getActivity().getIntent().getIntExtra("id", -1);
        // Negative means the intent carried no "id" extra. If the first link has no card, cardId
        // stays -1.
        if (cardId < 0) {
            // only the first linked card is considered
            Iterator<CouponCard> iterator = offer.getCards().iterator();
            if (iterator.hasNext()) {
                CouponCard link = iterator.next();
                if (link.getCard() != null) {
                    cardId = link.getCard().getId();
                }
            }
        }
        // Without a deep link the image gets a null listener, so taps on it do nothing.
        View.OnClickListener listener = null;
        if (!TextUtils.isEmpty(offer.getDeepLink())) {
            listener = new LinkOfferClickListener();
        }

        getABActivity().setTitle(offer.getTitle());

        ivOffer.setOnClickListener(listener);
        boolean actionVisible = !TextUtils.isEmpty(offer.getActionConditions());
        tvActionCondition.setVisibility(actionVisible ? View.VISIBLE : View.GONE);

        //prime to show webview content later
        wvActionText.setVisibility(View.GONE);
        // This client replaces the one set in onCreateView and only overrides onPageFinished, so
        // the WebView stays hidden until the HTML has rendered.
        if (!TextUtils.isEmpty(offer.getActionConditions())) {
            wvActionText.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    wvActionText.setVisibility(View.VISIBLE);
                    super.onPageFinished(view, url);
                }
            });
            FontsOverride.overrideHtml(wvActionText, offer.getActionConditions());
        }

        // onResume runs on the UI thread, so runOnUiThread calls finish immediately. Finishing
        // only schedules teardown, so the rest of onResume (image load, metrics) still runs.
        if (offer.getCouponType() == Coupon.CouponType.NONE) {
            //Offer is expired!
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            });
            ApplicationMidatia.getInstance().showToastOnUIThread(R.string.fso_offer_expired);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog must not outlive the paused screen; onResume shows it again.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must run first, because the dialog, the image tag and the metrics below all read offer.
        initialize();
        if (!pd.isShowing()) {
            pd.show();
        }

        // Clears the bitmap from a previous resume so a stale image is not shown while the new one
        // loads.
        ivOffer.setImageBitmap(null);
        ivOffer.setTag(offer.getContentImage());
        BitmapCache.getInstance().loadImage(ivOffer,
                new BitmapCache.ImageLoadedOrNotListener() {
                    @Override
                    public void onImageLoad(ImageView imageView, Bitmap bitmap) {
                        if (bitmap != null) {
                            // scale the bitmap to the screen width
                            double ratio = Utils.getScreenWidth(imageView.getContext()) / (double)bitmap.getWidth();
                            int _w,_h;
                            _w = (int)(bitmap.getWidth() * ratio);
                            _h = (int)(bitmap.getHeight() * ratio);
                            Bitmap toDraw;
                            try {
                                toDraw = Bitmap.createScaledBitmap(bitmap, _w, _h, true);
                            } catch (OutOfMemoryError error) {
                                System.gc();
                                toDraw = Bitmap.createScaledBitmap(bitmap, _w, _h, true);
                            }
                            imageView.setImageBitmap(toDraw);
                        }
                        // The dialog is dismissed whether or not a bitmap arrived.
                        if (pd.isShowing())
                            pd.dismiss();
                    }

                    @Override
                    public void onImageNotLoaded() {
                        if (pd.isShowing())
                            pd.dismiss();
                        Toast.makeText(ApplicationMidatia.getInstance(),
                                R.string.offer_not_loaded, Toast.LENGTH_LONG).show();
                    }
                }, false, false, false);
        if (offer.isUnseen()) {
            offer.setSeen();
        }
        // The first time an offer opens before the welcome screen was shown, the session is logged
        // as ended by push. Setting the flag makes this happen only once.
        if (Preferences.welcomeScreenWasShown() == false) {
            Preferences.setWelcomeScreenWasShown(true);
            EventUtils.gaEvent("first_session_ended_by_push");
        }
        getABActivity().sendMetrics("offer_coupon_show");
    }

    /**
     * A click on the offer image yields the touch metric. Anything else, including the null view
     * passed from the menu item, yields the card-button metric.
     */
    private void sendViewClickMetrics(View view) {
        if (view instanceof ImageView) {
            getABActivity().sendMetrics("offer_coupon_touch");
        } else {
            getABActivity().sendMetrics("offer_coupon_card_button");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_special_offer_menu, menu);
        miViewCard = menu.findItem(R.id.action_viewcard);
        // One CardOfferClickListener is reused for every click. Returning false leaves the click
        // unconsumed for further menu handling.
        miViewCard.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            CardOfferClickListener ccl = new CardOfferClickListener();
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ccl.onClick(null);
                return false;
            }
        });

        // The view-card item is visible only for CARD coupons.
        miViewCard.setVisible(offer.getCouponType().equals(Coupon.CouponType.CARD));
    }

    private class LinkOfferClickListener extends SingleClickListener {
        @Override
        public void onSingleClick(View view) {
            sendViewClickMetrics(view);
            String link = offer.getDeepLink();
            if (!TextUtils.isEmpty(link)) { //если пустая ссылка, то ничего не делаем
                // именно здесь должно быть приведение строки. Она может быть лишена протокола
                if (!link.startsWith("http")) {
                    link = "http://" + link;
                }
                // Ordinary links are resolved by the server through processDeepLink. Links ending
                // in #feedback open inside the app instead.
                if (!link.endsWith("#feedback")) {
                    if (NetworkManager.getInstance().isNetworkAvailable()) {
                        // When neither the category hash nor an offer category is available, the
                        // literal string "null" is sent.
                        String hash = "null";
                        if (!TextUtils.isEmpty(categoryHash)) {
                            hash = categoryHash;
                        } else {
                            List<String> hashes = offer.getCategoryHash();
                            if (hashes != null && hashes.size() > 0) {
                                hash = hashes.get(0);
                            }
                        }
                        // The same loading dialog is given to both the error and the success
                        // listener of the request.
                        AlertDialog alertDialog = CouponHelper.makeLoadingDialog(getActivity());
                        NetworkManager.getInstance().requests().processDeepLink(
                                hash, offer.getHash(),
                                new CouponHelper.DeepLinkErrorListener(alertDialog),
                                new CouponHelper.DeepLinkSuccessListener(alertDialog));
                    } else {
                        CouponHelper.makeNoNetworkDialog(getActivity());
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ActivityWebview.class);
                    String url = link.substring(0, link.length() - "#feedback".length());
                    intent.putExtra(Const.WebView.URL, url);
                    intent.putExtra(Const.WebView.COOKIES, false);
                    intent.putExtra(Const.WebView.CAPTION, getString(R.string.sd_public_feedback));
                    final Bundle b = new Bundle();
                    b.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
                    intent.putExtra(Const.WebView.HEADERS, b);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    private class CardOfferClickListener extends SingleClickListener {
        @Override
        public void onSingleClick(View view) {
            sendViewClickMetrics(view);
            Collection<CouponCard> links = offer.getCards();
            Intent intent;
            // An offer with no linked cards is treated as fatal. After logging, it throws with the
            // sizes of the app's card list and supported-card map in the message.
            if (null == links || links.size() <= 0) {
                Log.e(TAG, "Не подгрузились карты!!!!!");
                int storeSize = ApplicationMidatia.getInstance().getCardDatas().size();
                int cardsetSize = ApplicationMidatia.getInstance().getSupportedCardMap().size();
                throw new RuntimeException("проблема с картами. Карт в списке:"+ storeSize
                        + " Карт в мапе: "+ cardsetSize);
            }
            CouponCard lnk = links.iterator().next();
            // Exactly one link that has a card opens that card's vertical view. Several links, or
            // a link without a card, open ActivitySpecOfferOtherItems with cardId and the coupon
            // hash, flagged NO_HISTORY so it is not kept on the back stack.
            if (links.size() == 1 && lnk.getCard() != null) {
                intent = new Intent(getActivity(), ActivityViewCardVertical.class);
                intent.putExtra("id", lnk.getCard().getId());
            } else {
                intent = new Intent(getActivity(), ActivitySpecOfferOtherItems.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("id", cardId);
                intent.putExtra("coupon_hash", offer.getHash());
            }

            getActivity().startActivity(intent);
        }
    }
}

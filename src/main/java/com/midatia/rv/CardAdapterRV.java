/*
 * Feeds a RecyclerView with a list of cards preceded by a varying set of banner rows, and supports
 * text search, four sort orders and drag reordering. updateData merges incoming CardData into
 * reused CardItem objects, attaches cached coupon offers and sorts them with the current
 * comparator. getFilter narrows the full source list and passes the result back through
 * updateData. The isNeedShow* checks pick the banner rows, and initTypeBannerHeadersList turns
 * them into a list of header view types that getItemViewType, getItemCount, getItem and onItemMove
 * use to offset card positions. Several of those checks read and write Preferences, so each run
 * has side effects. Subclasses implement the abstract click callbacks.
 */
package com.midatia.rv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.midatia.ActivitySpecOffer;
import com.midatia.ActivitySpecOffersList4Card;
import com.midatia.ActivityViewCardVertical;
import com.midatia.ActivityWebview;
import com.midatia.ApplicationMidatia;
import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.Translit;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.midatia.data.cards.CardItem;
import com.midatia.data.coupons.CardCouponData;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.data.info_banner.InfoBannerItem;
import com.midatia.db.Preferences;
import com.midatia.rv.helpers.ItemTouchHelperAdapter;
import com.midatia.rv.helpers.OnStartDragListener;
import com.midatia.sorting.HandleSortValue;
import com.midatia.utils.EventUtils;
import com.midatia.utils.TimeUtils;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;
import com.dorvolor.databinding.InfoBannerItemSingleLineBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Filterable for brand search and ItemTouchHelperAdapter so an item touch helper can
 * call onItemMove during drags. Subclasses may override isItemMovingEnable and isNeedShowBanners
 * to turn dragging and banners off.
 */
public abstract class CardAdapterRV extends RecyclerView.Adapter<CardAdapterRV.VH> implements Filterable, ItemTouchHelperAdapter {

    static final String TAG = CardAdapterRV.class.getSimpleName();

    /**
     * View type codes. Header types are kept in typeBannerHeadersList in display order, and every
     * other position is TYPE_CARD_ITEM; only their distinctness matters.
     */
    private static final int TYPE_CARD_ITEM = 20;
    private static final int TYPE_RATE_BANNER_HEADER = 10;
    private static final int TYPE_COUPON_BANNER_HEADER = 30;
    private static final int TYPE_COUPON_INFO_BANNER = 50;
    private static final int TYPE_CASHBACK_PROMO_BANNER = 60;
    private static final int TYPE_CLICKABLE_BANNER_HEADER = 70;

    /**
     * Data for the clickable header banner, set through setNewBanner. While it is null,
     * isNeedShowClickableBanner returns false.
     */
    private BannerItem bannerItem;
    /**
     * Data for the info banner row, set through setInfoBanner. A non-null value is one of the
     * conditions in isNeedShowInfoBanner.
     */
    private InfoBannerItem infoBannerItem;
    /**
     * Cards currently displayed, after filtering and sorting, without the header rows. updateData
     * rebuilds it while holding a lock on the list itself. Its indexes are adapter positions minus
     * the header count.
     */
    private final ArrayList<CardItem> cards = new ArrayList<>();
    /**
     * Text of the most recent search, stored by the filter's publishResults.
     */
    public String lastFilter = "";

    /**
     * Current sort order and its matching comparator. changeSortOrderAndRefreshList keeps the two
     * in step and persists the order.
     */
    private Const.CardSortOrder sortOrder = Const.CardSortOrder.TIME;
    private Comparator<CardItem> comparator = new CardAdapterRV.TimeComparator();
    /**
     * Receives the view holder when a drag handle is pressed, so the owner can start an item-touch
     * drag.
     */
    private final OnStartDragListener mDragStartListener;

    /**
     * Reason the rate banner qualifies. Every isNeedShowRateBanner call recomputes it, and
     * makeBannerEvent sends it with banner events.
     */
    private Trigger trigger = Trigger.NONE;
    /**
     * Full unfiltered source list. Only updateData with needRefreshList set replaces it, so
     * filtering and refreshData start from the complete data.
     */
    private List<CardData> arrayForFiltering = new ArrayList<>();
    /**
     * Header view types in the order they appear at the top of the list; rebuilt by
     * initTypeBannerHeadersList.
     */
    private List<Integer> typeBannerHeadersList = new ArrayList<>();

    /**
     * Flag raised by setNeedShowCashbackPromoBanner. The promo row is shown only when this is set
     * and no higher-priority banner qualifies.
     */
    private boolean isNeedShowCashbackPromoBanner = false;
    /**
     * Set by isNeedShowRateBanner when the rate banner was last shown zero days ago. Binding the
     * rate banner then skips the shown event and keeps the stored screen.
     */
    private boolean wasShownToday = false;

    CardAdapterRV(OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
    }

    /**
     * Sizes the logo view by whether Utils.showCardType holds. The card-type image gets the logo
     * dimensions; otherwise the view gets the larger frame dimensions, CENTER_INSIDE scaling and a
     * custom image. The params are set back at the end so the new size takes effect.
     */
    public static void applyCardListImage(Context context, ImageView image, CardData data, Brand brand) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (Utils.showCardType(data, brand)) {
            params.width = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_width);
            params.height = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_height);
            Utils.applyCardTypeImage(image, brand);
        } else {
            params.width = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_frame_width);
            params.height = ApplicationMidatia.getInstance().getResources().getDimensionPixelSize(R.dimen.card_list_logo_frame_height);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            getCardCustomImage(context, image, data, brand);
        }
        image.setLayoutParams(params);
    }

    /**
     * When the full-size logo value begins with http, Glide loads the card photo link into the
     * view; any other value goes to Utils.getFileImage. The background is set in both cases, and
     * the result is always true.
     */
    static boolean getCardCustomImage(Context context, ImageView image, CardData data, Brand brand) {
        if (data.getFullSizeLogo().startsWith("http")) {
            Glide.with(context).load(data.getCardPhotoLink()).into(image);
        } else {
            Utils.getFileImage(image, data, brand, false);
        }
        image.setBackgroundResource(R.color.main_bckg);
        return true;
    }

    /**
     * Maps an adapter position to a card by subtracting the header rows. With two headers,
     * position 3 returns cards index 1. It relies on typeBannerHeadersList being current, which
     * getItemViewType rebuilds before each bind.
     */
    public CardItem getItem(int pos) {
        if (isNeedShowBanners() && !typeBannerHeadersList.isEmpty()) {
            return cards.get(pos - typeBannerHeadersList.size());
        } else {
            return cards.get(pos);
        }

    }

    /**
     * Inflates the layout for each view type; any type not listed yields null.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CARD_ITEM) {
            return new CardAdapterRV.VHCard(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card, parent, false));
        } else if (viewType == TYPE_COUPON_BANNER_HEADER) {
            return new VHCouponBanner(LayoutInflater.from(parent.getContext()).inflate(R.layout.headerview_coupon_banner, parent, false));
        } else if (viewType == TYPE_RATE_BANNER_HEADER) {
            return new VHHeaderRateBanner(LayoutInflater.from(parent.getContext()).inflate(R.layout.headerview_rate_banner, parent, false));
        } else if (viewType == TYPE_CLICKABLE_BANNER_HEADER) {
            return new VHHeaderClickableBanner(LayoutInflater.from(parent.getContext()).inflate(R.layout.headerview_clickable_banner, parent, false));
        } else if (viewType == TYPE_COUPON_INFO_BANNER) {
            // The info banner uses data binding. Its root gets a 16dp bottom margin scaled by
            // screen density, for example 32 pixels at density 2.0.
            InfoBannerItemSingleLineBinding binding = InfoBannerItemSingleLineBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            final int bottomMargin = (int) (16 * ApplicationMidatia.getInstance().getResources().getDisplayMetrics().density);
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
            binding.getRoot().setLayoutParams(layoutParams);
            return new VHCouponInfoBanner(binding);
        } else if (viewType == TYPE_CASHBACK_PROMO_BANNER) {
            return new VHCashbackPromoBanner(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_cashback_layout, parent, false));
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Rebuilding the header list on every call keeps positions in line with banner conditions
        // that depend on Preferences and on today's date.
        initTypeBannerHeadersList();
        // While searching no headers are shown, as in getItemCount and getItem.
        if (isNeedShowBanners() && position < typeBannerHeadersList.size()) {
            return typeBannerHeadersList.get(position);
        } else {
            return TYPE_CARD_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(VH vh, int pos) {
        // Card rows: clear recycled state, then bind the logo, colours, offers, sync mark, click
        // handling and drag handling.
        if (vh instanceof CardAdapterRV.VHCard) {
            final CardItem item = getItem(pos);

            // A recycled holder may still have a BitmapCache load pending for its previous card,
            // tagged with a string. Cancelling it and clearing the image stops an old logo from
            // appearing on the new card.
            String logoTag = ((CardAdapterRV.VHCard) vh).cardLogo.getTag() instanceof String
                    ? (String) ((CardAdapterRV.VHCard) vh).cardLogo.getTag() : null;
            if (logoTag != null) {
                BitmapCache.getInstance().cancelPreviousTask(((CardAdapterRV.VHCard) vh).cardLogo, logoTag);
                ((CardAdapterRV.VHCard) vh).cardLogo.setTag(null);
            }

            ((CardAdapterRV.VHCard) vh).cardLogo.setImageBitmap(null);

            // Brand may be null; the background then falls back to the default brand colour
            // resource.
            final Brand brand = item.cardData.getBrand();
            Utils.applyCardListImage(((CardAdapterRV.VHCard) vh).cardLogo, item.getCardData(), brand);

            ((CardAdapterRV.VHCard) vh).flCard.setBackgroundColor(brand != null ? brand.getBgColor() : vh.itemView.getContext().getResources().getColor(R.color.main_brand_bg_color));

            ((CardAdapterRV.VHCard) vh).item = item;
            ((CardAdapterRV.VHCard) vh).ivBarcodeMark.setVisibility(TextUtils.isEmpty(item.cardData.getCardRecognizedNumber()) ? View.GONE : View.VISIBLE);

            ((CardAdapterRV.VHCard) vh).brandName.setText(item.cardData.getBrandName());
            ((CardAdapterRV.VHCard) vh).tvComment.setText(item.cardData.getCardComment());

            ((CardAdapterRV.VHCard) vh).flOffer.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // With more than one offer, the tap opens the card's offer list. Otherwise it
                    // opens the first coupon found by the card hash and records an api event with
                    // that hash. With no coupons nothing happens, and JSON errors are ignored.
                    if (item.getCardOffer().getOfferCount() > 1) {
                        Intent intent = new Intent(v.getContext(), ActivitySpecOffersList4Card.class);
                        intent.putExtra("id", item.getCardData().getId());
                        v.getContext().startActivity(intent);
                    } else {
                        List<Coupon> coupons = CouponHelper.getCardCoupons(Utils.arrayFromStrings(item.cardData.getCardHash()));
                        if (coupons.size() > 0) {
                            Coupon coupon = coupons.get(0);
                            Intent intent = new Intent(v.getContext(), ActivitySpecOffer.class);
                            intent.putExtra("id", item.getCardData().getId());
                            intent.putExtra("coupon_hash", coupon.getHash());
                            v.getContext().startActivity(intent);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("specOfferId", coupon.getHash());
                                ApiEvents.pushApiEvent("offer_in_card_main_list_touch", jsonObject.toString());
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            });

            // CouponHelper sets up the offer badge and its visibility, and the sync mark below
            // depends on that visibility.
            CouponHelper.setupCouponsForList(item.getCardOffer(), ((CardAdapterRV.VHCard) vh).flOffer, ((CardAdapterRV.VHCard) vh).textViewOfferCount);

            // A card counts as synced only when the user is logged in and the card's own sync
            // succeeded.
            boolean isCardSynced = NetworkManager.getInstance().isLoggedIn() && item.cardData.isSyncSuccess() ? true : false;
            if (!isCardSynced) {
                ((CardAdapterRV.VHCard) vh).ivNotSync.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ((CardAdapterRV.VHCard) vh).ivNotSync.getLayoutParams();
                // When the offer badge is visible, the not-synced mark sits 44dp from the right
                // edge instead of 10dp, so the two do not overlap.
                param.rightMargin = Utils.getPixelsFromDp(((CardAdapterRV.VHCard) vh).flOffer.getVisibility() == View.VISIBLE ? 44 : 10);
                ((CardAdapterRV.VHCard) vh).ivNotSync.setLayoutParams(param);
            } else {
                ((CardAdapterRV.VHCard) vh).ivNotSync.setVisibility(View.GONE);
            }

            // Tapping the row opens the vertical card screen with the card id in the extras.
            vh.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(vh.itemView.getContext(), ActivityViewCardVertical.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.cardData.getId());
                    intent.putExtras(bundle);
                    vh.itemView.getContext().startActivity(intent);
                }
            });

            // The handle is shown only when the subclass allows moving.
            if (isItemMovingEnable()) {
                ((CardAdapterRV.VHCard) vh).handle.setVisibility(View.VISIBLE);
            } else {
                ((CardAdapterRV.VHCard) vh).handle.setVisibility(View.GONE);
            }
            ((CardAdapterRV.VHCard) vh).handle.setOnTouchListener((v, event) -> {

                // Pressing the handle starts a drag at once. Returning false lets the touch
                // continue to other handlers.
                if (isItemMovingEnable() && MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(vh);
                }
                return false;
            });

        }

        // Rate banner: binding counts as showing it, so the delay is reset to zero and the show
        // time is set to now.
        if (vh instanceof VHHeaderRateBanner) {
            VHHeaderRateBanner header = (VHHeaderRateBanner) vh;
            header.tvBannerHeader1.setText(vh.itemView.getContext().getResources().getString(R.string.fp_topbanner_head1, Customization.getAppName()));

            initBanners(((VHHeaderRateBanner) vh));

            Date today = new Date();
            Preferences.setBannerDelay(0);
            Preferences.setBannerShowTime(today.getTime());

            // wasShownToday was computed from the previous show time, before this bind overwrote
            // it. So the shown event and the reset to screen 1 happen only on the first show of a
            // day, and later binds keep the screen the user reached.
            if (!wasShownToday) {
                makeBannerEvent("BannerShown");
                Preferences.setBannerScreen(1);
            }
            setCurrentScreen((VHHeaderRateBanner) vh, Preferences.getBannerScreen());
        }
        if (vh instanceof VHHeaderClickableBanner) {
            ((VHHeaderClickableBanner) vh).bind(bannerItem);
        }
        // Coupon banner: cancels any load still tagged on the recycled image, tags the view with
        // the current banner image and asks BitmapCache to load into the view. This row is created
        // only when isNeedShowCouponBanner found a banner coupon. A tap calls onCouponClick, which
        // subclasses may override.
        if (vh instanceof VHCouponBanner) {
            VHCouponBanner header = (VHCouponBanner) vh;
            Coupon bannerCoupon = CouponHelper.getBannerCoupon();
            if (header.ivCouponBanner.getTag() != null) {
                BitmapCache.getInstance().cancelPreviousTask(header.ivCouponBanner, (String) header.ivCouponBanner.getTag());
            }
            header.ivCouponBanner.setTag(bannerCoupon.getBannerImage());
            BitmapCache.getInstance().loadImage(header.ivCouponBanner, null, true, false, false);
            header.ivCouponBanner.setOnClickListener(v -> onCouponClick(bannerCoupon));
        }

        if (vh instanceof VHCouponInfoBanner) {
            ((VHCouponInfoBanner) vh).bind(infoBannerItem);
        }

        if (vh instanceof VHCashbackPromoBanner) {
            Log.d(TAG, "onBindViewHolder: VHCashbackPromoBanner");
        }
    }

    /**
     * Dismissing items by swipe does nothing in this adapter.
     */
    @Override
    public void onItemDismiss(int position) {

    }


    /**
     * Called when the cashback promo row is tapped; the subclass implements it.
     */
    public abstract void cashbackPromoBannerClicked();

    /**
     * Holder for the cashback promo row. Its click listener is set once in the constructor and
     * forwards to cashbackPromoBannerClicked.
     */
    class VHCashbackPromoBanner extends VH {

        public VHCashbackPromoBanner(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cashbackPromoBannerClicked();
                }
            });
        }
    }

    /**
     * Called during a drag with adapter positions. A move onto a header slot returns true without
     * changing data, so headers keep their place. Otherwise the positions are shifted by the
     * header count, the two cards are swapped and the manual order is stored.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Log.d(TAG, "from position : " + fromPosition + " to position : " + toPosition);
        // With the cashback promo flag raised, position 0 is reserved.
        if (isNeedShowCashbackPromoBanner && toPosition == 0) {
            return true;
        }

        // Each block names a header combination and the slots it takes. The three-banner
        // combination reserves three slots, pairs reserve two, and any single banner reserves
        // position 0.
        if ((isNeedShowRateBanner() || isNeedShowClickableBanner()) && isNeedShowCouponBanner() && isNeedShowInfoBanner()) {
            if (toPosition == 0 || toPosition == 1 || toPosition == 2) {
                return true;
            }
        }
        if ((isNeedShowRateBanner() || isNeedShowClickableBanner()) && isNeedShowInfoBanner()) {
            if (toPosition == 0 || toPosition == 1) {
                return true;
            }
        }
        if ((isNeedShowInfoBanner() || isNeedShowCashbackPromoBanner()) && isNeedShowCouponBanner()) {
            if (toPosition == 0 || toPosition == 1) {
                return true;
            }
        }
        if ((isNeedShowRateBanner() || isNeedShowClickableBanner()) && isNeedShowCouponBanner()) {
            if (toPosition == 0 || toPosition == 1) {
                return true;
            }
        }
        if (isNeedShowRateBanner() || isNeedShowClickableBanner() || isNeedShowCouponBanner() || isNeedShowInfoBanner()) {
            if (toPosition == 0) {
                return true;
            }
        }
        // banner headers precede the cards, so shift adapter positions to card list indexes
        int fromIndex = fromPosition;
        // The same combinations give the offset. For example, with the coupon and info banners
        // shown, a drag from position 3 to 4 swaps cards indexes 1 and 2.
        int toIndex = toPosition;
        if ((isNeedShowRateBanner() || isNeedShowClickableBanner()) && isNeedShowCouponBanner() && isNeedShowInfoBanner()) {
            fromIndex -= 3;
            toIndex -= 3;
        } else if (((isNeedShowRateBanner() || isNeedShowClickableBanner()) && isNeedShowInfoBanner()) || ((isNeedShowInfoBanner() || isNeedShowCashbackPromoBanner()) && isNeedShowCouponBanner()) || ((isNeedShowRateBanner() || isNeedShowClickableBanner()) && isNeedShowCouponBanner())) {
            fromIndex -= 2;
            toIndex -= 2;
        } else if (isNeedShowRateBanner() || isNeedShowClickableBanner() || isNeedShowCouponBanner() || isNeedShowInfoBanner() || isNeedShowCashbackPromoBanner()) {
            fromIndex -= 1;
            toIndex -= 1;
        }
        Collections.swap(cards, fromIndex, toIndex);
        // notifyItemMoved takes the adapter positions, not the shifted card indexes.
        notifyItemMoved(fromPosition, toPosition);

        // The first manual move switches the order to HANDLE without re-sorting. It also clears
        // the stored manual data before the current order is written below.
        if (Preferences.getSortOrder() != Const.CardSortOrder.HANDLE) {
            changeSortOrderAndRefreshList(Const.CardSortOrder.HANDLE, false);
            Preferences.saveHandleSortData(new ArrayList<>());
        }

        // Saved after every move so the order survives a reload.
        saveCardOrderToPref();

        return true;
    }

    /**
     * Writes each card hash with its current index; three cards become their hashes at 0, 1 and 2.
     * The same list goes to an active HandleComparator, so later sorts follow it without reading
     * preferences again.
     */
    private void saveCardOrderToPref() {
        ArrayList<HandleSortValue> newHandleSortValues = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            HandleSortValue handleSortValue = new HandleSortValue(cards.get(i).cardData.getCardHash(), i);
            newHandleSortValues.add(handleSortValue);
        }

        Preferences.saveHandleSortData(newHandleSortValues);
        if (comparator instanceof HandleComparator)
            ((HandleComparator) comparator).reloadHandleSortValues(newHandleSortValues);
    }

    @Override
    public int getItemCount() {
        // Header rows count only when banners are enabled. The header list is used as last built
        // and is not rebuilt here.
        if (!isNeedShowBanners()) {
            return cards.size();
        }
        return typeBannerHeadersList.size() + cards.size();
    }

    /**
     * Opens the store page for this package; the context must be an Activity because of the cast.
     * When no app handles the market scheme, a toast is shown instead.
     */
    private void launchGooglePlayMarket(Context context) {
        Uri marketUri = Uri.parse("market://details?id=" + ((Activity) context).getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            String message = " Sorry, Google Play not found!";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the alternative store's scheme first. If no activity accepts it, the method looks
     * among the resolved activities for one from either listed store package and launches it
     * explicitly as a new task. If none matches, it falls back to launchGooglePlayMarket.
     */
    private void launchHuaweiAppMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            boolean isRecognized = false;
            final PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            for (final ResolveInfo info : infos) {
                if (info.activityInfo.applicationInfo.packageName.equals("com.huawei.appmarket")
                        || info.activityInfo.applicationInfo.packageName.equals("com.huawei.global")) {
                    final ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                            info.activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    context.startActivity(intent);
                    isRecognized = true;
                    break;
                }
            }
            if (!isRecognized) {
                launchGooglePlayMarket(context);
            }
        }
    }

    /**
     * Wires the buttons of the three rate banner screens. On screen 1, yes leads to screen 2 and
     * no to screen 3; both are persisted so a rebind shows the same screen. The buttons on screens
     * 2 and 3 write preferences that make isNeedShowRateBanner false, then rebuild the headers and
     * redraw so the row goes away. The offline feedback case is the exception. Listeners are
     * replaced on each bind.
     */
    private void initBanners(VHHeaderRateBanner vhHeaderRateBanner) {
        final Context context = vhHeaderRateBanner.itemView.getContext();
        vhHeaderRateBanner.bb1No.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Preferences.setBannerScreen(3);
                setCurrentScreen(vhHeaderRateBanner, 3);
                makeBannerEvent("Banner1No");

                EventUtils.pushGtmEvent((Activity) context, "Отзывы", "Нравится qiwi bonus", "Нет");
            }
        });
        vhHeaderRateBanner.bb1yes.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Preferences.setBannerScreen(2);
                setCurrentScreen(vhHeaderRateBanner, 2);
                makeBannerEvent("Banner1Yes");

                EventUtils.pushGtmEvent((Activity) context, "Отзывы", "Нравится qiwi bonus", "Да");
            }
        });
        vhHeaderRateBanner.bb2No.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Declining to rate postpones the banner by 31 days, counted from the show time
                // that was set to now when the banner was bound.
                Preferences.setBannerDelay(31);
                makeBannerEvent("Banner2No");
                initTypeBannerHeadersList();
                notifyDataSetChanged();
            }
        });
        vhHeaderRateBanner.bb2yes.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Chooses the store by the installer package name; a null installer uses the
                // default store.
                String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installer != null && installer.contains("huawei")) {
                    launchHuaweiAppMarket(context);
                } else {
                    launchGooglePlayMarket(context);
                }
                EventUtils.pushGtmEvent((Activity) context, "Отзывы", "Нравится " + Customization.getAppName(), "Хорошо");
                Preferences.setRated(true);
                makeBannerEvent("Banner2Yes");
                initTypeBannerHeadersList();
                notifyDataSetChanged();
            }
        });
        vhHeaderRateBanner.bb3No.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Preferences.setRated(true);
                makeBannerEvent("Banner3No");
                initTypeBannerHeadersList();
                notifyDataSetChanged();
            }
        });
        vhHeaderRateBanner.bb3yes.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Feedback needs the network. Online, it marks the app rated and opens the
                // feedback page in a web view, with the auth token as a request header. Offline,
                // it shows a dialog, records an error event and leaves the banner in place.
                if (BaseNoActionBarActivity.isConnected(context)) {
                    makeBannerEvent("Banner3Yes");
                    Preferences.setRated(true);
                    Intent intent = new Intent(context, ActivityWebview.class);
                    intent.putExtra(Const.WebView.URL, Const.Urls.PUBLIC_FEEDBACK_URL);
                    intent.putExtra(Const.WebView.COOKIES, false);
                    intent.putExtra(Const.WebView.CAPTION, context.getResources().getString(R.string.sd_public_feedback));

                    Bundle headers = new Bundle();
                    headers.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
                    intent.putExtra(Const.WebView.HEADERS, headers);

                    context.startActivity(intent);
                    initTypeBannerHeadersList();
                    notifyDataSetChanged();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.fp_topbanner_nonetwork);
                    builder.setPositiveButton(R.string.OK, (dialogInterface, i) -> dialogInterface.cancel());
                    AlertDialog alert = builder.create();
                    alert.show();
                    EventUtils.pushGtmError((Activity) context, "Отзыв", "Оставить отзыв", context.getResources().getString(R.string.fp_topbanner_nonetwork));
                }
            }
        });
    }

    /**
     * Shows the content and heading of one screen and hides the other two; a value outside 1 to 3
     * hides all of them.
     */
    private void setCurrentScreen(VHHeaderRateBanner vhHeaderRateBanner, int currentScreen) {
        vhHeaderRateBanner.ll1.setVisibility(currentScreen == 1 ? View.VISIBLE : View.GONE);
        vhHeaderRateBanner.tvBannerHeader1.setVisibility(currentScreen == 1 ? View.VISIBLE : View.GONE);
        vhHeaderRateBanner.ll2.setVisibility(currentScreen == 2 ? View.VISIBLE : View.GONE);
        vhHeaderRateBanner.tvBannerHeader2.setVisibility(currentScreen == 2 ? View.VISIBLE : View.GONE);
        vhHeaderRateBanner.ll3.setVisibility(currentScreen == 3 ? View.VISIBLE : View.GONE);
        vhHeaderRateBanner.tvBannerHeader3.setVisibility(currentScreen == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-sorts and rebinds from the full source list without replacing it, so an active search
     * result is replaced by the full list.
     */
    public void refreshData() {
        updateData(arrayForFiltering, false);
    }

    /**
     * Merges new data into the displayed list. needRefreshList replaces the stored source list;
     * the filter passes false so the full list survives a search. A null list is ignored.
     */
    public void updateData(List<CardData> data, boolean needRefreshList) {
        if (data == null) return;

        if (needRefreshList)
            arrayForFiltering = data;

        synchronized (cards) {
            // Working copy of the old items. Matched items are removed from it, so each is reused
            // at most once, and a duplicate id later in data gets a fresh CardItem.
            List<CardItem> newCardItems = new ArrayList<>(cards);
            List<CardItem> resultCardItems = new ArrayList<>();

            // All cached coupon data keyed by card hash, loaded once for the whole loop.
            HashMap<String, CardCouponData> allCardCoupons = CouponHelper.getCardCoupons(null, null);

            for (CardData cardData : data) {
                int index = getPositionById(newCardItems, cardData.getId());
                CardItem item;
                // An existing item with the same id is reused, and its CardData is replaced with
                // the new one.
                if (index >= 0) {
                    item = newCardItems.remove(index);
                    item.setCardData(cardData);
                } else {
                    item = new CardItem(cardData);
                }
                CardCouponData cachedCardOffers = allCardCoupons.get(cardData.getCardHash());
                // Cards without cached offers get an empty CardCouponData carrying their hash, so
                // every item built here has a non-null offer object.
                if (cachedCardOffers == null) {
                    cachedCardOffers = new CardCouponData();
                    cachedCardOffers.setCardHash(cardData.getCardHash());
                }
                item.setCardOffer(cachedCardOffers);
                resultCardItems.add(item);
            }

            cards.clear();
            cards.addAll(resultCardItems);

            // The sort works on a copy and then refills cards. Calling run executes the lambda on
            // the calling thread, inside the lock, so the list is sorted before this method
            // returns. The posted notify uses a Handler for the current thread's looper.
            List<CardItem> finalCardItems = new ArrayList<>(cards);
            Thread thread = new Thread(() -> {
                Collections.sort(finalCardItems, comparator);
                cards.clear();
                cards.addAll(finalCardItems);
                cards.trimToSize();
                Handler handler = new Handler();
                handler.post(this::notifyDataSetChanged);
            });
            thread.run();

            cards.trimToSize();
        }

        // Header conditions can change with the card count, so the header list is rebuilt before
        // the full redraw.
        initTypeBannerHeadersList();
        notifyDataSetChanged();
    }

    /**
     * Reports clickable banner actions to the subclass: banner_clicked, close, or view after a
     * successful image load.
     */
    public abstract void clickableBannerClicked(BannerItem bannerItem, String accion);

    /**
     * Each banner setter stores its data, rebuilds the header list and redraws everything.
     */
    public void setInfoBanner(InfoBannerItem infoBannerItem) {
        this.infoBannerItem = infoBannerItem;
        initTypeBannerHeadersList();
        notifyDataSetChanged();

    }

    public void setNewBanner(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
        initTypeBannerHeadersList();
        notifyDataSetChanged();
    }

    /**
     * Builds the header order. Rate, clickable and coupon banners are added only when banners are
     * enabled. The cashback promo and then the info banner are inserted at index 0, so the info
     * banner ends up first. isNeedShowCashbackPromoBanner is false whenever the info banner
     * qualifies, so a typical result is info followed by coupon.
     */
    private void initTypeBannerHeadersList() {
        typeBannerHeadersList.clear();
        if (isNeedShowBanners()) {
            if (isNeedShowRateBanner()) {
                typeBannerHeadersList.add(TYPE_RATE_BANNER_HEADER);
            }
            if (isNeedShowClickableBanner()) {
                typeBannerHeadersList.add(TYPE_CLICKABLE_BANNER_HEADER);
            }
            if (isNeedShowCouponBanner()) {
                typeBannerHeadersList.add(TYPE_COUPON_BANNER_HEADER);
            }
        }
        if (isNeedShowCashbackPromoBanner()) {
            typeBannerHeadersList.add(0, TYPE_CASHBACK_PROMO_BANNER);
        }
        if (isNeedShowInfoBanner()) {
            typeBannerHeadersList.add(0, TYPE_COUPON_INFO_BANNER);
        }
    }

    /**
     * Linear search by id that skips items without CardData; returns -1 when the id is absent.
     */
    private int getPositionById(List<CardItem> array, long id) {
        for (int i = 0; i < array.size(); i++) {
            CardItem item = array.get(i);
            if (item.getCardData() != null && item.getCardData().getId() == id)
                return i;
        }
        return -1;
    }

    /**
     * Hooks for subclasses; in this class, moving and banners are always enabled.
     */
    public boolean isItemMovingEnable() {
        return true;
    }

    public boolean isNeedShowBanners() {
        return true;
    }

    /**
     * All matching runs in publishResults on the UI thread, and performFiltering returns no
     * results. Each call creates a new Filter.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                lastFilter = charSequence.toString();
                List<CardData> newArray = new ArrayList<>();
                for (CardData card : arrayForFiltering) {
                    // Cards whose supported value is above 1 never appear in search results.
                    if (card.getSupported() > 1) continue;
                    // A card matches on its brand name or, failing that, on any keyword of its
                    // brand; a non-negative compareRegex result counts as a match. A card with no
                    // brand is checked by name only.
                    int res = Translit.compareRegex(charSequence.toString(), card.getBrandName().trim());
                    if (res < 0) {
                        Brand brand = card.getBrand();
                        if (brand != null) {
                            for (String keyword : brand.getKeywords()) {
                                res = Translit.compareRegex(charSequence.toString(), keyword.trim());
                                if (res >= 0) break;
                            }
                        }
                    }
                    if (res >= 0) {
                        newArray.add(card);
                    }
                }
                // The matches go through updateData with needRefreshList false, so
                // arrayForFiltering still holds the full list.
                updateData(newArray, false);
            }

            @Override
            protected FilterResults performFiltering(CharSequence c) {
                return null;
            }
        };
    }

    /**
     * Tap on the coupon banner; empty here, and subclasses may override it.
     */
    public void onCouponClick(Coupon coupon) {
    }

    public Const.CardSortOrder getSortOrder() {
        return sortOrder;
    }

    /**
     * Installs a fresh comparator for the order and persists the order. A new HandleComparator
     * reads the saved manual order when it is created. Refreshing is optional, and onItemMove
     * skips it so the dragged order is not re-sorted during the drag.
     */
    public void changeSortOrderAndRefreshList(Const.CardSortOrder order, boolean doRefreshList) {
        sortOrder = order;
        switch (order) {
            case TIME:
                comparator = new CardAdapterRV.TimeComparator();
                break;
            case HANDLE:
                comparator = new CardAdapterRV.HandleComparator();
                break;
            case ALPHABETIC:
                comparator = new CardAdapterRV.AlphabeticComparator();
                break;
            case USAGE:
                comparator = new CardAdapterRV.UsageComparator();
                break;
        }

        Preferences.setSortOrder(order);
        if (doRefreshList)
            refreshData();
    }

    /**
     * Reloads the saved manual order into an active HandleComparator, then re-sorts from the full
     * list.
     */
    public void resortCards() {
        if (comparator instanceof HandleComparator) {
            ArrayList<HandleSortValue> newArr = Preferences.getHandleSortData();
            ((HandleComparator) comparator).reloadHandleSortValues(newArr);
        }
        refreshData();
    }

    /**
     * Reason the rate banner qualified: REPEAT after a postponement, CARDS for five or more cards,
     * VIEWS for a concurrent-days count of three or more, and NONE otherwise.
     */
    private enum Trigger {NONE, CARDS, VIEWS, REPEAT}

    /**
     * Sends an api event named by the action, with the current trigger as JSON. If building the
     * JSON fails, the event is still sent with an empty payload.
     */
    private void makeBannerEvent(String accion) {
        JSONObject res = new JSONObject();
        try {
            res.put("trigger", this.trigger.name());
            ApiEvents.pushApiEvent(accion, res.toString());
        } catch (JSONException e) {
            ApiEvents.pushApiEvent(accion, "");
            Log.e(TAG, "error making event", e);
        }
    }

    /**
     * Shown when a banner coupon exists, except for one app type.
     */
    public boolean isNeedShowCouponBanner() {
        Coupon mainBannerCoupon = CouponHelper.getBannerCoupon();
        return mainBannerCoupon != null && Customization.getAppType() != Customization.QIWIBONUS;
    }

    /**
     * Decides whether the rate banner shows, and has side effects: it resets trigger, updates
     * wasShownToday and may write Preferences. Every other banner check calls it, so these writes
     * happen often.
     */
    public boolean isNeedShowRateBanner() {
        trigger = Trigger.NONE;

        if (Preferences.isRated())
            return false;
        // Days between the last show time and today, taken as a magnitude. Within the delay period
        // the banner stays hidden.
        int days = Math.abs(TimeUtils.getDaysBetweenToday(Preferences.getBannerShowTime()));
        if (days < Preferences.getBannerDelay())
            return false;
        if (Preferences.getBannerShowTime() == 0 || days >= Preferences.getBannerDelay()) {
            // The first matching reason wins; if none matches, the method returns false.
            if (Preferences.getDelayed())
                trigger = Trigger.REPEAT;
            else if (ApplicationMidatia.getInstance().getCardDatas().size() >= 5)
                trigger = Trigger.CARDS;
            else if (Preferences.getConcurrentDays() >= 3)
                trigger = Trigger.VIEWS;
        }
        // Recorded before the postponement check below.
        wasShownToday = days == 0;
        // This handles a banner last shown on an earlier day while no delay is set. It postpones
        // the banner by 11 days and marks it delayed, so the trigger is REPEAT when the banner
        // returns. For example, a banner shown 2 days ago with delay 0 gives false now and waits
        // until day 11.
        if (Preferences.getBannerShowTime() != 0
                && days > 0
                && Preferences.getBannerDelay() == 0) {
            Preferences.setBannerDelay(11);
            Preferences.setDelayed(true);
            return false;
        }


        // The banner qualifies only when one of the triggers was found.
        boolean res = trigger != Trigger.NONE;
        if (res) {
            NetworkManager.getInstance().isNetworkAvailable();
        }
        return res;
    }

    /**
     * The clickable banner needs cards, no qualifying rate banner, an enabled banner item and no
     * close within the last 31 days. A close time 31 or more days old is cleared; a banner closed
     * 40 days ago shows again, and the stored time is reset to 0.
     */
    public boolean isNeedShowClickableBanner() {
        boolean result = false;
        boolean hasCards = ApplicationMidatia.getInstance().getCardDatas().size() > 0;
        boolean isRateBannerVisible = !isNeedShowRateBanner();
        boolean isBannerSetToVisible = this.bannerItem != null
                ? this.bannerItem.getEnabled() : false;
        boolean isClosedNotInIntervalTime = true;

        if (Preferences.getClickableBannerClosedTime() != 0) {
            int days = Math.abs(TimeUtils.getDaysBetweenToday(Preferences.getClickableBannerClosedTime()));
            isClosedNotInIntervalTime = days >= 31;
            if (isClosedNotInIntervalTime) {
                Preferences.setClickableBannerClosedTime(0L);
            }
        }

        if (hasCards && isRateBannerVisible && isBannerSetToVisible && isClosedNotInIntervalTime) {
            result = true;
        }

        return result;
    }

    /**
     * Ranks below the rate and clickable banners.
     */
    public boolean isNeedShowInfoBanner() {
        return !isNeedShowRateBanner()
                && !isNeedShowClickableBanner()
                && this.infoBannerItem != null;
    }

    /**
     * Lowest priority: shown only when the flag is set and no rate, clickable or info banner
     * qualifies.
     */
    public boolean isNeedShowCashbackPromoBanner() {
        if (isNeedShowRateBanner() || isNeedShowClickableBanner()) {
            return false;
        }
        if (isNeedShowInfoBanner()) {
            return false;
        }
        return isNeedShowCashbackPromoBanner;
    }


    /**
     * Stores the flag, rebuilds the header list and redraws.
     */
    public void setNeedShowCashbackPromoBanner(boolean needShowCashbackPromoBanner) {
        isNeedShowCashbackPromoBanner = needShowCashbackPromoBanner;
        initTypeBannerHeadersList();
        notifyDataSetChanged();
    }

    /**
     * Abstract card callback that subclasses implement.
     */
    public abstract void cardClicked(CardData card);

    /**
     * Borrowed cards sort before the user's own cards, and within a group the most recently
     * created comes first. The large constant matters only for its sign. The time difference is
     * reduced modulo Integer.MAX_VALUE before the cast, which keeps its sign; created times 5000
     * and 3000 give -2000, so the newer card sorts first.
     */
    private static class TimeComparator implements Comparator<CardItem> {

        @Override
        public int compare(CardItem o1, CardItem o2) {
            if (o1.cardData.isBorrowed() == o2.cardData.isBorrowed())
                return (int) ((o2.cardData.getCreatedAt() - o1.cardData.getCreatedAt()) % Integer.MAX_VALUE);
            else if (o1.cardData.isBorrowed())
                return -100500;
            else
                return 100500;
        }
    }

    /**
     * Same grouping; within a group, cards with more views come first.
     */
    private static class UsageComparator implements Comparator<CardItem> {

        @Override
        public int compare(CardItem o1, CardItem o2) {
            if (o1.cardData.isBorrowed() == o2.cardData.isBorrowed())
                return o2.cardData.getCardViews() - o1.cardData.getCardViews();
            else if (o1.cardData.isBorrowed())
                return -100500;
            else
                return 100500;
        }
    }

    /**
     * Same grouping; within a group, brand names sort in ascending order, ignoring case.
     */
    private static class AlphabeticComparator implements Comparator<CardItem> {

        @Override
        public int compare(CardItem o1, CardItem o2) {
            if (o1.cardData.isBorrowed() == o2.cardData.isBorrowed())
                return o1.cardData.getBrandName().compareToIgnoreCase(o2.cardData.getBrandName());
            else if (o1.cardData.isBorrowed())
                return -100500;
            else
                return 100500;
        }
    }

    /**
     * Orders cards by the position of their hash in the saved manual list; hashes not in it get
     * Integer.MAX_VALUE and go last. With an empty list every pair compares equal, and because
     * Collections.sort is stable the current order is kept.
     */
    private static class HandleComparator implements Comparator<CardItem> {

        /**
         * Loaded from Preferences in the constructor and replaced by reloadHandleSortValues.
         */
        ArrayList<HandleSortValue> handleSortValues;

        HandleComparator() {
            handleSortValues = Preferences.getHandleSortData();
        }

        @Override
        public int compare(CardItem o1, CardItem o2) {

            Log.d(TAG, "time : " + System.currentTimeMillis());
            if (handleSortValues.isEmpty()) {
                return 0;
            }
            // With saved hashes A, B and C, comparing C with A gives indexes 2 and 0, so A sorts
            // first. Each lookup is a linear scan.
            if (getCardHashIndex(o1.cardData.getCardHash()) < getCardHashIndex(o2.cardData.getCardHash())) {
                return -1;
            } else if (getCardHashIndex(o1.cardData.getCardHash()) > getCardHashIndex(o2.cardData.getCardHash())) {
                return 1;
            } else {
                return 0;
            }
        }

        private int getCardHashIndex(String cardHashIndex) {
            for (int i = 0; i < handleSortValues.size(); i++) {
                HandleSortValue handleSortValue = handleSortValues.get(i);
                if (handleSortValue.getCardHash().equals(cardHashIndex)) {
                    return i;
                }
            }
            return Integer.MAX_VALUE;
        }

        private void reloadHandleSortValues(ArrayList<HandleSortValue> handleSortValues) {
            this.handleSortValues = handleSortValues;
        }
    }

    /**
     * Holder for a card row; item holds the CardItem last bound to it.
     */
    static class VHCard extends VH {
        CardItem item;
        ImageView cardLogo;
        TextView brandName;
        View flOffer;
        TextView textViewOfferCount;
        View ivBarcodeMark;
        View flCard;
        TextView tvComment;
        View ivNotSync;
        View handle;

        public VHCard(View itemView) {
            super(itemView);
            this.cardLogo = itemView.findViewById(R.id.ivCardLogo);
            this.brandName = itemView.findViewById(R.id.tvBrandName);
            flOffer = itemView.findViewById(R.id.flOffer);
            textViewOfferCount = itemView.findViewById(R.id.textViewOfferCount);
            ivBarcodeMark = itemView.findViewById(R.id.ivBarcodeMark);
            flCard = itemView.findViewById(R.id.flCard);
            tvComment = itemView.findViewById(R.id.tvComment);
            ivNotSync = itemView.findViewById(R.id.ivNotSync);
            handle = itemView.findViewById(R.id.handle);
        }
    }

    /**
     * Holder for the coupon banner row, which has a single image view.
     */
    static class VHCouponBanner extends VH {
        ImageView ivCouponBanner;

        VHCouponBanner(View itemView) {
            super(itemView);
            this.ivCouponBanner = itemView.findViewById(R.id.ivBanner);
        }
    }

    /**
     * An inner class rather than a static one, so its listeners can read the adapter's bannerItem
     * and call clickableBannerClicked.
     */
    class VHHeaderClickableBanner extends VH {
        private ImageView bannerView;
        private FrameLayout bannerContainer;
        private ImageButton bannerClose;

        VHHeaderClickableBanner(View itemView) {
            super(itemView);

            this.bannerView = itemView.findViewById(R.id.new_banner);
            this.bannerClose = itemView.findViewById(R.id.banner_close);
            this.bannerContainer = itemView.findViewById(R.id.banner_container);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickableBannerClicked(bannerItem, "banner_clicked");
                }
            });

            // Closing reports the action and stores now as the closed time, which keeps
            // isNeedShowClickableBanner false for 31 days. No header rebuild happens here.
            bannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickableBannerClicked(bannerItem, "close");
                    Date today = new Date();
                    Preferences.setClickableBannerClosedTime(today.getTime());
                }
            });

        }

        /**
         * Loads the banner image with Glide using full disk caching. The listener returns false so
         * Glide still sets the drawable itself. A null item leaves the row unchanged.
         */
        public void bind(BannerItem bannerItem) {
            if (bannerItem != null) {
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(itemView.getContext())
                                .load(bannerItem.getImage())
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        isSuccessBannerLoaded(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        isSuccessBannerLoaded(true);
                        return false;
                    }
                }).into(bannerView);
            }
        }

        /**
         * Posts to the main looper before touching views. On success it shows the container, sets
         * the background from the item's colour string and reports a view action. On failure it
         * hides the container.
         */
        private void isSuccessBannerLoaded(Boolean isSuccess) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerView.setBackgroundColor(Color.parseColor(bannerItem.getColor()));
                        clickableBannerClicked(bannerItem, "view");
                    } else {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * Info banner holder that passes the item to the generated binding.
     */
    class VHCouponInfoBanner extends VH {
        private final InfoBannerItemSingleLineBinding binding;

        public VHCouponInfoBanner(InfoBannerItemSingleLineBinding infoBannerItemSingleLineBinding) {
            super(infoBannerItemSingleLineBinding.getRoot());
            this.binding = infoBannerItemSingleLineBinding;
        }

        public void bind(InfoBannerItem infoBannerItem) {
             this.binding.setInfoBanner(infoBannerItem);
        }
    }

    /**
     * Holds the three rate banner screens, each a content group with a heading and a no/yes button
     * pair; setCurrentScreen switches them and initBanners wires them.
     */
    static class VHHeaderRateBanner extends VH {
        private final View tvBannerHeader3;
        private final View tvBannerHeader2;
        private final View ll1;
        private final View ll2;
        private final View ll3;
        private final View bb1No;
        private final View bb1yes;
        private final View bb2No;
        private final View bb2yes;
        private final View bb3No;
        private final View bb3yes;
        private TextView tvBannerHeader1;

        VHHeaderRateBanner(View itemView) {
            super(itemView);
            this.tvBannerHeader1 = itemView.findViewById(R.id.tvBannerHeader1);

            this.tvBannerHeader2 = itemView.findViewById(R.id.tvBannerHeader2);

            this.tvBannerHeader3 = itemView.findViewById(R.id.tvBannerHeader3);

            this.ll1 = itemView.findViewById(R.id.ll1);

            this.ll2 = itemView.findViewById(R.id.ll2);

            this.ll3 = itemView.findViewById(R.id.ll3);

            this.bb1No = itemView.findViewById(R.id.bb1No);

            this.bb1yes = itemView.findViewById(R.id.bb1yes);

            this.bb2No = itemView.findViewById(R.id.bb2No);

            this.bb2yes = itemView.findViewById(R.id.bb2yes);

            this.bb3No = itemView.findViewById(R.id.bb3No);

            this.bb3yes = itemView.findViewById(R.id.bb3yes);
        }
    }

    /**
     * Shared holder type so one adapter can return every kind of row.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public VH(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Feeds a RecyclerView with coupon offer cards, preceded by plain text header rows, and wires each
 * card's buttons to their actions. Adapter positions below headers.size() are headers, and the
 * rest index offers shifted by the header count; getItemViewType, getItem and onBindViewHolder all
 * rely on this split. Binding cancels any pending image request on a recycled view, loads the
 * offer image and merchant logo through BitmapCache, and stores the holder in view tags so the
 * shared click listeners can find the offer. Clicks open a deep link or the special-offer screen,
 * toggle favorites, show action conditions in a dialog, or share. Sharing caches the offer in
 * currentOffer, so finishShareRequest only works after a share click has set it.
 */
package com.midatia.data.coupons;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.ActivitySpecOffer;
import com.midatia.ActivityWebview;
import com.midatia.ApplicationMidatia;
import com.midatia.FragmentCategory;
import com.midatia.common.BaseNoActionBarActivity;
import com.midatia.common.BitmapCache;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.db.Preferences;
import com.midatia.utils.EventUtils;
import com.midatia.utils.FontsOverride;
import com.midatia.utils.TimeUtils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and
 * onBindViewHolder picks the branch with instanceof.
 */
public class CouponAdapter extends RecyclerView.Adapter {
    static final String TAG = "CouponAdapter";
    /**
     * Key for setTag(key, holder) on the offer image, like and want views. The share and condition
     * views use the unkeyed setTag, so each listener must read the tag the same way it was
     * written.
     */
    private static final int HOLDER_TAG = R.id.Holder_tag;
    /**
     * Header rows always come before item rows; isPositionItem decides between these two types.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private BaseNoActionBarActivity context;
    private LayoutInflater inflater;

    private Resources resources;
    private String[] couponTypenames;
    private boolean favoritesView;
    /**
     * Fragment that asks for the storage permission, so the result goes to its own permission
     * callback rather than the activity's.
     */
    private Fragment owner;
    /**
     * Colours are resolved once in the constructor and reused on every bind.
     */
    private int favoritesColor = 0;
    private int urgentColor = 0;
    private int defaultTextColor = 0;
    private int whiteColor = 0;
    /**
     * Tint applied to each card's loading spinner.
     */
    private int categoryColor;
    /**
     * When set, its hash goes into deep-link requests and into the special-offer intent; it may be
     * null.
     */
    private CategoriesData category = null;
    /**
     * Set by the share click and read by finishShareRequest; stays null until the first share
     * click.
     */
    private Coupon currentOffer = null; // кэш для запроса разрешения
    private List<Coupon> offers =  new ArrayList<Coupon>();
    private List<String> headers =  new ArrayList<>();

    public BaseNoActionBarActivity getContext() {
        return context;
    }

    /**
     * Resolves colours and the coupon type names once. couponTypenames is indexed by CouponType
     * ordinal, so the array order must follow the enum order.
     */
    public CouponAdapter(BaseNoActionBarActivity context, Fragment owner, CategoriesData category, boolean favoritesView, int categoryColor) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        favoritesColor = resources.getColor(R.color.main_brand_bg_addit_color);
        urgentColor = resources.getColor(R.color.offer_urgent_color);
        defaultTextColor = resources.getColor(R.color.default_text);
        whiteColor = resources.getColor(R.color.main_bckg);
        couponTypenames = resources.getStringArray(R.array.lic_coupon_type);
        this.favoritesView = favoritesView;
        this.category = category;
        this.owner = owner;
        this.categoryColor = categoryColor;
    }

    /**
     * Neither method notifies the RecyclerView, so the list only refreshes when a notify call
     * follows; remove drops only the first equal string.
     */
    public void addHeaderText(String headerText){
        headers.add(headerText);
    }
    public void removeHeaderText(String headerText){
        headers.remove(headerText);
    }
    /** Заменить точки на пробелы */
    private String deDot(String string) {
        return string.replace(".", " ");
    }

    // Click listeners
    private View.OnClickListener wantClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponViewHolder holder = (CouponViewHolder) v.getTag(HOLDER_TAG);
            final BaseNoActionBarActivity context = getContext();
            // событие нажатия "хочу"
            EventUtils.pushGtmEvent(context,"Каталог скидок" ,"Хочу" ,"Нажата кнопка" + CouponHelper.makeShopString(holder.offer));
            // ONLINE offers go to their deep link; every other type opens the special-offer
            // screen.
            switch (holder.offer.getCouponType()) {
                case ONLINE:{
                    String deepLink = holder.offer.getDeepLink();
                    // An empty deep link makes the click do nothing beyond the analytics event.
                    if (!TextUtils.isEmpty(deepLink)) {
                        if (!deepLink.contains("://")) {
                            deepLink = (Customization.isPinServer() ? "http://" : "https://") + deepLink;
                        }
                        if (deepLink.endsWith("#feedback")) {
                            // Обратная связь
                            Intent intent = new Intent(getContext(), ActivityWebview.class);
                            String url = deepLink.substring(0, deepLink.length() - "#feedback".length());
                            intent.putExtra(Const.WebView.URL, url);
                            intent.putExtra(Const.WebView.COOKIES, false);
                            intent.putExtra(Const.WebView.CAPTION, getContext().getString(R.string.sd_public_feedback));
                            android.os.Bundle bundle = new Bundle();
                            bundle.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
                            intent.putExtra(Const.WebView.HEADERS, bundle);
                            getContext().startActivity(intent);
                        } else {
                            // The same confirmation dialog goes to both listeners, which then
                            // handle the server's answer.
                            AlertDialog dialog = CouponHelper.makeConfirmationDialog(getContext());
                            NetworkRequests requests = NetworkManager.getInstance().requests();
                            // Category hash precedence: the adapter's category, else the offer's
                            // first category, else the literal string "null".
                            String catHash = "null";
                            if (category != null) {
                                catHash = category.getHash();
                            } else if (holder.offer.getCategory().size() > 0) {
                                catHash = holder.offer.getCategory().get(0).getHash();
                            }
                            requests.processDeepLink(catHash,
                                    holder.offer.getHash(),
                                    new CouponHelper.DeepLinkErrorListener(dialog),
                                    new CouponHelper.DeepLinkSuccessListener(dialog)
                            );
                            // подтверждение
                            EventUtils.pushGtmEvent(getContext(), "Поп-ап", EventUtils.getLocalizedActivityName(getContext().getClass().getSimpleName()), getContext().getString(R.string.ch_confirm));
                        }
                    }
                    break;
                }
                default: {
                    // Only offers with a content image open; for the others the click does
                    // nothing.
                    if (!TextUtils.isEmpty(holder.offer.getContentImage())) {
                        Intent intent = new Intent(context, ActivitySpecOffer.class);
                        intent.putExtra("coupon_hash", holder.offer.getHash());
                        if (category != null) {
                            intent.putExtra("category_hash", category.getHash());
                        }
                        context.startActivity(intent);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Copies the offer's list image to the BitmapCache save path, then sends it with a text built
     * from shop, title, description and share link. The FileProvider authority is packageName +
     * ".fileprovider", which must match the provider declared in the manifest. The read-grant flag
     * lets the chosen app open the content URI. Needs currentOffer to be non-null.
     */
    public void finishShareRequest() {
        // получение пути сохранения, чтение файла
        String path = BitmapCache.getInstance().getSavePath(currentOffer.getListImage());
        File fileForImage = new File(path);

        // построение текстовки и адреса
        String text = (getContext()).getString(R.string.lic_share_text, deDot(currentOffer.getShopName()), currentOffer.getTitle(), currentOffer.getDescription(), currentOffer.getShareLink());
        Uri uriForImage = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", fileForImage);

        // построение интента
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForImage);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // открытие окна с выбором приложения
        (getContext()).startActivity(Intent.createChooser(shareIntent, (getContext()).getString(R.string.lic_select_app_for_share)));
    }

    /**
     * Called only from the like listener, after a removal leaves no offers.
     */
    private OnAdapterEmptyListener adapterEmptyListener = null;

    public interface OnAdapterEmptyListener {
        void onAdapterEmpty();
    }

    /**
     * One instance per bind is shared by both image loads, and the spinner is hidden only after
     * both the logo and the offer image have reported. If either load never calls back, the
     * spinner stays visible. The flags are volatile so a write made by one callback is seen by the
     * other.
     */
    private class OfferLoadCompleteListener implements BitmapCache.ImageLoadedListener {
        CouponViewHolder holder;
        private volatile boolean logoReady;
        private volatile boolean picReady;

        OfferLoadCompleteListener(CouponViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onImageLoad(ImageView view, Bitmap bitmap) {
            // Matches by view identity, so the listener must be bound to this holder's own image
            // views.
            if (view == holder.ivMerchantLogo) logoReady = true;
            if (view == holder.ivOfferImage) picReady = true;
            if (logoReady && picReady) holder.pbPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the click and toggles the favorite. setFavorite's return value decides whether the
     * list, the empty check and the toast are updated. In the favorites view, an unliked offer is
     * removed unless it is SPECIAL.
     */
    private View.OnClickListener likeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponViewHolder holder = (CouponViewHolder) v.getTag(HOLDER_TAG);
            Preferences.addOfferClick();
            boolean like = !holder.offer.isLiked();
            if (holder.offer.setFavorite(like)){
                if (favoritesView && !holder.offer.isLiked() && holder.offer.getCouponType() != Coupon.CouponType.SPECIAL) {
                    remove(holder.offer); // удалить из списка избранного
                }
                notifyDataSetChanged();
                if (isEmpty() && adapterEmptyListener != null) adapterEmptyListener.onAdapterEmpty();
                (ApplicationMidatia.getInstance()).showToastOnUIThread(like ? R.string.lic_favorites_add : R.string.lic_favorites_remove);
            }
            // если три клика и еще не показан диалог
            if (Preferences.getOfferClicks() > 2 && !Preferences.isShareDialogShown()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder
                    .setTitle(R.string.lic_dl_header)
                    .setMessage(R.string.lic_dl_message)
                    .setPositiveButton(R.string.lic_dl_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // пометить диалог шары как показанный
                        Preferences.setShareDialogShown(true);
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // GTM - показ диалогового окна
                EventUtils.pushGtmEvent(getContext(), "Поп-ап", EventUtils.getLocalizedActivityName(getContext().getClass().getSimpleName()), getContext().getString(R.string.lic_dl_message));
            }
        }
    };

    /**
     * Passes the coupon directly and also as a hash argument, so a recreated dialog can still find
     * it. The dialog is shown only while getContext().isVisible() is true.
     */
    private View.OnClickListener actionConditionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CouponViewHolder holder = (CouponViewHolder) v.getTag();
            ActionConditionDialog dialog = new ActionConditionDialog();
            dialog.coupon = holder.offer;
            Bundle args = new Bundle();
            args.putString(Const.Coupon.HASH, holder.offer.getHash());
            dialog.setArguments(args);
            if (getContext().isVisible()) {
                dialog.show(getContext().getSupportFragmentManager(), ActionConditionDialog.class.getSimpleName());
            }
        }
    };

    /**
     * Static so the framework can recreate it; the coupon field is lost on recreation, hence the
     * hash argument.
     */
    public static class ActionConditionDialog extends DialogFragment {
        Coupon coupon;
        ImageView ivClose;
        ImageView ivMerchantLogo;
        TextView tvHeader;
        TextView tvDescription;
        TextView tvActionCondition;
        WebView wvActionText;
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // remove the dialog's title
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            final WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            final Display display = window.getDefaultDisplay();
            final Point size = new Point();

            // The real display size, including areas under system bars, is used as the minimum
            // view size, so the dialog fills the screen.
            display.getRealSize(size);

            // inflate dialog's content
            view = inflater.inflate(R.layout.dialog_action_condition, null);
            view.setMinimumWidth(size.x); // set the dialog's width
            view.setMinimumHeight(size.y); // set the dialog's height

            ivClose = (ImageView) view.findViewById(R.id.ivClose);
            tvHeader = (TextView) view.findViewById(R.id.tvHeader);
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);
            tvActionCondition = (TextView) view.findViewById(R.id.tvActionCondition);
            wvActionText = (WebView) view.findViewById(R.id.wvActionText);
            ivMerchantLogo = (ImageView) view.findViewById(R.id.ivMerchantLogo);

            ivClose.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ActionConditionDialog.this.getDialog().cancel();
                }
            });
            // image; a dialog the system recreates finds its coupon by the hash in its arguments
            if (coupon == null) coupon = CouponHelper.getCoupon(getArguments().getString(Const.Coupon.HASH));
            ivMerchantLogo.setTag(coupon.getLogoImage());
            BitmapCache.getInstance().loadImage(ivMerchantLogo, null, true, false, false);
            tvHeader.setText(coupon.getTitle());
            tvDescription.setText(coupon.getDescription());

            // Renders the HTML conditions at a fixed 14 font size with no cache; network images
            // are blocked even though image loading is on.
            WebSettings ws = wvActionText.getSettings();
            ws.setDefaultFontSize(14);
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setBlockNetworkImage(true);
            ws.setLoadsImagesAutomatically(true);
            ws.setGeolocationEnabled(false);
            ws.setNeedInitialFocus(false);
            ws.setSaveFormData(false);
            // Sends every link to an external viewer and returns true, so the WebView never
            // navigates itself; if no app can open the link, a toast is shown instead.
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getActivity().startActivity(intent); // start browser
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "browser not found", e);
                        ApplicationMidatia.getInstance().showToastOnUIThread(R.string.fso_no_browser);
                    }

                    return true;
                }
            };
            wvActionText.setWebViewClient(webViewClient);
            FontsOverride.overrideHtml(wvActionText, coupon.getActionConditions());

            return view;
        }
    }

    /**
     * Reads the unkeyed holder tag set on ivShare. It caches the offer before the permission check
     * because, when permission is missing, the share finishes later from the permission result,
     * identified by FragmentCategory.SHARE_PERMISSION.
     */
    private View.OnClickListener shareClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            final CouponViewHolder holder = (CouponViewHolder) v.getTag();
            // событие нажатия представления ссылки
            EventUtils.pushGtmEvent(context, "Каталог скидок", "Поделиться", "Нажата кнопка " + CouponHelper.makeShopString(holder.offer));
            currentOffer = holder.offer; // кэш текущего оффера
            // проверить разрешение на запись в память
            if (ContextCompat.checkSelfPermission(ApplicationMidatia.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // есть разрешение - продолжить процесс шары
                finishShareRequest();
            } else {
                // запросить разрешение
                owner.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, FragmentCategory.SHARE_PERMISSION);
            }
        }
    };
    // Click listeners end

    public void remove(Coupon offer){
        // Like clear and addAll, this does not notify the RecyclerView; the like listener calls
        // notifyDataSetChanged itself.
        offers.remove(offer);
    }

    /**
     * Indexes offers directly, so position here is an offer index, not an adapter position.
     */
    public Coupon getCouponItem(int position){
        return offers.get(position);
    }

    /**
     * With 2 headers, positions 0 and 1 return header strings, and position 2 returns offers[0].
     */
    public Object getItem(int position){
        if (isPositionItem(position)){
            return offers.get(position - headers.size());
        }else {
            return headers.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return offers.size() + headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionItem(position))
            return TYPE_ITEM;
        return TYPE_HEADER;
    }

    private boolean isPositionItem(int position){
        return position >= headers.size();
    }

    /**
     * Ignores headers, so a list holding only headers counts as empty.
     */
    public boolean isEmpty() {
        if (offers.size() == 0) return true;
        return false;
    }


    public void clear() {
        offers.clear();
    }

    public void addAll(Collection<Coupon> listOfCoupons) {
        offers.addAll(listOfCoupons);
    }

    public void setAdapterEmptyListener(OnAdapterEmptyListener adapterEmptyListener) {
        this.adapterEmptyListener = adapterEmptyListener;
    }

    // View holder pattern

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the two types from getItemViewType occur; any other value would return null.
        if (viewType == TYPE_ITEM) {
            View v = inflater.inflate(R.layout.list_item_coupon, viewGroup, false);
            return new CouponViewHolder(v);

        } else if (viewType == TYPE_HEADER) {
            View v = inflater.inflate(R.layout.list_item_coupon_placeholder, viewGroup, false);
            return new CouponViewHeader(v);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so the spinner is reset to visible and each field below is
        // rewritten on every bind.
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            couponViewHolder.pbPlaceholder.getIndeterminateDrawable().setColorFilter(categoryColor, PorterDuff.Mode.SRC_IN);
            couponViewHolder.pbPlaceholder.setVisibility(View.VISIBLE);
            couponViewHolder.offer = (Coupon) getItem(position);
            OfferLoadCompleteListener listener = new OfferLoadCompleteListener(couponViewHolder);
            // загрузить картинку предложения
            if (couponViewHolder.ivOfferImage.getTag() != null) // обрыв если есть предыдущий запрос на изображение
                BitmapCache.getInstance().cancelPreviousTask(couponViewHolder.ivOfferImage, (String) couponViewHolder.ivOfferImage.getTag());
            // Clearing the bitmap keeps the previous offer's image from showing while the new one
            // loads. The URL stored in the plain tag is the key later passed to
            // cancelPreviousTask.
            couponViewHolder.ivOfferImage.setImageBitmap(null);
            couponViewHolder.ivOfferImage.setTag(couponViewHolder.offer.getListImage());
            BitmapCache.getInstance().loadImage(couponViewHolder.ivOfferImage, listener, true, false, false);

            // загрузить изображение мерчанта
            if (couponViewHolder.ivMerchantLogo.getTag() != null) // обрыв если есть предыдущий запрос на изображение
                BitmapCache.getInstance().cancelPreviousTask(couponViewHolder.ivMerchantLogo, (String) couponViewHolder.ivMerchantLogo.getTag());
            couponViewHolder.ivMerchantLogo.setTag(couponViewHolder.offer.getLogoImage());
            BitmapCache.getInstance().loadImage(couponViewHolder.ivMerchantLogo, listener, true, false, false);

            couponViewHolder.tvHeader.setText(couponViewHolder.offer.getTitle());
            couponViewHolder.tvDescription.setText(couponViewHolder.offer.getDescription());
            // The type label is hidden for SPECIAL and ONLINE offers; any other type shows its
            // name by ordinal.
            if (couponViewHolder.offer.getCouponType() == Coupon.CouponType.SPECIAL || couponViewHolder.offer.getCouponType() == Coupon.CouponType.ONLINE)
                couponViewHolder.tvOfferType.setVisibility(View.GONE);
            else {
                couponViewHolder.tvOfferType.setText(couponTypenames[couponViewHolder.offer.getCouponType().ordinal()]);
                couponViewHolder.tvOfferType.setVisibility(View.VISIBLE);
            }
            // установка времени и прочей информации
            if (TimeUtils.getOfferExpirationTime(couponViewHolder.tvTimeLeft, couponViewHolder.offer.getExpireAt())) {
                // скоро закончится
                couponViewHolder.tvHeader.setTextColor(urgentColor);
                couponViewHolder.tvTimeLeft.setTextColor(urgentColor);
            } else {
                // стандартные цвета
                couponViewHolder.tvHeader.setTextColor(defaultTextColor);
                couponViewHolder.tvTimeLeft.setTextColor(defaultTextColor);
            }
            // флаг «избранное»
            couponViewHolder.ivLike.setImageResource(couponViewHolder.offer.isLiked() ? R.drawable.ico_like_ok : R.drawable.ic_favorite_outline_grey600_24dp);
            // сохранить контейнер в тэге
            couponViewHolder.ivOfferImage.setTag(R.id.Holder_tag, couponViewHolder);
            // The like listener reads the holder through the HOLDER_TAG key set here.
            couponViewHolder.ivLike.setTag(R.id.Holder_tag, couponViewHolder);
            couponViewHolder.ivLike.setOnClickListener(likeListener);

            // расшаривание
            couponViewHolder.ivShare.setTag(couponViewHolder);
            couponViewHolder.ivShare.setOnClickListener(shareClickListener);
            // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
            // share link.
            couponViewHolder.ivShare.setVisibility(TextUtils.isEmpty(couponViewHolder.offer.getShareLink()) ? View.INVISIBLE : View.VISIBLE);

            // условия (только для онлайн-офферов)
            couponViewHolder.tvActionCondition.setVisibility(
                TextUtils.isEmpty(couponViewHolder.offer.getActionConditions()) || couponViewHolder.offer.getCouponType() != Coupon.CouponType.ONLINE ? View.GONE : View.VISIBLE
            );
            couponViewHolder.tvActionCondition.setTag(couponViewHolder);
            couponViewHolder.tvActionCondition.setOnClickListener(actionConditionListener);

            // хочу
            couponViewHolder.tvWant.setTag(HOLDER_TAG, couponViewHolder);
            couponViewHolder.tvWant.setOnClickListener(wantClickListener);
        }
        else if (holder instanceof CouponViewHeader){
            ((CouponViewHeader) holder).headerText.setText(headers.get(position));
        }
    }
}

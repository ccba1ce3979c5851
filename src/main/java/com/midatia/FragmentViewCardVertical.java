/*
 * Shows one saved card, picked by the "id" extra of the hosting activity's intent. The screen
 * shows the brand colour and logo, the printed number, a barcode drawn from the recognized number,
 * editable notes and an offers badge in the action bar. onCreateView loads the card and prepares
 * the post-add prompt. onResume reloads the card, looks up its coupons and fills every field
 * through setCardFields. onPause writes back the visit count and any changed notes. The shared
 * fields cardData, brand, codeType and hasCustomImages are filled in those steps and later read by
 * the click listeners. Two nested dialog fragments show a first-time prompt and a full-screen
 * barcode.
 */
package com.midatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.zxing.WriterException;
import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.midatia.data.coupons.CardCouponData;
import com.midatia.data.coupons.Coupon;
import com.midatia.data.coupons.CouponHelper;
import com.midatia.db.Preferences;
import com.midatia.utils.ColorUtils;
import com.midatia.utils.EventUtils;
import com.midatia.utils.MenuUtils;
import com.midatia.utils.TimeUtils;
import com.midatia.utils.Utils;
import com.midatia.widget.ExtendedEditText;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class FragmentViewCardVertical extends BaseActionBarFragment {
    /**
     * Result code set on the activity when the user declines to add another card after creating
     * one.
     */
    public static final int RESULT_NEW_CARD_CREATED = 11223;
    static final String TAG = FragmentViewCardVertical.class.getSimpleName();
    private InputMethodManager imm;

    /**
     * Read from the activity intent in onCreateView; initialize looks the card up by this value
     * through getCardId.
     */
    int cardId;
    private CardData cardData;
    ScrollView view;
    private ExtendedEditText etNotes;
    /**
     * Keeps the post-add prompt to one showing per fragment state; saved in onSaveInstanceState
     * and restored in onCreateView, so a rotation does not show it again.
     */
    boolean dialogShown = false;
    private AlertDialog dialog;
    /**
     * Set once the delete confirmation runs, so onPause does not write visit or notes data back
     * into the deleted card.
     */
    private boolean isDeleting = false;

    ImageView cardLogo;
    private TextView tvCardAdditionalName;
    private Brand brand;
    private MenuItem miDelete;
    private MenuItem miEdit;
    private CardCouponData cardCouponData;
    private MenuItem miOffers;
    TextView tvOffersCount;
    private CardView cvNotes;

    View flCardContainer;
    private MenuItem miPhoto;

    /**
     * Shared by the card container tap and the photos menu item. It does nothing until
     * setCardFields has set hasCustomImages.
     */
    private SingleClickListener photoClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if(hasCustomImages)
            {
                // Collects at most two images, front then back. For each side the full-size logo
                // is preferred, and the plain photo link is used only when the logo is not a
                // custom image.
                ArrayList<String> photos = new ArrayList<>();

                if(Utils.isCustomImage(cardData.getFullSizeLogo(), brand))
                    photos.add(cardData.getFullSizeLogo());
                else if(Utils.isCustomImage(cardData.getCardPhotoLink(), brand))
                    photos.add(cardData.getCardPhotoLink());

                if(Utils.isCustomImage(cardData.getFullSizeLogoBack(), brand))
                    photos.add(cardData.getFullSizeLogoBack());
                else if(Utils.isCustomImage(cardData.getCardBackPhotoLink(), brand))
                    photos.add(cardData.getCardBackPhotoLink());


                Intent intent = new Intent(getActivity(), ActivityPhotoFullsize.class);
                intent.putExtra("photos", photos.toArray(new String[photos.size()]));
                intent.putExtra("background", brand.getBgColor());
                intent.putExtra("caption", cardData.getBrandName());

                getActivity().startActivity(intent);
            }
        }
    };
    /**
     * Brightness value returned by the base class's redrawActionBar. It is compared with
     * ColorUtils.COLOR_BORDER to choose dark or light icons and text.
     */
    private int luminocity = 0;
    private boolean hasCustomImages = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        setHasOptionsMenu(true);
        // Keeps the display on for as long as this screen's window is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        imm = (InputMethodManager) getABActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        view = (ScrollView) inflater.inflate(R.layout.fragment_view_card_vertical, container, false);
        etNotes = (ExtendedEditText) view.findViewById(R.id.etNotes);
        tvCardAdditionalName = (TextView) view.findViewById(R.id.tvCardAdditionalName);
        cvNotes = (CardView) view.findViewById(R.id.cvNotes);
        // Tapping anywhere on the notes card focuses the edit field and asks for the soft
        // keyboard. Without this, only the field itself would take focus.
        cvNotes.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                etNotes.requestFocus();
                imm.showSoftInput(etNotes, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Throws if the activity was started without extras; the id is required before initialize
        // can look up the card.
        cardId = getActivity().getIntent().getExtras().getInt("id");
        cardLogo = (ImageView) view.findViewById(R.id.ivCard);

        // When the card no longer exists, initialize has already finished the activity. The bare
        // view is returned so that nothing below touches a null cardData.
        if (!initialize()) {
            return view;
        }

        ApiEvents.pushApiEvent("card_view", cardData.getJsonString());

        Date now = new Date();
        // Counts consecutive days: any day difference from the stored previous visit adds one. For
        // example, a previous visit yesterday gives a difference of 1, so the counter goes from 3
        // to 4; a second visit today gives 0 and leaves it unchanged.
        if (Math.abs(TimeUtils.getDaysBetweenToday(Preferences.getPrevVisit())) > 0) {
            Preferences.setConcurrentDays(Preferences.getConcurrentDays() + 1);
        }
        Preferences.setPrevVisit(now.getTime());

        flCardContainer = view.findViewById(R.id.flCardContainer);
        flCardContainer.setOnClickListener(photoClickListener);

        // Built here but shown only from onResume, and only when the screen was opened right after
        // adding a card.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.vcv_repeat_title)
                .setMessage(R.string.vcv_repeat)
                .setPositiveButton(R.string.vcv_ok, (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), ActivityCardTypes.class));
                    getActivity().finish();
                    EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить еще карту", "Да");
                }).setNegativeButton(R.string.vcv_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    getActivity().setResult(RESULT_NEW_CARD_CREATED);
                    getActivity().finish();
                    EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить еще карту", "Нет");
                }).create();

        // Restores the flag so a recreated fragment does not show the post-add prompt a second
        // time.
        if (savedInstanceState != null) {
            dialogShown = savedInstanceState.getBoolean("dialogShown", false);
        }

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_view_card_vertical_menu, menu);

        miOffers = menu.findItem(R.id.action_offers);
        // The offers item uses a custom action view holding the count badge. Clicks therefore go
        // to that view's listener, not to the menu item callback.
        miOffers.setActionView(R.layout.menu_offers_count);
        miOffers.getActionView().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With more than one offer the list screen is opened. Otherwise the card's first
                // coupon opens directly, and its hash is also sent as an analytics event.
                if (cardCouponData.getOfferCount() > 1) {
                    Intent intent = new Intent(view.getContext(), ActivitySpecOffersList4Card.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.putExtra("id", cardId);
                    view.getContext().startActivity(intent);
                } else {
                    // The card hash is wrapped into an array for the lookup. An empty result means
                    // nothing is opened.
                    List<Coupon> coupons = CouponHelper.getCardCoupons(Utils.arrayFromStrings(cardData.getCardHash()));
                    if (coupons.size() > 0) {
                        Coupon coupon = coupons.get(0);

                        Intent intent = new Intent(view.getContext(), ActivitySpecOffer.class);
                        intent.putExtra("id", cardId);
                        intent.putExtra("coupon_hash", coupon.getHash());
                        view.getContext().startActivity(intent);

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("specOfferId", coupon.getHash());
                            ApiEvents.pushApiEvent("offer_card_detail_touch", jo.toString());
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        });
        tvOffersCount = (TextView) miOffers.getActionView().findViewById(R.id.tvOffersCount);
        // The menu may be built after onResume has loaded cardCouponData, so the badge is
        // refreshed here as well.
        updateCouponCount();

        miDelete = menu.findItem(R.id.action_delete);
        miDelete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                // The dialog is not cancelable, so only Yes or No can close it.
                adb.setCancelable(false)
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Skips the delete when the activity is already closing. This
                                // stops the card from being deleted and finish being called twice.
                                if (!getActivity().isFinishing()) {
                                    dialog.dismiss();
                                    // Deletes the card, removes its hash from the manual sort
                                    // order, and then sets isDeleting before finish so that
                                    // onPause skips its write-back.
                                    ApplicationMidatia.getInstance().deleteCard(getCardData());
                                    Preferences.deleteCardHashFromHandleSortArray(getCardData().getCardHash());
                                    isDeleting = true;
                                    EventUtils.pushGtmEvent(getActivity(), "Карта", "Удалить карту", cardData.getCardUniqIdent());
                                    // RESULT_OK tells the caller the card list changed.
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                        .setMessage(R.string.vcv_confirm_delete);
                adb.show();

                return false;
            }
        });

        miEdit = menu.findItem(R.id.action_edit);
        miEdit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openEditCard();
                return false;
            }
        });
        // Borrowed cards cannot be edited or deleted from here, so both actions are hidden.
        miEdit.setVisible(!cardData.isBorrowed());
        miDelete.setVisible(!cardData.isBorrowed());

        miPhoto = menu.findItem(R.id.action_photos);
        miPhoto.setOnMenuItemClickListener(new MenuUtils.ClickListenerWrapper(photoClickListener));
        miPhoto.setVisible(hasCustomImages);

        // Recolours the action bar again now that miPhoto exists, so the photo icon gets the right
        // light or dark variant.
        redrawActionBar(brand.getBgColor());
    }

    /**
     * Called from both onResume and onCreateOptionsMenu. It acts only once the coupon data and
     * both menu views exist, because the two callbacks can run in either order.
     */
    private void updateCouponCount() {
        if (cardCouponData != null && tvOffersCount != null && miOffers != null) {
            if (cardCouponData.getOfferCount() > 0) {
                miOffers.setVisible(true);
                // Shows the number of unviewed offers when there are any. When all offers have
                // been viewed, a "%" sign is shown instead, and the item is hidden when the card
                // has no offers.
                if (cardCouponData.getUnviewedCount() > 0) {
                    tvOffersCount.setText(cardCouponData.getUnviewedCount() + "");
                } else {
                    tvOffersCount.setText("%");
                }
            } else {
                miOffers.setVisible(false);
            }
        }
    }

    /**
     * Opens the card editor in update mode for request code 2. When the editor returns, onResume
     * reloads the card through initialize and redraws it.
     */
    public void openEditCard() {
        Intent intent = new Intent(getActivity(), ActivityNewCard.class);
        intent.putExtra("id", cardData.getId());
        intent.putExtra(ActivityNewCard.MODE, ActivityNewCard.Mode.UPD.name());
        EventUtils.pushGtmEvent(getActivity(), "Карта", "Изменить карту", cardData.getBrandName());
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public int redrawActionBar(int backgroundColor) {
        luminocity = super.redrawActionBar(backgroundColor);

        // miPhoto is null when this runs from initialize before the menu exists. In that case only
        // the text colour is updated here, and onCreateOptionsMenu sets the icon later.
        if (miPhoto != null)
            miPhoto.setIcon(luminocity > ColorUtils.COLOR_BORDER ? R.drawable.ic_card_photo_collection_black_24dp : R.drawable.ic_card_photo_collection_white_24dp);

        // A light background, with brightness above the border, gets black text; a dark background
        // gets white text.
        tvCardAdditionalName.setTextColor(getResources().getColor(luminocity > ColorUtils.COLOR_BORDER ? android.R.color.black : android.R.color.white));
        etNotes.setCursorVisible(true);

        getABActivity().setAppBarElevation(0);

        return luminocity;
    }

    /**
     * Loads the card and brand and fills the name, colours and notes. It returns false and
     * finishes the activity when the id no longer matches a card, and every caller stops on false.
     */
    private boolean initialize() {
        cardData = CardData.getCardById(getCardId());
        if (cardData == null) {
            getActivity().finish();
            return false;
        }

        brand = cardData.getBrand();

        // Branded cards show their best name. Cards whose brand id starts with "custom_card_" show
        // the user's card comment instead.
        if (!brand.getStringId().startsWith("custom_card_"))
            tvCardAdditionalName.setText(cardData.getBestName());
        else
            tvCardAdditionalName.setText(cardData.getCardComment());
        redrawActionBar(brand.getBgColor());

        etNotes.setText(cardData.getCardNotes());
        // When the keyboard opens while the notes field has focus, the scroll view jumps to the
        // bottom so the field stays visible above the keyboard.
        etNotes.setOnKeyboardChangedListener(new ExtendedEditText.OnKeyboardChangedListener() {
            @Override
            public void onKeyboardStateChanged(boolean keyboardVisible) {
                if (keyboardVisible && etNotes.hasFocus())
                    view.fullScroll(View.FOCUS_DOWN);
            }
        });

        return true;
    }

    /**
     * Barcode type used for the last bitmap that was drawn. Only getCardBarcodeBitmap sets it, and
     * only when drawing succeeds. Layout, number formatting and the large dialog all read it.
     */
    private Const.BarcodeData codeType;

    /**
     * Fills the number, barcode, brand area and photo flag from cardData. It needs initialize to
     * have run first, and it is called on each onResume.
     */
    private void setCardFields() {
        View llCardNum = view.findViewById(R.id.llCardNum);
        // The printed-number row is hidden when the card has no printed number.
        if (!TextUtils.isEmpty(cardData.getCardPrintedNumber())) {
            TextView tvCardNumber = (TextView) view.findViewById(R.id.tvCardNumber);
            tvCardNumber.setText(cardData.getCardPrintedNumber());
            llCardNum.setVisibility(View.VISIBLE);
        } else {
            llCardNum.setVisibility(View.GONE);
        }

        Bitmap bmp = getCardBarcodeBitmap(cardData.getBarcodeType());
        // Не получилось с типом штрихкода карты — пробуем тип штрихкода бренда
        if (bmp == null || bmp.getWidth() == 0) {
            if (brand != null)
                bmp = getCardBarcodeBitmap(brand.getBarcodeType());
        }
        // Последняя попытка: перебираем все типы штрихкодов
        if (bmp == null || bmp.getWidth() == 0) {
            Const.BarcodeData[] codeValues = Const.BarcodeData.values();
            for (Const.BarcodeData codeValue : codeValues) {
                bmp = getCardBarcodeBitmap(codeValue.name());
                if (bmp != null) break;
            }
        }

        ImageView ivBarCode = (ImageView) view.findViewById(R.id.ivBarCode);
        ivBarCode.setVisibility(View.VISIBLE);
        if (bmp != null) {
            ivBarCode.setImageBitmap(bmp);
            ViewGroup.LayoutParams layoutParams = ivBarCode.getLayoutParams();
            // Linear barcodes are stretched only when wider than the screen minus 20dp. For
            // example, on a 1080px-wide screen at density 3 the limit is 1080 − 60 = 1020px, so a
            // 1000px bitmap is centred and a 1200px bitmap is fitted. Two-dimensional codes always
            // keep their aspect ratio and use the taller height.
            if (codeType.isLinear()) {
                if (bmp.getWidth() > Utils.getScreenWidth(getActivity()) - Utils.getPixelsFromDp(20))
                    ivBarCode.setScaleType(ImageView.ScaleType.FIT_XY);
                else
                    ivBarCode.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                layoutParams.height = (int) getResources().getDimension(R.dimen.barcode_height_view_1d);
            } else {
                ivBarCode.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                layoutParams.height = (int) getResources().getDimension(R.dimen.barcode_height_view_2d);
            }
            ivBarCode.setLayoutParams(layoutParams);
        } else {
            ivBarCode.setVisibility(View.GONE);
        }

        TextView tvCardBarcode = (TextView) view.findViewById(R.id.tvCardBarcode);
        View llBarCode = view.findViewById(R.id.llBarCode);
        String tmpCardRecognizedNumber = cardData.getCardRecognizedNumber();
        if (!TextUtils.isEmpty(tmpCardRecognizedNumber)) {
            // The number is formatted for the last barcode type that drew successfully. The
            // "manual" marker is shown only when the barcode number was changed by hand; otherwise
            // it is INVISIBLE, so the row keeps its height.
            tvCardBarcode.setText(codeType.decorateNumber(tmpCardRecognizedNumber));
            llBarCode.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvBarcodeNumberMan).setVisibility(cardData.isBarcodeChanged() ? View.VISIBLE : View.INVISIBLE);
        } else {
            llBarCode.setVisibility(View.GONE);
        }

        // Captures the bitmap that was drawn on this pass. Each onResume sets a new listener
        // holding the latest bitmap.
        final Bitmap finalBitmap = bmp;
        llBarCode.setOnClickListener(new View.OnClickListener() {
            // The dialog reference is kept per listener. Repeated taps while the dialog is still
            // added do not stack further copies.
            private LargeBarcodeDialog dlg;

            @Override
            public void onClick(View v) {
                if (isVisible() && isAdded()) {
                    FragmentManager fm = getChildFragmentManager();
                    if (dlg == null || !dlg.isAdded()) {
                        // The bitmap goes to the dialog as PNG bytes in its arguments, so it
                        // survives the dialog being recreated.
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        byte[] byteArray = bos.toByteArray();
                        dlg = LargeBarcodeDialog.create(cardData, byteArray);
                        // The number and type are set after create, alongside the values create
                        // stores. LargeBarcodeDialog reads them back from its arguments in
                        // onCreateView.
                        dlg.barcodeNumber = tvCardBarcode.getText().toString();
                        dlg.getArguments().putString("barcodeNumber", dlg.barcodeNumber);
                        dlg.getArguments().putString("barcodeType", codeType.name());
                        dlg.show(fm, LargeBarcodeDialog.class.getSimpleName());
                    }
                }
            }
        });

        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // On displays shorter than 800 pixels, the barcode image gets a 20dp top margin.
        if (size.y < 800) {
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getActivity().getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) ivBarCode.getLayoutParams());
            layoutParams.topMargin = pixels;
            ivBarCode.setLayoutParams(layoutParams);

        }

        TextView tvCustomCardName = (TextView) view.findViewById(R.id.tvCustomCardName);
        View cardContainer = view.findViewById(R.id.flCardContainer);
        // Branded cards get their brand colour and logo image. Custom cards get the main brand
        // colour and their brand name as large text, at 24sp for names longer than 10 characters
        // and 44sp otherwise.
        if (!cardData.getCardUniqIdent().startsWith("custom_card_") && brand != null) {
            cardContainer.setBackgroundColor(brand.getBgColor());
            Utils.applyCardTypeImage(cardLogo, brand);
            cardLogo.setVisibility(View.VISIBLE);
            tvCustomCardName.setVisibility(View.GONE);
        } else {
            cardContainer.setBackgroundColor(Utils.getMainBrandBgColor());
            cardLogo.setVisibility(View.GONE);
            tvCustomCardName.setVisibility(View.VISIBLE);
            tvCustomCardName.setText(cardData.getBrandName());
            tvCustomCardName.setTextSize(TypedValue.COMPLEX_UNIT_SP, cardData.getBrandName().length() > 10 ? 24 : 44);
        }

        // Decides whether the photo viewer is available. It controls both the container tap and
        // the photos menu item, which only exists once the menu has been created.
        hasCustomImages = Utils.cardHasCustomImage(cardData, brand);
        if (miPhoto != null) {
            miPhoto.setVisible(hasCustomImages);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the keyboard again if the notes field still has focus after the screen resumes.
        if (etNotes.isFocused())
            imm.showSoftInput(etNotes, InputMethodManager.SHOW_IMPLICIT);

        // Reloads the card on each resume so edits made in the editor appear. A card that has
        // disappeared closes the screen.
        if (!initialize()) {
            getActivity().finish();
            return;
        }

        // Looks up coupon data for this card's hash in the map keyed by card hash. A missing entry
        // is replaced by an empty CardCouponData, so later count checks never see null.
        cardCouponData = CouponHelper.getCardCoupons(Utils.sqlWhereEquals("cardHash"), cardData.getCardHash()).get(cardData.getCardHash());

        if (cardCouponData == null) {
            cardCouponData = new CardCouponData();
        }

        updateCouponCount();
        // Drawn after the coupon update, so the photo flag and barcode reflect the card just
        // reloaded.
        setCardFields();

        // The post-add prompt appears only when the screen was opened with source Src.ADD, and at
        // most once per fragment state. The large barcode dialog is shown instead, once per
        // install, when the card has a recognized number and the app type is 2.
        if (getActivity().getIntent().getIntExtra(Const.CardView.SOURCE, Const.CardView.Src.MAIN) == Const.CardView.Src.ADD) {
            if (!dialogShown) {
                if (!TextUtils.isEmpty(cardData.getCardRecognizedNumber()) && !Preferences.isBarcodeDialogShown()
                        && Customization.getAppType() == Customization.QIWIBONUS) {
                    Preferences.setBarcodeDialogShown(true);
                    new FirstBarcodeDialog().show(getFragmentManager(), FirstBarcodeDialog.class.getSimpleName());
                    EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить еще карту", "Большой Поп-ап");
                } else {
                    if (dialog != null)
                        dialog.show();
                }
                // Set on both branches, so the post-add prompt or the first-barcode dialog appears
                // at most once per fragment state.
                dialogShown = true;
                EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить еще карту", "Поп-ап");
            }
        }

        Customization.isYotaphone().intValue();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the prompt flag across recreation; onCreateView reads it back.
        outState.putBoolean("dialogShown", dialogShown);

        if (view != null) {
            View find = view.findViewById(android.R.id.content);
            if (find != null) {
                find.cancelPendingInputEvents();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skips the write-back after a delete or when no card was loaded.
        if (isDeleting) return;
        if (cardData == null) return;

        boolean sync = false;
        // Syncs only when the notes really changed. TextUtils.equals treats null and "" as
        // different, so the second check stops a null stored value and an empty field from
        // counting as a change.
        if (!TextUtils.equals(cardData.getCardNotes(), etNotes.getText().toString())) {
            if (!TextUtils.isEmpty(cardData.getCardNotes()) || !TextUtils.isEmpty(etNotes.getText().toString())) {
                sync = true;
            }
        }

        // Every pause reports the visit to the server, adds one to the local view counter and
        // saves it, whether or not the notes changed.
        NetworkManager.getInstance().requests().setCardVisited(cardData.getCardHash());
        cardData.setCardViews(cardData.getCardViews() + 1);
        cardData.updateVisited();

        if (sync) {
            cardData.setCardNotes(etNotes.getText().toString());
            cardData.updateNotes();
        }

        // Card lists are refreshed before the upload, so the card collection passed to
        // createUpdateCard includes the saved notes.
        ApplicationMidatia.getInstance().refreshCardLists();
        if (sync)
            NetworkManager.getInstance().requests().createUpdateCard(
                    ApplicationMidatia.getInstance().getCardDatas());
    }

    @Override
    public void onStop() {
        super.onStop();
        Customization.isYotaphone().intValue();
    }

    /**
     * Full-screen prompt shown once, instead of the plain post-add dialog, in the case described
     * in onResume. Its buttons either open the card-type picker or close the card screen.
     */
    public static class FirstBarcodeDialog extends DialogFragment {
        private View view;
        private View tvNext, tvCancel;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Window window = getDialog().getWindow();
            // The no-title feature is requested here, before the dialog gets its content view.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            Display defaultDisplay = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            // getRealSize includes system bar areas. Together with the flags set in
            // onActivityCreated, the dialog covers the whole screen.
            defaultDisplay.getRealSize(size);

            view = inflater.inflate(R.layout.dialog_barcode_first, container, false);
            view.setMinimumWidth(size.x);
            view.setMinimumHeight(size.y);

            tvNext = view.findViewById(R.id.tvNext);
            tvCancel = view.findViewById(R.id.tvCancel);

            tvNext.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    dismiss();
                    Intent intent = new Intent(getActivity(), ActivityCardTypes.class);
                    EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить еще карту", "Да");
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            tvCancel.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    dismiss();
                    getActivity().finish();
                    EventUtils.pushGtmEvent(getActivity(), "Карта", "Добавить еще карту", "Нет");
                }
            });

            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // The window size, no-limits flag and transparent background are applied once the
            // dialog window exists, so the layout fills the screen edge to edge.
            Window window = getDialog().getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Full-screen view of the card's barcode. The card, bitmap, number and type are rebuilt from
     * the fragment's arguments, so the dialog looks the same after recreation.
     */
    public static class LargeBarcodeDialog extends DialogFragment {
        private ImageView ivLogo;
        private View view;
        private View flClose;
        private View llBottom;
        private TextView tvName;
        private TextView tvBarcodeNumber;
        private TextView tvBarcodeNumberMan;
        private CardData card;
        private ImageView ivBarCode;
        Bitmap barcodeImage;
        String barcodeNumber;
        private ImageView ivClose;
        private Const.BarcodeData barcodeType;

        /**
         * The card travels as JSON and the image as PNG bytes in the arguments, so both survive
         * recreation. The caller adds barcodeNumber and the barcode type to the arguments after create.
         */
        public static LargeBarcodeDialog create(CardData cardData, byte[] bmp) {
            LargeBarcodeDialog result = new LargeBarcodeDialog();

            Bundle args = new Bundle();
            args.putString("jsonCardData", cardData.toGson());
            args.putByteArray("bitmap", bmp);

            result.setArguments(args);

            return result;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String jsonCardData = getArguments().getString("jsonCardData");

            card = CardData.fromGson(jsonCardData);
            // The type stored by the caller takes priority; the card's own barcode type is used
            // only when no type was passed.
            barcodeType = Const.BarcodeData.getCode(getArguments().getString("barcodeType", card.getBarcodeType()));
            barcodeNumber = getArguments().getString("barcodeNumber", barcodeNumber);

            byte[] bitmap = getArguments().getByteArray("bitmap");
            // Decodes the PNG bytes passed by create and runs them through Utils.rotateBitmap
            // before display.
            barcodeImage = BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
            barcodeImage = Utils.rotateBitmap(barcodeImage, 1);

            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);

            Display defaultDisplay = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            defaultDisplay.getRealSize(size);

            view = inflater.inflate(R.layout.dialog_barcode_large, container, false);
            view.setMinimumWidth(size.x);
            view.setMinimumHeight(size.y);

            ivBarCode = (ImageView) view.findViewById(R.id.ivBarCode);
            tvBarcodeNumber = (TextView) view.findViewById(R.id.tvBarcodeNumber);
            tvBarcodeNumberMan = (TextView) view.findViewById(R.id.tvBarcodeNumberMan);
            tvBarcodeNumberMan.setVisibility(card.isBarcodeChanged() ? View.VISIBLE : View.INVISIBLE);

            ivBarCode.setImageBitmap(barcodeImage);
            LinearLayout.LayoutParams llBarcode = ((LinearLayout.LayoutParams) ivBarCode.getLayoutParams());
            LinearLayout.LayoutParams llBarcodeNum = ((LinearLayout.LayoutParams) tvBarcodeNumberMan.getLayoutParams());
            // Linear barcodes fill the width, are stretched to fit and show the formatted number
            // below. Two-dimensional codes are inset by 16dp, keep their aspect ratio and hide the
            // number text.
            if(barcodeType.isLinear()) {
                llBarcode.leftMargin = 0;
                llBarcodeNum.leftMargin = Utils.getPixelsFromDp(32);
                llBarcodeNum.rightMargin = Utils.getPixelsFromDp(16);
                tvBarcodeNumber.setVisibility(View.VISIBLE);
                ivBarCode.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                llBarcode.leftMargin = Utils.getPixelsFromDp(16);
                llBarcodeNum.leftMargin = Utils.getPixelsFromDp(3);
                llBarcodeNum.rightMargin = Utils.getPixelsFromDp(3);
                tvBarcodeNumber.setVisibility(View.GONE);
                ivBarCode.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            ivBarCode.setLayoutParams(llBarcode);
            tvBarcodeNumberMan.setLayoutParams(llBarcodeNum);

            // Formats the number for the chosen barcode type, even when the number view is hidden.
            tvBarcodeNumber.setText(barcodeType.decorateNumber(barcodeNumber));

            boolean useBrand = card.getBrand() != null && !card.getBrand().getStringId().trim().startsWith("custom_card_");
            int bgColor = useBrand ? card.getBrand().getBgColor() : getResources().getColor(R.color.main_brand_bg_color);
            ColorUtils.getColorLuminocity(bgColor);

            ivClose = (ImageView) view.findViewById(R.id.ivClose);
            // The close icon is the dialog's only explicit dismiss control in this layout.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            return view;
        }

        public Const.BarcodeData getBarcodeType() {
            return barcodeType;
        }

        public void setBarcodeType(Const.BarcodeData barcodeType) {
            this.barcodeType = barcodeType;
        }

    }

    /**
     * Draws the card's recognized number as a barcode of the given type. It returns null when
     * encoding throws, and on success records the type in codeType. CODABAR values are wrapped in
     * "A" start and stop characters. Width is 250 × the type's multiplier; linear codes are 250
     * high and other codes are square. For example, a multiplier of 2 gives 500×250 for a linear
     * code and 500×500 for a 2D code.
     */
    Bitmap getCardBarcodeBitmap(String barcodeType) {
        Bitmap mSelectedImage = null;
        Const.BarcodeData cType = Const.BarcodeData.getCode(barcodeType);
        try {
            // The 2.3dp value is rounded to whole pixels: at density 3 it becomes 6.9, which
            // rounds to 7.
            int r = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.3f, getResources().getDisplayMetrics()));
            mSelectedImage = Utils.encodeAsBitmap(
                    (cType == Const.BarcodeData.barcode_CODABAR ? "A" + cardData.getCardRecognizedNumber() + "A" : cardData.getCardRecognizedNumber()),
                    cType.getBarcodeFormat(),
                    250 * cType.getMult(),
                    cType.isLinear() ? 250 : 250 * cType.getMult(),
                    cType.needNormalize(),
                    r);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // codeType changes only on success, so a failed attempt in the fallback chain leaves the
        // last good type in place.
        if (mSelectedImage != null) {
            codeType = cType;
        }
        return mSelectedImage;
    }

    public CardData getCardData() {
        return cardData;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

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

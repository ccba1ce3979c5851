/*
 * Runs the screen that creates a new card record or edits an existing one, chosen by the mode
 * extra of the hosting activity's intent. onCreateView wires the views and builds the working
 * CardData: from saved-state JSON after recreation, from the stored card by id in UPD mode, or
 * from the brand named in the intent in ADD mode. Each field edit launches a helper activity with
 * a request code from Const.CardPropertyType, and onActivityResult writes the answer into
 * cardData. fillFields and recalcRequiredFields then redraw the views and the save item. Saving
 * runs performUpdate, then addCard or updateCard, then processImages, and finishes the activity
 * with RESULT_OK and the card id. The shared state is cardData, brand, hasChanges, canSave and
 * reloadImages.
 */
package com.midatia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.Const;
import com.midatia.common.Customization;
import com.midatia.common.Translit;
import com.midatia.common.events.ApiEvents;
import com.midatia.common.network.NetworkManager;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;
import com.midatia.db.Preferences;
import com.midatia.ui.scancheck.CaptureActivity;
import com.midatia.utils.EventUtils;
import com.midatia.utils.MenuUtils;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one mutable CardData for the whole life of the screen; every listener, watcher and result
 * handler below reads or writes that same object and then calls fillFields or recalcRequiredFields
 * to bring the views back in line with it.
 */
public class FragmentNewCard extends BaseActionBarFragment {

  static final String TAG = "FragmentNewCard";
  // Переменные для элементов экрана
  private EditText etNumber;
  private EditText etBarcode;
  private EditText etBrand;
  private EditText etComment;

  private View flCardFront;
  private View flCardLogo;
  private View flCardBack;
  private View flBrandData;
  private View flCamera;
  private View flRemove;
  private View flRemoveBack;
  private View llFrontCameraButtons;
  private View llBackCameraButtons;
  private View flCameraBack;
  private View tvPhotoLabelFront;
  private View tvPhotoLabelBack;
  private View ivRemoveBarcode;
  private View ivRemoveNumber;
  private View ivRemoveComment;
  private ImageView ivCardFront;
  private ImageView ivCardLogo;
  private ImageView ivCardBack;

  private ProgressDialog progressDialog;
  private View flDummyFocus;
  private View view;

  /**
   * Stays null until onCreateOptionsMenu runs, which is why recalcRequiredFields and
   * redrawActionBar both check it before use.
   */
  private MenuItem miSave; // Кнопка сохранения

  private InputMethodManager imm; //управление вводом с клавиатуры
  /**
   * The card being edited; in UPD mode it is rebuilt from the stored card's own JSON form, and the
   * edits only reach storage through updateCard.
   */
  private CardData cardData;
  /**
   * The brand the card belongs to; null means no known brand, and setCardByCardType replaces null
   * with a default custom brand.
   */
  private volatile Brand brand;
  private ActivityNewCard.Mode mode; // режим работы (обновление или добавление карты)
  /**
   * Cached result of checkCustomData, refreshed on every recalcRequiredFields call and read by
   * performUpdate to decide whether to save.
   */
  private boolean canSave = false;

  /**
   * Posting through this handler defers work until the current callback (for example
   * onActivityResult) has returned, so focus and keyboard changes apply to views that are active
   * again.
   */
  Handler uiHandler = new Handler();

  /**
   * Copies typed comment text into cardData only when it differs from the stored value, so a
   * setText of the same value does not mark the screen as changed; fillFields also detaches this
   * watcher while it sets the text.
   */
  private TextWatcher commentTextWatcher = new TextWatcher() {
    public void afterTextChanged(Editable s) {
      String comment = s.toString();
      if (!comment.equals(cardData.getCardComment())) {
        cardData.setCardComment(s.toString());
        hasChanges = true;
        recalcRequiredFields();
      }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
    }
  };

  /**
   * Same scheme as the comment watcher for the printed number; a null Editable is compared as "",
   * so an empty field and an empty stored number count as equal.
   */
  private TextWatcher numberTextWatcher = new TextWatcher() {
    public void afterTextChanged(Editable s) {
      String str = "";
      if (s != null) {
        str = s.toString();
      }
      if (!str.equals(cardData.getCardPrintedNumber())) {
        cardData.setCardPrintedNumber(s.toString());
        hasChanges = true;
        recalcRequiredFields();
      }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
        int count) {
    }
  };

  /**
   * Set by any user edit or accepted result; it makes back-press ask before leaving, and in UPD
   * mode it is what makes the save item visible.
   */
  private volatile boolean hasChanges = false; // Признак изменения полей в диалоге
  /**
   * fillFields redraws the photo views only while this is true; photo results and every non-OK
   * result set it back to true.
   */
  private boolean reloadImages = true;
  /**
   * The open delete-confirmation dialog, kept so onPause and onStop can dismiss it; each of its
   * buttons clears it.
   */
  private AlertDialog dlg = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Log.d(TAG, "onCreateView");
    // Inflated with a null parent, so the root's layout parameters are not taken from the
    // container.
    view = inflater.inflate(R.layout.fragment_new_card, null);
    imm = (InputMethodManager) getABActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Needed so onCreateOptionsMenu is called, which is the only place miSave is obtained.
    setHasOptionsMenu(true); // Это и в OnCreate можно
    // Отказ ничего не возвращаем
    getActivity().setResult(Activity.RESULT_CANCELED);

    //фрагмент может быть запущен в режимах добавления или обновления
    //в зависимости от него мы получаем разные данные и производим
    //разные действи.я
    final Intent thisIntent = getActivity().getIntent();

    // A missing mode extra falls back to ADD; a string that names no Mode constant makes valueOf
    // throw IllegalArgumentException.
    mode =
        ActivityNewCard.Mode.valueOf(
            thisIntent.getStringExtra(ActivityNewCard.MODE) != null ? thisIntent
                .getStringExtra(ActivityNewCard.MODE) : ActivityNewCard.Mode.ADD.name());

    flCardFront = view.findViewById(R.id.flCardFront);
    ivCardFront = (ImageView) view.findViewById(R.id.ivCardFront);
    tvPhotoLabelFront = view.findViewById(R.id.tvPhotoLabelFront);

    llFrontCameraButtons = view.findViewById(R.id.llFrontCameraButtons);
    flCamera = view.findViewById(R.id.flCamera);
    flBrandData = view.findViewById(R.id.flBrandData);

    // If CAMERA is already granted the front photo starts at once; otherwise the permission is
    // requested with the front-side request code and onRequestPermissionsResult resumes the same
    // action on grant.
    SingleClickListener photoClickListener = new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        if (ContextCompat.checkSelfPermission(ApplicationMidatia.getInstance(),
            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
          // You can use the API that requires the permission.
          doCardFrontPhoto();
        } else {
          // You can directly ask for the permission.
          requestPermissions(new String[] { Manifest.permission.CAMERA }, Const.CardPropertyType.TYPE_CARDFRONT_PERMISSION);
        }
      }
    };

    // Both the camera button and the image itself start the front photo.
    flCamera.setOnClickListener(photoClickListener);
    ivCardFront.setOnClickListener(photoClickListener);

    flRemove = view.findViewById(R.id.flRemove);
    // Asks for confirmation, then clears both the full-size logo and the photo link, because
    // fillFields counts the front image as present if either one is a custom image.
    flRemove.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        queryUserForDelete(R.string.ncn_photo_face, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dlg = null;
            hasChanges = true;
            cardData.setFullSizeLogo("");
            cardData.setCardPhotoLink("");
            fillFields();
          }
        });
      }
    });

    flCardBack = view.findViewById(R.id.flCardBack);
    ivCardBack = (ImageView) view.findViewById(R.id.ivCardBack);
    tvPhotoLabelBack = view.findViewById(R.id.tvPhotoLabelBack);

    llBackCameraButtons = view.findViewById(R.id.llBackCameraButtons);
    flCameraBack = view.findViewById(R.id.flCameraBack);
    // Mirror of the front listener, using the back-side request code and doCardBackPhoto.
    SingleClickListener photoClickBackListener = new SingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        if (ContextCompat.checkSelfPermission(ApplicationMidatia.getInstance(),
            Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
          doCardBackPhoto();
        } else {
          requestPermissions(new String[] { Manifest.permission.CAMERA }, Const.CardPropertyType.TYPE_CARDBACK_PERMISSION);
        }
      }
    };
    flCameraBack.setOnClickListener(photoClickBackListener);
    ivCardBack.setOnClickListener(photoClickBackListener);

    flRemoveBack = view.findViewById(R.id.flRemoveBack);
    // Clears both back-side links for the same reason as the front removal, then redraws.
    flRemoveBack.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        queryUserForDelete(R.string.ncn_photo_back, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dlg = null;
            hasChanges = true;
            cardData.setFullSizeLogoBack("");
            cardData.setCardBackPhotoLink("");
            fillFields();
          }
        });
      }
    });

    // Название карты
    etBrand = (EditText) view.findViewById(R.id.etBrand);
    // The name field is not typed into directly; tapping it opens the property editor with
    // TYPE_NAME, and the answer (possibly with a brand) comes back in onActivityResult.
    etBrand.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        startEditor(etBrand.getText().toString(), getString(R.string.ncn_name), Const.CardPropertyType.TYPE_NAME);
      }
    });

    // Лого карты
    flCardLogo = view.findViewById(R.id.flCardLogo);
    ivCardLogo = (ImageView) view.findViewById(R.id.ivCardLogo);

    // Сканирование barcode
    etBarcode = (EditText) view.findViewById(R.id.etBarcode);
    // Tapping the barcode field opens the scanner rather than a keyboard; manual barcode entry is
    // only reached through the scanner's "Alternative" result of 1.
    etBarcode.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        if (ContextCompat.checkSelfPermission(ApplicationMidatia.getInstance(),
            Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {
          doBarcode();
        } else {
          requestPermissions(new String[] { Manifest.permission.CAMERA }, Const.CardPropertyType.TYPE_BARCODE_PERMISSION);
        }
      }
    });
    // Напечатанный номер с возможностью ручного ввода
    etNumber = (EditText) view.findViewById(R.id.etNumber);
    ivRemoveNumber = view.findViewById(R.id.ivRemoveNumber);

    // показ икнки удаления номера развязан от установленности признака редактуры
    etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        ivRemoveNumber.setVisibility(
            hasFocus || TextUtils.isEmpty(etNumber.getText().toString()) ? View.GONE
                : View.VISIBLE);
        if (hasFocus) {
          getABActivity().getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });

    // Комментарий с возможность ручного ввода
    ivRemoveComment = view.findViewById(R.id.ivRemoveComment);
    // Asks for confirmation, then empties the comment in cardData and lets fillFields clear the
    // field with its watcher detached.
    ivRemoveComment.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        queryUserForDelete(R.string.ncn_comment, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            hasChanges = true;
            dlg = null;
            cardData.setCardComment("");
            fillFields();
          }
        });
      }
    });
    etComment = (EditText) view.findViewById(R.id.etComment);
    // Same visibility rule for the comment's clear icon as for the number field.
    etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        ivRemoveComment.setVisibility(
            hasFocus || TextUtils.isEmpty(etComment.getText().toString()) ? View.GONE
                : View.VISIBLE);
        if (hasFocus) {
          getABActivity().getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });
    // Сброс barcode
    ivRemoveBarcode = view.findViewById(R.id.ivRemoveBarcode);
    // Clears only the recognized number; the card's ident type keeps whatever barcode format it
    // had.
    ivRemoveBarcode.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        queryUserForDelete(R.string.ncn_barcode, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            hasChanges = true;
            dlg = null;
            cardData.setCardRecognizedNumber("");
            fillFields();
          }
        });
      }
    });
    // Clears the printed number in cardData and redraws the field through fillFields.
    ivRemoveNumber.setOnClickListener(new SingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        queryUserForDelete(R.string.ncn_number, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            hasChanges = true;
            dlg = null;
            cardData.setCardPrintedNumber("");
            fillFields();
          }
        });
      }
    });
    // After recreation the card comes from the JSON string that onSaveInstanceState stored under
    // "cardData", and brand is taken back from the card.
    if (savedInstanceState != null) {
      cardData = new Gson().fromJson(savedInstanceState.getString("cardData"), CardData.class);
      brand = cardData.getBrand();
    } else {
      // The card is only built when none exists yet, so a fragment whose cardData is already set
      // keeps its edits.
      if (this.cardData == null) {
        List<Brand> brands = ApplicationMidatia.getInstance().getBrands();

        switch (mode) {
          case UPD:
            // An id missing from the intent becomes -1; if no card is found the activity is
            // finished, and the null checks below keep the rest of this method from dereferencing
            // the missing card while that finish is pending.
            int id = thisIntent.getIntExtra("id", -1);
            cardData = CardData.getCardById(id);
            if (cardData == null) {
              getActivity().finish();
            }
            if (cardData != null) {
              // Works on a card rebuilt from the stored card's JSON, so edits are applied to this
              // object and written back only by updateCard.
              cardData = CardData.fromGson(cardData.toGson());
            }
            if (cardData != null) {
              brand = cardData.getBrand();
            }
            break;
          case ADD:
            this.cardData = new CardData();
            // The brand is looked up by the intent's "cardUniqIdent" in the application's brand
            // list; no match leaves brand null and makes setCardByCardType install the default
            // custom brand.
            String cardType = thisIntent.getStringExtra("cardUniqIdent");
            brand = ApplicationMidatia.getBrand(cardType, brands);
            setCardByCardType();
            // The hash is generated only after the brand fields have been copied into the card.
            cardData.setCardHash(Utils.generateCardHash(cardData.getCardUniqIdent()));
            break;
        }
      }
    }
    // Sizes the front frame once its width is measured, with height = width / 1.6; for example 800
    // px wide gives 500 px high. The listener removes itself first so it runs a single time, and
    // returning true lets this draw go ahead.
    flCardFront.getViewTreeObserver()
        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override
          public boolean onPreDraw() {
            flCardFront.getViewTreeObserver().removeOnPreDrawListener(this);
            int logoFrontHeight = (int) (flCardFront.getMeasuredWidth() / 1.6);
            ViewGroup.LayoutParams params = flCardFront.getLayoutParams();
            params.height = logoFrontHeight;
            flCardFront.setLayoutParams(params);
            return true;
          }
        });

    // Same one-time 1.6 aspect sizing for the back frame.
    flCardBack.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        flCardBack.getViewTreeObserver().removeOnPreDrawListener(this);
        int logoBackHeight = (int) (flCardBack.getMeasuredWidth() / 1.6);
        ViewGroup.LayoutParams params = flCardBack.getLayoutParams();
        params.height = logoBackHeight;
        flCardBack.setLayoutParams(params);
        return true;
      }
    });
    //скрываем клавиатуру на старте
    flDummyFocus = view.findViewById(R.id.flDummyFocus);
    // Phone input type gives the printed-number field a numeric keypad.
    etNumber.setInputType(InputType.TYPE_CLASS_PHONE);
    // flDummyFocus acts as a focus sink: taking focus hides the soft keyboard and losing it allows
    // the keyboard again, which is how onActivityResult hides the keyboard after a result.
    flDummyFocus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
          getActivity().getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
          getActivity().getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
      }
    });
    return view;
  }

  /**
   * With no changes the base class handles back; otherwise a dialog is shown and false is
   * returned, so leaving is decided by its buttons.
   */
  @Override
  public boolean onBackPressed() {
    if (!hasChanges) {
      return super.onBackPressed();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setMessage(R.string.ncn_has_changes)
          .setPositiveButton(R.string.ncn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
              // Переходим на сохранение
              performUpdate();
            }
          });
      // Cancel drops the edits and finishes with RESULT_CANCELED, the same result set at the start
      // of onCreateView.
      builder.setNegativeButton(R.string.ncn_cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          // Отказываемся от изменений, передаем отмену для списка карт
          // если он будет строиться от какой-то активности
          getABActivity().setResult(Activity.RESULT_CANCELED);
          getABActivity().finish();
        }
      });
      Dialog dl = builder.create();
      // The title feature must be requested before show for the dialog to appear without a title.
      dl.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dl.show();
      return false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Each request code resumes the action that asked for the camera, and only when the first
    // result is a grant; a denied or empty result (an interrupted request) does nothing.
    if (grantResults != null) {
      switch (requestCode) {
        case Const.CardPropertyType.TYPE_CARDFRONT_PERMISSION: { // камера для лицевой стороны
          if (grantResults.length > 0
              && grantResults[0]
              == PackageManager.PERMISSION_GRANTED) {
            doCardFrontPhoto();
          }
          break;
        }
        case Const.CardPropertyType.TYPE_CARDBACK_PERMISSION: { // камера для задней стороны
          if (grantResults.length > 0
              && grantResults[0]
              == PackageManager.PERMISSION_GRANTED) {
            doCardBackPhoto();
          }
          return;
        }
        case Const.CardPropertyType.TYPE_BARCODE_PERMISSION: { // камера для сканирования barcode
          if (grantResults.length > 0
              && grantResults[0]
              == PackageManager.PERMISSION_GRANTED) {
            doBarcode();
          }
          return;
        }
      }
    }
  }

  /**
   * Launches the scanner with request code TYPE_BARCODE; onActivityResult reads SCAN_RESULT and
   * SCAN_RESULT_FORMAT from its answer, or "Alternative" when it returns without a scan.
   */
  private void doBarcode() {
    Intent i = new Intent(getActivity().getApplicationContext(), CaptureActivity.class);
    i.setAction("com.google.zxing.client.android.SCAN");
    i.putExtra("SAVE_HISTORY", false);
    startActivityForResult(i, Const.CardPropertyType.TYPE_BARCODE);
  }

  // Запуск активности камеры для съемки задней стороны карты
  private void doCardBackPhoto() {
    // Builds an output path under new_cards_photo in the records folder, named by the MD5 hash of
    // the current date string, and passes it to ActivityMakePhoto under the
    // MediaStore.EXTRA_OUTPUT key; the photo's location returns as the result's data URI.
    String path =
        Utils.getRecordsFolder(getActivity().getApplicationContext()).getAbsolutePath();
    File fldr = new File(path, "new_cards_photo");
    if (!fldr.exists()) {
      fldr.mkdirs();
    }
    String fName = Utils.getMD5Hash(new Date().toString());
    File output = new File(fldr, fName);
    Intent edIntent = new Intent(getActivity(), ActivityMakePhoto.class);
    edIntent.putExtra(MediaStore.EXTRA_OUTPUT, output.getAbsolutePath());
    edIntent.putExtra("fieldCaption",
        getActivity().getString(R.string.np_back));

    startActivityForResult(edIntent, Const.CardPropertyType.TYPE_CARD_BACK);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The save item uses a custom action view, so its clicks come through this listener rather
    // than onOptionsItemSelected.
    inflater.inflate(R.menu.fragment_new_card_menu, menu);
    miSave = menu.findItem(R.id.action_save);
    MenuUtils.makeActionViewForMenu(miSave, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        performUpdate();
      }
    });
    // Both recalculations run here because miSave has only just been created: one sets its
    // visibility, the other redraws the action bar and with it the save icon's colors.
    recalcRequiredFields();
    recalcCardType();
  }

  private void performUpdate() {
    // Saving goes ahead only on the cached canSave; otherwise the check is run again just to
    // decide whether to show the missing-number dialog.
    if (!canSave) {
      boolean checkCustomDataStatus = checkCustomData();
      if (!checkCustomDataStatus) {
        showDialog(R.string.ncn_no_number);
      }
    } else {
      // Hides the keyboard before the save finishes the activity.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

      switch (mode) {
        case ADD:
          addCard();
          break;
        case UPD:
          updateCard();
          break;
      }
    }
  }

  // Запуск активности камеры для съемки лицевой стороны карты
  private void doCardFrontPhoto() {
    // Same output-path scheme as doCardBackPhoto, with the front caption and the TYPE_CARD_FRONT
    // request code.
    String path =
        Utils.getRecordsFolder(getActivity().getApplicationContext()).getAbsolutePath();
    File fldr = new File(path, "new_cards_photo");
    if (!fldr.exists()) {
      fldr.mkdirs();
    }
    String fName = Utils.getMD5Hash(new Date().toString());
    File output = new File(fldr, fName);
    Intent edIntent = new Intent(getActivity(), ActivityMakePhoto.class);
    edIntent.putExtra(MediaStore.EXTRA_OUTPUT, output.getAbsolutePath());
    edIntent.putExtra("fieldCaption",
        getActivity().getString(R.string.np_front));
    startActivityForResult(edIntent, Const.CardPropertyType.TYPE_CARD_FRONT);
  }

  private void addCard() {
    // A card with no barcode type is stored with ident type "barcode_NONE".
    if (TextUtils.isEmpty(cardData.getBarcodeType())) {
      cardData.setCardIdentType("barcode_NONE");
    }
    // For a custom card the brand id becomes "custom_card_" plus the brand name, cut to 32
    // characters; the prefix is 12 characters, so a 30-character name yields 42 and keeps only its
    // first 20 characters.
    if (cardData.getCardUniqIdent().equals("custom_card_")) {
      String newBrandStringId = "custom_card_" + cardData.getBrandName();
      if (newBrandStringId.length() > 32) {
        newBrandStringId = newBrandStringId.substring(0, 32);
      }
      cardData.setBrandStringId(newBrandStringId);
    }
    // Created and updated times share the same millisecond, and the sync flag is cleared so the
    // card counts as not yet synced.
    long dateMillisec = new Date().getTime();
    cardData.setCreatedAt(dateMillisec);
    cardData.setUpdatedAt(dateMillisec);
    cardData.setSyncSuccess(false);

    // The hash is registered for sorting and the list is flagged for resorting before the card is
    // inserted.
    Preferences.addCardIdToHandleSorting(cardData.getCardHash());
    ApplicationMidatia.getInstance().setNeedResortListAfterAddingNewCard(true);
    // The id returned by the insert is what goes back to the caller in the result intent.
    int id = ApplicationMidatia.getInstance().addNewCard(cardData);
    // Images are processed after the insert, so the image count and uploads are tied to the stored
    // card's hash.
    processImages();
    ApplicationMidatia.sendCardSourceEventIfNeeded();
    ApiEvents.pushApiEvent("new_card", cardData.getJsonString());
    ApiEvents.pushApiEvent("cards_list",
        CardData.getJsonStringFromCardsList(
            ApplicationMidatia.getInstance().getCardDatas()));
    // Sends an analytics event with fixed category and action strings, labelled with the card's
    // unique ident.
    EventUtils.pushGtmEvent(getActivity(), "\u041a\u0430\u0440\u0442\u0430",
        "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043a\u0430\u0440\u0442\u0443",
        cardData.getCardUniqIdent());

    Intent retVal = new Intent();
    retVal.putExtra("id", id);
    getActivity().setResult(Activity.RESULT_OK, retVal);
    getActivity().finish();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (cardData != null) {
      // The card is stored as JSON so that the savedInstanceState branch of onCreateView can
      // rebuild it; a null card stores nothing.
      outState.putString("cardData", ((new Gson()).toJson(cardData)));
    }
    super.onSaveInstanceState(outState);
  }

  // Заполняет маленькое окошко информации о карте
  private void fillFields() {
    // The watchers are detached around each setText so filling the views from cardData is not
    // taken as a user edit.
    etBrand.setText(cardData.getBrandName());
    etComment.removeTextChangedListener(commentTextWatcher);
    etComment.setText(cardData.getCardComment());
    etComment.addTextChangedListener(commentTextWatcher);
    etBarcode.setText(cardData.getCardRecognizedNumber());
    etNumber.removeTextChangedListener(numberTextWatcher);
    etNumber.setText(cardData.getCardPrintedNumber());
    etNumber.addTextChangedListener(numberTextWatcher);
    String logoFrontLink = cardData.getFullSizeLogo();
    // The front counts as having an image if either the full-size logo or the photo link passes
    // Utils.isCustomImage for the current brand.
    boolean hasFrontImage = Utils.isCustomImage(logoFrontLink, brand);

    String logoFrontImageLink = cardData.getCardPhotoLink();
    if (hasFrontImage || Utils.isCustomImage(logoFrontImageLink, brand)) {
      hasFrontImage = true;
    }

    if (reloadImages) {
      // This local brand, taken from the card, is the one used to load the image and hides the
      // field of the same name.
      Brand brand = cardData.getBrand();

      // With an image the frame shows it cropped at full opacity with the camera and remove
      // buttons; without one it shows a faint camera icon on the frame background and the photo
      // label.
      if (hasFrontImage) {
        ivCardFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Utils.getCardCustomImage(ivCardFront, cardData, brand);
        ivCardFront.setAlpha(1f);
        llFrontCameraButtons.setVisibility(View.VISIBLE);
        tvPhotoLabelFront.setVisibility(View.GONE);
        ivCardFront.setBackgroundColor(getResources().getColor(R.color.main_bckg));
      } else {
        ivCardFront.setScaleType(ImageView.ScaleType.CENTER);
        ivCardFront.setImageResource(R.drawable.ic_photo_camera_black_24dp);
        ivCardFront.setAlpha(0.26f);
        ivCardFront.setBackgroundResource(R.drawable.photo_frame_background);
        llFrontCameraButtons.setVisibility(View.GONE);
        tvPhotoLabelFront.setVisibility(View.VISIBLE);
      }
    }
    String logoBackLink = cardData.getFullSizeLogoBack();
    boolean hasBackImage = Utils.isCustomImage(logoBackLink, brand);

    String logoBackImageLink = cardData.getCardBackPhotoLink();
    if (hasBackImage || Utils.isCustomImage(logoBackImageLink, brand)) {
      hasBackImage = true;
    }

    if (reloadImages) {
      // The back side switches to photo mode only when the back logo link is non-empty and counts
      // as a custom image; a non-empty link that is not custom leaves the views as they were.
      if (!TextUtils.isEmpty(logoBackLink)) {
        if (hasBackImage) {
          ivCardBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
          Utils.getCardCustomImageBack(ivCardBack, cardData);
          ivCardBack.setAlpha(1f);
          llBackCameraButtons.setVisibility(View.VISIBLE);
          tvPhotoLabelBack.setVisibility(View.GONE);
          ivCardBack.setBackgroundColor(getResources().getColor(R.color.main_bckg));
        }
      } else {
        // Кнопочек нет вообще
        tvPhotoLabelBack.setVisibility(View.VISIBLE);
        ivCardBack.setScaleType(ImageView.ScaleType.CENTER);
        ivCardBack.setImageResource(R.drawable.ic_photo_camera_black_24dp);
        ivCardBack.setAlpha(0.26f);
        llBackCameraButtons.setVisibility(View.GONE);
        ivCardBack.setBackgroundResource(R.drawable.photo_frame_background);
      }
    }
    // Each clear icon follows whether its value is empty; the number and comment icons also stay
    // hidden while their field has focus.
    boolean hasBarcode = !TextUtils.isEmpty(cardData.getCardRecognizedNumber());
    ivRemoveBarcode.setVisibility(hasBarcode ? View.VISIBLE : View.GONE);

    boolean hasNumber = !TextUtils.isEmpty(cardData.getCardPrintedNumber());
    ivRemoveNumber.setVisibility(hasNumber && !etNumber.hasFocus() ? View.VISIBLE : View.GONE);

    boolean hasMSR = !TextUtils.isEmpty(cardData.getCardMagneticStripe());

    boolean hasComment = !TextUtils.isEmpty(cardData.getCardComment());
    ivRemoveComment.setVisibility(hasComment && !etComment.hasFocus() ? View.VISIBLE : View.GONE);
    // Ends by recomputing canSave and the save item, so every redraw also refreshes the save
    // button.
    recalcRequiredFields();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after onActivityResult when a helper activity returns, so values written into cardData
    // there show up in the views here.
    fillFields();
    recalcCardType();
    Log.d(TAG, "onResume");
  }

  @Override
  public void onPause() {
    super.onPause();
    // Open dialogs are dismissed and their references cleared so none stays attached to the paused
    // activity; onStop repeats this, and the null checks make the second pass do nothing.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    if (dlg != null) {
      dlg.dismiss();
      dlg = null;
    }
    Log.d(TAG, "onPause");
  }

  @Override
  public void onStop() {
    super.onStop();
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    if (dlg != null) {
      dlg.dismiss();
      dlg = null;
    }
  }

  private void updateCard() {
    // Same default ident type as addCard.
    if (TextUtils.isEmpty(cardData.getBarcodeType())) {
      cardData.setCardIdentType("barcode_NONE");
    }
    // Unlike addCard, a custom card's brand id here is built from the transliterated brand name
    // and is not cut to 32 characters.
    if (cardData.getCardUniqIdent().equals("custom_card_")) {
      cardData.setBrandStringId("custom_card_" + Translit.translit(cardData.getBrandName()));
    }
    cardData.setUpdatedAt(System.currentTimeMillis());
    cardData.setSyncSuccess(false);

    // Only a successful update triggers the image processing, events and RESULT_OK with the card's
    // existing id; on failure a toast and an error event are shown and the screen stays open for
    // another try.
    boolean ok =
        ApplicationMidatia.getInstance().updateCard(cardData);
    if (ok) {
      processImages();
      ApiEvents.pushApiEvent("edit_card", cardData.getJsonString());
      ApiEvents.pushApiEvent("cards_list",
          CardData.getJsonStringFromCardsList(ApplicationMidatia.getInstance().getCardDatas()));
      Intent retVal = new Intent();
      retVal.putExtra("id", cardData.getId());
      getActivity().setResult(Activity.RESULT_OK, retVal);
      getActivity().finish();
      EventUtils.pushGtmEvent(getActivity(), "\u041a\u0430\u0440\u0442\u0430",
          "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043a\u0430\u0440\u0442\u0443",
          cardData.getCardUniqIdent());
    } else {
      Toast.makeText(getActivity(), R.string.ncn_error_save, Toast.LENGTH_LONG).show();
      EventUtils.pushGtmError(getActivity(), "\u041a\u0430\u0440\u0442\u0430",
          "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043a\u0430\u0440\u0442\u0443",
          cardData.getCardUniqIdent());
    }
  }

  private void processImages() {
    // Counts which image paths point to existing files, e.g. front present and back missing gives
    // 1, and stores that count under the card hash. Each existing image is then uploaded for its
    // side, and finally the whole card list is sent.
    final boolean hasFrontImage = Utils.checkFileExists(cardData.getFullSizeLogo());
    final boolean hasBackImage = Utils.checkFileExists(cardData.getFullSizeLogoBack());
    final int imageCount = (hasFrontImage ? 1 : 0) + (hasBackImage ? 1 : 0);
    CardData.setCardImagesCount(imageCount, cardData.getCardHash());
    if (hasFrontImage) {
      NetworkManager.getInstance().requests()
          .saveImage(cardData.getFullSizeLogo(), cardData.getCardHash(), Const.Card.Side.FRONT);
    }
    if (hasBackImage) {
      NetworkManager.getInstance().requests()
          .saveImage(cardData.getFullSizeLogoBack(), cardData.getCardHash(), Const.Card.Side.BACK);
    }
    NetworkManager.getInstance().requests()
        .createUpdateCard(ApplicationMidatia.getInstance().getCardDatas());
  }

  private boolean checkCustomData() {
    // A null brand field falls back to the card's brand before the checks.
    brand = brand == null ? cardData != null && cardData.getBrand() != null ? cardData.getBrand()
        : brand : brand;
    // The brand check only matters for custom cards, which need a non-empty brand name; the number
    // check passes if either the printed or the scanned number is present. A custom card named
    // "Gym" with no numbers therefore fails.
    boolean isBrandOk = !brand.getStringId().startsWith("custom_card_") ? true : !TextUtils
        .isEmpty(cardData.getBrandName());
    boolean isNumberOk = !TextUtils.isEmpty(cardData.getCardPrintedNumber()) || !TextUtils
        .isEmpty(cardData.getCardRecognizedNumber());
    return isBrandOk && isNumberOk;
  }

  // Проверяет, что все только что заполнено и выдает корректный режим
  private void recalcRequiredFields() {
    // Имя бренда
    canSave = checkCustomData();

    // The save item may not exist yet; canSave above is updated regardless.
    if (miSave != null) {
      // In this branch the item is visible only when the data is savable and the mode is ADD or a
      // changed UPD; in the other branch canSave is ignored, so tapping save on incomplete data
      // reaches the warning in performUpdate.
      if (Customization.getAppType() != Customization.QIWIBONUS) {
        if (canSave) {
          miSave.setVisible((hasChanges &&
              mode == ActivityNewCard.Mode.UPD) ||
              mode == ActivityNewCard.Mode.ADD);
        } else {
          miSave.setVisible(false);
        }
      } else {
        // Скрываем кнопку если ничего не изменено

        miSave.setVisible(
            (hasChanges && mode == ActivityNewCard.Mode.UPD) ||
                mode == ActivityNewCard.Mode.ADD);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result that carries data is applied; it marks the screen changed and is routed by
    // the request code that started the activity.
    if (resultCode == Activity.RESULT_OK && data != null) {
      hasChanges = true;
      String val;
      switch (requestCode) {
        case Const.CardPropertyType.TYPE_NAME: // название карты
          // The editor returns the text as "ReturnValue" and may also return a brand as Gson JSON
          // in "CardType".
          val = data.getStringExtra("ReturnValue");
          etBrand.setText(val);
          cardData.setBrandName(val);
          // можно получить дополнительные данные.
          String cardType = data.getStringExtra("CardType");
          if (!TextUtils.isEmpty(cardType)) {
            Brand brand = new Gson().fromJson(cardType, Brand.class);
            if (brand != null) {
              this.brand = brand;
            }
            // setCardByCardType then copies the chosen brand's ident type, string id, logo and
            // name onto the card, and recalcCardType redraws the logo and action bar for it.
            setCardByCardType();
            recalcCardType();
          }
          break;
        case Const.CardPropertyType.TYPE_BARCODE: // сканер barcode
          //теперь можно перезаписать значение и тип
          cardData.setCardRecognizedNumber(data.getStringExtra("SCAN_RESULT"));
          // The ident type combines the prefix with the scanner's format name, e.g. "EAN_13"
          // becomes "barcode_EAN_13"; a scanned barcode is marked not changed, unlike manual
          // entry.
          cardData.setCardIdentType("barcode_" + data.getStringExtra("SCAN_RESULT_FORMAT"));
          cardData.setBarcodeChanged(false);
          break;
        case Const.CardPropertyType.TYPE_NUMBER: // напечатанный номер
          val = data.getStringExtra("ReturnValue");
          etNumber.setText(val);
          cardData.setCardPrintedNumber(val);
          break;
        case Const.CardPropertyType.TYPE_CARD_FRONT: // фото лицевой стороны
          // The encoded path of the returned URI becomes the front image path, and reloadImages
          // makes the next fillFields show it.
          Log.i(TAG, data.getData().getEncodedPath());
          reloadImages = true;
          cardData.setFullSizeLogo(data.getData().getEncodedPath());
          break;
        case Const.CardPropertyType.TYPE_CARD_BACK: // фото задней стороны
          Log.i(TAG, data.getData().getEncodedPath());
          cardData.setFullSizeLogoBack(data.getData().getEncodedPath());
          reloadImages = true;
          break;
        case Const.CardPropertyType.TYPE_BARCODE_MANUAL: // ручной ввод barcode
          val = data.getStringExtra("ReturnValue");
          etBarcode.setText(val);
          cardData.setCardRecognizedNumber(val);
          // A manually typed barcode takes the brand's barcode type, or "barcode_NONE" without a
          // brand, and is marked changed.
          if (this.brand != null) {
            cardData.setCardIdentType(this.brand.getBarcodeType());
          } else {
            cardData.setCardIdentType("barcode_NONE");
          }
          cardData.setBarcodeChanged(true);
          break;
        case Const.CardPropertyType.TYPE_COMMENT: // комментарий
          String cmnt = data.getStringExtra("ReturnValue");
          etComment.setText(cmnt);
          cardData.setCardComment(cmnt);
          break;
        case Const.CardPropertyType.TYPE_MAGSTRIPE: // магнитная полоса
          //если сюда пришли, значит выполнились без ошибок
          String nrd = data.getStringExtra("ReturnValue");
          cardData.setCardMagneticStripe(nrd);
          // The analytics label prefers the card's brand name, then the brand's name, then
          // "custom_card_".
          String memo = cardData.getBrandName();
          if (memo == null) {
            memo = brand.getBrandName() == null ? "custom_card_" : brand.getBrandName();
          }
          EventUtils.pushGtmEvent(getActivity(), "\u041a\u0430\u0440\u0442\u0430 QB",
              "\u0421\u0447\u0438\u0442\u044b\u0432\u0430\u043d\u0438\u0435", memo);
          break;
      }
      // The save item is recomputed immediately, and focus then moves to the dummy sink on the
      // next loop turn, hiding the keyboard.
      recalcRequiredFields();
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          flDummyFocus.requestFocus();
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      });
    } else {
      // Covers cancelled or data-less results; only the magstripe and barcode request codes can
      // continue into another action here.
      switch (requestCode) {
        case Const.CardPropertyType.TYPE_MAGSTRIPE:
          // A reader reporting "BankCard" gets an informational dialog and an analytics event; the
          // case then falls through on purpose to the scanner's alternatives.
          boolean isBankCard = data != null ? data.getBooleanExtra("BankCard", false) : false;
          if (isBankCard) {
            uiHandler.post(new Runnable() {
              @Override
              public void run() {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(R.string.bc_dialog_header)
                    .setMessage(
                        getActivity().getString(R.string.bc_dialog_message,
                            Customization.getAppName()));
                alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                  }
                });
                alert.create().show();
                EventUtils.pushGtmEvent((Activity) getContext(),
                    "\u041f\u043e\u043f-\u0430\u043f",
                    EventUtils.getLocalizedActivityName(getContext().getClass().getSimpleName()),
                    getContext().getString(R.string.bc_dialog_message,
                        Customization.getAppName()));
              }
            });
          }
          // далее обрабатывается так же, как отказ сканера
        case Const.CardPropertyType.TYPE_BARCODE:
          // An "Alternative" of 1 opens manual barcode entry, 2 clears the barcode and moves focus
          // to the number field, and any other value does nothing.
          final int alternative = data != null ? data.getIntExtra("Alternative", 0) : 0;
          switch (alternative) {
            case 1: // ручной ввод barcode
              startEditorDelayed(etBarcode.getText().toString(), getString(R.string.ncn_barcode),
                  Const.CardPropertyType.TYPE_BARCODE_MANUAL);
              break;
            case 2: // удаление barcode
              uiHandler.post(new Runnable() {
                @Override
                public void run() {
                  cardData.setCardRecognizedNumber("");
                  etBarcode.setText("");
                  cardData.setBarcodeChanged(false);
                  flDummyFocus.requestFocus();
                  etNumber.requestFocus();
                }
              });
              break;
          }
          break;
        default:
          // Any other cancelled request just moves focus to the sink and hides the keyboard.
          uiHandler.post(new Runnable() {
            @Override
            public void run() {
              flDummyFocus.requestFocus();
              imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
          });
          break;
      }
      // Forces the next fillFields to redraw the photo views even though nothing was accepted.
      reloadImages = true;
    }
  }

  /**
   * The caption is lowercased with Locale.US so the message does not depend on the device locale;
   * the OK listener comes from the caller, and the dialog is kept in dlg so onPause and onStop can
   * dismiss it.
   */
  private void queryUserForDelete(int itemCaption, DialogInterface.OnClickListener okListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(
        getActivity().getString(R.string.ncn_clean_request,
            getActivity().getString(itemCaption).toLowerCase(Locale.US)));
    builder.setPositiveButton(R.string.ncn_ok, okListener);
    builder.setNegativeButton(R.string.ncn_cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dlg = null;
      }
    });
    dlg = builder.create();
    dlg.show();
  }

  /**
   * Posts the editor launch to the next message loop turn instead of starting it from inside the
   * current result callback.
   */
  private void startEditorDelayed(final String value, final String fieldCapton,
      final int identifier) {
    uiHandler.post(new Runnable() {
      @Override
      public void run() {
        startEditor(value, fieldCapton, identifier);
      }
    });
  }

  /**
   * The field identifier doubles as the request code, so onActivityResult routes the editor's
   * "ReturnValue" by the same constant that was passed here as "fieldId".
   */
  private void startEditor(String value, String fieldCapton, int identifier) {
    FragmentActivity fActivity = getActivity();
    Intent intent = new Intent(fActivity, ActivityCardEditProperty.class);
    intent.putExtra("CurrentValue", value);
    intent.putExtra("fieldCaption", fieldCapton);
    intent.putExtra("fieldId", identifier);
    startActivityForResult(intent, identifier);
  }

  @Override
  public int redrawActionBar(int color) {
    // The base class settles the final color, and the save icon's light or dark variant is then
    // picked for that color.
    int processedColor = super.redrawActionBar(color);
    if (miSave != null) {
      MenuUtils
          .setMenuItemAppearance(processedColor, miSave, R.drawable.ic_check_light,
              R.drawable.ic_check_dark);
    }
    return processedColor;
  }

  private void recalcCardType() {
    // A known, non-custom brand shows its logo on its background color and tints the action bar
    // with that color; a custom card or missing brand shows the brand-name field and the default
    // brand color instead.
    if (brand != null && !brand.getStringId().startsWith("custom_card_")) {
      flBrandData.setVisibility(View.GONE);
      flCardLogo.setVisibility(View.VISIBLE);
      ivCardLogo.setVisibility(View.VISIBLE);
      Utils.applyCardTypeImage(ivCardLogo, brand);
      flCardLogo.setBackgroundColor(brand.getBgColor());
      redrawActionBar(brand.getBgColor());
    } else {
      flBrandData.setVisibility(View.VISIBLE);
      flCardLogo.setVisibility(View.GONE);
      ivCardLogo.setVisibility(View.GONE);
      redrawActionBar(getResources().getColor(R.color.main_brand_bg_color));
    }
  }

  private void setCardByCardType() {
    // A known brand supplies the card's brand, ident type, string id, full-size logo, name and
    // supported flag.
    if (brand != null) {
      this.cardData.setBrand(brand);
      this.cardData.setCardIdentType(brand.getBarcodeType());
      this.cardData.setBrandStringId(brand.getStringId());
      this.cardData.setFullSizeLogo(brand.getLogo());
      this.cardData.setBrandName(brand.getBrandName());
      this.cardData.setSupported(brand.getSupported());
    } else {
      // With no brand, a default custom brand is built from the card and stored in the field too,
      // so later code sees a non-null brand, and the card is marked supported = 0.
      brand = Brand.getDefaultCustomBrand(cardData);
      this.cardData.setBrandStringId(brand.getStringId());
      this.cardData.setSupported(0);
      this.cardData.setBrand(brand);
    }
  }
}

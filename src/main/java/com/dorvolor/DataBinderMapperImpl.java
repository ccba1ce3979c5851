/*
 * Turns an inflated root view and its layout resource id into the matching ViewDataBinding object
 * for 65 layouts, and answers the reverse tag-to-layout and id-to-variable-name lookups that the
 * AndroidX data binding library asks of a mapper. A layout id first passes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 65, and that number picks one of two
 * helper methods in groups of 50. The chosen helper checks the root view's tag string before it
 * builds the binding. Two nested holder classes keep the tag-to-layout map and the variable-name
 * table; each is filled once in a static block and only read afterwards by this class. The
 * local-number table, the switch cases and the tag map must all list the same layouts, or the
 * lookups will disagree.
 */
package com.dorvolor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvolor.databinding.ActivityCashbackDetailsBindingImpl;
import com.dorvolor.databinding.ActivityMainLayoutBindingImpl;
import com.dorvolor.databinding.AdultBlockLayoutBindingImpl;
import com.dorvolor.databinding.AgeBageBindingImpl;
import com.dorvolor.databinding.CardDateLayoutBindingImpl;
import com.dorvolor.databinding.CardDetailBarcodeLayoutBindingImpl;
import com.dorvolor.databinding.CardNumberLayoutBindingImpl;
import com.dorvolor.databinding.CashbackCardLayoutBindingImpl;
import com.dorvolor.databinding.CashbackDateItemBindingImpl;
import com.dorvolor.databinding.CashbackItemBindingImpl;
import com.dorvolor.databinding.CashbackProgressItemBindingImpl;
import com.dorvolor.databinding.CashbackPromoBannerBindingImpl;
import com.dorvolor.databinding.CashbackUnsupportedRegionBindingImpl;
import com.dorvolor.databinding.ChangeAccountLayoutBindingImpl;
import com.dorvolor.databinding.CheckButtonLayoutBindingImpl;
import com.dorvolor.databinding.CheckCashbackMoneyItemBindingImpl;
import com.dorvolor.databinding.CheckCashbackStickerItemBindingImpl;
import com.dorvolor.databinding.CheckDateItemBindingImpl;
import com.dorvolor.databinding.CheckDetailsFragmentBindingImpl;
import com.dorvolor.databinding.CheckFooterLayoutBindingImpl;
import com.dorvolor.databinding.CheckHeaderLayoutBindingImpl;
import com.dorvolor.databinding.CheckItemBindingImpl;
import com.dorvolor.databinding.CheckItemOldBindingImpl;
import com.dorvolor.databinding.CheckProductItemBindingImpl;
import com.dorvolor.databinding.CheckTotalSumBindingImpl;
import com.dorvolor.databinding.ComissionItemBindingImpl;
import com.dorvolor.databinding.CouponSlideCellLayoutBindingImpl;
import com.dorvolor.databinding.EditTextWithButtonBindingImpl;
import com.dorvolor.databinding.EditTextWithButtonNotEditableBindingImpl;
import com.dorvolor.databinding.ErrorCashbackLayoutBindingImpl;
import com.dorvolor.databinding.FakeCashbackLongItemBindingImpl;
import com.dorvolor.databinding.FragmentCardDetailsBindingImpl;
import com.dorvolor.databinding.FragmentCashbackBindingImpl;
import com.dorvolor.databinding.FragmentCashbackDetailsBindingImpl;
import com.dorvolor.databinding.FragmentCashbackOnBoardingBindingImpl;
import com.dorvolor.databinding.FragmentCheckDetailsBindingImpl;
import com.dorvolor.databinding.FragmentCheckListBindingImpl;
import com.dorvolor.databinding.FragmentCheckManualInputBindingImpl;
import com.dorvolor.databinding.FragmentCouponDialogBindingImpl;
import com.dorvolor.databinding.FragmentCouponsActiveTabBindingImpl;
import com.dorvolor.databinding.FragmentCouponsOutdatedTabBindingImpl;
import com.dorvolor.databinding.FragmentFragmentCheckInputHelpBindingImpl;
import com.dorvolor.databinding.FragmentLoginLoadingBindingImpl;
import com.dorvolor.databinding.FragmentScanCheckReadyBindingImpl;
import com.dorvolor.databinding.FragmentScanHelpBindingImpl;
import com.dorvolor.databinding.FragmentScanQrManualBindingImpl;
import com.dorvolor.databinding.FragmentWalletAutorisationFragmentBindingImpl;
import com.dorvolor.databinding.FragmentWalletBindingImpl;
import com.dorvolor.databinding.FragmentWalletEnterNumberBindingImpl;
import com.dorvolor.databinding.FragmentWalletEnterSmsCodeBindingImpl;
import com.dorvolor.databinding.FragmentWalletMainBindingImpl;
import com.dorvolor.databinding.InfoBannerDataHolderBindingImpl;
import com.dorvolor.databinding.InfoBannerItemBlockBindingImpl;
import com.dorvolor.databinding.InfoBannerItemSingleLineBindingImpl;
import com.dorvolor.databinding.ItemCouponNotReadyLayoutBindingImpl;
import com.dorvolor.databinding.ItemCouponOutdatedLayoutBindingImpl;
import com.dorvolor.databinding.ItemCouponReadyLayoutBindingImpl;
import com.dorvolor.databinding.ItemCouponTitleSectionLayoutBindingImpl;
import com.dorvolor.databinding.MyCashbackFragmentBindingImpl;
import com.dorvolor.databinding.NavHeaderLayoutBindingImpl;
import com.dorvolor.databinding.NavHeaderUnauthLayoutBindingImpl;
import com.dorvolor.databinding.NoChecksLayoutBindingImpl;
import com.dorvolor.databinding.SaleBadgeLayoutBindingImpl;
import com.dorvolor.databinding.TitleItemBindingImpl;
import com.dorvolor.databinding.WarningBlockLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the AndroidX DataBinderMapper, whose methods are called with a layout resource id, a
 * view tag or a variable id. The annotation suppresses unchecked-conversion warnings across the
 * whole class.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 upward without gaps. SparseIntArray.get returns 0 for an
   * unknown key, so getDataBinder treats 0 as "not this mapper's layout". The (n - 1) / 50
   * grouping also relies on the numbers starting at 1.
   */
  private static final int LAYOUT_ACTIVITYCASHBACKDETAILS = 1;

  private static final int LAYOUT_ACTIVITYMAINLAYOUT = 2;

  private static final int LAYOUT_ADULTBLOCKLAYOUT = 3;

  private static final int LAYOUT_AGEBAGE = 4;

  private static final int LAYOUT_CARDDATELAYOUT = 5;

  private static final int LAYOUT_CARDDETAILBARCODELAYOUT = 6;

  private static final int LAYOUT_CARDNUMBERLAYOUT = 7;

  private static final int LAYOUT_CASHBACKCARDLAYOUT = 8;

  private static final int LAYOUT_CASHBACKDATEITEM = 9;

  private static final int LAYOUT_CASHBACKITEM = 10;

  private static final int LAYOUT_CASHBACKPROGRESSITEM = 11;

  private static final int LAYOUT_CASHBACKPROMOBANNER = 12;

  private static final int LAYOUT_CASHBACKUNSUPPORTEDREGION = 13;

  private static final int LAYOUT_CHANGEACCOUNTLAYOUT = 14;

  private static final int LAYOUT_CHECKBUTTONLAYOUT = 15;

  private static final int LAYOUT_CHECKCASHBACKMONEYITEM = 16;

  private static final int LAYOUT_CHECKCASHBACKSTICKERITEM = 17;

  private static final int LAYOUT_CHECKDATEITEM = 18;

  private static final int LAYOUT_CHECKDETAILSFRAGMENT = 19;

  private static final int LAYOUT_CHECKFOOTERLAYOUT = 20;

  private static final int LAYOUT_CHECKHEADERLAYOUT = 21;

  private static final int LAYOUT_CHECKITEM = 22;

  private static final int LAYOUT_CHECKITEMOLD = 23;

  private static final int LAYOUT_CHECKPRODUCTITEM = 24;

  private static final int LAYOUT_CHECKTOTALSUM = 25;

  private static final int LAYOUT_COMISSIONITEM = 26;

  private static final int LAYOUT_COUPONSLIDECELLLAYOUT = 27;

  private static final int LAYOUT_EDITTEXTWITHBUTTON = 28;

  private static final int LAYOUT_EDITTEXTWITHBUTTONNOTEDITABLE = 29;

  private static final int LAYOUT_ERRORCASHBACKLAYOUT = 30;

  private static final int LAYOUT_FAKECASHBACKLONGITEM = 31;

  private static final int LAYOUT_FRAGMENTCARDDETAILS = 32;

  private static final int LAYOUT_FRAGMENTCASHBACK = 33;

  private static final int LAYOUT_FRAGMENTCASHBACKDETAILS = 34;

  private static final int LAYOUT_FRAGMENTCASHBACKONBOARDING = 35;

  private static final int LAYOUT_FRAGMENTCHECKDETAILS = 36;

  private static final int LAYOUT_FRAGMENTCHECKLIST = 37;

  private static final int LAYOUT_FRAGMENTCHECKMANUALINPUT = 38;

  private static final int LAYOUT_FRAGMENTCOUPONDIALOG = 39;

  private static final int LAYOUT_FRAGMENTCOUPONSACTIVETAB = 40;

  private static final int LAYOUT_FRAGMENTCOUPONSOUTDATEDTAB = 41;

  private static final int LAYOUT_FRAGMENTFRAGMENTCHECKINPUTHELP = 42;

  private static final int LAYOUT_FRAGMENTLOGINLOADING = 43;

  private static final int LAYOUT_FRAGMENTSCANCHECKREADY = 44;

  private static final int LAYOUT_FRAGMENTSCANHELP = 45;

  private static final int LAYOUT_FRAGMENTSCANQRMANUAL = 46;

  private static final int LAYOUT_FRAGMENTWALLET = 47;

  private static final int LAYOUT_FRAGMENTWALLETAUTORISATIONFRAGMENT = 48;

  private static final int LAYOUT_FRAGMENTWALLETENTERNUMBER = 49;

  /**
   * 50 is the last number in the first group: (50 - 1) / 50 = 0, so this layout is still built by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTWALLETENTERSMSCODE = 50;

  /**
   * 51 opens the second group: (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1. Any
   * layout numbered past 50 needs its case there, not in the first helper.
   */
  private static final int LAYOUT_FRAGMENTWALLETMAIN = 51;

  private static final int LAYOUT_INFOBANNERDATAHOLDER = 52;

  private static final int LAYOUT_INFOBANNERITEMBLOCK = 53;

  private static final int LAYOUT_INFOBANNERITEMSINGLELINE = 54;

  private static final int LAYOUT_ITEMCOUPONNOTREADYLAYOUT = 55;

  private static final int LAYOUT_ITEMCOUPONOUTDATEDLAYOUT = 56;

  private static final int LAYOUT_ITEMCOUPONREADYLAYOUT = 57;

  private static final int LAYOUT_ITEMCOUPONTITLESECTIONLAYOUT = 58;

  private static final int LAYOUT_MYCASHBACKFRAGMENT = 59;

  private static final int LAYOUT_NAVHEADERLAYOUT = 60;

  private static final int LAYOUT_NAVHEADERUNAUTHLAYOUT = 61;

  private static final int LAYOUT_NOCHECKSLAYOUT = 62;

  private static final int LAYOUT_SALEBADGELAYOUT = 63;

  private static final int LAYOUT_TITLEITEM = 64;

  /**
   * 65 is the highest local number and matches the initial capacities given to both layout tables.
   * A layout added after it would still land in group 1 up to number 100, since (101 - 1) / 50 = 2
   * has no case in getDataBinder.
   */
  private static final int LAYOUT_WARNINGBLOCKLAYOUT = 65;

  /**
   * Maps each R.layout resource id to its local number. SparseIntArray stores int keys and values
   * without boxing and returns 0 for a resource id that was never put, which is how foreign
   * layouts are recognised. The 65 passed in is only the starting capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Runs once when the class is initialised, so the table is complete before any getDataBinder
    // call reads it. Each R.layout id must appear only once, because a second put with the same
    // key would overwrite the earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cashback_details, LAYOUT_ACTIVITYCASHBACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_layout, LAYOUT_ACTIVITYMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adult_block_layout, LAYOUT_ADULTBLOCKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.age_bage, LAYOUT_AGEBAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_date_layout, LAYOUT_CARDDATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_detail_barcode_layout, LAYOUT_CARDDETAILBARCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_number_layout, LAYOUT_CARDNUMBERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_card_layout, LAYOUT_CASHBACKCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_date_item, LAYOUT_CASHBACKDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_item, LAYOUT_CASHBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_progress_item, LAYOUT_CASHBACKPROGRESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_promo_banner, LAYOUT_CASHBACKPROMOBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashback_unsupported_region, LAYOUT_CASHBACKUNSUPPORTEDREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_account_layout, LAYOUT_CHANGEACCOUNTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_button_layout, LAYOUT_CHECKBUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_cashback_money_item, LAYOUT_CHECKCASHBACKMONEYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_cashback_sticker_item, LAYOUT_CHECKCASHBACKSTICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_date_item, LAYOUT_CHECKDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_details_fragment, LAYOUT_CHECKDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_footer_layout, LAYOUT_CHECKFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_header_layout, LAYOUT_CHECKHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_item, LAYOUT_CHECKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_item_old, LAYOUT_CHECKITEMOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_product_item, LAYOUT_CHECKPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.check_total_sum, LAYOUT_CHECKTOTALSUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comission_item, LAYOUT_COMISSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_slide_cell_layout, LAYOUT_COUPONSLIDECELLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_with_button, LAYOUT_EDITTEXTWITHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_with_button_not_editable, LAYOUT_EDITTEXTWITHBUTTONNOTEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_cashback_layout, LAYOUT_ERRORCASHBACKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fake_cashback_long_item, LAYOUT_FAKECASHBACKLONGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_details, LAYOUT_FRAGMENTCARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cashback, LAYOUT_FRAGMENTCASHBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cashback_details, LAYOUT_FRAGMENTCASHBACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cashback_on_boarding, LAYOUT_FRAGMENTCASHBACKONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_details, LAYOUT_FRAGMENTCHECKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_list, LAYOUT_FRAGMENTCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_manual_input, LAYOUT_FRAGMENTCHECKMANUALINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_dialog, LAYOUT_FRAGMENTCOUPONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupons_active_tab, LAYOUT_FRAGMENTCOUPONSACTIVETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupons_outdated_tab, LAYOUT_FRAGMENTCOUPONSOUTDATEDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fragment_check_input_help, LAYOUT_FRAGMENTFRAGMENTCHECKINPUTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_loading, LAYOUT_FRAGMENTLOGINLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_check_ready, LAYOUT_FRAGMENTSCANCHECKREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_help, LAYOUT_FRAGMENTSCANHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_qr_manual, LAYOUT_FRAGMENTSCANQRMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_autorisation_fragment, LAYOUT_FRAGMENTWALLETAUTORISATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_enter_number, LAYOUT_FRAGMENTWALLETENTERNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_enter_sms_code, LAYOUT_FRAGMENTWALLETENTERSMSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_main, LAYOUT_FRAGMENTWALLETMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_banner_data_holder, LAYOUT_INFOBANNERDATAHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_banner_item_block, LAYOUT_INFOBANNERITEMBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_banner_item_single_line, LAYOUT_INFOBANNERITEMSINGLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_not_ready_layout, LAYOUT_ITEMCOUPONNOTREADYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_outdated_layout, LAYOUT_ITEMCOUPONOUTDATEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_ready_layout, LAYOUT_ITEMCOUPONREADYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_title_section_layout, LAYOUT_ITEMCOUPONTITLESECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_cashback_fragment, LAYOUT_MYCASHBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_layout, LAYOUT_NAVHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_unauth_layout, LAYOUT_NAVHEADERUNAUTHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_checks_layout, LAYOUT_NOCHECKSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sale_badge_layout, LAYOUT_SALEBADGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_item, LAYOUT_TITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.warning_block_layout, LAYOUT_WARNINGBLOCKLAYOUT);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case accepts the view only if its tag
   * equals the expected "layout/<name>_0" string. Otherwise it throws IllegalArgumentException
   * naming the layout and the tag it received, so a view inflated from another layout is never
   * wrapped by the wrong binding class. A number with no case here falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The caller has already rejected a null tag, so every equals call below compares against a
    // real object. A tag that is not a String, such as an Integer, fails equals and ends in the
    // exception.
    switch(internalId) {
      // Example: R.layout.activity_cashback_details maps to 1, and (1 - 1) / 50 = 0 routes it
      // here. A root view tagged "layout/activity_cashback_details_0" then yields a new
      // ActivityCashbackDetailsBindingImpl built from component and view.
      case  LAYOUT_ACTIVITYCASHBACKDETAILS: {
        if ("layout/activity_cashback_details_0".equals(tag)) {
          return new ActivityCashbackDetailsBindingImpl(component, view);
        }
        // String concatenation renders the tag with its toString, so the message shows exactly
        // what the view carried, even for a non-String tag.
        throw new IllegalArgumentException("The tag for activity_cashback_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINLAYOUT: {
        if ("layout/activity_main_layout_0".equals(tag)) {
          return new ActivityMainLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADULTBLOCKLAYOUT: {
        if ("layout/adult_block_layout_0".equals(tag)) {
          return new AdultBlockLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adult_block_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_AGEBAGE: {
        if ("layout/age_bage_0".equals(tag)) {
          return new AgeBageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for age_bage is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDATELAYOUT: {
        if ("layout/card_date_layout_0".equals(tag)) {
          return new CardDateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_date_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDDETAILBARCODELAYOUT: {
        if ("layout/card_detail_barcode_layout_0".equals(tag)) {
          return new CardDetailBarcodeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_detail_barcode_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CARDNUMBERLAYOUT: {
        if ("layout/card_number_layout_0".equals(tag)) {
          return new CardNumberLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_number_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHBACKCARDLAYOUT: {
        if ("layout/cashback_card_layout_0".equals(tag)) {
          return new CashbackCardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashback_card_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHBACKDATEITEM: {
        if ("layout/cashback_date_item_0".equals(tag)) {
          return new CashbackDateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashback_date_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHBACKITEM: {
        if ("layout/cashback_item_0".equals(tag)) {
          return new CashbackItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashback_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHBACKPROGRESSITEM: {
        if ("layout/cashback_progress_item_0".equals(tag)) {
          return new CashbackProgressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashback_progress_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHBACKPROMOBANNER: {
        if ("layout/cashback_promo_banner_0".equals(tag)) {
          return new CashbackPromoBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashback_promo_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHBACKUNSUPPORTEDREGION: {
        if ("layout/cashback_unsupported_region_0".equals(tag)) {
          return new CashbackUnsupportedRegionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cashback_unsupported_region is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGEACCOUNTLAYOUT: {
        if ("layout/change_account_layout_0".equals(tag)) {
          return new ChangeAccountLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for change_account_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKBUTTONLAYOUT: {
        if ("layout/check_button_layout_0".equals(tag)) {
          return new CheckButtonLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKCASHBACKMONEYITEM: {
        if ("layout/check_cashback_money_item_0".equals(tag)) {
          return new CheckCashbackMoneyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_cashback_money_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKCASHBACKSTICKERITEM: {
        if ("layout/check_cashback_sticker_item_0".equals(tag)) {
          return new CheckCashbackStickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_cashback_sticker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKDATEITEM: {
        if ("layout/check_date_item_0".equals(tag)) {
          return new CheckDateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_date_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKDETAILSFRAGMENT: {
        if ("layout/check_details_fragment_0".equals(tag)) {
          return new CheckDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKFOOTERLAYOUT: {
        if ("layout/check_footer_layout_0".equals(tag)) {
          return new CheckFooterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_footer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKHEADERLAYOUT: {
        if ("layout/check_header_layout_0".equals(tag)) {
          return new CheckHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKITEM: {
        if ("layout/check_item_0".equals(tag)) {
          return new CheckItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_item is invalid. Received: " + tag);
      }
      // check_item and check_item_old are separate layouts with separate tags. A view inflated
      // from one is rejected by the other's case with the exception below rather than bound.
      case  LAYOUT_CHECKITEMOLD: {
        if ("layout/check_item_old_0".equals(tag)) {
          return new CheckItemOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_item_old is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKPRODUCTITEM: {
        if ("layout/check_product_item_0".equals(tag)) {
          return new CheckProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKTOTALSUM: {
        if ("layout/check_total_sum_0".equals(tag)) {
          return new CheckTotalSumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for check_total_sum is invalid. Received: " + tag);
      }
      case  LAYOUT_COMISSIONITEM: {
        if ("layout/comission_item_0".equals(tag)) {
          return new ComissionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comission_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONSLIDECELLLAYOUT: {
        if ("layout/coupon_slide_cell_layout_0".equals(tag)) {
          return new CouponSlideCellLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coupon_slide_cell_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITTEXTWITHBUTTON: {
        if ("layout/edit_text_with_button_0".equals(tag)) {
          return new EditTextWithButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_text_with_button is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITTEXTWITHBUTTONNOTEDITABLE: {
        if ("layout/edit_text_with_button_not_editable_0".equals(tag)) {
          return new EditTextWithButtonNotEditableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_text_with_button_not_editable is invalid. Received: " + tag);
      }
      case  LAYOUT_ERRORCASHBACKLAYOUT: {
        if ("layout/error_cashback_layout_0".equals(tag)) {
          return new ErrorCashbackLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for error_cashback_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FAKECASHBACKLONGITEM: {
        if ("layout/fake_cashback_long_item_0".equals(tag)) {
          return new FakeCashbackLongItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fake_cashback_long_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARDDETAILS: {
        if ("layout/fragment_card_details_0".equals(tag)) {
          return new FragmentCardDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHBACK: {
        if ("layout/fragment_cashback_0".equals(tag)) {
          return new FragmentCashbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cashback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHBACKDETAILS: {
        if ("layout/fragment_cashback_details_0".equals(tag)) {
          return new FragmentCashbackDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cashback_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHBACKONBOARDING: {
        if ("layout/fragment_cashback_on_boarding_0".equals(tag)) {
          return new FragmentCashbackOnBoardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cashback_on_boarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKDETAILS: {
        if ("layout/fragment_check_details_0".equals(tag)) {
          return new FragmentCheckDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_check_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKLIST: {
        if ("layout/fragment_check_list_0".equals(tag)) {
          return new FragmentCheckListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_check_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKMANUALINPUT: {
        if ("layout/fragment_check_manual_input_0".equals(tag)) {
          return new FragmentCheckManualInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_check_manual_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONDIALOG: {
        if ("layout/fragment_coupon_dialog_0".equals(tag)) {
          return new FragmentCouponDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONSACTIVETAB: {
        if ("layout/fragment_coupons_active_tab_0".equals(tag)) {
          return new FragmentCouponsActiveTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupons_active_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUPONSOUTDATEDTAB: {
        if ("layout/fragment_coupons_outdated_tab_0".equals(tag)) {
          return new FragmentCouponsOutdatedTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupons_outdated_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFRAGMENTCHECKINPUTHELP: {
        if ("layout/fragment_fragment_check_input_help_0".equals(tag)) {
          return new FragmentFragmentCheckInputHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fragment_check_input_help is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINLOADING: {
        if ("layout/fragment_login_loading_0".equals(tag)) {
          return new FragmentLoginLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANCHECKREADY: {
        if ("layout/fragment_scan_check_ready_0".equals(tag)) {
          return new FragmentScanCheckReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_check_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANHELP: {
        if ("layout/fragment_scan_help_0".equals(tag)) {
          return new FragmentScanHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_help is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANQRMANUAL: {
        if ("layout/fragment_scan_qr_manual_0".equals(tag)) {
          return new FragmentScanQrManualBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_qr_manual is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLET: {
        if ("layout/fragment_wallet_0".equals(tag)) {
          return new FragmentWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETAUTORISATIONFRAGMENT: {
        if ("layout/fragment_wallet_autorisation_fragment_0".equals(tag)) {
          return new FragmentWalletAutorisationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_autorisation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETENTERNUMBER: {
        if ("layout/fragment_wallet_enter_number_0".equals(tag)) {
          return new FragmentWalletEnterNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_enter_number is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLETENTERSMSCODE: {
        if ("layout/fragment_wallet_enter_sms_code_0".equals(tag)) {
          return new FragmentWalletEnterSmsCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_enter_sms_code is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this switch. For numbers taken from
    // INTERNAL_LAYOUT_ID_LOOKUP, getDataBinder sends only 1 to 50 here, and each of those has a
    // case above.
    return null;
  }

  /**
   * Second half of the dispatch, holding local numbers 51 to 65. It uses the same tag check and
   * the same IllegalArgumentException as internalGetViewDataBinding0, so a change to the check
   * pattern has to be made in both helpers.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // 51 is the first value in this group: getDataBinder computes (51 - 1) / 50 = 1 for it.
      case  LAYOUT_FRAGMENTWALLETMAIN: {
        if ("layout/fragment_wallet_main_0".equals(tag)) {
          return new FragmentWalletMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet_main is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOBANNERDATAHOLDER: {
        if ("layout/info_banner_data_holder_0".equals(tag)) {
          return new InfoBannerDataHolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_banner_data_holder is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOBANNERITEMBLOCK: {
        if ("layout/info_banner_item_block_0".equals(tag)) {
          return new InfoBannerItemBlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_banner_item_block is invalid. Received: " + tag);
      }
      case  LAYOUT_INFOBANNERITEMSINGLELINE: {
        if ("layout/info_banner_item_single_line_0".equals(tag)) {
          return new InfoBannerItemSingleLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_banner_item_single_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONNOTREADYLAYOUT: {
        if ("layout/item_coupon_not_ready_layout_0".equals(tag)) {
          return new ItemCouponNotReadyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_not_ready_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONOUTDATEDLAYOUT: {
        if ("layout/item_coupon_outdated_layout_0".equals(tag)) {
          return new ItemCouponOutdatedLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_outdated_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONREADYLAYOUT: {
        if ("layout/item_coupon_ready_layout_0".equals(tag)) {
          return new ItemCouponReadyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_ready_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUPONTITLESECTIONLAYOUT: {
        if ("layout/item_coupon_title_section_layout_0".equals(tag)) {
          return new ItemCouponTitleSectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_title_section_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MYCASHBACKFRAGMENT: {
        if ("layout/my_cashback_fragment_0".equals(tag)) {
          return new MyCashbackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_cashback_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVHEADERLAYOUT: {
        if ("layout/nav_header_layout_0".equals(tag)) {
          return new NavHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_header_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVHEADERUNAUTHLAYOUT: {
        if ("layout/nav_header_unauth_layout_0".equals(tag)) {
          return new NavHeaderUnauthLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_header_unauth_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOCHECKSLAYOUT: {
        if ("layout/no_checks_layout_0".equals(tag)) {
          return new NoChecksLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for no_checks_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SALEBADGELAYOUT: {
        if ("layout/sale_badge_layout_0".equals(tag)) {
          return new SaleBadgeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sale_badge_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEITEM: {
        if ("layout/title_item_0".equals(tag)) {
          return new TitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_item is invalid. Received: " + tag);
      }
      case  LAYOUT_WARNINGBLOCKLAYOUT: {
        if ("layout/warning_block_layout_0".equals(tag)) {
          return new WarningBlockLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for warning_block_layout is invalid. Received: " + tag);
      }
    }
    // Null only for a number with no case here. The grouping in getDataBinder does not produce one
    // for values 51 to 65.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It converts the resource id to a local
   * number, rejects a tagless view with RuntimeException, then picks the helper by
   * (localizedLayoutId - 1) / 50. A resource id this mapper does not know returns null instead of
   * throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown layoutId, so the > 0 test below serves as the
    // membership check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong to this mapper, so views of
      // foreign layouts are never required to carry one.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag could not pass the string check in either
      // helper. It fails here with RuntimeException rather than reaching the helper's
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 per helper method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers local numbers 1 to 50. Example: fragment_check_details is 36, and (36 -
        // 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers 51 to 100, though only 51 to 65 exist. Example: warning_block_layout is
        // 65, and (65 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts and for any group index above 1. A tag mismatch never ends here,
    // because the helpers throw for it instead.
    return null;
  }

  /**
   * Overload for a layout given as several root views. A null or empty array returns null at once.
   * For a known layout, only the first view's tag is checked, with RuntimeException if it is
   * missing. Every path that does not throw returns null, since no binding is constructed in this
   * overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in the helpers: turns a "layout/<name>_0" tag back into its R.layout
   * id through InnerLayoutIdLookup. Null and unknown tags both give 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for "absent". The first call triggers InnerLayoutIdLookup's
   * class initialisation, so its map is built only if this method is used.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, and unboxing that directly into an int would
    // throw NullPointerException. The null test on the next line turns that case into 0. Example:
    // "layout/title_item_0" returns R.layout.title_item, while "layout/title_item_1" returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable's name by its numeric id in InnerBrLookup. Ids 0 to 32 have names;
   * for example, 7 gives "check". SparseArray.get returns null for any other id, and that null is
   * passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mapper from the AndroidX baseAdapters library as this mapper's one dependency, for
   * the data binding library to consult alongside this one. A new list and a new mapper instance
   * are made on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-name table. As a nested static class, it is initialised on first
   * access to sKeys, which in this file happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Keys are dense from 0 to 32, giving 33 entries, which matches the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      // "_all" takes id 0, ahead of the named variables, which start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "barcodeData");
      sKeys.put(2, "card");
      sKeys.put(3, "cardNumber");
      sKeys.put(4, "cashback");
      sKeys.put(5, "cashbacks");
      sKeys.put(6, "cell");
      sKeys.put(7, "check");
      sKeys.put(8, "checkDetails");
      sKeys.put(9, "comission");
      sKeys.put(10, "coupon");
      sKeys.put(11, "date");
      sKeys.put(12, "dialog");
      sKeys.put(13, "error");
      sKeys.put(14, "fragment");
      sKeys.put(15, "infoBanner");
      sKeys.put(16, "isCanShowCashbackList");
      sKeys.put(17, "isDecimal");
      sKeys.put(18, "item");
      sKeys.put(19, "maxLength");
      sKeys.put(20, "model");
      sKeys.put(21, "price");
      sKeys.put(22, "product");
      sKeys.put(23, "refresher");
      sKeys.put(24, "showing");
      sKeys.put(25, "title");
      sKeys.put(26, "type");
      // viewModel, view_model and viewmodel hold separate ids 27, 28 and 29. A lookup returns the
      // exact spelling stored, so the three are distinct variables and must not be merged.
      sKeys.put(27, "viewModel");
      sKeys.put(28, "view_model");
      sKeys.put(29, "viewmodel");
      sKeys.put(30, "visibility");
      sKeys.put(31, "wallet");
      // wallet and wallet_vm are likewise separate entries, with ids 31 and 32.
      sKeys.put(32, "wallet_vm");
    }
  }

  /**
   * Holds the tag-string-to-resource-id map used by getLayoutId. The class and its map are created
   * only when getLayoutId first reads sKeys, so getDataBinder alone never builds it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, HashMap rounds a capacity of 65 up to a 128-slot
     * table, which holds 96 entries before resizing. The 65 entries below therefore fit without a
     * resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key must match, character for character, the string checked in the corresponding
      // helper case, or getLayoutId and getDataBinder will disagree about a layout. The values
      // name the R class of this package explicitly and are the same ids INTERNAL_LAYOUT_ID_LOOKUP
      // is keyed by.
      sKeys.put("layout/activity_cashback_details_0", com.dorvolor.R.layout.activity_cashback_details);
      sKeys.put("layout/activity_main_layout_0", com.dorvolor.R.layout.activity_main_layout);
      sKeys.put("layout/adult_block_layout_0", com.dorvolor.R.layout.adult_block_layout);
      sKeys.put("layout/age_bage_0", com.dorvolor.R.layout.age_bage);
      sKeys.put("layout/card_date_layout_0", com.dorvolor.R.layout.card_date_layout);
      sKeys.put("layout/card_detail_barcode_layout_0", com.dorvolor.R.layout.card_detail_barcode_layout);
      sKeys.put("layout/card_number_layout_0", com.dorvolor.R.layout.card_number_layout);
      sKeys.put("layout/cashback_card_layout_0", com.dorvolor.R.layout.cashback_card_layout);
      sKeys.put("layout/cashback_date_item_0", com.dorvolor.R.layout.cashback_date_item);
      sKeys.put("layout/cashback_item_0", com.dorvolor.R.layout.cashback_item);
      sKeys.put("layout/cashback_progress_item_0", com.dorvolor.R.layout.cashback_progress_item);
      sKeys.put("layout/cashback_promo_banner_0", com.dorvolor.R.layout.cashback_promo_banner);
      sKeys.put("layout/cashback_unsupported_region_0", com.dorvolor.R.layout.cashback_unsupported_region);
      sKeys.put("layout/change_account_layout_0", com.dorvolor.R.layout.change_account_layout);
      sKeys.put("layout/check_button_layout_0", com.dorvolor.R.layout.check_button_layout);
      sKeys.put("layout/check_cashback_money_item_0", com.dorvolor.R.layout.check_cashback_money_item);
      sKeys.put("layout/check_cashback_sticker_item_0", com.dorvolor.R.layout.check_cashback_sticker_item);
      sKeys.put("layout/check_date_item_0", com.dorvolor.R.layout.check_date_item);
      sKeys.put("layout/check_details_fragment_0", com.dorvolor.R.layout.check_details_fragment);
      sKeys.put("layout/check_footer_layout_0", com.dorvolor.R.layout.check_footer_layout);
      sKeys.put("layout/check_header_layout_0", com.dorvolor.R.layout.check_header_layout);
      sKeys.put("layout/check_item_0", com.dorvolor.R.layout.check_item);
      sKeys.put("layout/check_item_old_0", com.dorvolor.R.layout.check_item_old);
      sKeys.put("layout/check_product_item_0", com.dorvolor.R.layout.check_product_item);
      sKeys.put("layout/check_total_sum_0", com.dorvolor.R.layout.check_total_sum);
      sKeys.put("layout/comission_item_0", com.dorvolor.R.layout.comission_item);
      sKeys.put("layout/coupon_slide_cell_layout_0", com.dorvolor.R.layout.coupon_slide_cell_layout);
      sKeys.put("layout/edit_text_with_button_0", com.dorvolor.R.layout.edit_text_with_button);
      sKeys.put("layout/edit_text_with_button_not_editable_0", com.dorvolor.R.layout.edit_text_with_button_not_editable);
      sKeys.put("layout/error_cashback_layout_0", com.dorvolor.R.layout.error_cashback_layout);
      sKeys.put("layout/fake_cashback_long_item_0", com.dorvolor.R.layout.fake_cashback_long_item);
      sKeys.put("layout/fragment_card_details_0", com.dorvolor.R.layout.fragment_card_details);
      sKeys.put("layout/fragment_cashback_0", com.dorvolor.R.layout.fragment_cashback);
      sKeys.put("layout/fragment_cashback_details_0", com.dorvolor.R.layout.fragment_cashback_details);
      sKeys.put("layout/fragment_cashback_on_boarding_0", com.dorvolor.R.layout.fragment_cashback_on_boarding);
      sKeys.put("layout/fragment_check_details_0", com.dorvolor.R.layout.fragment_check_details);
      sKeys.put("layout/fragment_check_list_0", com.dorvolor.R.layout.fragment_check_list);
      sKeys.put("layout/fragment_check_manual_input_0", com.dorvolor.R.layout.fragment_check_manual_input);
      sKeys.put("layout/fragment_coupon_dialog_0", com.dorvolor.R.layout.fragment_coupon_dialog);
      sKeys.put("layout/fragment_coupons_active_tab_0", com.dorvolor.R.layout.fragment_coupons_active_tab);
      sKeys.put("layout/fragment_coupons_outdated_tab_0", com.dorvolor.R.layout.fragment_coupons_outdated_tab);
      sKeys.put("layout/fragment_fragment_check_input_help_0", com.dorvolor.R.layout.fragment_fragment_check_input_help);
      sKeys.put("layout/fragment_login_loading_0", com.dorvolor.R.layout.fragment_login_loading);
      sKeys.put("layout/fragment_scan_check_ready_0", com.dorvolor.R.layout.fragment_scan_check_ready);
      sKeys.put("layout/fragment_scan_help_0", com.dorvolor.R.layout.fragment_scan_help);
      sKeys.put("layout/fragment_scan_qr_manual_0", com.dorvolor.R.layout.fragment_scan_qr_manual);
      sKeys.put("layout/fragment_wallet_0", com.dorvolor.R.layout.fragment_wallet);
      sKeys.put("layout/fragment_wallet_autorisation_fragment_0", com.dorvolor.R.layout.fragment_wallet_autorisation_fragment);
      sKeys.put("layout/fragment_wallet_enter_number_0", com.dorvolor.R.layout.fragment_wallet_enter_number);
      sKeys.put("layout/fragment_wallet_enter_sms_code_0", com.dorvolor.R.layout.fragment_wallet_enter_sms_code);
      sKeys.put("layout/fragment_wallet_main_0", com.dorvolor.R.layout.fragment_wallet_main);
      sKeys.put("layout/info_banner_data_holder_0", com.dorvolor.R.layout.info_banner_data_holder);
      sKeys.put("layout/info_banner_item_block_0", com.dorvolor.R.layout.info_banner_item_block);
      sKeys.put("layout/info_banner_item_single_line_0", com.dorvolor.R.layout.info_banner_item_single_line);
      sKeys.put("layout/item_coupon_not_ready_layout_0", com.dorvolor.R.layout.item_coupon_not_ready_layout);
      sKeys.put("layout/item_coupon_outdated_layout_0", com.dorvolor.R.layout.item_coupon_outdated_layout);
      sKeys.put("layout/item_coupon_ready_layout_0", com.dorvolor.R.layout.item_coupon_ready_layout);
      sKeys.put("layout/item_coupon_title_section_layout_0", com.dorvolor.R.layout.item_coupon_title_section_layout);
      sKeys.put("layout/my_cashback_fragment_0", com.dorvolor.R.layout.my_cashback_fragment);
      sKeys.put("layout/nav_header_layout_0", com.dorvolor.R.layout.nav_header_layout);
      sKeys.put("layout/nav_header_unauth_layout_0", com.dorvolor.R.layout.nav_header_unauth_layout);
      sKeys.put("layout/no_checks_layout_0", com.dorvolor.R.layout.no_checks_layout);
      sKeys.put("layout/sale_badge_layout_0", com.dorvolor.R.layout.sale_badge_layout);
      sKeys.put("layout/title_item_0", com.dorvolor.R.layout.title_item);
      // Last of the 65 entries. A new layout needs an entry here, one in INTERNAL_LAYOUT_ID_LOOKUP
      // with the next local number, and a case in the helper for that number's group.
      sKeys.put("layout/warning_block_layout_0", com.dorvolor.R.layout.warning_block_layout);
    }
  }
}

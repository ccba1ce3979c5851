/*
 * Gathers the constants that other classes share: server endpoint addresses, string keys, numeric
 * codes and enums. Most endpoints are paths appended to BASE_URI or PUBLIC_URI from the UrlsBase
 * superclass, and several hold a %s slot to fill in. BarcodeData is the one part with logic. It
 * ties each barcode name to a ZXing BarcodeFormat and records whether the code is linear or
 * two-dimensional. It also groups linear numbers in threes for display and maps unknown names to
 * CODE_128. Everything else is a value with no behaviour of its own.
 */
package com.midatia.common;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

public class Const {

    /**
     * A single fixed identifier string, so every reader of it gets the same value, and a change
     * here reaches all of them at once.
     */
    public static final String CLIENT_ID = "ApplicationMidatiaInstance";

    /**
     * BASE_URI and PUBLIC_URI are inherited from UrlsBase, so changing either base changes every
     * address built on it below.
     */
    public static class Urls extends UrlsBase {
        /**
         * An absolute address that is not built on BASE_URI or PUBLIC_URI, so it does not follow a
         * change of base.
         */
        public static final String PUBLIC_OFERTA_URL = "https://static.qiwi.com/ru/doc/oferta_lk.pdf";
        public static final String DEEPLINK_URI = BASE_URI + "/specialOffers/deeplink";
        public static final String PUBLIC_FEEDBACK_URL = PUBLIC_URI + "/appFeedbacks";
        public static final String ANONYM_AUTH_URI = BASE_URI + "/users/anonymousAuthentication";
        public static final String AUTH_URI = BASE_URI + "/users/authentication";
        public static final String GOOGLE_AUTH_URI = BASE_URI + "/users/googleAuthentication";
        public static final String FOCSY_SUBSCRIBE = BASE_URI + "/users/addUserToPoints";
        public static final String VK_AUTH_URI = BASE_URI + "/users/vkAuthentication";
        public static final String EMAIL_AUTH_URI = BASE_URI + "/users/authenticationEmail";
        public static final String EMAIL_CODE_CONFIRM_URI = BASE_URI + "/users/authenticationEmail/checkCode";
        public static final String SMS_CONFIRM_URI = BASE_URI + "/users/smsCodeConfirmation";
        /**
         * The %s slot must be filled, for example with String.format, before the string is a
         * usable address; the same holds for every constant here that contains %s.
         */
        public static final String PUSH_NOTIFICATION_URI = BASE_URI + "/devices/%s/pushRegistration";

        public static final String IMAGE_CREATION_URI = BASE_URI + "/cards/imageCreation";
        public static final String BRAND_LIST_URI = BASE_URI + "/brands/actualList";
        public static final String CREATE_UPDATE_CARD_URI = BASE_URI + "/cards/creation";
        public static final String DELETE_CARD_URI = BASE_URI + "/cards/deletion";
        public static final String SET_CARD_SORT = BASE_URI + "/cards/setSort";
        public static final String CARD_LIST_URI = BASE_URI + "/cards/actualList";

        /**
         * REPORT_DEVICE_INFO and GET_DEVICE_INFO hold identical paths with the same %s slot, but
         * they are separate constants, so editing one leaves the other unchanged.
         */
        public static final String REPORT_DEVICE_INFO = BASE_URI + "/devices/%s";
        public static final String GET_DEVICE_INFO = BASE_URI + "/devices/%s";

        public static final String CATEGORIES_URI = BASE_URI+"/offerCategories/actualList";
        public static final String PUSH_EVENT = BASE_URI+"/events/creation";
        public static final String SPECIAL_OFFERS_URI_21 = BASE_URI+"/specialOffers/actualList";
        public static final String SPECIAL_OFFERS_LIKE_URI_21 = BASE_URI+"/specialOffers/%s/like";

        public static final String CASHBACK_OFFERS_ACTUAL_LIST = BASE_URI+"/offlineOffers/offerActualList";
        public static final String CASHBACK_OFFER = BASE_URI+"/offlineOffers/getOfferDetail";

        /**
         * A full address with a %s slot that is not prefixed by either base.
         */
        public static final String CONFIDENTIAL_URI = "http://privacy.example/pp/%s/policy.pdf";

        /**
         * Built on PUBLIC_URI rather than BASE_URI, like PUBLIC_FEEDBACK_URL and SOCIAL_SHARE_URI.
         */
        public static final String ANYCARD_OFERTA = PUBLIC_URI + "/anycardOferta/android";
        public static final String MIDATIA_OFERTA = PUBLIC_URI + "/midatiaOferta/android";

        public static final String CARD_VISITED_URI = BASE_URI+"/cards/%s/visited";
        public static final String SOCIAL_SHARE_URI = PUBLIC_URI+"/specialOffers/%s/socialShare";

        public static final String REGIONS_URI = BASE_URI + "/regions/actualList";
        public static final String REGIONS_SAVE = BASE_URI + "/regions/setRegions";
        public static final String PREORDER_URI = BASE_URI + "/redirectLinks/preOrder";

        public static final String CHECK_LIST = BASE_URI+"/offlineOffers/getUserChecks";
        public static final String GET_CHECK = BASE_URI+"/offlineOffers/getCheckDetails";

        public static final String LOG_IN_TO_WALLET = BASE_URI+"/offlineOffers/createWallet";
        public static final String AUTH_SMS_FOR_QIWI = BASE_URI + "/offlineOffers/confirmSMSCode";
        public static final String GET_USER_WALLET = BASE_URI + "/offlineOffers/getUserWallet";
        public static final String SET_USER_LOCALE = BASE_URI + "/users/setLocale";
        public static final String SAVE_CHECK = BASE_URI + "/offlineOffers/saveQrCode";
        public static final String USER_COUPONS_URI = BASE_URI + "/offlineOffers/getUserCoupons";
        public static final String GET_WALLET_AMOUNT = BASE_URI + "/offlineOffers/getCashbackAmount";
        public static final String GET_MY_CASHBACS = BASE_URI + "/offlineOffers/getUserCasbacks";
        public static final String GET_CASHBACK_STATE = BASE_URI + "/offlineOffers/getStatus";
        public static final String GET_BANNER_INFO = BASE_URI + "/banner/actualList";
        public static final String SET_BANNER_INFO = BASE_URI + "/banner/setAction";
    }

    public static final String PUSH_CHECK_QR = "check_updated_db_qr";

    public static class Flurry{
        /**
         * Not final, like the WebView keys and the Requests codes, so unlike the final constants
         * elsewhere in this class it can be reassigned at run time.
         */
        public static String SERVER_DATA = "ServerData";
    }

    /**
     * Each key is made from this nested class's simple name plus a suffix, so URL is
     * "WebView.url"; renaming the class changes every key, and keys built under the old name would
     * no longer match.
     */
    public static class WebView{
        public static String URL = WebView.class.getSimpleName()+".url";
        public static String HEADERS = WebView.class.getSimpleName()+".headers";
        public static String COOKIES = WebView.class.getSimpleName()+".cookies";
        public static String CAPTION = WebView.class.getSimpleName()+".caption";
    }

    public static final String FROM_PUSH = "fromPush";

    /**
     * Codes 0, 1 and 2; nothing enforces that they differ, so any new code needs a value that is
     * not already used.
     */
    public static class Requests{
        public static Integer CATEGORY_REQUEST = 0;
        public static Integer COUPONS_REQUEST = 1;
        public static Integer CASHBACK_REQUEST = 2;
    }

    /**
     * The property type codes skip 4 and 6, and as plain ints nothing stops two of them from
     * clashing, so a new type needs an unused number.
     */
    public static class CardPropertyType {
        public static final int TYPE_NAME = 0;
        public static final int TYPE_NUMBER = 1;       //Номер карты в карту
        public static final int TYPE_BARCODE = 2;      //Номер карты в штрих-код
        public static final int TYPE_MAGSTRIPE = 3;
        public static final int TYPE_CARD_FRONT = 5;
        public static final int TYPE_CARD_BACK = 7;
        public static final int TYPE_BARCODE_MANUAL = 8;
        public static final int TYPE_COMMENT = 9;
        /**
         * The *_PERMISSION codes form a contiguous run from 10 to 14 after TYPE_COMMENT.
         */
        public static final int TYPE_MAGSTRIPE_PERMISSION = 10;
        public static final int TYPE_CARDFRONT_PERMISSION = 11;
        public static final int TYPE_CARDBACK_PERMISSION = 12;
        public static final int TYPE_BARCODE_PERMISSION = 13;
        public static final int TYPE_BLE_PERMISSION = 14;
        public static final int TYPE_BUY_CARD = 15;
    }

    public static class Intent {
        public static final String BLE_CARD_LIST = "BleCardList";
        public static final String BLE_CARD_DATA = "BleCardData";
        public static final String BLE_CARD_BAD = "BleCardBad";
        public static final String BLE_CARD_BANK = "BleCardBank";
        public static final String BLE_CARD_MISSING = "BleCardMissing";
        public static final String BLE_WRITE_SUCCESS = "BleWriteSuccess";
    }

    public static class BLE {
        public static final String Card = "bleCard";
        public static final String NeedBind = "NeedBind";
        public static final String BuyCardCanContinue = "canContinue";
    }

    public static class Coupon {
        public static final String HASH = "coupon_hash";
        public static final String CATEGORY_HASH = "category_hash";
    }

    public static class CardProperty{
        public static final String RETURN_VALUE = "ReturnValue";
        public static final String CURRENT_VALUE = "CurrentValue";
        public static final String CARD_TYPE = "CardType";
        public static final String FIELD_ID = "fieldId";
        public static final String FIELD_CAPTION = "fieldCaption";
        public static final String BANK_CARD = "BankCard";
    }

    public static class Fb {
        public static final String FRIEND = "fbFriend";
        public static final String FRIENDS = "fbFriends";
    }

    public static class Brand{
        public static final String DATA = "BrandData";
        public static final String ALL_REGIONS = "all";
    }

    public static class Card {

        public static final String UNQID="cardUniqIdent";
        public static final String CUSTOM="custom_card_";
        public static final String BITMAP="bitmap";

        public static final String CARDTYPEDATA="cardTypeData";
        public static final String ID = "id";
        public static final String FULLDATA = "jsonCardData";
        public static final String UPDATED_AGO = "updatedAgo";
        public static final String UPDATED_AT = "updatedAt";

        /**
         * CustomComparatorCards sorts cards whose barcode type equals this value ahead of all
         * others.
         */
        public static final String ALPHA = "alpha_promo_card";
        public static class Alpha {
            public static final String STANDARD = "alpha_standard";
            public static final String COSMO = "alpha_cosmopolitan";
            public static final String GOLD = "alpha_gold";
            public static final String PLATINUM = "alpha_platinum";
            public static final String MEN = "alpha_men";
            /**
             * Matches the five alpha constants above, but it is a separate literal and not derived
             * from them, so it must be updated by hand when one is added or removed.
             */
            public static int TYPE_COUNT = 5;
        }

        public enum Side {FRONT, BACK};
    }


    public static class Offer {
        public static final String ID = "offerid";
    }

    public static class CardView {
        public static final String SOURCE = "calledFrom";

        public static class Src {
            /**
             * Codes used alongside SOURCE; 0, 1 and 2 must stay distinct.
             */
            public static final int MAIN = 0;
            public static final int ADD = 1;
            public static final int UPD = 2;
        }
    }

    public static class Category {
        public static final String NAME = "categoryName";
        public static final String HASH = "categoryHash";
        public static final String TYPE = "categoryType";

        public enum Type {
            REGULAR, FAVORITES /*Избранное*/, BYCARD /*моя карта*/, ALL /*все*/, SPECIALS}
     }

    public static class Install {
        public static final String ORGANIC = "organic";
        public static final String NONORGANIC = "none_organic";
        public static final String EVENT_ORGANIC = "ga_organic_install";
        public static final String EVENT_NONORGANIC = "ga_none_organic_install";
    }

    public static class Shop{
        public static String CODE = "SHOPCODE";
    }

    /**
     * Each constant's name is the key that getCode looks up, so renaming one changes which strings
     * resolve to it. dimensions is 1 for linear formats and 2 for two-dimensional ones. mult is 4
     * for every entry except PDF_417, which has 3.
     */
    public static enum BarcodeData {
        barcode_EAN_8(1, BarcodeFormat.EAN_8, 4),
        barcode_EAN_13(1, BarcodeFormat.EAN_13, 4),
        barcode_UPC_E(1, BarcodeFormat.UPC_E, 4),
        barcode_UPC_A(1, BarcodeFormat.UPC_A, 4),
        barcode_CODE_128(1, BarcodeFormat.CODE_128, 4),
        barcode_CODE_39(1, BarcodeFormat.CODE_39, 4),
        barcode_CODE_93(1, BarcodeFormat.CODE_93, 4),
        barcode_CODABAR(1, BarcodeFormat.CODABAR, 4),
        barcode_UPC_EAN_EXTENSION(1, BarcodeFormat.UPC_EAN_EXTENSION, 4),
        barcode_ITF(1, BarcodeFormat.ITF, 4),
        barcode_RSS_14(1, BarcodeFormat.RSS_14, 4),
        barcode_QR_CODE(2, BarcodeFormat.QR_CODE, 4),
        barcode_AZTEC(2, BarcodeFormat.AZTEC, 4),
        barcode_RSS_EXPANDED(2, BarcodeFormat.RSS_EXPANDED, 4),
        barcode_PDF_417(2, BarcodeFormat.PDF_417, 3),
        barcode_DATA_MATRIX(2, BarcodeFormat.DATA_MATRIX, 4),
        barcode_MAXICODE(2, BarcodeFormat.MAXICODE, 4);

        /**
         * Only 1 or 2 is used; isLinear, is2d and needNormalize all test this field, and any other
         * value would make all three false.
         */
        private final int dimensions;
        private final BarcodeFormat barcode;
        /**
         * Read only through getMult; nothing inside this enum uses it.
         */
        private final int mult;

        private BarcodeData(int dimensions, BarcodeFormat barcode, int mult) {
            this.dimensions = dimensions;
            this.barcode = barcode;
            this.mult = mult;
        }

        public boolean isLinear() {
            return dimensions == 1;
        }

        public boolean is2d() {
            return dimensions == 2;
        }

        public BarcodeFormat getBarcodeFormat() {
            return barcode;
        }

        public int getMult() {
            return mult;
        }

        /**
         * Returns the same answer as isLinear, so every linear format needs normalizing and no
         * two-dimensional one does.
         */
        public boolean needNormalize() {
            return dimensions == 1;
        }

        /**
         * For linear formats, groups the number in threes counted from the right and drops
         * whitespace. For two-dimensional formats, or when TextUtils.isEmpty reports null or empty
         * input, the number comes back unchanged, so null stays null.
         */
        public String decorateNumber(String number) {
            if (isLinear() && !TextUtils.isEmpty(number)) {
                StringBuilder sb = new StringBuilder();
                int cnt = 0;
                // Walking from the last character backwards leaves the short group at the left, so
                // "1234567" is built as "765 432 1" and reversed to "1 234 567".
                for (int pos = number.length() - 1; pos >= 0; pos--) {
                    cnt++;
                    // A character that trim would strip, such as a space, tab or control
                    // character, is skipped, and the decrement keeps it out of the count, so "12
                    // 34" still becomes "1 234".
                    if (!(("" + number.charAt(pos)).trim().equals(""))) {
                        sb.append(number.charAt(pos));
                    } else {
                        cnt--;
                    }
                    // A space follows every third kept character. When the kept length is a
                    // multiple of three, this leaves a leading space after reversal, which the
                    // final trim removes, so "123" stays "123".
                    if (cnt == 3) {
                        cnt = 0;
                        sb.append(' ');
                    }
                }
                return sb.reverse().toString().trim();
            }
            return number;
        }

        /**
         * Looks up a constant by its exact, case-sensitive name, such as barcode_QR_CODE. Any
         * unknown name falls back to barcode_CODE_128 instead of throwing. A null name is not
         * caught, because valueOf reports null with NullPointerException.
         */
        public static BarcodeData getCode(String name) {
            BarcodeData result;
            try {
                result = valueOf(name);
            } catch (IllegalArgumentException e) {
                result = barcode_CODE_128;
            }
            return result;
        }
    }

    public enum CardSortOrder {
        ALPHABETIC,
        TIME,
        USAGE,
        HANDLE
    }

    public enum FirstCardSource {
        WELCOME,
        MAIN,
        NOT_FIRST_CARD
    }

    public enum AuthSource {FIRST_SESSION, MAIN_SCREEN, SETTINGS, NOTIFICATION}

}

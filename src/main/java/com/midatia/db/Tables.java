/*
 * Column and table name constants for the app's local database, grouped by table in nested static
 * classes so that queries and row mapping share one spelling of each name. Several tables link to
 * the card table through a shared "ctd_id" column, and the two region tables share "RegionId".
 * Each constant's value is the exact name used in storage, and it often differs from the
 * constant's own name.
 */
package com.midatia.db;

public class Tables {
	/**
	 * Despite the class name, the table is "CardTypeData", and its ctd_id column is the key that
	 * the Keywords, Names and Regions tables point back to through their BID constants.
	 */
	public static class Brands {
		public static final String TABNAME = "CardTypeData";
		public static final String ID = "ctd_id";
		public static final String BIN_REG_EXP = "binRegExp";
		public static final String CARD_UNIQ_IDENT = "cardUniqIdent";
		/**
		 * The constant is BARCODE_TYPE, but the column it names is "cardIdentType".
		 */
		public static final String BARCODE_TYPE = "cardIdentType";
		public static final String BG_COLOR = "bgColor";
		public static final String LOGO = "logo";
		public static final String SUPPORTED = "supported";
		public static final String CAN_BORROW = "canBorrow";
	}

	/**
	 * Holds one row per keyword for a card type, joined to CardTypeData on ctd_id, so one card
	 * type can have many keywords.
	 */
	public static class CardTypeDataKeywords {
		public static final String TABNAME = "CardTypeDataKeywords";
		public static final String BID = "ctd_id";
		public static final String KEYWORD = "keyword";
	}

	/**
	 * Holds a localized display name per card type and language code. A name lookup therefore
	 * needs both ctd_id and langcode.
	 */
	public static class CardTypeDataNames {
		public static final String TABNAME = "CardTypeDataNames";
		public static final String BID = "ctd_id";
		public static final String LANGCODE = "langcode";
		public static final String NAME = "ctdName";
	}

	/**
	 * Links card types to region codes through ctd_id. A card type can carry several regionCode
	 * rows.
	 */
	public static class CardTypeDataRegions {
		public static final String TABNAME = "CardTypeDataRegions";
		public static final String BID = "ctd_id";
		public static final String CODE = "regionCode";
	}

	public static class CityData {
		public static final String TABNAME = "CityData";
		public static final String UNIQ_IDENT = "uniqIdent";
		public static final String NAME = "name";
		public static final String CD_ORDER = "cdOrder";
	}

	/**
	 * Maps a RegionId to countries. RegionsNames uses the same "RegionId" column, so the two
	 * tables join on it.
	 */
	public static class RegionsCountries {
		public static final String TABNAME = "RegionsCountries";
		public static final String REGIONID = "RegionId";
		public static final String COUNTRY = "country";
	}

	public static class RegionsNames {
		public static final String TABNAME = "RegionsNames";
		public static final String REGIONID = "RegionId";
		public static final String NAME = "name";
		public static final String LANGUAGE = "language";
	}

	public static class CashbackOffers {
		/**
		 * The stored table name is "CaschbacksOffers" exactly as written. Queries must use this
		 * constant rather than a retyped name, or they will address a different table.
		 */
		public static final String TABNAME = "CaschbacksOffers";

		public static final String COMISSION_TYPE = "comm_type";
		public static final String COMISSION_ICON = "comission_icon";
		public static final String ADULT_ONLY = "adult_only";
		public static final String COUPON_COST = "coupon_cost";
		public static final String EXPIRING = "expiring";
		public static final String NUANCE = "nuance";
		public static final String TYPE = "type";

		public static final String HASH = "hash";
		public static final String NAME = "name";
		public static final String COMMISSION = "commission";
		public static final String SMALL_IMAGE = "small_image";
		public static final String IMAGE = "image";
		public static final String DESCRIPTION = "description";
		public static final String SHOP_LOGO = "shop_logo";
	}

	/**
	 * Checks has two timestamps: date_timestamp and scan_date_timestamp. The "hash" column is the
	 * same name used by Wallets and UserCashbacks.
	 */
	public static class Checks {
		public static final String TABNAME = "Checks";

		public static final String DATE_TIMESTAMP = "date_timestamp";
		public static final String SCAN_DATE_TIMESTAMP = "scan_date_timestamp";

		public static final String HASH = "hash";

		public static final String FISCAL_NUMBER = "fiscal_number";
		public static final String FISCAL_SIGN = "fiscal_sign";
		public static final String FISCAL_DOCUMENT = "fiscal_document";

		public static final String STATUS = "status";
		public static final String REASON_OF_DECLINE = "decline_reason";
		public static final String AMOUNT = "amount";
		public static final String COMMISSIONS = "commissions";
		public static final String COMMISSION_STICKER = "commission_sticker";
		public static final String CASHBACK_DESCRIPTION_ITEMS = "cashback_items";
		public static final String ITEMS = "items";
		public static final String ITEMS_V2 = "items_v2";
		public static final String SHOP_NAME = "shop_name";
		public static final String SHOP_ADDRESS = "shop_address";
		public static final String SHOP_ICON = "shop_icon";
		public static final String COMMISSION_RUB = "commission_rub";
		/**
		 * RAW_DATA names the column "raw_date", so the constant and the column string differ.
		 */
		public static final String RAW_DATA = "raw_date";

	}

	/**
	 * The suffixes on these constant names (STRING, TIMESTAMP, DOUBLE) are part of the Java names
	 * only. The column strings carry no suffix, for example CASHBACK_UNPAID_AMOUNT_DOUBLE is
	 * "cashback_amount".
	 */
	public static class Wallet {
		public static final String TABNAME = "Wallets";
		public static final String HASH_STRING = "hash";
		public static final String PHONE_NUMBER_STRING = "phone_number";
		public static final String CASHBACK_PAID_AMOUNT = "cashback_paid_amount";
		public static final String STATUS_STRING = "status";
		public static final String CREATED_TIME_TIMESTAMP = "created_time_timestamp";
		public static final String CASHBACK_UNPAID_AMOUNT_DOUBLE = "cashback_amount";
	}

	/**
	 * The table is "UserCashbacks". As in Wallet, the type suffix sits only on the constant name,
	 * so PHONE_NUMBER_LONG maps to "phoneNumber".
	 */
	public static class MyCashback {
		public static final String TABNAME = "UserCashbacks";
		public static final String PHONE_NUMBER_LONG = "phoneNumber";
		public static final String CHECK_HASH_STRING = "checkHash";
		public static final String COMMISSION_SUM_DOUBLE = "comissionSum";
		public static final String IS_PAYD_INT = "isPayd";
		public static final String OFFER_NAME_STRING = "offerName";
		public static final String OFFER_AMOUNT_DOUBLE = "amount";
		public static final String LOGO_STRING = "logo";
		public static final String HASH_STRING = "hash";
		public static final String PAID_DATE_LONG = "paydDate";
		public static final String CURRENCY_STRING = "currency";
	}
}

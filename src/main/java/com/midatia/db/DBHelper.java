/*
 * Creates and migrates the app's SQLCipher database through one linear chain of schema steps. The
 * constructor hands DB_NAME and DB_VERSION to SQLiteOpenHelper. The helper calls onCreate for a
 * new file and onUpgrade when the stored version is lower. onCreate simply replays onUpgrade from
 * version 0, so a fresh install and an upgraded install both reach the same schema. Each step is a
 * block guarded by its version number that runs SQL held in the static string constants, all
 * inside one transaction. Later steps rely on tables, columns and views made by earlier ones, so
 * the blocks must stay in ascending order.
 */
package com.midatia.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * This is an SQL expression, not a Java value. It is pasted into view definitions, so SQLite
     * works out the current Unix time in seconds each time a view is queried, not when the view is
     * created. The views multiply it by 1000 to compare it with millisecond values: a now of 1,000
     * seconds is compared as 1,000,000.
     */
    public final static String CURRENT_UTC = "strftime('%s','now')";

    /**
     * File name passed to SQLiteOpenHelper. Changing it makes the helper open a different, new
     * file and run onCreate there, leaving the existing file unmigrated.
     */
    final static String DB_NAME = "pinbonussqc.db";
    /**
     * Four card columns added at step 8, declared in one statement. CV_OFFER_COUNTS and
     * CV_OFFERS_CARDS read cardPrintedNumber, so step 8 must run before those views are built at
     * steps 10 and 12.
     */
    static final String V8_CARD_ADD_FULL_SIZE_LOGO_BACK = "alter table card add column fullSizeLogoBack text;" ,
            V8_CARD_ADD_PRINTED_NUMBER =  "alter table card add column cardPrintedNumber text;",
    V8_CARD_ADD_MAGNETIC_STRIPE =  "alter table card add column cardMagneticStripe text;", V8_CARD_ADD_CUSTOM_NAME =  "alter table card add column cardCustomName text;";
    /**
     * Base card table created at step 1. Every later card column arrives through ALTER TABLE, so
     * this statement must keep its step-1 shape, or the later ALTERs would fail on a fresh
     * install.
     */
    static final String CT_RECORDS = "create table card (id integer primary key autoincrement , cardUniqIdent TEXT, cardRecognizedNumber TEXT, shopNameRu TEXT, shopNameEn TEXT, fullSizeLogo TEXT,cardIdentType TEXT,listLogo TEXT);";
    /**
     * Offer table made at step 2 and remade at step 5. UNIQUE(OFFERID) ON CONFLICT REPLACE makes
     * an insert with an existing OFFERID replace the stored row instead of failing. WAS_SHOWN
     * defaults to 0, which OFFER_COUNTS counts as unseen.
     */
    static final String CT_OFFERS = "CREATE  TABLE offers (OFFERID INTEGER PRIMARY KEY  NOT NULL , IMAGE TEXT NOT NULL, LOGO_IMAGE TEXT " +
            ",STORE_UNTIL INTEGER NOT NULL , HIGHLIGHT_UNTIL INTEGER, SHORT_DESC TEXT NOT NULL , FULL_DESC TEXT NOT NULL , OFFER_LINK TEXT, city TEXT, OFFER_TYPE INTEGER NOT NULL " +
            ",CREATION_DATE INTEGER ,EXPIRATION_TEXT TEXT ,WAS_SHOWN INTEGER NOT NULL DEFAULT 0, UNIQUE(OFFERID ASC) ON CONFLICT REPLACE);";
    /**
     * Links offers to a card type and card number. The views treat an empty cardRecognizedNumber
     * as matching every card of that type. The cascade removes link rows with their offer only on
     * connections where foreign_keys is on, as onUpgrade sets it.
     */
    static final String CT_OFFERS2CARDS =
            "CREATE  TABLE  OFFERS2CARDS (OFFERID INTEGER NOT NULL , cardRecognizedNumber text, cardUniqIdent TEXT NOT NULL , FOREIGN KEY (OFFERID) REFERENCES offers(OFFERID) ON DELETE CASCADE);";
    /**
     * Links offers to shop codes, with the same cascade rule as OFFERS2CARDS.
     */
    static final String CT_OFFERS2SHOPS =
            "CREATE  TABLE OFFERS2SHOPS (OFFERID INTEGER NOT NULL , SHOPCODE TEXT NOT NULL , FOREIGN KEY (OFFERID) REFERENCES offers(OFFERID) ON DELETE CASCADE);";
    static final String CT_NOTIFICATIONS =
            "CREATE TABLE notifications (notifId integer primary key not null, OFFERID integer not null, id integer );";
    static final String IDX_CARDS_PK = "CREATE UNIQUE INDEX IDX_CARDS_PK ON card (id ASC);";
    static final String IDX_CARD_UNQ_IDENT = "CREATE INDEX IDX_CARD_UNQ_IDENT ON card (cardUniqIdent ASC);";
    static final String IDX_OFFERS_TYPE = "CREATE INDEX IDX_OFFERS_TYPE ON offers (OFFER_TYPE ASC);";
    static final String IDX_OFFERS2CARDS_OFFERID = "CREATE INDEX IDX_OFFERS2CARDS_OFFERID ON OFFERS2CARDS (OFFERID ASC);";
    static final String IDX_OFFERS2CARDS_CARDTYPE = "CREATE INDEX IDX_OFFERS2CARDS_CARDTYPE ON OFFERS2CARDS (cardUniqIdent ASC);";
    static final String IDX_OFFERS2SHOPS_OFFERID = "CREATE INDEX IDX_OFFERS2SHOPS_OFFERID ON OFFERS2SHOPS (OFFERID  ASC);";
    static final String IDX_OFFERS2SHOPS_SHOPCODE = "CREATE INDEX IDX_OFFERS2SHOPS_SHOPCODE ON OFFERS2SHOPS (SHOPCODE  ASC);";
    static final String IDX_NOTIFICATIONS_OFFERID ="CREATE INDEX IDX_NOTIFICATIONS_OFFERID ON notifications (OFFERID ASC);";
    static final String IDX_NOTIFICATIONS_ID = "CREATE INDEX IDX_NOTIFICATIONS_ID ON notifications (id ASC);";
    /**
     * Non-unique index on card type plus recognized number, built at step 2. These are the columns
     * the offer views use to match cards to link rows.
     */
    static final String IDX_CARD_IDENT_NUM="CREATE INDEX IDX_CARD_UNQ_IDENT_NUM ON card (cardUniqIdent,cardRecognizedNumber ASC);";
    static final String UNQ_CARD_UNQ_IDENT_NUM="CREATE UNIQUE INDEX UNQ_CARD_UNQ_IDENT_NUM ON card (cardUniqIdent,cardRecognizedNumber ASC);";
    static final String IDX_OFFERS2CARDS_CARDNUM="CREATE INDEX IDX_OFFERS2CARDS_CARDNUM ON OFFERS2CARDS (cardUniqIdent,cardRecognizedNumber ASC);";
    /**
     * Every drop uses IF EXISTS, so a step works both on a fresh install, where nothing exists
     * yet, and on an upgrade. DROP1 and DROP2 remove views; DROP3 to DROP5 remove the offer
     * tables.
     */
    static final String DROP1="drop view if exists OFFER_COUNTS;";
    static final String DROP2="drop view if exists OFFER_CARDS;";
    static final String DROP3 = "drop table if exists OFFERS2CARDS;";
    static final String DROP4 = "drop table if exists OFFERS2SHOPS;";
    static final String DROP5 = "drop table if exists offers;";
    /**
     * Gives one row per card, with the number of distinct offers still stored (STORE_UNTIL in the
     * future) and how many of those have WAS_SHOWN 0. A link row matches a card when the type
     * idents are equal and its number equals the card's recognized or printed number, or is empty.
     * The LEFT JOIN plus ifnull gives cards with no offer a count and unseen of 0. Example: a card
     * with 3 live offers, 1 of them shown, yields count 3 and unseen 3-1=2.
     */
    static final String CV_OFFER_COUNTS="create view OFFER_COUNTS as select c.id as id, ifnull(o.cnt , 0) as count, ifnull(o.unseen, 0) as unseen from card c  LEFT JOIN (  SELECT  count(*) as cnt,  count(*)-  SUM(base.was_shown) as unseen,  base.id  from  (SELECT DISTINCT  card.id as id, offers.offerid as offerid, offers.was_shown as was_shown  from card card, " +
            "offers offers, OFFERS2CARDS offers2cards  where (offers2cards.OFFERID = offers.OFFERID)  and (card.cardUniqIdent = offers2cards.cardUniqIdent)  and(card.cardRecognizedNumber=offers2cards.cardRecognizedNumber or card.cardPrintedNumber=offers2cards.cardRecognizedNumber or offers2cards.cardRecognizedNumber='')  and (offers.STORE_UNTIL>"+ CURRENT_UTC +" *1000) ) base  group by base.id  " +
            ") o ON c.id=o.id ";
    /**
     * Returns every offer column plus the id of each card the offer matches, one row per distinct
     * pair. It uses the same card-matching rule as OFFER_COUNTS but has no STORE_UNTIL filter, so
     * expired offers still appear.
     */
    static final String CV_OFFERS_CARDS="create view OFFER_CARDS as  select distinct offers.*, card.id as id  from card,offers,offers2cards  where (offers2cards.offerid = offers. offerid)  and (card.cardUniqIdent = offers2cards.cardUniqIdent)  and(card.cardRecognizedNumber=offers2cards.cardRecognizedNumber or card.cardPrintedNumber=offers2cards.cardRecognizedNumber or offers2cards.cardRecognizedNumber='') ";


    Context context;

    //db version
    static final int DB_VERSION = 38;

    /**
     * The null factory leaves the library's default cursor in use. The helper compares DB_VERSION
     * with the version stored in the file to choose between onCreate and onUpgrade.
     */
    public DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
        context = ctx;
    }

    /**
     * Runs the whole migration chain from version 0, so every block runs in order. A new table or
     * column therefore belongs in a new upgrade block, not here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db,0, DB_VERSION);
    }

    /**
     * A data change, not a schema change: existing cards with the first type ident are switched to
     * the second, and cards of other types are left alone.
     */
    static final String V9_DM_BONUS = "update card set cardUniqIdent = 'detskymir' where cardUniqIdent = 'detskymir_bonus';";
    static final String V11_CT_EVENTS="CREATE TABLE events (eventid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , eventdata TEXT NOT NULL )";

    static final String V11_IDX_EVENTS_EVENTID="CREATE UNIQUE INDEX IDX_EVENTS_EVENTID ON events (eventid ASC);";

    static final String V13_CT_QUEUED_REQUESTS="CREATE TABLE requests (requestid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , requestdata TEXT NOT NULL, lastrequest INTEGER NOT NULL )";

    static final String V13_IDX_REQUESTS_REQUESTID="CREATE UNIQUE INDEX IDX_REQUESTS_REQUESTID ON requests (requestid ASC);";

    static final String V13_IDX_REQUESTS_LASTREQUEST="CREATE INDEX IDX_REQUESTS_LASTREQUEST ON requests (lastrequest ASC);";

    static final String V13_CARD_ADD_HASH="alter table card add column cardHash text;";

    /**
     * cardHash is added without a default, so existing cards hold NULL. SQLite lets a unique index
     * contain many NULLs, so this index can be built on a populated table. Two cards with the same
     * non-null hash are still rejected.
     */
    static final String V13_IDX_CARD_HASH="CREATE UNIQUE INDEX IDX_CARD_HASH ON card (cardHash ASC);";

    static final String V13_CARD_CREATED_AT="alter table card add column cardCreatedAt INTEGER;";

    static final String V13_CARD_UPDATED_AT="alter table card add column cardUpdatedAt INTEGER;";

    static final String V16_CARD_PHOTO_LINK="alter table card add column cardPhotoLink TEXT;";

    static final String V16_CARD_BACK_PHOTO_LINK="alter table card add column cardBackPhotoLink TEXT;";

    static final String V17_CT_CATEGORIES ="CREATE TABLE categories (cats_hash text primary key not null, cats_name text not null UNIQUE, cats_logo text not null, cats_color integer not null, cats_itemscount integer not null );";

    /**
     * liked is NOT NULL with no default, so every insert must supply it. coupons_hash is the key
     * that coupons_cards and coupons_categories refer to.
     */
    static final String V18_CT_COUPONS ="CREATE TABLE coupons (coupons_hash text primary key not null, coupons_type integer not null, category text not null, createdAt integer not null, expireAt integer not null, shopName text, logoImage text, title text, description text, conditions text, liked integer not null, contentImage text, bannerImage text, deeplink text );";

    static final String V18_IDX_COUPONS_TYPE = "CREATE  INDEX IDX_COUPONS_TYPE ON coupons (coupons_type ASC);";

    static final String V18_IDX_COUPONS_CATEGORY = "CREATE  INDEX IDX_COUPONS_CATEGORY ON coupons (category ASC);";

    /**
     * The name lacks the underscore after IDX. This is why step 21's DESC index, named
     * IDX_COUPONS_CREATED_AT, can be created alongside it without a name clash.
     */
    static final String V18_IDX_COUPONS_CREATED_AT = "CREATE  INDEX IDXCOUPONS_CREATED_AT ON coupons (createdAt ASC);";

    static final String V18_IDX_COUPONS_EXPIRE_AT = "CREATE  INDEX IDX_COUPONS_EXPIRE_AT ON coupons (expireAt ASC);";

    static final String V18_IDX_COUPONS_LIKED = "CREATE  INDEX IDX_COUPONS_LIKED ON coupons (liked ASC);";

    static final String V18_CT_COUPONS_CARDS ="CREATE TABLE coupons_cards (coupons_hash text not null, cardHash text not null );";

    static final String V18_IDX_COUPONS_CARDS_CARD_HASH = "CREATE  INDEX IDX_COUPONS_CARDS_CARD_HASH ON coupons_cards (cardHash ASC);";

    static final String V18_IDX_COUPONS_CARDS_COUPONS_HASH = "CREATE  INDEX IDX_COUPONS_CARDS_COUPONS_HASH ON coupons_cards (coupons_hash ASC);";

    static final String V19_AT_COUPONS_LISTLOGO = "alter table coupons add column listLogoImage text;";

    /**
     * A default of 1 marks every existing and new coupon as unseen until something sets it
     * otherwise. COUPON_COUNTS sums this column.
     */
    static final String V19_AT_COUPONS_UNSEEN = "alter table coupons add column unseen integer not null default 1;";

    static final String V19_IDX_COUPONS_UNSEEN = "CREATE  INDEX IDX_COUPONS_UNSEEN ON coupons (unseen ASC);";

    /**
     * Counts, per cardHash, the linked coupons whose expireAt is in the future, and sums their
     * unseen flags. The WHERE on coupons.expireAt is not true for link rows with no coupon (NULL),
     * so such rows drop out. A card with no live coupon has no row at all; readers must take a
     * missing row as zero. Example: 3 links, 2 live, 1 of those unseen, gives count 2 and unseen
     * 1.
     */
    static final String V20_CV_COUPON_COUNTS = "create view COUPON_COUNTS as select cards.cardHash as cardHash, count(*) as count, sum(coupons.unseen) as unseen from coupons_cards cards  LEFT JOIN coupons coupons on cards.coupons_hash=coupons.coupons_hash where  coupons.expireAt>" + CURRENT_UTC + " *1000  group by cards.cardHash";

    static final String V21_IDX_COUPONS_CREATED_AT = "CREATE  INDEX IDX_COUPONS_CREATED_AT ON coupons (createdAt DESC);";

    /**
     * First form of the category view. Steps 23 and 24 drop and recreate it, because SQLite has no
     * way to alter a view in place.
     */
    static final String V22_CV_COUPON_CATCOUNTS = "create view COUPON_CATCOUNTS as select  count(*) as cats_itemscount , cats.cats_name as cats_name, cats.cats_logo as cats_logo, cats.cats_color as cats_color, cats.cats_hash as cats_hash from categories cats  LEFT JOIN coupons coupons on cats.cats_hash=coupons.category where  coupons.expireAt>" + CURRENT_UTC + " *1000  group by cats.cats_hash, cats.cats_name, cats.cats_logo, cats.cats_color";

    static final String V23_DV_COUPON_CATCOUNTS = "drop view if exists COUPON_CATCOUNTS;";

    static final String V23_CATEGORY_ORDER ="alter table categories add column cats_order integer not null default 0;";

    static final String V23_IDX_CATEGORY_ORDER = "CREATE  INDEX IDX_CATEGORY_ORDER ON categories (cats_order ASC);";

    /**
     * Same count as before, but it also outputs cats_order and sorts categories by it ascending.
     */
    static final String V23_CV_COUPON_CATCOUNTS = "create view COUPON_CATCOUNTS as select  count(*) as cats_itemscount , cats.cats_name as cats_name, cats.cats_logo as cats_logo, cats.cats_color as cats_color, cats.cats_hash as cats_hash, cats.cats_order as cats_order from categories cats  LEFT JOIN coupons coupons on cats.cats_hash=coupons.category where  coupons.expireAt>" + CURRENT_UTC + " *1000  group by cats.cats_hash, cats.cats_name, cats.cats_logo, cats.cats_color order by cats.cats_order ASC";

    static final String V24_CT_COUPONS_CATS ="CREATE TABLE coupons_categories (coupons_hash text not null, cats_hash text not null );";

    static final String V24_IDX_COUPONSCATS_CARDHASH = "CREATE  INDEX IDX_COUPONSCATS_CARDHASH ON coupons_categories (coupons_hash ASC);";

    static final String V24_IDX_COUPONSCATS_CATHASH = "CREATE  INDEX IDX_COUPONSCATS_CATHASH ON coupons_categories (cats_hash ASC);";

    static final String V24_DV_COUPON_CATCOUNTS = "drop view if exists COUPON_CATCOUNTS;";

    /**
     * Final form of the view. Coupons are found through the coupons_categories link table instead
     * of coupons.category. Because the expiry filter sits in WHERE, categories with no live coupon
     * produce no row. Example: a category linked to 4 coupons, 1 of them expired, yields
     * cats_itemscount 3.
     */
    static final String V24_CV_COUPON_CATCOUNTS = "create view COUPON_CATCOUNTS as select  count(*) as cats_itemscount , cats.cats_name as cats_name, cats.cats_logo as cats_logo, cats.cats_color as cats_color, cats.cats_hash as cats_hash, cats.cats_order as cats_order from categories cats  LEFT JOIN coupons_categories coupcat on cats.cats_hash=coupcat.cats_hash LEFT JOIN coupons coupons on coupcat.coupons_hash=coupons.coupons_hash where  coupons.expireAt>" + CURRENT_UTC + " *1000  group by cats.cats_hash, cats.cats_name, cats.cats_logo, cats.cats_color order by cats.cats_order ASC";

    static final String V25_CARD_COMMENTS ="alter table card add column cardComments text;";

    static final String V25_CARD_NOTES ="alter table card add column cardNotes text;";

    static final String V25_CARD_VIEWS ="alter table card add column cardViews integer not null default 0;";

    static final String V25_IDX_CARDS_VIEWS = "CREATE  INDEX IDX_CARDS_VIEWS ON card (cardViews ASC);";

    static final String V26_CARD_BARCODECHANGED ="alter table card add column cardBrcodeChanged integer not null default 0;";

    static final String V27_CARD_UPDATEDIMAGESCOUNT ="alter table card add column CARD_IMAGESTOUPDATE integer not null default 0;";

    static final String V28_COUPONS_SHARELINK ="alter table coupons add column shareLink TEXT;";

    static final String V29_CT_CARDTYPEDATAKEYWORDS ="CREATE TABLE CardTypeDataKeywords (ctd_id integer not null, keyword text not null );";

    static final String V29_CT_CITYDATA ="CREATE TABLE CityData (uniqIdent text not null primary key, name text not null );";

    /**
     * Declared before the column it indexes, but step 30 runs V30_CITYDATA_ORDER first, because
     * the index needs cdOrder to exist.
     */
    static final String V30_CITYDATA_ORDER_IDX = "CREATE  INDEX IDX_CITYDATA_ORDER ON CityData (cdOrder ASC);";

    static final String V30_CITYDATA_ORDER ="alter table CityData add column cdOrder integer not null default ROWID;";

    static final String V31_CARD_SYNC ="alter table card add column cardSync integer default 0;";

    static final String V32_CARDTYPEDATA_DROP ="drop table if exists CardTypeData;";

    /**
     * Despite its prefix, this statement runs only at step 32, right after V32_CARDTYPEDATA_DROP.
     * cardUniqIdent is UNIQUE here, so each card type ident can appear once.
     */
    static final String V29_CT_CARDTYPEDATA ="CREATE TABLE CardTypeData (ctd_id integer primary key autoincrement not null, cardUniqIdent text UNIQUE not null, cardIdentType text, supported integer not null default 0, bgColor integer, binRegExp text , logo text not null );";

    static final String V32_CTD_NAMES ="CREATE TABLE CardTypeDataNames (ctd_id integer not null, langcode text not null, ctdName text not null );";

    static final String V32_CTD_REGIONS ="CREATE TABLE CardTypeDataRegions (ctd_id integer not null, regionCode text not null );";

    static final String V32_IDX_CARDTYPEDATANAMES_ID ="CREATE INDEX IDX_CARDTYPEDATANAMES ON CardTypeDataNames (ctd_id ASC);";

    static final String V32_IDX_CARDTYPEDATAREGIONS_ID ="CREATE INDEX IDX_CARDTYPEDATAREGIONS_ID ON CardTypeDataRegions (ctd_id ASC);";

    static final String V32_IDX_CARDTYPEDATAKEYWORDS_ID ="CREATE INDEX IDX_CARDTYPEDATAKEYWORDS_ID ON CardTypeDataKeywords (ctd_id ASC);";

    static final String V33_REGIONS_COUNTRIES ="CREATE TABLE RegionsCountries (RegionId text not null, country text not null );";

    static final String V33_REGIONS_NAMES ="CREATE TABLE RegionsNames (RegionId text not null, language text not null, name text not null );";

    static final String V34_CARD_BORROWED ="alter table card add column cardBorrowed INTEGER DEFAULT 0;";

    static final String V34_CARD_BORROWED_UNTIL ="alter table card add column cardBorrowedUntil INTEGER DEFAULT -1;";

    static final String V35_BRAND_BORROWED ="alter table CardTypeData add column canBorrow INTEGER DEFAULT 0;";

    static final String V36_CT_CASHBACKS_OFFERS ="CREATE TABLE CaschbacksOffers (hash text primary key not null, expiring text, nuance text, name text not null, description text, commission text, adult_only integer, coupon_cost integer, type text, comm_type text, shop_logo text, comission_icon text, image text, small_image text );";

    /**
     * raw_date is the primary key, so two checks with the same raw_date text cannot both be
     * stored.
     */
    static final String V37_CT_CHECKS = "CREATE TABLE Checks (fiscal_number integer not null, fiscal_document integer not null, fiscal_sign integer not null, scan_date_timestamp integer not null, hash text, amount text, commission_rub real, commission_sticker text, date_timestamp integer, items text, items_v2 text, raw_date TEXT PRIMARY KEY, status text, cashback_items text, decline_reason text, commissions text, shop_icon text, shop_name text, shop_address text );";

    static final String V37_CT_WALLET = "CREATE TABLE Wallets (hash text primary key not null, cashback_amount REAL not null, cashback_paid_amount REAL not null, created_time_timestamp integer not null, phone_number text, status text );";

    static final String V37_CT_USER_CASHBACKS = "CREATE TABLE UserCashbacks (checkHash TEXT primary key not null, logo TEXT, amount REAL not null, comissionSum REAL not null, phoneNumber INTEGER not null, currency TEXT, isPayd INTEGER not null, hash TEXT, paydDate INTEGER, offerName TEXT );";

    static final String V38_AT_USER_CASHBACKS_PAYMENT_TYPE = "ALTER TABLE UserCashbacks ADD COLUMN paymentType TEXT;";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        db.execSQL("PRAGMA foreign_keys=ON;");
        db.execSQL("PRAGMA automatic_index=off;");
        if (oldVer < newVer) {
            // One transaction covers all steps. A failing execSQL skips setTransactionSuccessful,
            // the finally block's endTransaction rolls back the whole run, and the exception
            // reaches the caller.
            try {
                db.beginTransaction();
                // Each guard is true only when step N lies above oldVer and at most newVer. So a
                // step runs at most once per call and never on a file already past it.
                if (oldVer < 1 && newVer >= 1) {
                    db.execSQL(CT_RECORDS);
                }
                if (oldVer < 2 && newVer >= 2) {
                    db.execSQL(CT_OFFERS);
                    db.execSQL(CT_OFFERS2CARDS);
                    db.execSQL(CT_OFFERS2SHOPS);
                    db.execSQL(IDX_CARDS_PK);
                    db.execSQL(IDX_CARD_UNQ_IDENT);
                    db.execSQL(IDX_CARD_IDENT_NUM);
                    db.execSQL(IDX_OFFERS_TYPE);
                    db.execSQL(IDX_OFFERS2CARDS_OFFERID);
                    db.execSQL(IDX_OFFERS2CARDS_CARDTYPE);
                    db.execSQL(IDX_OFFERS2SHOPS_OFFERID);
                    db.execSQL(IDX_OFFERS2SHOPS_SHOPCODE);
                    db.execSQL(IDX_OFFERS2CARDS_CARDNUM);
                }
                // Rebuilds the offer tables from scratch, discarding their rows. The link tables
                // are dropped before offers, the table they reference. Dropping a table removes
                // its indexes, so the same index names can be created again. The card indexes from
                // step 2 are not repeated because card is kept. On a fresh install, step 2's
                // tables are made and then replaced here at once.
                if (oldVer < 5 && newVer >= 5) {
                    db.execSQL(DROP3);
                    db.execSQL(DROP4);
                    db.execSQL(DROP5);
                    db.execSQL(CT_OFFERS);
                    db.execSQL(CT_OFFERS2CARDS);
                    db.execSQL(CT_OFFERS2SHOPS);
                    db.execSQL(IDX_OFFERS_TYPE);
                    db.execSQL(IDX_OFFERS2CARDS_OFFERID);
                    db.execSQL(IDX_OFFERS2CARDS_CARDTYPE);
                    db.execSQL(IDX_OFFERS2SHOPS_OFFERID);
                    db.execSQL(IDX_OFFERS2SHOPS_SHOPCODE);
                    db.execSQL(IDX_OFFERS2CARDS_CARDNUM);
                }
                if (oldVer < 6 && newVer >= 6) {
                    db.execSQL(CT_NOTIFICATIONS);
                    db.execSQL(IDX_NOTIFICATIONS_OFFERID);
                    db.execSQL(IDX_NOTIFICATIONS_ID);
                }
                if (oldVer < 8 && newVer >= 8) {
                    db.execSQL(V8_CARD_ADD_FULL_SIZE_LOGO_BACK);
                    db.execSQL(V8_CARD_ADD_PRINTED_NUMBER);
                    db.execSQL(V8_CARD_ADD_MAGNETIC_STRIPE);
                    db.execSQL(V8_CARD_ADD_CUSTOM_NAME);
                }
                if (oldVer < 9 && newVer >= 9) {
                    db.execSQL(V9_DM_BONUS);
                }
                // The views are dropped first so the same CREATE VIEW can run again. Step 12
                // repeats this rebuild exactly, so a fresh install builds both views twice.
                if (oldVer < 10 && newVer >= 10) {
                    db.execSQL(DROP1);
                    db.execSQL(DROP2);
                    db.execSQL(CV_OFFER_COUNTS);
                    db.execSQL(CV_OFFERS_CARDS);
                }
                if (oldVer < 11 && newVer >= 11) {
                    db.execSQL(V11_CT_EVENTS);
                    db.execSQL(V11_IDX_EVENTS_EVENTID);
                }
                if (oldVer < 12 && newVer >= 12) {
                    db.execSQL(DROP1);
                    db.execSQL(DROP2);
                    db.execSQL(CV_OFFER_COUNTS);
                    db.execSQL(CV_OFFERS_CARDS);
                }
                if (oldVer < 13 && newVer >= 13) {
                    db.execSQL(V13_CT_QUEUED_REQUESTS);
                    db.execSQL(V13_IDX_REQUESTS_REQUESTID);
                    db.execSQL(V13_IDX_REQUESTS_LASTREQUEST);
                    db.execSQL(V13_CARD_ADD_HASH);
                    db.execSQL(V13_IDX_CARD_HASH);

                    db.execSQL(V13_CARD_CREATED_AT);
                    db.execSQL(V13_CARD_UPDATED_AT);
                }
                if (oldVer < 16 && newVer >= 16) {
                    db.execSQL(V16_CARD_PHOTO_LINK);
                    db.execSQL(V16_CARD_BACK_PHOTO_LINK);
                }
                if (oldVer < 17 && newVer >= 17) {
                    db.execSQL(V17_CT_CATEGORIES);
                }
                if (oldVer < 18 && newVer >= 18) {
                    db.execSQL(V18_CT_COUPONS);
                    db.execSQL(V18_CT_COUPONS_CARDS);
                    db.execSQL(V18_IDX_COUPONS_TYPE);
                    db.execSQL(V18_IDX_COUPONS_CATEGORY);
                    db.execSQL(V18_IDX_COUPONS_CREATED_AT);
                    db.execSQL(V18_IDX_COUPONS_EXPIRE_AT);
                    db.execSQL(V18_IDX_COUPONS_LIKED);

                    db.execSQL(V18_IDX_COUPONS_CARDS_CARD_HASH);
                    db.execSQL(V18_IDX_COUPONS_CARDS_COUPONS_HASH);
                }
                if (oldVer < 19 && newVer >= 19) {
                    db.execSQL(V19_AT_COUPONS_LISTLOGO);
                    db.execSQL(V19_AT_COUPONS_UNSEEN);
                    db.execSQL(V19_IDX_COUPONS_UNSEEN);
                }
                if (oldVer < 20 && newVer >= 20) {
                    db.execSQL(V20_CV_COUPON_COUNTS);
                }
                if (oldVer < 21 && newVer >= 21) {
                    db.execSQL(V21_IDX_COUPONS_CREATED_AT);
                }
                if (oldVer < 22 && newVer >= 22) {
                    db.execSQL(V22_CV_COUPON_CATCOUNTS);
                }
                // Order matters: the view is dropped, then the cats_order column and index are
                // added, then the view is recreated, because the new view text selects cats_order.
                if (oldVer < 23 && newVer >= 23) {
                    db.execSQL(V23_DV_COUPON_CATCOUNTS);
                    db.execSQL(V23_CATEGORY_ORDER);
                    db.execSQL(V23_IDX_CATEGORY_ORDER);
                    db.execSQL(V23_CV_COUPON_CATCOUNTS);
                }
                // The link table and its indexes come before the view that joins through it. The
                // old view is then dropped and rebuilt in its final form.
                if (oldVer < 24 && newVer >= 24) {
                    db.execSQL(V24_CT_COUPONS_CATS);
                    db.execSQL(V24_IDX_COUPONSCATS_CARDHASH);
                    db.execSQL(V24_IDX_COUPONSCATS_CATHASH);
                    db.execSQL(V24_DV_COUPON_CATCOUNTS);
                    db.execSQL(V24_CV_COUPON_CATCOUNTS);
                }
                if (oldVer < 25 && newVer >= 25) {
                    db.execSQL(V25_CARD_COMMENTS);
                    db.execSQL(V25_CARD_NOTES);
                    db.execSQL(V25_CARD_VIEWS);
                    db.execSQL(V25_IDX_CARDS_VIEWS);
                }
                if (oldVer < 26 && newVer >= 26) {
                    db.execSQL(V26_CARD_BARCODECHANGED);
                }
                if (oldVer < 27 && newVer >= 27) {
                    db.execSQL(V27_CARD_UPDATEDIMAGESCOUNT);
                }
                if (oldVer < 28 && newVer >= 28) {
                    db.execSQL(V28_COUPONS_SHARELINK);
                }
                if (oldVer < 29 && newVer >= 29) {
                    db.execSQL(V29_CT_CARDTYPEDATAKEYWORDS);
                    db.execSQL(V29_CT_CITYDATA);
                }
                if (oldVer < 30 && newVer >= 30) {
                    db.execSQL(V30_CITYDATA_ORDER);
                    db.execSQL(V30_CITYDATA_ORDER_IDX);
                    // Besides the SQL, step 30 sets the city-data update flag through Preferences,
                    // right after CityData gained cdOrder.
                    Preferences.setNeedUpdateCityData(true);
                }
                if (oldVer < 31 && newVer >= 31) {
                    db.execSQL(V31_CARD_SYNC);
                }
                // Rebuilds CardTypeData with its names and regions tables, and indexes
                // CardTypeDataKeywords from step 29. Step 35 alters CardTypeData, so it depends on
                // this block.
                if (oldVer < 32 && newVer >= 32) {
                    db.execSQL(V32_CARDTYPEDATA_DROP);
                    db.execSQL(V29_CT_CARDTYPEDATA);
                    db.execSQL(V32_CTD_NAMES);
                    db.execSQL(V32_CTD_REGIONS);
                    db.execSQL(V32_IDX_CARDTYPEDATANAMES_ID);
                    db.execSQL(V32_IDX_CARDTYPEDATAREGIONS_ID);
                    db.execSQL(V32_IDX_CARDTYPEDATAKEYWORDS_ID);
                }
                if (oldVer < 33 && newVer >= 33) {
                    db.execSQL(V33_REGIONS_COUNTRIES);
                    db.execSQL(V33_REGIONS_NAMES);
                }
                if (oldVer < 34 && newVer >= 34) {
                    db.execSQL(V34_CARD_BORROWED);
                    db.execSQL(V34_CARD_BORROWED_UNTIL);
                }
                if (oldVer < 35 && newVer >= 35) {
                    db.execSQL(V35_BRAND_BORROWED);
                }
                if (oldVer < 36 && newVer >= 36) {
                    db.execSQL(V36_CT_CASHBACKS_OFFERS);
                }
                if (oldVer < 37 && newVer >= 37) {
                    db.execSQL(V37_CT_CHECKS);
                    // Unlike the other tables in the chain, this one is created from inline SQL
                    // with IF NOT EXISTS. An existing COUPON table is kept as it is and does not
                    // stop the step. It is a separate table from the coupons table of step 18.
                    db.execSQL("CREATE TABLE IF NOT EXISTS COUPON (hash text primary key not null, image_path text, image_path_v2 text, image_url text, offer_hash text, offer_logo text, shop_name text, shop_address text, logo text, type text, name text, status text, cost integer, need integer, created_time integer, updated_time integer, expired_time integer, used_time integer, qr_data text);");
                    db.execSQL(V37_CT_WALLET);
                    db.execSQL(V37_CT_USER_CASHBACKS);
                }
                // Alters UserCashbacks from step 37. A further version needs its own block after
                // this one, with DB_VERSION raised to that number.
                if (oldVer < 38 && newVer >= 38) {
                    db.execSQL(V38_AT_USER_CASHBACKS_PAYMENT_TYPE);
                }
                // Reached only if every step succeeded. Without it, endTransaction would roll back
                // all of this run's changes.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}

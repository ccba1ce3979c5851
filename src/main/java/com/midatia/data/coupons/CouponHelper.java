/*
 * Reads coupons and their card and category links from the SQLCipher database, counts them for
 * badges, and decides what happens when a coupon or category is tapped. getCoupons builds one SQL
 * query, maps its rows through fromCursor, then fills in each coupon's cards and categories with
 * further lookups. Every database method here does this under the Database.class lock. Tapping a
 * coupon that has a deep link shows a confirmation dialog and starts a request. The dialog's OK
 * button and the request's success listener meet through a LinkData tag, so the browser opens only
 * once both the tap and the link have arrived.
 */
package com.midatia.data.coupons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.error.NetworkError;
import com.android.volley.error.VolleyError;
import com.midatia.ActivityCategory;
import com.midatia.ActivitySpecOffer;
import com.midatia.ActivityWebview;
import com.midatia.ApplicationMidatia;
import com.midatia.common.Const;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.NetworkRequests;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.cards.CardData;
import com.midatia.db.Database;
import com.midatia.utils.EventUtils;
import com.midatia.utils.Utils;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;

import org.json.JSONObject;

/**
 * Holds no instance state; the only shared state is the static drawable cache and the
 * Database.class lock.
 */
@Deprecated
public class CouponHelper {
	/**
	 * Keeps coupons whose expireAt, stored in milliseconds, is later than now;
	 * strftime('%s','now') gives seconds, hence the *1000. cleanup negates this to delete the
	 * rest.
	 */
	final private static String ACTUAL_ONLY = "(coupons.expireAt>strftime('%s','now') *1000)";
	
	/**
	 * Matches one coupon's rows by hash; it is used for both coupons_cards and coupons_categories,
	 * which share the coupons_hash column.
	 */
	final private static String CARDS_WHERE = "coupons_hash =?";
	/**
	 * The %s receives extra conditions inside the exists subquery, such as the cardHash IN list
	 * built by getCardCoupons, so a coupon qualifies if any one of its card links matches.
	 */
	final private static String CARD_WHERE = " exists (select * from coupons_cards where coupons.coupons_hash = coupons_cards.coupons_hash %s )";	
	/**
	 * Unseen coupons with a non-empty banner image; ifnull turns a NULL image into length 0, so
	 * such coupons are excluded.
	 */
	final private static String BANNER_WHERE = "(coupons.unseen==1) AND (ifnull(length(coupons.bannerImage),0)>0)";
	/**
	 * notifId is the system notification id to cancel; OFFERID holds the coupon hash it was raised
	 * for.
	 */
	final private static String[] NotificationColumns = { "notifId", "OFFERID" };

	/**
	 * Columns are qualified with coupons. because the join with coupons_categories also has a
	 * coupons_hash column; each is aliased back to its bare name so fromCursor can find it.
	 */
	public static String[] COLUMNS = {
			"coupons.coupons_hash as coupons_hash",
			"coupons.coupons_type as coupons_type",
			"coupons.createdAt as createdAt",
			"coupons.expireAt as expireAt",
			"coupons.shopName as shopName",
			"coupons.logoImage as logoImage",
			"coupons.title as title",
			"coupons.description as description",
			"coupons.conditions as conditions",
			"coupons.liked as liked",
			"coupons.contentImage as contentImage",
			"coupons.bannerImage as bannerImage",
			"coupons.deeplink as deeplink",
			"coupons.listLogoImage as listLogoImage",
			"coupons.unseen as unseen",
			"coupons.shareLink as shareLink"			
	};
	
	public static String[] CC_COLUMNS = {
		"coupons_hash",
		"cardHash"
	};
	
	public static String[] CCAT_COLUMNS = {
		"coupons_hash",
		"cats_hash",
	};

	/**
	 * Reads one row by column name, so the cursor must carry the aliases from COLUMNS.
	 * coupons_type is an ordinal into Coupon.CouponType and must lie within that enum's range.
	 * liked and unseen are stored as integers, any value above 0 meaning true, and the dates are
	 * millisecond timestamps.
	 */
	private static Coupon fromCursor(Cursor data) {
		Coupon offer = new Coupon();
		int hashIndex = data.getColumnIndex("coupons_hash");
		offer.setHash(data.getString(hashIndex));
		int typeIndex = data.getColumnIndex("coupons_type");
		offer.setCouponType(Coupon.CouponType.values()[data.getInt(typeIndex)]);
		int createdIndex = data.getColumnIndex("createdAt");
		offer.setCreatedAt(new Date(data.getLong(createdIndex)));
		int expireIndex = data.getColumnIndex("expireAt");
		offer.setExpireAt(new Date(data.getLong(expireIndex)));
		int shopIndex = data.getColumnIndex("shopName");
		offer.setShopName(data.getString(shopIndex));
		int logoIndex = data.getColumnIndex("logoImage");
		offer.setLogoImage(data.getString(logoIndex));
		int titleIndex = data.getColumnIndex("title");
		offer.setTitle(data.getString(titleIndex));
		int descIndex = data.getColumnIndex("description");
		offer.setDescription(data.getString(descIndex));
		int conditionsIndex = data.getColumnIndex("conditions");
		offer.setActionConditions(data.getString(conditionsIndex));
		int likedIndex = data.getColumnIndex("liked");
		offer.setLiked(data.getInt(likedIndex) > 0);
		int contentImageIndex = data.getColumnIndex("contentImage");
		offer.setContentImage(data.getString(contentImageIndex));
		int bannerImageIndex = data.getColumnIndex("bannerImage");
		offer.setBannerImage(data.getString(bannerImageIndex));
		int deeplinkIndex = data.getColumnIndex("deeplink");
		offer.setDeepLink(data.getString(deeplinkIndex));
		int listLogoImageIndex = data.getColumnIndex("listLogoImage");
		offer.setListImage(data.getString(listLogoImageIndex));
		int unseenIndex = data.getColumnIndex("unseen");
		offer.setUnseen(data.getInt(unseenIndex) >0);
		int shareLinkIndex = data.getColumnIndex("shareLink");
		offer.setShareLink(data.getString(shareLinkIndex));
		return offer;
	}
	
	/**
	 * A null link does nothing. Otherwise the link opens through a chooser titled with
	 * select_browser; FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
	 * activity.
	 */
	public static void goByLink(String link, Context context) {
		if (link != null) {
			Intent shopIntent = new Intent(Intent.ACTION_VIEW);
			shopIntent.setData(Uri.parse(link));
			Intent chooser = Intent.createChooser(shopIntent, context.getString(R.string.select_browser));
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chooser.addCategory(Intent.CATEGORY_DEFAULT);
			context.startActivity(chooser);
		}
	}

	/**
	 * Shows a non-cancelable progress dialog at once, which stays until a deep link listener
	 * dismisses it. The owner activity is set so those listeners can get it back from the dialog.
	 */
	public static AlertDialog makeLoadingDialog(final Activity act) {
		ProgressDialog dlg = new ProgressDialog(act);
		dlg.setCancelable(false);
		dlg.setMessage(dlg.getContext().getText(R.string.offer_loading));
		dlg.setOwnerActivity(act);
		dlg.show();
		return dlg;
	}

	/**
	 * Shows the confirmation dialog used while a deep link request is running and returns it
	 * already visible. The OK button's tag holds a LinkData shared with DeepLinkSuccessListener.
	 */
	public static AlertDialog makeConfirmationDialog(final Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(R.string.ch_confirm);
		
		// The null listener is replaced after show() below. A listener set on the button view
		// itself skips the builder's auto-dismiss, so the dialog stays open while the link is
		// still loading.
		builder.setPositiveButton(R.string.OK, null);
		builder.setNegativeButton(R.string.Cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventUtils.pushGtmEvent(act, "Каталог скидок", "Хочу", act.getString(R.string.Cancel));
						dialog.dismiss();
					}
				});

		final AlertDialog dlg = builder.create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setOwnerActivity(act);
		dlg.show();
		// getButton only returns the button once the dialog is shown, which is why show() comes
		// first.
		Button okButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		LinkData linkData = new LinkData();
		okButton.setTag(linkData);	
		okButton.setOnClickListener(new View.OnClickListener() {
			// Counts only the first OK press, so repeated taps neither open the link twice nor log
			// repeated events.
			boolean pressed = false;
			
			@Override
			public void onClick(View v) {
				if (!pressed) {
					LinkData linkData = (LinkData) v.getTag();
					if (linkData != null) {
						// Follow the link now if it has already arrived, otherwise let the request callback do it
						if (!TextUtils.isEmpty(linkData.link)) {
							goByLink(linkData.link, act);
							dlg.dismiss();
						} else linkData.canProceed = true;
					}
					// The event is logged on the first tap even when the link has not arrived yet.
					EventUtils.pushGtmEvent(act, "Каталог скидок", "Хочу", act.getString(R.string.OK));
					pressed = true;
				}			
				
			}
		});
		return dlg;
	}

	/**
	 * Logs a pop-up event naming the current activity class, then shows a notice whose only button
	 * dismisses it.
	 */
	public static Dialog makeNoNetworkDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dle_no_network_header)
				.setMessage(R.string.dle_no_network_message);

		builder.setPositiveButton(R.string.dle_button,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		EventUtils.pushGtmEvent(activity, "Поп-ап", activity.getClass()
				.getSimpleName(), activity.getString(R.string.dle_no_network_message));		
		final AlertDialog dlg = builder.show();
		return dlg;
	}

	/**
	 * Builds "_category_shop" from the first category's name, or from a fixed placeholder when the
	 * coupon has no category. For example, category Food and shop A&amp;B give "_Food_A&B", since
	 * Html.fromHtml decodes entities and drops tags. A null coupon gives an empty string.
	 */
	public static String makeShopString(Coupon coupon) {
		if (coupon == null)
			return "";
		String catname = (coupon.getCategory() != null && coupon.getCategory().size() > 0)
				? coupon.getCategory().get(0).getName() : "без_категории";
		return Html.fromHtml(new StringBuilder("_").append(catname).append("_")
				.append(coupon.getShopName()).toString()).toString();
	}

	/**
	 * Builds a link from the current coupons_cards row, but only for cards present in the given
	 * map. For any other card hash it returns null, and getCoupons passes that null on to addCard.
	 */
	private static CouponCard getCard(Map<String, CardData> cards, Cursor data) {
		CouponCard couponCard = new CouponCard();
		couponCard.setCouponHash(data.getString(data.getColumnIndex("coupons_hash")));
		couponCard.setCardHash(data.getString(data.getColumnIndex("cardHash")));
		if (cards.containsKey(couponCard.getCardHash())) {
			couponCard.setCard(cards.get(couponCard.getCardHash()));
			return couponCard;
		}
		return null;
	}

	/**
	 * Handles a failed deep link request only while its dialog is still showing, replacing that
	 * dialog with one of three notices.
	 */
	public static class DeepLinkErrorListener extends DefaultErrorListener {
		AlertDialog dlg;

		public DeepLinkErrorListener(AlertDialog dlg) {
			this.dlg = dlg;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);
			if (dlg != null && dlg.isShowing()) {
				// The activity is read before dismiss. The new notice is built on that same owner
				// activity, which both makeLoadingDialog and makeConfirmationDialog set.
				Activity activity = dlg.getOwnerActivity();
				dlg.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// No HTTP response at all, or a NetworkError, counts as no network. Status 422
				// gets its own message, and any other status, for example 500, gets the
				// bad-network message.
				if (error.networkResponse == null || (error instanceof NetworkError)) {
					builder.setTitle(R.string.dle_no_network_header)
							.setMessage(R.string.dle_no_network_message);					
					EventUtils.pushGtmEvent(activity, "Поп-ап",
							EventUtils.getLocalizedActivityName(activity.getClass().getSimpleName()),
							activity.getString(R.string.dle_no_network_message));
				} else
					if (error.networkResponse.statusCode == 422) {
						builder.setTitle(R.string.dle_header).setMessage(R.string.dle_message);
						EventUtils.pushGtmEvent(activity, "Поп-ап",
								EventUtils.getLocalizedActivityName(activity.getClass().getSimpleName()),
								activity.getString(R.string.dle_message));
					} else {
						builder.setTitle(R.string.dle_bad_network_header)
								.setMessage(R.string.dle_bad_network_message);
						
						EventUtils.pushGtmEvent(activity, "Поп-ап",
								EventUtils.getLocalizedActivityName(activity.getClass().getSimpleName()),
								activity.getString(R.string.dle_bad_network_message));
					}

				builder.setPositiveButton(R.string.dle_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}

	/**
	 * Takes the deep link from a successful request and either follows it or stores it for the OK
	 * button, depending on which kind of dialog it was given.
	 */
	public static class DeepLinkSuccessListener implements SuccessListener {

		AlertDialog dlg;
		
		public DeepLinkSuccessListener(AlertDialog dlg) {
			this.dlg = dlg;
		}
		
		@Override
		public void onRequestCompleted(JSONObject response) {
			// If the dialog is gone the user has already left, so the link is dropped.
			if (dlg != null && dlg.isShowing()) {
				// optString gives an empty string when the response has no deepLink field.
				String link = response.optString("deepLink");
				// ProgressDialog is tested first because it is itself an AlertDialog. A loading
				// dialog means no confirmation is needed, so the link is followed at once.
				if (dlg instanceof ProgressDialog) {
					CouponHelper.goByLink(link, dlg.getOwnerActivity());
					dlg.dismiss();
				} else {
					Button okButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE); 
					LinkData linkData = (LinkData) okButton.getTag();
					// canProceed is set when OK was pressed before the link arrived. Otherwise the
					// link waits in the tag until OK is pressed.
					if (linkData.canProceed) {
						CouponHelper.goByLink(link, dlg.getOwnerActivity());
						dlg.dismiss();
					} else
						linkData.link = link;
				}
			}
		}

	}

	/**
	 * Chooses among three targets by what the coupon carries: a content image opens the offer
	 * screen, a deep link opens a web view or the browser, and anything else opens the coupon's
	 * category list.
	 */
	public static class CouponClickListener extends SingleClickListener {

		Coupon coupon;
		CategoriesData category;
		FragmentActivity activity;
		
		public CouponClickListener(FragmentActivity activity, Coupon coupon, CategoriesData category) {
			this.activity = activity;
			this.coupon = coupon;
			this.category = category;
		}		

		@Override
		public void onSingleClick(View v) {
		    if (!TextUtils.isEmpty(coupon.getContentImage())) {
				Intent linode = new Intent(activity , ActivitySpecOffer.class);
		        linode.putExtra("coupon_hash", coupon.getHash());
		        activity.startActivity(linode);
		    } else if (!TextUtils.isEmpty(coupon.getDeepLink())) {
				String deepLink = coupon.getDeepLink();
				if (!TextUtils.isEmpty(deepLink)) {
					// A link ending in #feedback opens inside the app's web view instead, with the
					// auth token sent as a header.
					if (deepLink.endsWith("#feedback")) {
						Intent intent = new Intent(activity, ActivityWebview.class);
						   // Drops the 9-character "#feedback" suffix, so "x#feedback" loads "x".
						   deepLink = deepLink.substring(0, deepLink.length() - 9);
						intent.putExtra(Const.WebView.URL, deepLink);
						intent.putExtra(Const.WebView.COOKIES, false);
						intent.putExtra(Const.WebView.CAPTION, activity.getString(R.string.sd_public_feedback));
				        Bundle header = new Bundle();
				        header.putString("X-Authorization-Token", NetworkManager.getInstance().getToken());
						intent.putExtra(Const.WebView.HEADERS, header);				        
					    activity.startActivity(intent);
					} else {
						 if (NetworkManager.getInstance().isNetworkAvailable()) {
							 // The dialog is created before the request so that both listeners can
							 // be handed it.
							 AlertDialog alertDialog = CouponHelper.makeConfirmationDialog(activity); 
							 NetworkRequests r = NetworkManager.getInstance().requests();
							 // The literal string "null" is sent when neither the given category
							 // nor the coupon has one. Otherwise the given category wins over the
							 // coupon's first category.
							 String catHash = "null";
							 if (category != null)
								 catHash = category.getHash();
							 else {
								 if (coupon.getCategory().size() > 0)
									 catHash = coupon.getCategory().get(0).getHash();
							 }
							 r.processDeepLink(catHash, coupon.getHash(), new DeepLinkErrorListener(alertDialog), new DeepLinkSuccessListener(alertDialog));
						} else
							makeNoNetworkDialog(activity);
					}
				}					    	
		    } else {	    	
		        // This local Intent shadows the category field, hence this.category below. Name
		        // and hash come from the given category, else from the coupon's first category,
		        // else they are empty strings.
		        Intent category = new Intent(activity, ActivityCategory.class);
		        String catname = "";
		        if (this.category == null) {
		        	if (coupon.getCategory().size() > 0 )
		        		catname = coupon.getCategory().get(0).getName();
		        } else 
		        	catname = this.category.getName();
		        category.putExtra("categoryName", catname);
		        String cathash = "";
		        if (this.category != null)
		        	cathash = this.category.getHash();
		        else {
		        	if (coupon.getCategory().size() > 0) {
		        		cathash = coupon.getCategory().get(0).getHash();
		        	}
		        }
		        category.putExtra("categoryHash", cathash);
		        category.putExtra("categoryType", Const.Category.Type.REGULAR.ordinal());
		        activity.startActivity(category);
		    }
		}

	}

	/**
	 * Opens the category screen. A null hash is sent as an empty string and the type as its
	 * ordinal, so catType must not be null.
	 */
	public static class CategoryClickListener extends SingleClickListener {

		String catname;
		String catHash;
		Const.Category.Type catType;
		Activity activity; 
		
		public CategoryClickListener(Activity activity, String catname,
				String catHash, Const.Category.Type catType) {
			this.catname = catname;
			this.catHash = catHash;
			this.catType =  catType;
			this.activity = activity;
		}

		@Override
		public void onSingleClick(View v) {
	        Intent category = new Intent(activity, ActivityCategory.class);
	        category.putExtra("categoryName", catname);
	        category.putExtra("categoryHash", catHash == null ? "" : catHash);
	        category.putExtra("categoryType", catType.ordinal());
			activity.startActivity(category);
		}

	}

	/**
	 * Looks up one coupon by hash, with cards and categories, whether or not it has expired;
	 * returns null when absent.
	 */
	public static Coupon getCoupon(String hash) {
		List<Coupon> l = getCoupons(false,true,true,Utils.sqlWhereEquals("coupons.coupons_hash"), Utils.arrayFromStrings(hash) , null);
		return ( l == null || l.size()==0 ) ? null : l.get(0);
	}
	
	/**
	 * Same as getCoupon, except that an expired coupon counts as absent.
	 */
	public static Coupon getActualCoupon(String hash) {
		List<Coupon> l = getCoupons(true,true,true,Utils.sqlWhereEquals("coupons.coupons_hash"), Utils.arrayFromStrings(hash) , null);
		return ( l == null || l.size()==0 ) ? null : l.get(0);
	}

	public static List<Coupon> getCardCoupons(String[] values) {
		return getCardCoupons(values,true);
	}

	/**
	 * Returns coupons linked to any of the given card hashes, unexpired only and soonest to expire
	 * first. A null array matches every card in the card table. Otherwise values must hold at
	 * least one hash, since each hash becomes one placeholder.
	 */
	public static List<Coupon> getCardCoupons(String[] values, boolean withCategories) {
		StringBuilder sb = new StringBuilder();
		sb.append(" and coupons_cards.cardHash IN ");
		if (values != null) {
			sb.append(" (");
			for (int i = 0; i < values.length; i++) {
				sb.append("?, ");
			}
			// For two hashes the loop gives " (?, ?, "; deleting the last two characters and
			// closing yields " (?, ?)".
			sb.delete(sb.length()-2, sb.length());
			sb.append(")");
		} else {
			sb.append(" ( SELECT card.cardHash FROM card )");
		}
		String cardWhere = String.format(CARD_WHERE , sb.toString());
		List<Coupon> l = getCoupons(true,withCategories,withCategories, cardWhere , values , "coupons.expireAt ASC");
		return l;
	}

	/**
	 * Coupons matching where (which may name coupons_categories as cc), each once. With withCards
	 * each gets its links to the user's cards, with withCategories its categories.
	 */
	public static List<Coupon> getCoupons(boolean actualOnly , boolean withCards , boolean withCategories, String where, String[] values, String orderBy) {
		// Maps the application's current cards by hash so getCard can attach the CardData. When
		// this map is empty, getCard returns null for every link.
		Map<String, CardData> cards = new HashMap<String, CardData>();
		if (withCards && ApplicationMidatia.getInstance().getCardDatas() != null) {
			for (CardData card : ApplicationMidatia.getInstance().getCardDatas()) {
				cards.put(card.getCardHash(), card);
			}
		}
		// The LEFT JOIN lets where test cc columns and keeps coupons that have no category.
		// DISTINCT folds the extra row that each further category would add. WHERE 1 lets every
		// optional clause start with AND.
		StringBuilder sql = new StringBuilder("SELECT DISTINCT ").append(TextUtils.join(", ", COLUMNS))
				.append(" FROM coupons LEFT JOIN coupons_categories cc ON cc.coupons_hash = coupons.coupons_hash WHERE 1");
		if (actualOnly) sql.append(" AND ").append(ACTUAL_ONLY);
		if (!TextUtils.isEmpty(where)) sql.append(" AND (").append(where).append(")");
		if (!TextUtils.isEmpty(orderBy)) sql.append(" ORDER BY ").append(orderBy);
		List<Coupon> list = new ArrayList<Coupon>();
		// The lock covers the main query and every per-coupon lookup, so other helpers here that
		// take Database.class cannot run in between.
		synchronized (Database.class) {
			Database db = Database.getInstance();
			Cursor data = db.rawQuery(sql.toString(), values);
			while (data.moveToNext()) {
				list.add(fromCursor(data));
			}
			data.close();
			// Each coupon costs one extra query for cards and one for categories, so n coupons run
			// up to 2n further queries.
			for (Coupon coupon : list) {
				if (withCards) {
					Cursor cc = db.getData("coupons_cards", -1L, CC_COLUMNS, CARDS_WHERE, Utils.arrayFromStrings(coupon.getHash()), null);
					while (cc.moveToNext()) {
						coupon.addCard(getCard(cards, cc));
					}
					cc.close();
				}
				if (withCategories) {
					Cursor cc = db.getData("coupons_categories", -1L, CCAT_COLUMNS, CARDS_WHERE, Utils.arrayFromStrings(coupon.getHash()), null);
					while (cc.moveToNext()) {
						String catHash = cc.getString(cc.getColumnIndex("cats_hash"));
						coupon.getCategoryHash().add(catHash);
						// The hash is kept in getCategoryHash even when CategoriesData has no such
						// category; only categories that are found are added to getCategory.
						CategoriesData category = CategoriesData.getCategory(catHash);
						if (category != null) coupon.getCategory().add(category);
					}
					cc.close();
				}
			}
		}
		return list;
	}

	/**
	 * Coupon counts per card from COUPON_COUNTS, keyed by card hash; cardHash is the where clause
	 * and cats its values, both null for every card.
	 */
	public static HashMap<String, CardCouponData> getCardCoupons(String cardHash, String... cats) {
		HashMap<String, CardCouponData> result = new HashMap<String, CardCouponData>();
		synchronized (Database.class) {
			Cursor data = Database.getInstance().getData("COUPON_COUNTS", -1L, null, cardHash, cats, null);
			while (data.moveToNext()) {
				CardCouponData ccd = new CardCouponData();
				ccd.setCardHash(data.getString(data.getColumnIndex("cardHash")));
				ccd.setOfferCount(data.getInt(data.getColumnIndex("count")));
				ccd.setUnviewedCount(data.getInt(data.getColumnIndex("unseen")));
				// If a card appears in more than one row, only the last row's counts are kept.
				result.put(ccd.getCardHash(), ccd);
			}
			data.close();
		}
		return result;
	}
	
	/**
	 * Drawables are loaded once per resource id and then reused by every badge that asks for the
	 * same id.
	 */
	private static SparseArrayCompat<Drawable> resourceCache = new SparseArrayCompat<Drawable>();

	private static void setBackground(TextView textView, int resId) {
		Drawable drawable = resourceCache.get(resId);
		if (drawable == null) {
			drawable = textView.getResources().getDrawable(resId);
			resourceCache.put(resId, drawable);
		}
		textView.setBackgroundDrawable(drawable);
	}

	/**
	 * Hides the container when there are no coupons. Otherwise it shows the unviewed count on the
	 * unread background, or empty text on the read background when everything has been seen.
	 */
	private static void setCouponsCountBadge(int couponCount,
			int unviewedCount, View container, TextView textViewUnviewedCount,
			int resIdUnread, int resIdRead) {
		if (couponCount > 0) {
			container.setVisibility(View.VISIBLE);
			if (unviewedCount > 0) {
				textViewUnviewedCount.setText(unviewedCount + "");
				setBackground(textViewUnviewedCount, resIdUnread);
			} else {
				textViewUnviewedCount.setText("");
				setBackground(textViewUnviewedCount, resIdRead);
			}
		} else {
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * Queries counts for this one card. A card with no row gets a CardCouponData carrying only its
	 * hash, so the badge follows that object's default counts.
	 */
	public synchronized static CardCouponData setupCouponsSign(String cardHash,
			View container, TextView textViewUnviewedCount) {
		HashMap<String, CardCouponData> res = getCardCoupons(Utils.sqlWhereEquals("cardHash"), cardHash);
		
		CardCouponData ccd = res.get(cardHash);
		if (ccd == null) {
			ccd = new CardCouponData();
			ccd.setCardHash(cardHash);
		}
		setCouponsCountBadge(ccd.getOfferCount(), ccd.getUnviewedCount(), container,
				textViewUnviewedCount, R.drawable.unread_count_circle,
				R.drawable.offers);
		return ccd;
	}
	
	/**
	 * Shows the container with the total offer count, or hides it when the count is 0 or less.
	 * This synchronized static method locks CouponHelper.class, which is separate from
	 * Database.class.
	 */
	public synchronized static CouponCount setupCouponsForMain(View container,
															   TextView textViewCount) {
		CouponCount count2CC = CouponCount.getDataFromDb();
		int all = count2CC.getOfferCount();
		if (all > 0) {
			container.setVisibility(View.VISIBLE);
			if (all>0)
				textViewCount.setText(all + "");
			else 
				textViewCount.setText("");
		} else {
			container.setVisibility(View.GONE);
		}
		return count2CC;
	}
	
	/**
	 * Same rule as setupCouponsForMain, applied to the favorites count.
	 */
	public synchronized static CouponCount setupFavoritesForMain(View container,
												  TextView textViewCount) {
		CouponCount count = CouponCount.getFavoritesFromDb();
		int all = count.getOfferCount();
		if (all > 0) {
			container.setVisibility(View.VISIBLE);
			if (all>0)
				textViewCount.setText(all + "");
			else 
				textViewCount.setText("");
		} else {
			container.setVisibility(View.GONE);
		}
		return count;
	}

	/**
	 * Same rule as setupCouponsForMain, applied to the count of offers for the user's cards.
	 */
	public synchronized static CouponCount setupByMyCardsForMain(View container,
																 TextView textViewCount) {
		CouponCount count2CC = CouponCount.getByMyCardsFromDb();
		int all = count2CC.getOfferCount();
		if (all > 0) {
			container.setVisibility(View.VISIBLE);
			if (all>0)
				textViewCount.setText(all + "");
			else 
				textViewCount.setText("");
		} else {
			container.setVisibility(View.GONE);
		}
		return count2CC;
	}
	
	/**
	 * Returns the unseen coupon with a banner, taking the lowest coupons_type first and the newest
	 * within it; null when there is none.
	 */
	public synchronized static Coupon getBannerCoupon() {
		List<Coupon> offers = getCoupons(true, true, true, BANNER_WHERE , null , "coupons.coupons_type ASC,coupons.createdAt DESC");
		return offers.size() > 0 ? offers.get(0) : null;
	}

	/**
	 * Deletes every coupon whose expireAt is not after now. A NULL expireAt makes the condition
	 * NULL, so such rows stay.
	 */
	public synchronized static void cleanup() {
		synchronized (Database.class) {
			Database db = Database.getInstance();
			db.deleteData("coupons", " NOT " + ACTUAL_ONLY);
		}
	}
	
	/**
	 * Cancels every system notification recorded for this coupon hash, then deletes those rows.
	 * The ids must be read before the delete.
	 */
	public static void checkAndRemoveNotification(Context context, String hash) {				
		NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		synchronized (Database.class) {
			String where = "OFFERID =?";
			Database db = Database.getInstance();
			Cursor data = db.getData("notifications", -1L, NotificationColumns, where, Utils.arrayFromStrings(hash), null);
			int column = data.getColumnIndex("notifId");
			while (data.moveToNext()) {
				notifyMgr.cancel(data.getInt(column));			
			}
			data.close();
			db.deleteData("notifications", "OFFERID",  hash);
		}
	}

	/**
	 * List variant of the badge: the same visibility rule, but it shows a fixed placeholder text
	 * instead of an empty one and leaves the background untouched.
	 */
	public static void setupCouponsForList(CardCouponData ccd, View container,
			TextView textViewUnviewedCount) {
		setCouponsCountBadge(ccd.getOfferCount(), ccd.getUnviewedCount(), container,
				textViewUnviewedCount);
	}

	private static void setCouponsCountBadge(int couponCount,
			int unviewedCount, View container, TextView textViewUnviewedCount) {
		if (couponCount > 0) {
			container.setVisibility(View.VISIBLE);
			if (unviewedCount > 0) {
				textViewUnviewedCount.setText(unviewedCount + "");
			} else {
				textViewUnviewedCount.setText("%");
			}
		} else {
			container.setVisibility(View.GONE);
		}		
	}

}

/*
 * Decides whether a magnetic-stripe track holds a bank card number, returning "bank" for one and
 * an empty string otherwise. verifyNotCreditCard first returns early when one specific printed
 * card number is among the app's stored cards. It then takes the digits between ';' and '=',
 * requires them to pass the Luhn check, and matches them against the issuer patterns in
 * checkRanges. A brand's BIN pattern that matches the track clears the result again, and each
 * decision path pushes an ApiEvents event whose JSON flag names the reason.
 */
package com.midatia.magreaders;

import android.text.TextUtils;

import com.midatia.ApplicationMidatia;
import com.midatia.common.events.ApiEvents;
import com.midatia.data.brands.Brand;
import com.midatia.data.cards.CardData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MagStripeNotCreditCardVerifyer {

	private static volatile MagStripeNotCreditCardVerifyer instance;
	private static Object instanceSync = new Object();

	/**
	 * Walks the digits from the rightmost one, doubling every second digit and subtracting 9 from
	 * any result above 9, then requires the sum to be a multiple of 10. For example, 79927398713
	 * totals 70 and passes. An empty array sums to 0 and also passes.
	 */
	private static boolean luhnCheck(int[] arr) {
		int total = 0;
		int length = arr.length;

		for (int i = 0; i < length; i++) {
			int digit = arr[length - i - 1];
			if (i % 2 == 1) {
				digit *= 2;
			}
			if (digit > 9) {
				digit -= 9;
			}
			total += digit;
		}

		return total % 10 == 0;
	}

	/**
	 * Double-checked lazy singleton: the volatile field makes the unsynchronized first read see a
	 * fully constructed instance.
	 */
	private static MagStripeNotCreditCardVerifyer getInstance() {
		if (instance == null) {
			synchronized (instanceSync) {
				if (instance == null) {
					instance = new MagStripeNotCreditCardVerifyer();
				}
			}
		}
		return instance;
	}

	/**
	 * Built once when the class loads. Patterns are tried in list order, and the first full match
	 * wins.
	 */
	private static final List<Pattern> patterns = makePatterns();

	private static List<Pattern> makePatterns() {
		List<Pattern> patterns = new ArrayList<Pattern>();
		patterns.add(Pattern.compile("^3[47][0-9]{13,13}$")); // american
		patterns.add(Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{11,12}$"));
		patterns.add(Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{10,17}$")); // discover
		patterns.add(Pattern.compile("^5[1-5][0-9]{14,14}$")); // mastercard
		patterns.add(Pattern.compile("^4[0-9]{12,18}$")); //visa
		patterns.add(Pattern.compile("^(5768|5888|5890|5892|5893|5894|5895|5896|5897|5898|6003|6010|6013|6019|6020|6033|6037|6060|6062|6063|6274|627568|6276|6301|6369|6390|6705|6706|6708|6709|6711|6757|6758|6760|6761|6762|6763|6764|6765|6766|6768|6769|6770|6771|6772|6773|6774|6775|6776|6777|6787|6789|6797|6798|6799)[0-9]{6,15}$")); //Maestro

		return patterns;
	}

	/**
	 * Numbers shorter than 12 digits are rejected before any pattern is tried. For example, a
	 * 16-digit number starting with 4 matches the 4[0-9]{12,18} pattern and yields "bank".
	 */
	private String checkRanges(String cardNum) {
		if (cardNum.length() < 12) {
			try {
				JSONObject object = new JSONObject();
				object.put("rangeCheck", false);
				ApiEvents.pushApiEvent("magread_bankcard_success", object.toString());
			} catch (JSONException ignore) {
			}
			return "";
		}
		for (int i = 0; i < patterns.size(); ++i) {
			if (patterns.get(i).matcher(cardNum).matches()) {
				try {
					JSONObject object = new JSONObject();
					object.put("rangeCheck", true);
					ApiEvents.pushApiEvent("magread_bankcard_fail", object.toString());
				} catch (JSONException ignore) {
				}
				return "bank";
			}
		}

		return "";
	}

	/**
	 * Any exact match makes verifyNotCreditCard treat every track as non-bank.
	 */
	private static boolean magicCardExists() {
		List<CardData> cardDatas = ApplicationMidatia.getInstance().getCardDatas();
		for (CardData cardData : cardDatas) {
			if ("0633203922312".equals(cardData.getCardPrintedNumber())) {
				return true;
			}

		}
		return false;
	}

	public static String verifyNotCreditCard(String track, Brand brand) {
		if (magicCardExists()) {
			try {
				JSONObject object = new JSONObject();
				object.put("magicCard", true);
				ApiEvents.pushApiEvent("magread_bankcard_success", object.toString());
			} catch (JSONException ignore) {
			}
			return "";
		}
		int start = track.indexOf(';');
		int end = track.indexOf('=');
		int endPart = track.indexOf('?');

		// Needs both ';' and '=', plus at least 7 characters from '=' to '?'. A missing '?' makes
		// endPart -1, so the difference is negative and the track is rejected. For example, '=' at
		// index 17 and '?' at 24 give 7, which passes.
		if (start != -1 && end != -1 && endPart - end >= 7) {
		} else {
			try {
				JSONObject object = new JSONObject();
				object.put("notBankFormat", true);
				ApiEvents.pushApiEvent("magread_bankcard_success", object.toString());
			} catch (JSONException ignore) {
			}
			return "";
		}

		String nums = track.substring(start + 1, end);
		int[] arr = new int[nums.length()];
		// Any non-digit character rejects the track; each digit's value is stored for the Luhn
		// check.
		for (int i = 0; i < nums.length(); ++i) {
			char a = nums.charAt(i);
			if (a < '0' || a > '9') {
				try {
					JSONObject object = new JSONObject();
					object.put("notBankFormat", true);
					ApiEvents.pushApiEvent("magread_bankcard_success", object.toString());
				} catch (JSONException ignore) {
				}
				return "";
			}
			arr[i] = Integer.valueOf("" + a);
		}


		if (!luhnCheck(arr)) {
			try {
				JSONObject object = new JSONObject();
				object.put("luhnCheck", false);
				ApiEvents.pushApiEvent("magread_bankcard_success", object.toString());
			} catch (JSONException ignore) {
			}
			return "";
		}

		// checkRanges is an instance method, so it is reached through the singleton.
		String bankType = getInstance().checkRanges(nums);
		{
			// This span runs from ';' to the first '?', so it includes the '=' separator and the
			// data after it.
			int start1 = track.indexOf(';');
			int end1 = track.indexOf('?');
			String numbers = track.substring(start1 + 1, end1);

			if (start1 != -1 && end1 != -1) {
				// The brand pattern is applied only when the number is already classed as bank.
				// find accepts a match anywhere in the span unless the pattern anchors itself, and
				// a hit clears the result.
				if (brand != null && !TextUtils.isEmpty(bankType) && !TextUtils.isEmpty(brand.getBinRegExp())) {
					Pattern pattern = Pattern.compile(brand.getBinRegExp());
					Matcher matcher = pattern.matcher(numbers);
					if (matcher.find()) {
						bankType = "";
						try {
							JSONObject object = new JSONObject();
							object.put("TypeRangeCheck", true);
							ApiEvents.pushApiEvent("magread_bankcard_success", object.toString());
						} catch (JSONException ignore) {
						}

					}
				}
			}

		}


		return bankType;
	}

}

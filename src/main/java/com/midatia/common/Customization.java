/*
 * Picks per-build settings (analytics and push keys, card-number prefixes, resource ids and links)
 * from the running application's package name, and checks card numbers. getAppType turns the
 * package name into MIDATIA, ANYCARD or QIWIBONUS once and caches it. Most getters switch on that
 * value, so any of them throws the same RuntimeException when the package is not one of the three
 * known names. The card-number helpers work on the two-letter prefixes and the first '-'
 * separator, and validateNumber recomputes two weighted mod-11 check digits. isYotaphone caches
 * its own reflection probe apart from the app type.
 */
package com.midatia.common;

import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.dorvolor.R;

public class Customization {
	private static final String MidaTiaGTI = "YOUR_GA_TRACKING_ID_MIDATIA";
	private static final String QIWIbonusGTI = "YOUR_GA_TRACKING_ID_QIWIBONUS";
	private static final String AnyCardGTI = "YOUR_GA_TRACKING_ID_ANYCARD";
	
	private static final String FLURRY_MIDATIA = "YOUR_FLURRY_KEY_MIDATIA";
	private static final String FLURRY_QIWIBONUS = "YOUR_FLURRY_KEY_QIWIBONUS";
	private static final String FLURRY_ANYCARD = "YOUR_FLURRY_KEY_ANYCARD";
	
	private static final String APPSFLYER_MIDATIA = "YOUR_APPSFLYER_KEY";
	private static final String APPSFLYER_QIWIBONUS = "YOUR_APPSFLYER_KEY";
	private static final String APPSFLYER_ANYCARD = "YOUR_APPSFLYER_KEY";
	
	/**
	 * These codes are the only values getAppType stores. The -1 sentinel in appType lies outside
	 * them, so "appType < 0" means the type is not resolved yet.
	 */
	public static final int MIDATIA = 0;
	public static final int ANYCARD = 1;
	public static final int QIWIBONUS = 2;
	
	private static final String MIDATIA_GTM_CONTAINER_ID = "YOUR_GTM_CONTAINER_ID_MIDATIA";
	private static final String QIWIBONUS_GTM_CONTAINER_ID = "YOUR_GTM_CONTAINER_ID_QIWIBONUS";
	
	private static final String TAG = Customization.class.getSimpleName ();
	
	/**
	 * Fixed answer that does not depend on the resolved app type.
	 */
	public static boolean isPinServer()
	{
		return true;
	}
	
	public static boolean isQiwiServer()
	{
		return false;
	}
	
	/**
	 * getCardNameByNumber and validateNumber compare these against the first two characters of a
	 * card number. getCardPrefix hands out the one that matches the current type.
	 */
	private static final String PREFIX_PIN = "pb";
	private static final String PREFIX_ALFA = "ac";
	private static final String PREFIX_QIWI = "qb";
	
	/**
	 * getAppType compares these against the package name with exact, case-sensitive equals.
	 */
	private static final String PACKAGE_PIN = "com.dorvolor";
	private static final String PACKAGE_QIWI = "com.qiwibonus";
	private static final String PACKAGE_ALFA = "ru.alfabank.anycard";
	
	private static final String GCM_CODE_ALPHA = "YOUR_GCM_SENDER_ID_ALPHA";
	private static final String GCM_CODE_PIN = "YOUR_GCM_SENDER_ID_PIN";
	private static final String GCM_CODE_QIWI = "YOUR_GCM_SENDER_ID_QIWI";
	
	/**
	 * -1 means not resolved yet. After the first successful call it holds MIDATIA, ANYCARD or
	 * QIWIBONUS and never changes.
	 */
	private static volatile int appType = -1;
	
	/**
	 * Weights for the first check digit: element i multiplies digit i of the first ten digits.
	 * KOEFF_N1 is the same sequence with a leading 3 and is one longer, so it weights all eleven
	 * digits, including the first check digit.
	 */
	private static final int KOEFF_N2[] = {7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
	private static final int KOEFF_N1[] = {3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8};
	
	/**
	 * Holds the localized name after the first getAppName call; null before that.
	 */
	private static String appName = null;
	
	/**
	 * Synchronized on Customization.class, so only one thread resolves the type. The other
	 * synchronized getters re-enter the same lock without blocking.
	 */
	public synchronized static final int getAppType ()
	{
		if (appType < 0)
		{
			// Dereferences the application singleton, so it must already exist when any
			// type-dependent getter is first called.
			final String packageName = ApplicationMidatia.getInstance ().getPackageName ();
			
			if (packageName.equals (PACKAGE_ALFA))
			{
				appType = ANYCARD;
			}
			else
				if (packageName.equals (PACKAGE_QIWI))
				{
					appType = QIWIBONUS;
				}
				else
					if (packageName.equals (PACKAGE_PIN))
					{
						appType = MIDATIA;
					}
					else
					{
						// Throwing leaves appType at -1, so every later call repeats the lookup
						// and throws again.
						throw new RuntimeException ("Unknown customization! Check package name for spelling");
					}
		}
		return appType;
	}
	
	public synchronized static final String getGAKey ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
		// The default label only gives the compiler a return on every path. appType only ever
		// holds the three codes, so this default and the ones below it are not reached.
		default:
			return MidaTiaGTI;
			
		case QIWIBONUS:
			return QIWIbonusGTI;
			
		case ANYCARD:
			return AnyCardGTI;
		}
	}
	
	public synchronized static final String getFlurryKey ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
		default:
			return FLURRY_MIDATIA;
			
		case QIWIBONUS:
			return FLURRY_QIWIBONUS;
			
		case ANYCARD:
			return FLURRY_ANYCARD;
		}
	}
	
	public synchronized static final String getAppsFlyerKey ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
		default:
			return APPSFLYER_MIDATIA;
			
		case QIWIBONUS:
			return APPSFLYER_QIWIBONUS;
			
		case ANYCARD:
			return APPSFLYER_ANYCARD;
		}
	}
	
	public synchronized static final String getCardPrefix ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
		default:
			return PREFIX_PIN;
		case ANYCARD:
			return PREFIX_ALFA;
		case QIWIBONUS:
			return PREFIX_QIWI;
		}
	}
	
	public synchronized static final String getSMSService ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
			return "default";
		case ANYCARD:
			return "anycard";
		case QIWIBONUS:
			return "qiwi";
		}
		// This switch has no default label, so this return covers the compiler's remaining path.
		return "default";
	}
	
	public synchronized static final String getPackageParam ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
			return "midatia";
		case ANYCARD:
			return "anycard";
		case QIWIBONUS:
			return "qiwibonus";
		}
		return "unknown";
	}
	
	public static final String getCardNameByNumber (String number)
	{
		if (number == null)
		{
			Log.d (TAG, "getCardMameByNumber: number empty!");
			return "";
		}
		else
		{
			// Expects at least two characters; substring(0, 2) throws on shorter strings.
			if (number.substring (0, 2).equals (PREFIX_ALFA))
			{
				return ApplicationMidatia.getInstance ().getString (R.string.card_name_alfa);
			}
			else
				if (number.substring (0, 2).equals (PREFIX_PIN))
				{
					return ApplicationMidatia.getInstance ().getString (R.string.card_name_pin);
				}
				else
					if (number.substring (0, 2).equals (PREFIX_QIWI))
					{
						return ApplicationMidatia.getInstance ().getString (R.string.card_name_qiwi);
					}
					else
						if (number.indexOf ('-') > 0)
						{
							return number.substring (0, number.indexOf ('-'));
						}
						else
						{
							return "card";
						}
		}
	}
	
	public static final String getNumberWithoutPrefix (String number)
	{
		if (number == null)
		{
			Log.d (TAG, "getCardMameByNumber: number empty!");
			return "";
		}
		else
		{
			final int indexPos = number.indexOf ('-');
			// Strips through the first dash only when that dash is neither the first nor the last
			// character. For example, "pb-123" gives "123", while "pb-" and "-123" come back
			// unchanged.
			if ((indexPos > 0) && (indexPos < (number.length () - 1)))
			{
				return number.substring (indexPos + 1);
			}
			else
			{
				return number;
			}
		}
	}
	
	public synchronized static final boolean validateNumber (String number)
	{
		if (number == null)
		{
			Log.d (TAG, "CardNumberValidation: number empty!");
			return false;
		}
		else
		{
			Log.d (TAG, "CardNumberValidation: number is " + number);
			// Counts every character, not just digits, so "pb-12345" passes this step.
			if (number.length () < 8)
			{
				Log.d (TAG, "CardNumberValidation: number too small!");
				return false;
			}
			else
				if (number.startsWith ("Midatia") || number.startsWith ("SensorTag") || number.startsWith ("PB2"))
				{
					Log.d (TAG, "CardNumberValidation: Old card! accepting...");
					return true; // убиваем легаси, пускаем все старые заглушки
				}
				else
					if (number.substring (0, 2).equals (PREFIX_ALFA) || number.substring (0, 2).equals (PREFIX_PIN) || number.substring (0, 2).equals (PREFIX_QIWI))
					{
						// Gathers the first twelve digits in order and skips every other
						// character, so "pb-1234 5678 9012" and "pb123456789012" give the same
						// array.
						int[] input = new int[12];
						int pos = 0;
						for (int i = 0; i < number.length (); i++)
						{
							final char next = number.charAt (i);
							if ((next >= '0') && (next <= '9'))
							{
								input[pos++] = Integer.parseInt ("" + next);
							}
							// Once the twelfth digit is stored, it must be the last character of
							// the string, or the number is rejected. This also stops pos from
							// going past 12, so input never overflows.
							if ((pos == 12) && (i != (number.length () - 1)))
							{
								// если по коду прийдём сюда, значит в строке номера что-то после последней целой цифры
								// что совершенно не нормально
								return false;
							}
						}
						if (pos < 12)
						{
							// если меньше 12 цифр, то их недостаточно для вычисления, не правильная строка
							return false;
						}
						else
						{
							// а иначе, считаем сами и проверяем
							int sum = 0;
							for (int i = 0; i < 10; i++)
							{
								// Worked example, "pb-000000000184": only digit 9 is nonzero, so
								// the sum is 1*8 = 8. Then 8 % 11 = 8 and 8 % 10 = 8, which
								// matches digit 10.
								sum += input[i] * KOEFF_N2[i];
							}
							int n2 = sum % 11;
							// A remainder of 10 maps to check digit 0, so the result always fits
							// in one digit.
							n2 = n2 % 10;
							if (n2 != input[10])
							{
								// не сошлось с контрольной суммой
								return false;
							}
							else
							{
								// сумма 1
								sum = 0;
								for (int i = 0; i < 11; i++)
								{
									// Same example: 1*6 + 8*8 = 70. Then 70 % 11 = 4 and 4 % 10 =
									// 4, which matches digit 11, so the number is accepted.
									sum += input[i] * KOEFF_N1[i];
								}
								n2 = sum % 11;
								n2 = n2 % 10;
								if (n2 != input[11])
								{
									// не сошлось с контрольной суммой
									return false;
								}
								else
								{
									// пока считаем, что всё выглядит нормально
									return true;
								}
							}
						}
					}
					else
					{
						Log.d (TAG, "CardNumberValidation: No app prefix found ");
						return false;
					}
		}
	}
	
	
	public static String getAppName ()
	{
		// The name is looked up once and cached. Later calls return it without touching the app
		// type or resources.
		if (appName == null)
		{
			int resource = 0;
			switch (getAppType ())
			{
			case MIDATIA:
			default:
				resource = R.string.app_name_pin;
				break;
			case QIWIBONUS:
				resource = R.string.app_name_qiwi;
				break;
			case ANYCARD:
				resource = R.string.app_name_alpha;
				break;
			}
			appName = ApplicationMidatia.getInstance ().getResources ().getString (resource);
		}
		return appName;
	}
	
	public static String getCardName ()
	{
		int resource = 0;
		switch (getAppType ())
		{
		// MIDATIA and QIWIBONUS both get the card_name_qiwi string; only ANYCARD gets its own.
		case MIDATIA:
		case QIWIBONUS:
		default:
			resource = R.string.card_name_qiwi;
			break;
		case ANYCARD:
			resource = R.string.card_name_alfa;
			break;
		}
		return ApplicationMidatia.getInstance ().getResources ().getString (resource);
	}
	
	public static String getGcmCode ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
		default:
			return GCM_CODE_PIN;
		case QIWIBONUS:
			return GCM_CODE_QIWI;
		case ANYCARD:
			return GCM_CODE_ALPHA;
			
		}
	}
	
	public static int getSplashScreenId ()
	{
		switch (getAppType ())
		{
		case MIDATIA:
		default:
			return R.layout.activity_splash;
		case QIWIBONUS:
			return R.layout.activity_splash_qiwi;
		case ANYCARD:
			return R.layout.activity_splash_alpha;
		}
	}
	
	public static final int getHelpPressButton ()
	{
		// This block locks on the same Customization.class monitor that the synchronized methods
		// use.
		synchronized (Customization.class)
		{
			switch (getAppType ())
			{
			// Every type gets the same drawable here. The call to getAppType still forces type
			// resolution, and its exception, just as in getBleCardSlot1.
			case MIDATIA:
			default:
				return R.drawable.help_press_button__pb;
			}
		}
	}
	
	public static final int getBleCardSlot1 ()
	{
		synchronized (Customization.class)
		{
			switch (getAppType ())
			{
			default:
				return R.drawable.ico_slot_1__pb;
			}
		}
	}
	
	public static final int getBleCardSlot2 ()
	{
		synchronized (Customization.class)
		{
			switch (getAppType ())
			{
			case ANYCARD:
				return R.drawable.ico_slot_2__alpha;
			case QIWIBONUS:
				return R.drawable.ico_slot_2__qiwi;
			default:
				return R.drawable.ico_slot_2__pb;
			}
		}
	}
	
	public static final int getBleCardSlot3 ()
	{
		synchronized (Customization.class)
		{
			switch (getAppType ())
			{
			case ANYCARD:
				return R.drawable.ico_slot_3__alpha;
			case QIWIBONUS:
				return R.drawable.ico_slot_3__qiwi;
			default:
				return R.drawable.ico_slot_3__pb;
			}
		}
	}
	
	public static final int getWelcomeScreen1 ()
	{
		switch (getAppType ())
		{
		case QIWIBONUS:
			return R.drawable.qiwi_welcome_icon_1;
		case MIDATIA:
		default:
			return R.drawable.ic_welcome_step_1;
		}
	}
	
	public static final int getWelcomeScreen2 ()
	{
		switch (getAppType ())
		{
		case QIWIBONUS:
			return R.drawable.qiwi_welcome_icon_2;
		case MIDATIA:
		default:
			return R.drawable.ic_welcome_step_2;
		}
	}
	
	public static final int getWelcomeScreen3 ()
	{
		switch (getAppType ())
		{
		case QIWIBONUS:
			return R.drawable.qiwi_welcome_icon_3;
		case MIDATIA:
		default:
			return R.drawable.ic_welcome_step_3;
		}
	}
	
	
	public static final int getWelcomeEnterScreen ()
	{
		// Does not consult the app type, so this never triggers package resolution.
		return R.drawable.ic_welcome_step_4;
	}
	
	private static Integer onYotaphone = null;
	
	/**
	 * Проверяем, установлен ли на машине Yotaphone Framework ?
	 * @return 0 - нет, 1 - есть только класс, 2 - есть класс и метод
	 */
	public static final Integer isYotaphone ()
	{
		// Probes once and caches the result. 1 is stored as soon as the class loads, so when only
		// the method lookup fails, the NoSuchMethodException handler leaves 1 in place. A missing
		// class stores 0, and a found method stores 2.
		if (onYotaphone == null)
		{
			try
			{
				final String className = "com.yotadevices.sdk.BSDrawer";
				Class<?> drwClass = Class.forName (className);
				onYotaphone = 1;
				final String methodName = "getBSLayoutInflater";
				drwClass.getMethod (methodName);
				onYotaphone = 2;
			}
			catch (ClassNotFoundException e)
			{
				onYotaphone = 0;
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace ();
			}
		}
		return onYotaphone;
	}
	
	/**
	 * Получаем картинку для иконки "Отзывы" в меню
	 * @return непосредственно картинка
	 */
	public static final int getSDFeedbackIcon ()
	{
		switch (getAppType ())
		{
		case ANYCARD:
			return R.drawable.ico_star_dark;
		case MIDATIA:
		case QIWIBONUS:
		default:
			return R.drawable.ico_quality_control_dark;
		}
	}
	
	/**
	 * Получаем картинку для иконки PUSH в информации
	 * @return непосредственно картинка
	 */
	public static final int getPushIcon ()
	{
		switch (getAppType ())
		{
		case QIWIBONUS:
			return R.drawable.ico_system_qiwi;
		case MIDATIA:
		default:
			return R.drawable.ico_system_white;
		}
	}
	
	
	/**
	 * Получаем ссылку на оферту
	 * @return в зависимости от выбранной кастомизации
	 */
	public static final String getOfertaLink ()
	{
		// Any unmatched code falls back to the QIWIBONUS offer link.
		switch (getAppType ())
		{
		case ANYCARD:
			return Const.Urls.ANYCARD_OFERTA;
		case MIDATIA:
			return Const.Urls.MIDATIA_OFERTA;
		case QIWIBONUS:
			return Const.Urls.QIWIBONUS_OFERTA;
		default:
			return Const.Urls.QIWIBONUS_OFERTA;
		}
	}
	
	public static final int getLogoImage ()
	{
		synchronized (Customization.class)
		{
			switch (getAppType ())
			{
			case QIWIBONUS:
				return R.drawable.ic_qiwi_head_qiwi;
			case ANYCARD:
				return R.drawable.anycards_logotext;
			case MIDATIA:
			default:
				return R.drawable.midatia_logotext;
			}
		}
	}
	
	/**
	 * Получаем ID контейнера GTM
	 * @return GTM container ID как строка
	 */
	public static String getGTMContainerId ()
	{
		// ANYCARD has no case of its own and shares the MIDATIA container id.
		switch (getAppType ())
		{
		case QIWIBONUS:
			return QIWIBONUS_GTM_CONTAINER_ID;
		case MIDATIA:
		default:
			return MIDATIA_GTM_CONTAINER_ID;
		}
	}
}

package com.midatia.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugHelper
{
	private static Boolean DEBUGGABLE = null;

	private final static String TAG = DebugHelper.class.getSimpleName ();
	
	/**
	 * считываем из манифеста переменную которая задаёт приложение в релизном или дебаговом режиме
	 * @param context который дёргается
	 * @return данный режим - дебаг или не дебаг
	 */
	public static boolean isDebug (final Context context) {
		// Cached from the first context passed in. Later calls ignore their argument, so the
		// result always reflects that first application's manifest flag.
		if (DEBUGGABLE == null)
		{
			DEBUGGABLE = (context.getApplicationInfo ().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
		return DEBUGGABLE;
	}
	
	public static boolean needTrace ()
	{
		return false;
	}
}

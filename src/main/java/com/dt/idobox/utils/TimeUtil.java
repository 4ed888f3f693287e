package com.dt.idobox.utils;

import java.util.Calendar;

public class TimeUtil {
	/** Whether two times, in seconds, fall on the same calendar day of this time zone. */
	public static boolean checkSameDay(long first, long second) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(first * 1000);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(second * 1000);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}

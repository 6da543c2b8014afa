package com.quicksdk.apiadapter.dongyouxi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 根据渠道的出生日期（yyyyMMdd）计算年龄
 */
public class AgeUtils {

	/**
	 * @return 到今天为止的周岁；不是日期时抛出异常
	 */
	public static int getAgeFromBirthTime(String birthTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		format.parse(birthTime);
		// both dates as yyyyMMdd numbers; their difference divided by 10000 gives full years
		return (Integer.parseInt(format.format(new Date())) - Integer.parseInt(birthTime)) / 10000;
	}
}

package com.calrafen.wxn.commontools;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理工具类
 */
public class TimeUtils {
	/**
	 * Shared static countdowns and handlers. Only one TextView countdown and one handler-only
	 * countdown are tracked at a time.
	 */
	private static final String TAG = "TimeUtils";

	public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String SIMPLE_FORMAT = "yyyy/MM/dd";
	static TimeCount timeCount;
	static TimeCount4Grade timeCount4Grade;
	static Handler mHandler;
	static Handler handler4Grade;
	/**
	 * Millisecond units used by the h:m:s splitters below.
	 */
	public static long oneHour = 1000 * 60 * 60;
	public static long oneMinute = 1000 * 60;
	public static long oneSecond = 1000;

	/**
	 * 默认的转换规则是yyyy-MM-dd HH:mm
	 * 
	 * @param s
	 */
	public static Date parseStr2Date(String s) {
		Date tDate = null;
		SimpleDateFormat tFormat = new SimpleDateFormat(DEFAULT_FORMAT);
		try {
			tDate = tFormat.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tDate;
	}

	public static Date parseStr2Date(String s, String pattern) {
		Date tDate = null;
		SimpleDateFormat tFormat = new SimpleDateFormat(pattern);
		try {
			tDate = tFormat.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tDate;
	}

	/**
	 * 获取当前的时间戳
	 */
	public static String getTimeStamp() {
		return Long.toString(new Date().getTime());
	}

	/**
	 * 获取当前的时间戳，格式化为20个字符的形式
	 */
	public static String getTimeStampFixedLength() {
		String timestamp = String.valueOf(new Date().getTime());
		StringBuilder builder = new StringBuilder(timestamp);
		while (builder.length() < 20) {
			builder.insert(0, '0');
		}
		return builder.toString();
	}

	/**
	 * 获取字符串对应的时间戳
	 * 
	 * @param date
	 */
	public static long getTimestamp(String date) {
		long timestamp = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(TimeUtils.DEFAULT_FORMAT);
			try {
				timestamp = sdf.parse(date).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timestamp;
	}

	/**
	 * 得到格式化后的时间字符串
	 * 
	 * @param date
	 *            时间
	 * @param format
	 *            时间格式
	 */
	public static Date getDate(String date, String format) {
		Date myDate = null;
		if (!S.isEmpty(date) && !S.isEmpty(format)) {
			try {
				SimpleDateFormat spf = new SimpleDateFormat(format);
				myDate = spf.parse(date);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return myDate;
	}

	/**
	 * 按照日期格式将String转换成另外一个格式
	 * 
	 * @param dateSrc
	 *            时间
	 * @param oldFormat
	 *            原格式
	 * @param newFormat
	 *            新格式
	 */
	public static String changeDateFormat(String dateSrc, String oldFormat, String newFormat) {
		String myDate = null;
		try {
			SimpleDateFormat spf = new SimpleDateFormat(oldFormat);
			Date date = spf.parse(dateSrc);
			spf.applyPattern(newFormat);
			myDate = spf.format(date);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return myDate;
	}

	/**
	 * 得到格式化后的时间字符串
	 * 
	 * @param date
	 *            时间
	 * @param format
	 *            时间格式
	 */
	public static String formatDate(Date date, String format) {
		// Returns "" rather than null for bad input.
		String myDate = "";
		if (date == null || S.isEmpty(format)) {
			L.i(TAG, "TimeUtils receive error args :date" + date + "format"
					+ format);
		} else {
			try {
				SimpleDateFormat spf = new SimpleDateFormat(format);
				myDate = spf.format(date);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		return myDate;
	}

	/**
	 * 用来格式化发送信息的时间
	 * 
	 * @param c
	 *            Context
	 * @param when
	 *            long
	 * @param withPreposition
	 *            boolean 是否同时显示日期和时间
	 * @return String
	 */
	public static String formatTimeStampString(Context c, long when, boolean withPreposition) {
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();

		// Basic settings for formatDateTime() we want for all cases.
		int formatFlags = DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL
				| DateUtils.FORMAT_CAP_AMPM;

		// If the message is from a different year, show the date and year.
		if (then.year != now.year) {
			formatFlags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
		} else if (then.yearDay != now.yearDay) {
			// If it is from a different day than today, show only the date.
			formatFlags |= DateUtils.FORMAT_SHOW_DATE;
		} else {
			// Otherwise, if the message is from today, show the time.
			formatFlags |= DateUtils.FORMAT_SHOW_TIME;
		}

		// Show both the date and the time.
		if (withPreposition) {
			formatFlags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
		}

		return DateUtils.formatDateTime(c, when, formatFlags);
	}

	/**
	 * 时间相减
	 * 
	 * @param now
	 * @param before
	 */
	public static long divideTime2Stramp(Calendar now, Calendar before) {
		return now.getTime().getTime() - before.getTime().getTime();
	}

	/**
	 * 时间相减 格式化成XX天XX小时
	 * 
	 * @param now
	 * @param before
	 */
	public static String divideTime(Calendar now, Calendar before) {
		long now_long = now.getTime().getTime();
		long before_long = before.getTime().getTime();
		long result_long;
		if (before_long > now_long) {
			result_long = before_long - now_long;
		} else {
			result_long = now_long - before_long;
		}
		// 时间戳差转成小时
		long hours = result_long / oneHour;
		// The threshold is 30 milliseconds, not 30 minutes. The remainder is always below
		// 3,600,000, so the int cast is safe.
		if ((int) (result_long % oneHour) > 30) {
			hours = hours + 1;
		}
		int day = 0;
		// For example, 50 hours becomes day 2 and hour 2, giving "2天2小时".
		int hour = (int) (hours % 24); // 整小时数，大于24进到天的位置
		if (hours / 24 > 0) {
			day = (int) (hours / 24); // 天以单位以上
		}
		String leasetime = new String();
		if (day > 0) {
			leasetime = day + "天";
		}
		if (hour > 0) {
			leasetime += hour + "小时";
		}
		return leasetime;
	}

	/**
	 * 中文显示（24小时上下午显示）
	 * 
	 * @param date
	 *            Date
	 * @return String
	 */
	public static String formatTimeCN(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String s = dateFormat.format(date);
		Calendar newDate = Calendar.getInstance(Locale.CHINA);
		newDate.setTime(date);
		String result;
		int hh = newDate.get(Calendar.HOUR_OF_DAY);
		String HH = String.valueOf(hh);
		if (hh < 10) {
			HH = "0" + HH;
		}
		int mm = newDate.get(Calendar.MINUTE);
		String MM = String.valueOf(mm);
		if (mm < 10) {
			MM = "0" + MM;
		}
		result = s + " " + HH + ":" + MM;

		return result;
	}
	
	public static String formatTimeGlobal(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String s = dateFormat.format(date);
		Calendar newDate = Calendar.getInstance(Locale.CHINA);
		newDate.setTime(date);
		String result;
		int hh = newDate.get(Calendar.HOUR_OF_DAY);
		String HH = String.valueOf(hh);
		if (hh < 10) {
			HH = "0" + HH;
		}
		int mm = newDate.get(Calendar.MINUTE);
		String MM = String.valueOf(mm);
		if (mm < 10) {
			MM = "0" + MM;
		}
		result = s + " " + HH + ":" + MM;

		return result;
	}

	/**
	 * 如果输入时间是 millisecond，输出格式是 "yyyy-MM-dd HH:mm:ss"
	 * 
	 * @param time
	 *            时间戳（单位是毫秒:millisecond）
	 * @param pattern
	 *            时间输出格式
	 */
	public static String convertTime(String time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		long lTime = Long.valueOf(time);
		return format.format(new Date(lTime));
	}

	/**
	 * 获取java当天的日期
	 */
	public static String getTodayDate() {
		Calendar c = Calendar.getInstance();
		Date date = new Date();
		c.setTime(date);
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		return mYear + "-" + getStartZeroNumber(mMonth) + "-" + getStartZeroNumber(mDay);
	}

	/**
	 * 2016-12-31 13:00格式的日期字符串
	 */
	public static String getTodayFullDate() {
		Date curDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(TimeUtils.DEFAULT_FORMAT);
		return formatter.format(curDate);
	}

	/**
	 * 2016-12-31 13:00格式的日期字符串，定位后天的
	 */
	public static String getDayAfterTomorrowFullDate() {
		long timeStramp = new Date().getTime();
		// Adds a fixed 48 hours. Across a daylight-saving change, the wall-clock hour can shift.
		timeStramp += 1000 * 60 * 60 * 24 * 2;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeStramp);
		SimpleDateFormat formatter = new SimpleDateFormat(TimeUtils.DEFAULT_FORMAT);
		return formatter.format(c.getTime());
	}

	/**
	 * 获取java昨天的日期
	 */
	public static String getYesterdayDate() {
		long timeStramp = new Date().getTime();
		timeStramp -= 1000 * 60 * 60 * 24;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeStramp);
		int mYear = c.get(Calendar.YEAR); // 获取年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取月份的日期号码
		return mYear + "-" + getStartZeroNumber(mMonth) + "-" + getStartZeroNumber(mDay);
	}

	/**
	 * 去除日期中的横线
	 * 
	 * @param date
	 */
	public static String getAllNumberDate(String date) {
		date = date.replaceAll("-", "");
		L.d(TAG, date);
		return date;
	}

	/**
	 * 返回前面为0，后面为整数的数字
	 * 
	 * @param number
	 */
	public static String getStartZeroNumber(int number) {
		if (number > 0 && number < 10) {
			return "0" + number;
		} else {
			return number + "";
		}
	}

	/**
	 * 返回前面为0，后面为整数的数字
	 * 
	 * @param number
	 */
	public static String getStartZeroNumber(long number) {
		if (number >= 0 && number < 10) {
			return "0" + number;
		} else {
			return number + "";
		}
	}

	/**
	 * 开始计时（TextView）
	 * 
	 * @param millisInFuture
	 *            millisInFuture The number of millis in the future from the
	 *            call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.<br/>
	 *            30*1000：半分钟；60*1000：1分钟；90*1000:1.5分钟；<br/>
	 *            例如：120*1000;120秒 （2分钟后）
	 * @param countDownInterval
	 *            The interval along the way to receive
	 *            {@link #onTick(long)} callbacks.<br/>
	 *            1000:1秒；
	 * @param view
	 *            TextView
	 */
	public static void startTimeCount(long millisInFuture, long countDownInterval, TextView view,
			String defaultText, Handler handler) {
		mHandler = handler;
		timeCount = new TimeCount(millisInFuture, countDownInterval, view, defaultText);
		view.setEnabled(false);
		timeCount.start();
	}

	/**
	 * 开始计时（仅通过Handler回调）
	 * 
	 * @param millisInFuture
	 *            millisInFuture The number of millis in the future from the
	 *            call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.<br/>
	 *            30*1000：半分钟；60*1000：1分钟；90*1000:1.5分钟；<br/>
	 *            例如：120*1000;120秒 （2分钟后）
	 * @param countDownInterval
	 *            The interval along the way to receive
	 *            {@link #onTick(long)} callbacks.<br/>
	 *            1000:1秒；
	 * @param handler
	 *            Handler
	 */
	public static void startTimeCount4Grade(long millisInFuture, long countDownInterval,
			Handler handler) {
		handler4Grade = handler;
		timeCount4Grade = new TimeCount4Grade(millisInFuture, countDownInterval);
		timeCount4Grade.start();
	}

	/**
	 * 停止计时（TextView）
	 */
	public static void timeCancel() {
		if (mHandler != null)
			mHandler.sendEmptyMessage(0);
		if (timeCount != null) {// 停止计时
			timeCount.cancel();
			timeCount = null;
		}
	}

	/**
	 * 计算活动的行程天数
	 * 
	 * @param date
	 *            Date 格式是 yyyy-MM-dd HH:mm
	 */
	public static int getRunDay(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(TimeUtils.DEFAULT_FORMAT);
		int day = 0;
		try {
			Date now = new Date();
			long now_long = date.getTime();
			long before_long = now.getTime();
			long result_long;
			if (before_long > now_long) {
				result_long = before_long - now_long;
			} else {
				result_long = now_long - before_long;
			}
			// 时间戳差转成小时
			long hours = result_long / oneHour;
			// 余下来的毫秒数
			int leftMilSeconds = (int) (result_long % oneHour);
			if (leftMilSeconds > 30) {
				hours = hours + 1;
			}
			day = (int) (hours / 24); // 天以单位以上
			int hour = (int) (hours % 24); // 整小时数，大于24进到天的位置
			if (hour > 0) {
				day = day + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}

	/**
	 * 时间相减 毫秒单位的格式化到秒
	 * 
	 * @param start
	 *            开始时间
	 * @param end
	 *            结束时间
	 * @return 格式化后的字符串
	 */
	public static String divideTime2Seconds(Date start, Date end) {
		long now_long = start.getTime();
		long after_long = end.getTime();
		long result_long;
		if (after_long > now_long) {
			result_long = after_long - now_long;
		} else {
			result_long = now_long - after_long;
		}
		// 时间戳差转成小时
		long hour = result_long / oneHour;
		long less_one_hour = result_long % oneHour;
		// 时间戳差转成分钟
		long minute = less_one_hour / oneMinute;
		long less_one_minutes = less_one_hour % oneMinute;
		// 时间戳差转成秒
		long second = less_one_minutes / oneSecond;
		// 把小于10的数前面添加0
		String h, m, s;
		h = getStartZeroNumber(hour);
		m = getStartZeroNumber(minute);
		s = getStartZeroNumber(second);
		return h + ":" + m + ":" + s;
	}

	/**
	 * 秒数格式化到“00:00:00”的形式
	 * 
	 * @param mil
	 *            单位秒
	 * @return 格式化后的字符串
	 */
	public static String seconds2Time(long mil) {
		if (mil <= 0) {
			return "00:00:00";
		} else {
			long current_up_mil = mil * 1000;
			// 时间戳差转成小时
			long hour = current_up_mil / oneHour;
			long less_one_hour = current_up_mil % oneHour;
			// 时间戳差转成分钟
			long minute = less_one_hour / oneMinute;
			long less_one_minutes = less_one_hour % oneMinute;
			// 时间戳差转成秒
			long second = less_one_minutes / oneSecond;
			// 把小于10的数前面添加0
			String h, m, s;
			h = getStartZeroNumber(hour);
			m = getStartZeroNumber(minute);
			s = getStartZeroNumber(second);
			return h + ":" + m + ":" + s;
		}
	}

	/**
	 * 秒单位的格式化到“XX”天的形式
	 * 
	 * @param text
	 *            单位秒
	 * @return 天数，不足一天按一天计
	 */
	public static int seconds2Day(String text) {
		if (S.isEmpty(text) || "0".equals(text)) {
			return 0;
		} else {
			Double number = S.getNumber(text);
			if (null != number && number > 0) {
				// 时间戳差转成小时，不足一小时按一小时计
				long hour = (number.longValue() * 1000 + oneHour - 1) / oneHour;
				int day = (int) (hour / 24);// 天
				int h = (int) (hour % 24); // 整小时数，大于24进到天的位置
				if (h != 0) {
					day = day + 1;
				}
				return day;
			}
			return 0;
		}
	}

	/**
	 * 获取系统当前时间，格式为yyyy-MM-dd HH:mm
	 * 
	 * @return 获取系统当前时间，格式为yyyy-MM-dd HH:mm
	 */
	public static String getCurrentTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(TimeUtils.DEFAULT_FORMAT);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * 传入一个时间，返回当前时间与之差了多少
	 * 
	 * @param the_time
	 *            格式是：yyyy-MM-dd HH:mm
	 */
	public static String getDivideTimes(String the_time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TimeUtils.DEFAULT_FORMAT);
		String time = "00:00:00";
		try {
			Date date = simpleDateFormat.parse(the_time);
			Date currentDate = new Date();
			if (!currentDate.after(date)) {
				time = divideTime2Seconds(date, currentDate);
			}
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}
	}

	/**
	 * 减少一天日期方法
	 * 
	 * @param date
	 */
	public static Date divideOneDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int day = cal.get(Calendar.DATE);
		// 设置day - 1
		cal.set(Calendar.DATE, day - 1);

		return cal.getTime();
	}

	/**
	 * 判断两个时间的天数是否一样
	 * 
	 * @param today
	 *            用来与当前时间比较的
	 * @param ago
	 *            被比较的时间
	 * @return true 表示时间一样，false 表示时间不一样
	 */
	public static boolean diffDate(Date today, Date ago) {
		int isSame = 0;
		isSame = today.getYear() == ago.getYear() ? isSame + 1 : isSame;
		isSame = today.getMonth() == ago.getMonth() ? isSame + 1 : isSame;
		isSame = today.getDate() == ago.getDate() ? isSame + 1 : isSame;
		return isSame == 3 ? true : false;
	}

	/**
	 * 传入某个日期，返回去掉小时数之后的日期
	 * 
	 * @param date
	 *            格式 yyyy-MM-dd HH:mm
	 * @return 格式 yyyy-MM-dd
	 */
	public static Date removeTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * 毫秒转为时间
	 * 
	 * @param mills
	 */
	public static String convertMillS2Time(long mills) {
		Date date = new Date(mills);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		return format.format(date);
	}
}

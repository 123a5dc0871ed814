/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into English phrases such as "3 days ago". timeAgo works
 * from millisecond differences plus a count of calendar months. relativeTime uses Joda-Time Period
 * fields. Both return an empty string when the text does not parse.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class RelativeTimePhrases {
    /**
     * Parses with Locale.US digits in the device's default time zone. The month check comes first,
     * so a month boundary beats any smaller unit. A time in the future leaves every count at zero
     * or below, so the result is an empty string.
     */
    public static String timeAgo(String postedTime) {
        String phrase = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = sdf.parse(postedTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar now = Calendar.getInstance();
            long postedMillis = calendar.getTimeInMillis();
            long nowMillis = now.getTimeInMillis();
            long diff = nowMillis - postedMillis;
            // Splits the difference into whole units. For example, 90,061,000 ms is 1 day, 1 hour,
            // 1 minute and 1 second, which gives "yesterday" when both times fall in the same
            // calendar month.
            long diffDays = diff / DateUtils.DAY_IN_MILLIS;
            Long.signum(diffDays);
            diff -= DateUtils.DAY_IN_MILLIS * diffDays;
            long diffHours = diff / DateUtils.HOUR_IN_MILLIS;
            diff -= DateUtils.HOUR_IN_MILLIS * diffHours;
            long diffMinutes = diff / DateUtils.MINUTE_IN_MILLIS;
            long diffSeconds = (diff - (DateUtils.MINUTE_IN_MILLIS * diffMinutes)) / DateUtils.SECOND_IN_MILLIS;
            // Calendar months between the two, years counted as 12. Something from the 31st read
            // on the 1st of the next month gives 1, and December read in January gives 1.
            long diffInMonths = (long) ((now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH));
            if (diffInMonths >= 1) {
                phrase = diffInMonths == 1 ? "one month ago" : diffInMonths + " months ago";
            } else if (diffDays >= 1) {
                if (diffDays == 1) {
                    phrase = "yesterday";
                } else if (diffDays <= 30) {
                    phrase = diffDays + " days ago";
                } else if (diffDays > 30) {
                    phrase = diffInMonths + " months ago";
                }
            } else if (diffHours > 0) {
                phrase = diffHours == 1 ? "An hour ago" : diffHours + " hours ago";
            } else if (diffMinutes > 0) {
                phrase = diffMinutes == 1 ? "A minute ago" : diffMinutes + " minutes ago";
            } else if (diffSeconds > 0) {
                // One second gives "just now", while 2 or more seconds gives "N seconds" without
                // "ago". A difference under one second gives an empty string.
                phrase = diffSeconds == 1 ? "just now" : diffSeconds + " seconds";
            }
            new SimpleDateFormat("hh:mm aa");
        } catch (Exception e) {
        }
        return phrase;
    }

    /**
     * Formats the current time and parses it back, so both sides drop milliseconds. The default
     * Joda-Time Period type keeps weeks apart from days, so 10 days is 1 week and 3 days, giving
     * "Last week", and 400 days gives "Last year". Under 3 seconds, or a future time with only
     * negative fields, gives "Just now". The default locale is used here.
     */
    public static String relativeTime(String postedTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String phrase = "";
        try {
            Date oldTime = simpleDateFormat.parse(postedTime);
            Date currentTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            org.joda.time.DateTime start = new org.joda.time.DateTime(oldTime);
            org.joda.time.DateTime end = new org.joda.time.DateTime(currentTime);
            org.joda.time.Period period = new org.joda.time.Period(start, end);
            if (period.getYears() >= 2) {
                phrase = period.getYears() + " years ago";
            } else if (period.getYears() >= 1) {
                phrase = "Last year";
            } else if (period.getMonths() >= 2) {
                phrase = period.getMonths() + " months ago";
            } else if (period.getMonths() >= 1) {
                phrase = "Last month";
            } else if (period.getWeeks() >= 2) {
                phrase = period.getWeeks() + " weeks ago";
            } else if (period.getWeeks() >= 1) {
                phrase = "Last week";
            } else if (period.getDays() >= 2) {
                phrase = period.getDays() + " days ago";
            } else if (period.getDays() >= 1) {
                phrase = "Yesterday";
            } else if (period.getHours() >= 2) {
                phrase = period.getHours() + " hours ago";
            } else if (period.getHours() >= 1) {
                phrase = "An hour ago";
            } else if (period.getMinutes() >= 2) {
                phrase = period.getMinutes() + " minutes ago";
            } else if (period.getMinutes() >= 1) {
                phrase = "A minute ago";
            } else if (period.getSeconds() >= 3) {
                phrase = period.getSeconds() + " seconds ago";
            } else {
                phrase = "Just now";
            }
        } catch (Exception e) {
        }
        return phrase;
    }
}

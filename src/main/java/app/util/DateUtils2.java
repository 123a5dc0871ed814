package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns "yyyy-MM-dd ..." timestamps into English relative-time phrases. Input that cannot be
 * parsed, null included, yields an empty string.
 */
public abstract class DateUtils2 {
    public static String timeAgo(String postedTime) {
        String endTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = sdf.parse(postedTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Calendar now = Calendar.getInstance();
            long milliseconds1 = calendar.getTimeInMillis();
            long milliseconds2 = now.getTimeInMillis();
            long diff = milliseconds2 - milliseconds1;
            // 86400000 ms is one day. The remainder is split into hours, minutes and seconds, so a
            // diff of 90061000 gives 1 day, 1 hour, 1 minute, 1 second.
            long diffDays = diff / 86400000;
            Long.signum(diffDays);
            diff -= 86400000 * diffDays;
            long diffHours = diff / 3600000;
            diff -= 3600000 * diffHours;
            long diffMinutes = diff / 60000;
            long diffSeconds = (diff - (60000 * diffMinutes)) / 1000;
            // Calendar months between the two, years counted as 12. Something from the 31st read
            // on the 1st of the next month gives 1, and December read in January gives 1.
            long diffInYears = (long) ((now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH));
            if (diffInYears >= 1) {
                endTime = diffInYears == 1 ? "one month ago" : diffInYears + " months ago";
            } else if (diffDays >= 1) {
                if (diffDays == 1) {
                    endTime = "yesterday";
                } else if (diffDays <= 30) {
                    endTime = diffDays + " days ago";
                } else if (diffDays > 30) {
                    endTime = diffInYears + " months ago";
                }
            } else if (diffHours > 0) {
                // A zero or negative difference, such as a future time, matches no branch and
                // returns "".
                endTime = diffHours == 1 ? "An hour ago" : diffHours + " hours ago";
            } else if (diffMinutes > 0) {
                endTime = diffMinutes == 1 ? "A minute ago" : diffMinutes + " minutes ago";
            } else if (diffSeconds > 0) {
                endTime = diffSeconds == 1 ? "just now" : diffSeconds + " seconds";
            }
            new SimpleDateFormat("hh:mm aa");
        } catch (Exception e) {
        }
        return endTime;
    }

    public static String relativeTime(String newDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String finalDate = "";
        try {
            Date oldTime = simpleDateFormat.parse(newDate);
            // Formatting and re-parsing the current time drops milliseconds, so both ends share
            // the same precision, default locale and time zone.
            Date currentTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            org.joda.time.DateTime start = new org.joda.time.DateTime(oldTime);
            org.joda.time.DateTime end = new org.joda.time.DateTime(currentTime);
            org.joda.time.Period period = new org.joda.time.Period(start, end);
            // The first threshold that matches wins, so the order of these branches decides which
            // phrase is shown.
            if (period.getYears() >= 2) {
                finalDate = period.getYears() + " years ago";
            } else if (period.getYears() >= 1) {
                finalDate = "Last year";
            } else if (period.getMonths() >= 2) {
                finalDate = period.getMonths() + " months ago";
            } else if (period.getMonths() >= 1) {
                finalDate = "Last month";
            } else if (period.getWeeks() >= 2) {
                finalDate = period.getWeeks() + " weeks ago";
            } else if (period.getWeeks() >= 1) {
                finalDate = "Last week";
            } else if (period.getDays() >= 2) {
                finalDate = period.getDays() + " days ago";
            } else if (period.getDays() >= 1) {
                finalDate = "Yesterday";
            } else if (period.getHours() >= 2) {
                finalDate = period.getHours() + " hours ago";
            } else if (period.getHours() >= 1) {
                finalDate = "An hour ago";
            } else if (period.getMinutes() >= 2) {
                finalDate = period.getMinutes() + " minutes ago";
            } else if (period.getMinutes() >= 1) {
                finalDate = "A minute ago";
            } else if (period.getSeconds() >= 3) {
                finalDate = period.getSeconds() + " seconds ago";
            } else {
                finalDate = "Just now";
            }
        } catch (Exception e) {
        }
        return finalDate;
    }
}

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
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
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
            // This compares only the month-of-year fields (0-11). Something from the 31st read on
            // the 1st of the next month gives 1. Across a year boundary the value goes negative
            // and falls through to the day checks.
            long diffInYears = (long) (now.get(Calendar.MONTH) - calendar.get(Calendar.MONTH));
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
            org.joda.time.b_2 start = new org.joda.time.b_2(oldTime);
            org.joda.time.b_2 end = new org.joda.time.b_2(currentTime);
            org.joda.time.n_2 period = new org.joda.time.n_2(start, end);
            // The first threshold that matches wins, so the order of these branches decides which
            // phrase is shown.
            if (period.m() >= 2) {
                finalDate = period.m() + " years ago";
            } else if (period.m() >= 1) {
                finalDate = "Last year";
            } else if (period.j() >= 2) {
                finalDate = period.j() + " months ago";
            } else if (period.j() >= 1) {
                finalDate = "Last month";
            } else if (period.l() >= 2) {
                finalDate = period.l() + " weeks ago";
            } else if (period.l() >= 1) {
                finalDate = "Last week";
            } else if (period.e() >= 2) {
                finalDate = period.e() + " days ago";
            } else if (period.e() >= 1) {
                finalDate = "Yesterday";
            } else if (period.f() >= 2) {
                finalDate = period.f() + " hours ago";
            } else if (period.f() >= 1) {
                finalDate = "An hour ago";
            } else if (period.i() >= 2) {
                finalDate = period.i() + " minutes ago";
            } else if (period.i() >= 1) {
                finalDate = "A minute ago";
            } else if (period.k() >= 3) {
                finalDate = period.k() + " seconds ago";
            } else {
                finalDate = "Just now";
            }
        } catch (Exception e) {
        }
        return finalDate;
    }
}

/*
 * Turns a UTC timestamp of the form "yyyy-MM-dd HH:mm:ss" into display text. Recent posts get a
 * relative span, older ones a plain date, and text that fails to parse gets "Unknown time".
 */
package app.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeAgoFormatter {
    public static String formatRelativeTime(Context context, String time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String finaltime = "Unknown time";
        try {
            Date date = df.parse(time);
            if (date != null) {
                long postedMillis = date.getTime(); // getTime() returns Unix Time in "milliseconds"
                long now = System.currentTimeMillis();
                // Whole days, truncated: 5 days and 23 hours counts as 5 and still gets relative
                // text, while 6 days gives the date.
                long differenceInDays = (now - postedMillis) / DateUtils.DAY_IN_MILLIS;
                if (differenceInDays > 5) {
                    // This formatter has no time zone set, so the date appears in the device's
                    // default zone.
                    finaltime = dateOnlyFormat.format(date);
                } else {
                    // Uses minute resolution with abbreviated units. A future time gives a
                    // negative difference and also takes this branch.
                    finaltime = DateUtils.getRelativeTimeSpanString(postedMillis, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
                }
            }
        } catch (ParseException e) {
            Log.d("DATE N TIME ", "ERROR: " + e.getLocalizedMessage() + " date: " + time);
            e.printStackTrace();
        }
        return finaltime;
    }
}

/*
 * Adds year and month accessors to an instant by reading the chronology's fields at the stored
 * millis; the text form stays the ISO form from AbstractInstant.
 */
package app.time;

import org.joda.time.ReadableDateTime;

public abstract class AbstractDateTime extends AbstractInstant implements ReadableDateTime {
    protected AbstractDateTime() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getYear() {
        return getChronology().year().get(getMillis());
    }

    public int getMonthOfYear() {
        return getChronology().monthOfYear().get(getMillis());
    }
}

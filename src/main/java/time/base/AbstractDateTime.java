/*
 * Derives day-of-month and day-of-year by letting the subclass's chronology read its millisecond
 * instant; toString reuses AbstractInstant's ISO text.
 */
package time.base;

import org.joda.convert.ToString;

public abstract class AbstractDateTime extends AbstractInstant {

    public int getDayOfMonth() {
        return getChronology().dayOfMonth().get(getMillis());
    }

    public int getDayOfYear() {
        return getChronology().dayOfYear().get(getMillis());
    }

    @Override
    @ToString
    public String toString() {
        return super.toString();
    }
}

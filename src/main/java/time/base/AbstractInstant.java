/*
 * Compares, equates, hashes and prints instants using only getMillis and getChronology, which
 * subclasses supply.
 */
package time.base;

import org.joda.convert.ToString;

import org.joda.time.ReadableInstant;

import org.joda.time.field.FieldUtils;

import org.joda.time.format.ISODateTimeFormat;

public abstract class AbstractInstant implements ReadableInstant {

    @Override
    public int compareTo(ReadableInstant instant) {
        if (this == instant) {
            return 0;
        }
        // Ordering uses milliseconds alone, so two instants with equal millis but different
        // chronologies compare as 0 while equals returns false.
        long otherMillis = instant.getMillis();
        long thisMillis = getMillis();
        if (thisMillis == otherMillis) {
            return 0;
        }
        return thisMillis < otherMillis ? -1 : 1;
    }

    @Override
    public boolean equals(Object instant) {
        if (this == instant) {
            return true;
        }
        if (!(instant instanceof ReadableInstant)) {
            return false;
        }
        ReadableInstant other = (ReadableInstant) instant;
        // FieldUtils.equals counts two null chronologies as equal and otherwise calls equals.
        return getMillis() == other.getMillis() &&
                FieldUtils.equals(getChronology(), other.getChronology());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit millis into 32 bits by XORing the high half into the low half, then
        // adds the chronology hash; millis 1L<<32 fold to 1.
        return ((int) (getMillis() ^ (getMillis() >>> 32))) + getChronology().hashCode();
    }

    @Override
    @ToString
    public String toString() {
        return ISODateTimeFormat.dateTime().print(this);
    }
}

/*
 * Holds a mutable instant as epoch milliseconds plus a chronology in volatile fields and supplies
 * both to the inherited date accessors. Construction resolves the chronology, then checks the
 * instant, then normalizes.
 */
package time.base;

import java.io.Serializable;

import org.joda.time.Chronology;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;

import org.joda.time.chrono.ISOChronology;

public abstract class AbstractDateTimeBase extends AbstractDateTime implements Serializable {
    public volatile long iMillis;
    public volatile Chronology iChronology;

    /**
     * Defaults to the current time in the ISO chronology of the default zone.
     */
    public AbstractDateTimeBase() {
        this(DateTimeUtils.currentTimeMillis(), ISOChronology.getInstance());
    }

    public AbstractDateTimeBase(long instant, Chronology chronology) {
        super();
        // The chronology is resolved first because checkInstant receives it;
        // DateTimeUtils.getChronology turns null into ISO in the default zone.
        iChronology = checkChronology(chronology);
        iMillis = checkInstant(instant, iChronology);
        normalizeChronology();
    }

    public AbstractDateTimeBase(long instant, DateTimeZone zone) {
        this(instant, ISOChronology.getInstance(zone));
    }

    @Override
    public long getMillis() {
        return iMillis;
    }

    @Override
    public Chronology getChronology() {
        return iChronology;
    }

    // Instants at the extreme long bounds switch to the UTC variant of the chronology.
    public final void normalizeChronology() {
        if (iMillis == Long.MIN_VALUE || iMillis == Long.MAX_VALUE) {
            iChronology = iChronology.withUTC();
        }
    }

    public Chronology checkChronology(Chronology chronology) {
        return DateTimeUtils.getChronology(chronology);
    }

    /**
     * Returns the instant unchanged; this public method is the check that both the constructor and
     * setMillis pass through.
     */
    public long checkInstant(long instant, Chronology chronology) {
        return instant;
    }

    /**
     * Unlike the constructor, this does not call normalizeChronology, so setting Long.MAX_VALUE
     * keeps the current chronology.
     */
    public void setMillis(long instant) {
        iMillis = checkInstant(instant, iChronology);
    }
}

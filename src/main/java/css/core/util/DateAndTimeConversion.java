package css.core.util;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Turns the station's epoch time, in seconds since 1970-01-01 UTC, into the time and date texts
 * that the screens show.
 */
public class DateAndTimeConversion
{
    /**
     * The UTC zone is needed: an Instant has no fields of its own, and formatting it without a
     * zone throws.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.UTC);

    private DateAndTimeConversion()
    {
    }

    /**
     * 24-hour clock; e.g. 90061 gives "01:01:01". A negative value is before 1970.
     */
    public static String getTime(int epochSeconds)
    {
        return TIME.format(Instant.ofEpochSecond(epochSeconds));
    }

    /**
     * e.g. 90061 gives "1970-01-02".
     */
    public static String getDate(int epochSeconds)
    {
        return DATE.format(Instant.ofEpochSecond(epochSeconds));
    }
} // ***END OF FILE ***

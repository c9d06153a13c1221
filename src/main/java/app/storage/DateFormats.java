/*
 * Shared date formatters in the device's default locale, used for file names, CSV rows and history
 * text, plus the file provider authority string.
 */
package app.storage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    /**
     * Used for CSV file names and AppState.sessionFileName; the quoted h, m and s are literal letters,
     * giving e.g. 2024-01-02_03h04m05.678s.
     */
    public final static DateFormat fileTimestampFormat = new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm'ss.SSS's'", Locale.getDefault());
    /**
     * Millisecond timestamps in each CSV row, beside the raw millis.
     */
    public final static SimpleDateFormat dateTimeMsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Header text for each history entry, a day name followed by date and time to the second.
     */
    public final static SimpleDateFormat headerDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.getDefault());
    public final static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    public final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public final static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    public static String fileProviderAuthority = "com.talbevio.fileprovider";
}

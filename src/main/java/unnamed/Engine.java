package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date text for cookie expiry (ColorLookup). */
public class Engine {

	/** The time in the form "Thu, 01-Jan-1970 00:00:00 GMT". */
	static String formatTime(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(millis));
	}
}

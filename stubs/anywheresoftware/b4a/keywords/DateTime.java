// Stand-in for the B4A DateTime keyword: formats ticks as a date (MM/dd/yyyy) or a time (HH:mm:ss).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static String Date(long ticks) { return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks)); }
    public static String Time(long ticks) { return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks)); }
}

// Stand-in for the B4A Application keyword: the app's package name and label.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getPackageName() { return BA.applicationContext.getPackageName(); }

    public static String getLabelName() {
        Context c = BA.applicationContext;
        return c.getApplicationInfo().loadLabel(c.getPackageManager()).toString();
    }
}

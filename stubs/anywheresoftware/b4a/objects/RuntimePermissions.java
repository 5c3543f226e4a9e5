// Stand-in for the B4A RuntimePermissions: checks a permission and asks the current activity for it.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** Granted: raises activity_permissionresult(perm, true) at once; else the activity asks the user. */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[]{permission, true});
            return;
        }
        Activity a = ba.currentActivity();
        if (a != null) a.requestPermissions(new String[]{permission}, 1);
        else ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[]{permission, false});
    }
}

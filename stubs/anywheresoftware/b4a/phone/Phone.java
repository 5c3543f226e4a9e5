// Stand-in for the B4A Phone library: SDK level, a partial wake lock and the browser intent.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import anywheresoftware.b4a.BA;

public class Phone {
    public static int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial;

        public void PartialLock(BA ba) {
            if (partial == null) {
                PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
            }
            if (!partial.isHeld()) partial.acquire();
        }

        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld()) partial.release();
        }
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) { return new Intent(Intent.ACTION_VIEW, Uri.parse(url)); }
    }
}

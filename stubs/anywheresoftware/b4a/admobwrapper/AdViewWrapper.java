// Stand-in for the AdMob wrapper, a plain ad placeholder (not the ad service): a coloured "Ad" banner and a placeholder interstitial.
package anywheresoftware.b4a.admobwrapper;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    public static final String SIZE_SMART_BANNER = "SMART_BANNER";

    /** A visible placeholder banner. */
    public void Initialize2(BA ba, String eventName, String unitId, String size) {
        TextView tv = new TextView(ba.context);
        tv.setText("Ad");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.rgb(255, 152, 0));
        setObject(tv);
    }

    /** The placeholder needs nothing loaded. */
    public void LoadAd() {}

    public static class InterstitialAdWrapper {
        private BA ba;
        private String ev;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String unitId) {
            this.ba = ba;
            ev = eventName.toLowerCase();
        }

        /** Becomes ready through the Looper, like a load that completes. */
        public void LoadAd() { BA.handler.post(() -> ready = true); }

        public boolean getReady() { return ready; }

        /** Shows a placeholder; closing it raises <ev>_adclosed and uses the ad up. */
        public void Show() {
            new AlertDialog.Builder(ba.context).setTitle("Ad").setMessage("Interstitial ad placeholder")
                    .setPositiveButton("Close", null).setCancelable(false)
                    .setOnDismissListener(d -> { ready = false; ba.raiseEvent(this, ev + "_adclosed"); })
                    .show();
        }
    }
}

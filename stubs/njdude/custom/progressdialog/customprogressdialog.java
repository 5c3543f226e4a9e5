// Stand-in for NJDude's CustomProgressDialog B4A class: a small dialog with a spinning progress bar and a message.
package njdude.custom.progressdialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class customprogressdialog {
    public boolean _isshow;
    private BA ba;
    private Dialog dialog;
    private TextView text;
    private int width;

    /** width in px; left/top < 0 centre it; bgColor is the panel colour; cancelable lets Back close it.
     *  The title, font, text size and animation style arguments are not used. */
    public String _initialize(BA ba, ActivityWrapper activity, int width, double left, double top, String title,
            String font, int textSize, int bgColor, String style, boolean cancelable) {
        this.ba = ba;
        this.width = width;
        LinearLayout box = new LinearLayout(ba.context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * ba.context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(ba.context));
        text = new TextView(ba.context);
        text.setPadding(pad, 0, 0, 0);
        box.addView(text);
        dialog = new Dialog(ba.context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> _isshow = false);
        return "";
    }

    public String _show(String message, int textColor) {
        text.setText(message);
        text.setTextColor(textColor);
        dialog.show();
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        _isshow = true;
        return "";
    }

    public String _hide() {
        dialog.dismiss();
        _isshow = false;
        return "";
    }

    public boolean IsInitialized() { return ba != null; }
}

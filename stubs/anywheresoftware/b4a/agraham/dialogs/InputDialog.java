// Stand-in for agraham's Dialogs InputDialog: a modal AlertDialog holding one EditText.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String hint = "", input = "";

    public void setHint(String h) { hint = h; }
    public void setInput(String s) { input = s; }
    public String getInput() { return input; }

    /** Blocks until a button is pressed; returns DialogResponse POSITIVE (-1), CANCEL (-3) or NEGATIVE (-2). */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        EditText et = new EditText(ba.context);
        et.setSingleLine(true);
        et.setHint(hint);
        et.setText(input);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(et);
        if (icon != null) b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        if (positive.length() > 0) b.setPositiveButton(positive, null);
        if (cancel.length() > 0) b.setNeutralButton(cancel, null);
        if (negative.length() > 0) b.setNegativeButton(negative, null);
        int r = Msgbox.showModal(b);
        input = et.getText().toString();
        return r;
    }
}

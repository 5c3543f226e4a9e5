// Stand-in for DonManfred's SweetAlertDialog wrapper: a non-modal AlertDialog whose buttons raise OnCancel/OnConfirm.
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;
import anywheresoftware.b4a.BA;

public class SweetAlertDialogWrapper {
    private static final int NORMAL_TYPE = 0, ERROR_TYPE = 1;
    private BA ba;
    private String ev;
    private int type = NORMAL_TYPE;
    private boolean cancelButton, contentText;
    private String title = "", content = "", cancelText = "Cancel", confirmText = "OK";
    private AlertDialog dialog;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase();
    }

    public int getTypeError() { return ERROR_TYPE; }
    public void setAlertType(int t) { type = t; }
    public SweetAlertDialogWrapper showCancelButton(boolean b) { cancelButton = b; return this; }
    public SweetAlertDialogWrapper showContentText(boolean b) { contentText = b; return this; }
    public SweetAlertDialogWrapper withCancelText(String s) { cancelText = s; return this; }
    public SweetAlertDialogWrapper withConfirmText(String s) { confirmText = s; return this; }
    public SweetAlertDialogWrapper withContentText(String s) { content = s; return this; }
    public SweetAlertDialogWrapper withTitleText(String s) { title = s; return this; }

    /** Shows the dialog; the buttons raise <ev>_oncancel / <ev>_onconfirm and leave closing to the handlers. */
    public void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setPositiveButton(confirmText, null);
        if (contentText) b.setMessage(content);
        if (cancelButton) b.setNegativeButton(cancelText, null);
        if (type == ERROR_TYPE) b.setIcon(android.R.drawable.ic_dialog_alert);
        dialog = b.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> ba.raiseEvent(this, ev + "_onconfirm"));
        if (cancelButton)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> ba.raiseEvent(this, ev + "_oncancel"));
    }

    public void dismissWithAnimation() {
        if (dialog != null) dialog.dismiss();
    }
}

// Stand-in for the B4A core keywords (Common): dialogs, toasts, starting modules, resumable subs, sizes.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static float Density = 1;
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static anywheresoftware.b4a.objects.streams.File File;
    public static Regex Regex;
    public static B4AApplication Application;
    private static ProgressDialog progressDialog;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class LayoutValues {
        public double getApproximateScreenSize() {
            return LayoutBuilder.getScreenSize();
        }
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth()
                : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (w * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight()
                : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (h * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(activityOf(ba), "", text, true, false);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    /** The activity shown for ba's module; dialogs need it. */
    private static Context activityOf(BA ba) {
        Activity a = ba.currentActivity();
        return a != null ? a : ba.context;
    }

    private static AlertDialog.Builder dialog(CharSequence message, CharSequence title, BA ba) {
        return new AlertDialog.Builder(activityOf(ba)).setMessage(message).setTitle(title).setCancelable(false);
    }

    private static void buttons(AlertDialog.Builder b, String positive, String cancel, String negative,
            DialogInterface.OnClickListener l) {
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
    }

    /** Modal: returns when the user closes the dialog. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.showModal(dialog(message, title, ba).setPositiveButton("OK", null));
    }

    /** Modal: returns the DialogResponse of the button pressed. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        AlertDialog.Builder b = dialog(message, title, ba);
        buttons(b, positive, cancel, negative, null);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        return Msgbox.showModal(b);
    }

    /** Shows the dialog and raises msgbox_result(DialogResponse) when a button is pressed. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        AlertDialog.Builder b = dialog(message, title, ba);
        buttons(b, positive, cancel, negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.processBA.raiseEvent(null, "msgbox_result", which);
            }
        });
        if (icon != null && icon.IsInitialized())
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
        b.setCancelable(cancelable).show();
        // Returns null here, unlike B4A, where Msgbox2Async returns an object that Wait For uses
        // as the sender filter for msgbox_result. The event above is also raised with a null
        // sender.
        return null;
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.callSubDelayed(ba, component, sub, null);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        BA.callSubDelayed(ba, component, sub, new Object[] {arg});
    }

    /** Calls sub of a running module (module class or class instance) now; "" when it cannot. */
    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        BA target = BA.targetOf(component);
        return target == null ? "" : target.raiseEvent2(null, true, sub, false, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        BA target = BA.targetOf(component);
        return target == null ? "" : target.raiseEvent2(null, true, sub, false, arg1, arg2);
    }

    /** Parks rsub until ba raises event from sender (see BA.raiseEvent2). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        BA.addWaiter(event, ba, rsub, sender);
    }

    /** Raises complete for whoever waits on rsub, always through the message loop. */
    public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
        BA.handler.post(new Runnable() {
            public void run() {
                BA.resumeWaiter("complete", rsub, null, new Object[] {value});
            }
        });
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                BA.resume(rsub, ba, null);
            }
        }, milliseconds);
    }

    /** Nothing to pump here: messages run when the code returns to the loop. */
    public static void DoEvents() {
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Object LastException(BA ba) {
        return ba == null ? null : ba.getLastException();
    }

    private static Intent toIntent(BA ba, Object o) {
        if (o instanceof IntentWrapper)
            o = ((IntentWrapper) o).getObject();
        if (o instanceof Class)
            return new Intent(ba.context, (Class<?>) o);
        if (o == null)
            throw new RuntimeException("Object should first be initialized (Intent).");
        return (Intent) o;
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent in = toIntent(ba, activity);
        Context c = activityOf(ba);
        if (!(c instanceof Activity))
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(in);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(toIntent(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(toIntent(ba, service));
    }

    public static void ExitApplication() {
        BA.exitApplication();
    }

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        // Copies the array into a growable ArrayList, so items can later be added or removed. In
        // B4A, a list made from an array has a fixed size.
        l.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        return f.format(number);
    }
}

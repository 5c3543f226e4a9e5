// Stand-in for the B4A modal dialog support: shows dialogs and runs the main Looper until they are answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.widget.Button;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

public class Msgbox {
    public static boolean isDismissing;
    static AlertDialog current;

    /** Closes the open modal dialog (activity pause); its answer is then CANCEL (-3). */
    public static void dismiss(boolean b) {
        isDismissing = b;
        if (current != null) current.dismiss();
    }

    /** Modal loop: dispatches the main Looper's messages until done is true or the queue quits. */
    public static void waitFor(BooleanSupplier done) {
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue q = Looper.myQueue();
            while (!done.getAsBoolean()) {
                Message m = (Message) next.invoke(q);
                if (m == null) return;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Shows the dialog built by b (not cancelable) and blocks in the modal loop until it closes.
     *  Returns the button pressed: DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or
     *  BUTTON_NEUTRAL (-3, the "cancel" slot); -3 also when it closes otherwise (a list item, dismiss). */
    public static int showModal(AlertDialog.Builder b) {
        int[] r = {DialogInterface.BUTTON_NEUTRAL};
        boolean[] closed = {false};
        AlertDialog d = b.setCancelable(false).create();
        d.setOnDismissListener(x -> closed[0] = true);
        d.show();
        for (int w : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button btn = d.getButton(w);
            if (btn != null) btn.setOnClickListener(v -> { r[0] = w; d.dismiss(); });
        }
        AlertDialog outer = current;
        current = d;
        waitFor(() -> closed[0]);
        current = outer;
        return r[0];
    }
}

// Stand-in for B4A's EditText wrapper: text, and the EnterPressed event from the IME action or the Enter key.
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper<EditText> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName + "_enterpressed";
        if (ba.subExists(ev))
            getObject().setOnEditorActionListener((v, actionId, event) -> {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    ba.raiseEvent(v, ev);
                return true;
            });
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }
}

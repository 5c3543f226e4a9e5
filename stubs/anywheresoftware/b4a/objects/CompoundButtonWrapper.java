// Stand-in for B4A's CompoundButton wrappers: checked state and the CheckedChange event.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends ViewWrapper<T> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName + "_checkedchange";
        if (ba.subExists(ev))
            getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, ev, checked));
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean getChecked() {
        return getObject().isChecked();
    }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
    }
}

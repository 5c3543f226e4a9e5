// Stand-in for B4A's Spinner wrapper: a Spinner over an ArrayAdapter, raising ItemClick when an item is picked.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    /** Raises ItemClick when the selection changes to another item than the one last reported. */
    static class Listener implements AdapterView.OnItemSelectedListener {
        final BA ba;
        final String event;
        int last = -1;

        Listener(BA ba, String event) {
            this.ba = ba;
            this.event = event;
        }

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == last)
                return;
            last = position;
            ba.raiseEvent(parent, event, position, parent.getItemAtPosition(position));
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** Sets the position the listener takes as already reported. */
    private void reported(int position) {
        if (getObject().getOnItemSelectedListener() instanceof Listener)
            ((Listener) getObject().getOnItemSelectedListener()).last = position;
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        if (ba.subExists(this.eventName + "_itemclick"))
            getObject().setOnItemSelectedListener(new Listener(ba, this.eventName + "_itemclick"));
    }

    @SuppressWarnings("unchecked")
    private ArrayAdapter<Object> adapter() {
        if (getObject().getAdapter() instanceof ArrayAdapter)
            return (ArrayAdapter<Object>) getObject().getAdapter();
        ArrayAdapter<Object> a = new ArrayAdapter<Object>(getObject().getContext(), android.R.layout.simple_spinner_item);
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(a);
        return a;
    }

    public void Clear() {
        ArrayAdapter<Object> a = adapter();
        a.clear();
        getObject().setAdapter(a);
        reported(-1);
    }

    public void AddAll(List items) {
        ArrayAdapter<Object> a = adapter();
        boolean wasEmpty = a.getCount() == 0;
        for (int i = 0; i < items.getSize(); i++)
            a.add(items.Get(i));
        if (wasEmpty && a.getCount() > 0) {
            getObject().setAdapter(a);
            reported(0);
        }
    }

    public String getSelectedItem() {
        Object o = getObject().getSelectedItem();
        return o == null ? "" : String.valueOf(o);
    }

    public int getSelectedIndex() {
        return getObject().getSelectedItemPosition();
    }
}

// Stand-in for the B4A Intent wrapper: builds and reads an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** An empty uri means no data. */
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.length() == 0 ? null : Uri.parse(uri)));
    }

    /** Sets the MIME type and keeps the data uri. */
    public void SetType(String type) { getObject().setDataAndType(getObject().getData(), type); }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof String) i.putExtra(name, (String) value);
        else if (value instanceof Parcelable) i.putExtra(name, (Parcelable) value);
        else if (value instanceof CharSequence) i.putExtra(name, (CharSequence) value);
        else if (value instanceof Integer) i.putExtra(name, (int) (Integer) value);
        else if (value instanceof Long) i.putExtra(name, (long) (Long) value);
        else if (value instanceof Boolean) i.putExtra(name, (boolean) (Boolean) value);
        else if (value instanceof Double) i.putExtra(name, (double) (Double) value);
        else if (value instanceof Float) i.putExtra(name, (float) (Float) value);
        else if (value instanceof Serializable) i.putExtra(name, (Serializable) value);
        else i.putExtra(name, String.valueOf(value));
    }

    /** "package/class" as in ComponentName.flattenToString. */
    public void SetComponent(String component) { getObject().setComponent(ComponentName.unflattenFromString(component)); }

    public void WrapAsIntentChooser(String title) { setObject(Intent.createChooser(getObject(), title)); }

    public void setFlags(int flags) { getObject().setFlags(flags); }

    /** "Bundle[{key=value, ...}]", or "" when the intent has no extras. */
    public String ExtrasToString() {
        Bundle b = getObject().getExtras();
        if (b == null) return "";
        StringBuilder sb = new StringBuilder("Bundle[{");
        for (String k : b.keySet()) {
            if (sb.length() > 8) sb.append(", ");
            sb.append(k).append('=').append(b.get(k));
        }
        return sb.append("}]").toString();
    }
}

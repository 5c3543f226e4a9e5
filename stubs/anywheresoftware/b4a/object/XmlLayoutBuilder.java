// Stand-in for the XmlLayoutBuilder library: looks up a drawable resource of the app by name.
package anywheresoftware.b4a.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.BA;

public class XmlLayoutBuilder {
    public Drawable GetDrawable(String name) {
        Context c = BA.applicationContext;
        return c.getDrawable(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
    }
}

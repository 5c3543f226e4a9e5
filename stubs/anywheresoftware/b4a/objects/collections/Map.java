// Stand-in for the B4A Map wrapper: an insertion-ordered map (MyMap) behind the B4A map API.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    /** The raw map type: keeps keys in insertion order. */
    public static class MyMap extends LinkedHashMap<Object, Object> { }

    public void Initialize() { setObject(new MyMap()); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Get(Object key) { return getObject().get(key); }
    public int getSize() { return getObject().size(); }

    public Object GetKeyAt(int index) {
        Iterator<Object> it = getObject().keySet().iterator();
        for (int i = 0; i < index; i++) it.next();
        return it.next();
    }
}

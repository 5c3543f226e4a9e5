// Stand-in for the B4A List wrapper: a java.util.ArrayList behind the B4A list API.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<Object>()); }
    public void Clear() { getObject().clear(); }
    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List other) { getObject().addAll(other.getObject()); }
    public Object Get(int index) { return getObject().get(index); }
    public int getSize() { return getObject().size(); }
    public int IndexOf(Object item) { return getObject().indexOf(item); }

    /** Sorts items of one B4A type by their field named {@code _<field lower>} or {@code <field>}. */
    public void SortType(String field, boolean ascending) throws Exception {
        java.util.List items = getObject();
        if (items.isEmpty()) return;
        Class<?> c = items.get(0).getClass();
        Field f;
        try { f = c.getField("_" + field.toLowerCase()); } catch (NoSuchFieldException e) { f = c.getField(field); }
        final Field key = f;
        Comparator<Object> cmp = (a, b) -> {
            try {
                Object x = key.get(a), y = key.get(b);
                if (x instanceof String) return ((String) x).compareTo((String) y);
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            } catch (IllegalAccessException e) { throw new RuntimeException(e); }
        };
        items.sort(ascending ? cmp : cmp.reversed());
    }
}

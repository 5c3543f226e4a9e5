// Stand-in for B4A's designer layout loading: inflates res/layout/<name>.xml into a parent, binds the module's fields, hooks events and runs the designer script.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.Map;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

public class LayoutLoader {
    public static LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> load(ViewGroup parent, String name, BA ba)
            throws Exception {
        Context ctx = parent.getContext();
        String lower = name.toLowerCase(BA.cul);
        // Layouts are looked up as Android layout resources by lowercased name, whereas B4A reads
        // the designer's .bal file from the app's assets; a name with no such resource throws
        // here.
        int id = ctx.getResources().getIdentifier(lower, "layout", ctx.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null);
        ArrayList<View> top = new ArrayList<View>();
        for (int i = 0; i < root.getChildCount(); i++)
            top.add(root.getChildAt(i));
        root.removeAllViews();
        ArrayList<View> named = new ArrayList<View>();
        for (View v : top) {
            parent.addView(v, v.getLayoutParams());
            collect(v, named);
        }
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
        Object module = ba.getModuleInstance();
        try {
        for (View v : named) {
            String n = ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            LayoutBuilder.anchor(v);
            Field f = module == null ? null : field(module.getClass(), "_" + n);
            Object bound = bind(f == null ? defaultWrapper(v) : f.getType(), v, n, ba);
            if (f != null)
                f.set(module, bound);
            ConcreteViewWrapper w = new ConcreteViewWrapper();
            w.setObject(v);
            views.put(n, new LayoutBuilder.ViewWrapperAndAnchor(w));
        }
            Class<?> script = Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + lower);
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views,
                    ViewWrapper.sizeOf(parent, true), ViewWrapper.sizeOf(parent, false), BALayout.getDeviceScale(ctx));
        } catch (ClassNotFoundException e) {
            // no designer script for this layout
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        return views;
    }

    private static void collect(View v, ArrayList<View> named) {
        if (v.getId() != View.NO_ID)
            named.add(v);
        if (v instanceof BALayout)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), named);
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Class<?> defaultWrapper(View v) {
        if (v instanceof EditText) return EditTextWrapper.class;
        if (v instanceof CheckBox) return CompoundButtonWrapper.CheckBoxWrapper.class;
        if (v instanceof Button) return ButtonWrapper.class;
        if (v instanceof TextView) return LabelWrapper.class;
        if (v instanceof Spinner) return SpinnerWrapper.class;
        if (v instanceof WebView) return WebViewWrapper.class;
        if (v instanceof ImageView) return ImageViewWrapper.class;
        if (v instanceof Toolbar) return ACToolbarLightWrapper.class;
        if (v instanceof BALayout) return PanelWrapper.class;
        return ConcreteViewWrapper.class;
    }

    /** A B4A class custom view is created on the view as its base; any other type wraps the view. */
    @SuppressWarnings("unchecked")
    private static Object bind(Class<?> type, View v, String n, BA ba) throws Exception {
        Method designer = null;
        for (Method m : type.getMethods())
            if (m.getName().equals("_designercreateview") && m.getParameterCount() == 3)
                designer = m;
        if (designer != null) {
            Object o = type.getDeclaredConstructor().newInstance();
            type.getMethod("_initialize", BA.class, Object.class, String.class).invoke(o, ba, ba.getCallback(), n);
            PanelWrapper base = new PanelWrapper();
            base.setObject((ViewGroup) v);
            LabelWrapper lbl = new LabelWrapper();
            lbl.setObject(new TextView(v.getContext()));
            // Props reaches _designercreateview empty and the label is a bare new TextView, while
            // B4A passes the custom properties and the text settings made in the designer.
            Map props = new Map();
            props.Initialize();
            designer.invoke(o, base, lbl, props);
            return o;
        }
        ViewWrapper<View> w = (ViewWrapper<View>) type.getDeclaredConstructor().newInstance();
        w.setObject(v);
        w.innerInitialize(ba, n, true);
        return w;
    }
}

// Stand-in for the B4A JavaObject library: calls constructors, methods and fields by name through Java reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {

    public JavaObject InitializeContext(BA ba) {
        setObject(ba.context != null ? ba.context : BA.applicationContext);
        return this;
    }

    /** Wraps the class itself, so RunMethod/GetField reach its static members. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = findClass(className);
        args = args == null ? new Object[0] : args;
        for (Constructor<?> k : c.getConstructors()) {
            Object[] a = match(k, args);
            if (a != null) { setObject(invoke(k, null, a)); return this; }
        }
        throw new NoSuchMethodException("No constructor of " + className + " for " + args.length + " arguments");
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        args = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++) {
            for (Method m : c.getMethods()) {
                if (!m.getName().equals(name) || (pass == 0) == m.isVarArgs()) continue;
                Object[] a = match(m, args);
                if (a != null) return invoke(m, target, a);
            }
        }
        throw new NoSuchMethodException(name + " of " + c.getName() + " for " + args.length + " arguments");
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    /** Reads a field, public or not, up the class chain (static when a class is wrapped). */
    public Object GetField(String name) throws Exception {
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        for (Class<?> c = isStatic ? (Class<?>) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(isStatic ? null : target);
            } catch (NoSuchFieldException e) { /* look in the superclass */ }
        }
        throw new NoSuchFieldException(name);
    }

    /** Loads a class; nested classes may be written with '.', e.g. android.os.Build.VERSION. */
    private static Class<?> findClass(String name) throws ClassNotFoundException {
        ClassLoader cl = JavaObject.class.getClassLoader();
        String n = name;
        while (true) {
            try { return Class.forName(n, true, cl); }
            catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + '$' + n.substring(dot + 1);
            }
        }
    }

    /** The arguments fitted to the parameters (trailing varargs packed), or null when they do not fit. */
    private static Object[] match(Executable e, Object[] args) {
        Class<?>[] p = e.getParameterTypes();
        if (!e.isVarArgs()) {
            if (p.length != args.length) return null;
            for (int i = 0; i < p.length; i++) if (!fits(p[i], args[i])) return null;
            return args;
        }
        int fixed = p.length - 1;
        if (args.length < fixed) return null;
        for (int i = 0; i < fixed; i++) if (!fits(p[i], args[i])) return null;
        Class<?> comp = p[fixed].getComponentType();
        if (args.length == p.length && args[fixed] != null && p[fixed].isInstance(args[fixed])) return args;
        Object rest = Array.newInstance(comp, args.length - fixed);
        for (int i = fixed; i < args.length; i++) {
            if (!fits(comp, args[i])) return null;
            Array.set(rest, i - fixed, args[i]);
        }
        Object[] a = new Object[p.length];
        System.arraycopy(args, 0, a, 0, fixed);
        a[fixed] = rest;
        return a;
    }

    private static boolean fits(Class<?> p, Object arg) {
        if (arg == null) return !p.isPrimitive();
        return box(p).isInstance(arg);
    }

    static Class<?> box(Class<?> p) {
        if (!p.isPrimitive()) return p;
        if (p == int.class) return Integer.class;
        if (p == boolean.class) return Boolean.class;
        if (p == long.class) return Long.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        return Character.class;
    }

    private static Object invoke(Executable e, Object target, Object[] args) throws Exception {
        e.trySetAccessible();
        try {
            return e instanceof Method ? ((Method) e).invoke(target, args) : ((Constructor<?>) e).newInstance(args);
        } catch (InvocationTargetException x) {
            Throwable t = x.getCause();
            if (t instanceof Exception) throw (Exception) t;
            throw x;
        }
    }
}

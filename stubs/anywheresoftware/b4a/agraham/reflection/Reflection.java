// Stand-in for the Reflection library: reads fields and calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
    public Object Target;

    /** Reads a field, public or not, declared on Target's class or a superclass. */
    public Object GetField(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(Target);
        return jo.GetField(name);
    }

    /** typeNames give the parameter types; "java.lang.float", "java.lang.int"... denote primitives. */
    public Object RunMethod4(String method, Object[] args, String[] typeNames) throws Exception {
        Class<?>[] types = new Class<?>[typeNames.length];
        for (int i = 0; i < types.length; i++) types[i] = typeOf(typeNames[i]);
        return Target.getClass().getMethod(method, types).invoke(Target, args);
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int": return int.class;
            case "java.lang.float": return float.class;
            case "java.lang.long": return long.class;
            case "java.lang.double": return double.class;
            case "java.lang.boolean": return boolean.class;
            case "java.lang.short": return short.class;
            case "java.lang.byte": return byte.class;
            case "java.lang.char": return char.class;
            default: return Class.forName(name);
        }
    }
}

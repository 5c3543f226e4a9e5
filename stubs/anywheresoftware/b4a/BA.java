// Stand-in for the B4A runtime core (BA): finds and raises subs, parks resumable subs, queues delayed calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.keywords.Common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static Exception lastException;
    /** Resumable subs parked by Common.WaitFor until their event is raised. */
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    /** Calls made with CallSubDelayed to a module that was not running yet. */
    private static final ArrayList<Object[]> pendingCalls = new ArrayList<Object[]>();
    /** The process BA of every activity and service module created so far. */
    private static final ArrayList<BA> processBAs = new ArrayList<BA>();

    public final Context context;
    public final Object eventsTarget;
    public final String className;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public Activity activity;
    public Service service;
    public BALayout vg;
    public SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.vg = vg;
        this.className = className;
        this.eventsTarget = null;
        applicationContext = context.getApplicationContext();
        Common.Density = context.getResources().getDisplayMetrics().density;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (processBA == null) {
            this.processBA = this;
            sharedProcessBA = new SharedProcessBA();
            processBAs.add(this);
        } else {
            this.processBA = processBA;
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
        }
    }

    public BA(BA parent, Object instance, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.vg = parent.vg;
        this.activity = parent.activity;
        this.processBA = parent.processBA;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = instance;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** Indexes every public method named _name under the lower-case name. */
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Neither allowDuringPause nor throwErrorIfMissingSub is used here, so events run while the
     * activity is paused and a missing sub gives null; the B4A runtime ignores events during a
     * pause unless they are allowed, and throws when a required sub is missing.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        String sub = event.toLowerCase(cul);
        if (resumeWaiter(sub, sender, processBA, params))
            return null;
        Method m = htSubs == null ? null : htSubs.get(sub);
        if (m == null)
            return null;
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            return m.invoke(eventsTarget, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Hands the event to the resumable sub that waits for it, if any. */
    public static boolean resumeWaiter(String event, Object sender, BA raiser, Object[] params) {
        Waiter found = null;
        synchronized (waiters) {
            for (Iterator<Waiter> it = waiters.iterator(); it.hasNext();) {
                Waiter w = it.next();
                if (w.event.equals(event) && w.matches(sender, raiser)) {
                    it.remove();
                    found = w;
                    break;
                }
            }
        }
        if (found == null)
            return false;
        resume(found.rsub, found.ba, params);
        return true;
    }

    public static void addWaiter(String event, BA ba, ResumableSub rsub, Object sender) {
        synchronized (waiters) {
            waiters.add(new Waiter(event.toLowerCase(cul), ba, rsub, sender));
        }
    }

    public static void resume(ResumableSub rsub, BA ba, Object[] params) {
        try {
            rsub.resume(ba, params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rsub;
        final Object sender;

        Waiter(String event, BA ba, ResumableSub rsub, Object sender) {
            this.event = event;
            this.ba = ba;
            this.rsub = rsub;
            this.sender = sender;
        }

        boolean matches(Object s, BA raiser) {
            if (sender == null)
                return s == null && (raiser == null || ba == null || raiser == ba.processBA);
            return unwrap(sender) == unwrap(s);
        }
    }

    private static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
    }

    /** Runs sub on the module behind component (a module class or a class instance) once it runs. */
    public static void callSubDelayed(final BA ba, final Object component, final String sub, final Object[] args) {
        handler.post(new Runnable() {
            public void run() {
                BA target = targetOf(component);
                if (target != null && (component instanceof B4AClass || !target.isActivityPaused())) {
                    target.raiseEvent2(null, true, sub, false, args);
                    return;
                }
                Class<?> cls = (Class<?>) component;
                synchronized (pendingCalls) {
                    pendingCalls.add(new Object[] {cls.getName(), sub, args});
                }
                Intent in = new Intent(applicationContext, cls);
                if (Service.class.isAssignableFrom(cls))
                    applicationContext.startService(in);
                else
                    applicationContext.startActivity(in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /** The BA that runs the subs of component, or null when that module has not started. */
    public static BA targetOf(Object component) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        try {
            Field f = ((Class<?>) component).getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
        if (paused)
            return;
        synchronized (pendingCalls) {
            for (Iterator<Object[]> it = pendingCalls.iterator(); it.hasNext();) {
                final Object[] call = it.next();
                if (call[0].equals(className)) {
                    it.remove();
                    handler.post(new Runnable() {
                        public void run() {
                            raiseEvent2(null, true, (String) call[1], false, (Object[]) call[2]);
                        }
                    });
                }
            }
        }
    }

    public boolean isActivityPaused() {
        return processBA.sharedProcessBA.isActivityPaused;
    }

    /** Finishes every activity and stops every service of the app. */
    public static void exitApplication() {
        for (BA ba : new ArrayList<BA>(processBAs)) {
            BA a = ba.getActivityBA();
            if (a != null && a.activity != null)
                a.activity.finish();
            if (ba.service != null)
                ba.service.stopSelf();
        }
    }

    /** The activity shown for this module: its current activity BA's, else this BA's own, or null. */
    public Activity currentActivity() {
        BA a = getActivityBA();
        return a != null && a.activity != null ? a.activity : activity;
    }

    public BA getActivityBA() {
        WeakReference<BA> r = sharedProcessBA == null ? null : sharedProcessBA.activityBA;
        return r == null ? null : r.get();
    }

    /** The object whose _name fields a layout loaded with this BA binds. */
    public Object getModuleInstance() {
        return eventsTarget != null ? eventsTarget : activity;
    }

    /** What a custom view or CallSub gets as its module: the class instance, else the module class. */
    public Object getCallback() {
        if (eventsTarget != null)
            return eventsTarget;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    /** Text of a B4A type: its public fields as [name=value, ...]. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName().replaceFirst("^_", "")).append('=')
                        .append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test))
                return i;
        }
        return -1;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }
}

// Stand-in for the B4A service helper: foreground handling and the starter-service start order.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
    }

    /** Starts the app's starter service first, as the runtime does; modules then go on at once. */
    public static class StarterHelper {
        public static boolean startFromActivity(BA processBA, Runnable afterStarter, boolean isService) {
            try {
                Class<?> starter = Class.forName(BA.applicationContext.getPackageName() + ".starter");
                if (BA.targetOf(starter) == null)
                    BA.applicationContext.startService(new Intent(BA.applicationContext, starter));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(intent);
            return iw;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<BA> cls) {
            context.startService(intent);
        }
    }
}

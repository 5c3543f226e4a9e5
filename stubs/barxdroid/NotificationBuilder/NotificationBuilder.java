// Stand-in for barxdroid's NotificationBuilder library: builds and posts a notification with Notification.Builder.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;

public class NotificationBuilder {
    private Notification.Builder builder;
    private Context ctx;
    private int defaults;

    @SuppressWarnings("deprecation")
    public void Initialize(BA ba) {
        ctx = ba.context;
        builder = new Notification.Builder(ctx);
        defaults = 0;
    }

    /** name: a drawable resource of the app, e.g. "icon". */
    public void setSmallIcon(String name) {
        builder.setSmallIcon(ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName()));
    }

    /** Tapping the notification opens the activity module (its Class). */
    public void setActivity(BA ba, Object moduleClass) {
        Intent i = new Intent(ba.context, (Class<?>) moduleClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(ba.context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void setContentTitle(String s) { builder.setContentTitle(s); }
    public void setContentText(String s) { builder.setContentText(s); }
    public void setDefaultSound(boolean b) { flag(Notification.DEFAULT_SOUND, b); }
    public void setDefaultLight(boolean b) { flag(Notification.DEFAULT_LIGHTS, b); }
    public void setDefaultVibrate(boolean b) { flag(Notification.DEFAULT_VIBRATE, b); }

    @SuppressWarnings("deprecation")
    private void flag(int f, boolean on) {
        defaults = on ? defaults | f : defaults & ~f;
        builder.setDefaults(defaults);
    }

    /** The Notification.Builder itself (the app sets its channel id through JavaObject). */
    public Notification.Builder getObject() { return builder; }

    public void Notify(BA ba, int id) { manager(ba).notify(id, builder.build()); }

    public void Cancel(BA ba, int id) { manager(ba).cancel(id); }

    private static NotificationManager manager(BA ba) {
        return (NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

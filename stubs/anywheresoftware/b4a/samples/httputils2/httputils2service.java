// Stand-in for the HttpUtils2 library's HttpUtils2Service: the app's own copy httputils2service_ok sends the jobs of both names.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service extends android.app.Service {
    public static String _process_globals() throws Exception {
        return "";
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}

package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.BA;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends the jobs of httpjob_ok (and of the library's httpjob, the same job) with the Apache
 * HttpClient on a background thread. The app never starts this service: jobs run through the
 * static subs, and the result is raised as jobdone on the job's target from the message loop.
 */
public class httputils2service_ok extends android.app.Service{
	static httputils2service_ok mostCurrent;
    public static Class<?> getObject() {
		return httputils2service_ok.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		mostCurrent = null;
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _submitjob(final httpjob_ok _job) {
new Thread(new Runnable() {
public void run() {
// A client per job: no pooled connection outlives the server it was opened to.
try (CloseableHttpClient _hc = HttpClients.createSystem();
     CloseableHttpResponse _response = _hc.execute(_job._req.getObject())) {
byte[] _body = _response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(_response.getEntity());
int _status = _response.getStatusLine().getStatusCode();
if (_status >= 200 && _status < 300) {
_completejob(_job, true, "", _body);
} else {
_completejob(_job, false, _body.length > 0 ? new String(_body, "UTF8") : _response.getStatusLine().toString(), _body);
}
} catch (Exception e) {
_completejob(_job, false, e.toString(), null);
}
}
}).start();
return "";
}
/** Raises jobdone(job) on the target's BA (a class instance or a module class), sender = job. */
public static void  _completejob(httpjob_ok _job,boolean _success,String _errormessage,byte[] _data) {
_job._success = _success;
_job._errormessage = _errormessage;
_job._data = _data;
BA.targetOf(_job._target).raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[]{_job});
}
}

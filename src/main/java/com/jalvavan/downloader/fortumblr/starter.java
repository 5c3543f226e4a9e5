/*
 * Serves as the process's service. onCreate builds the static processBA once per process, runs the
 * process globals through main's initializeProcessGlobals and raises service_create. That sub
 * makes the shared folder and registers a clipboard listener. Each change of the clipboard runs
 * _clipboard_changed, which acts only while _xuly is true. onDestroy raises service_destroy, which
 * unregisters the listener, and then marks the BA paused.
 */
package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA and its loaded subs are static, so a service created again in the same process
        // reuses them; only _service and processBA.service are renewed.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalvavan.downloader.fortumblr", "com.jalvavan.downloader.fortumblr.starter");
            try {
                // Looked up by name under the package; any failure stops service creation with a
                // RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        // This is the starter itself, so service_create is raised at once.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// The starter has no service_start sub; starting it only creates it.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		// Raised while processBA.service is still set, before the BA is marked paused.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String _shared = "";
/**
 * False after _process_globals, so copies are ignored until it is set to true.
 */
public static boolean _xuly = false;
public static android.content.ClipboardManager _clipboard = null;
/**
 * Kept so _service_destroy removes the same listener instance that was added.
 */
public static android.content.ClipboardManager.OnPrimaryClipChangedListener _cliplistener = null;
public static String  _process_globals() throws Exception{
_shared = "";
_xuly = false;
return "";
}
/**
 * The "shared" folder is the one the FileProvider serves (files-path "shared/"). The clipboard is
 * watched for as long as the service lives; _xuly decides whether a copy is acted on.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
_shared = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
_clipboard = (android.content.ClipboardManager) processBA.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
_cliplistener = new android.content.ClipboardManager.OnPrimaryClipChangedListener() {
    public void onPrimaryClipChanged() {
        try {
            // Exceptions are stored on processBA rather than thrown into the clipboard's callback.
            _clipboard_changed();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
    }
};
_clipboard.addPrimaryClipChangedListener(_cliplistener);
return "";
}
public static String  _service_destroy() throws Exception{
// Null when service_create has not run, and then there is no listener to remove.
if (_clipboard != null) {
_clipboard.removePrimaryClipChangedListener(_cliplistener);
};
_clipboard = null;
_cliplistener = null;
return "";
}
/**
 * A copied post link opens frmgetmedia on it, as main._batdauthuchien does. Other text is ignored.
 */
public static String  _clipboard_changed() throws Exception{
// The checks run left to right, so the clip is read only after hasPrimaryClip is true and has at
// least one item.
if (_xuly == false || _clipboard.hasPrimaryClip() == false || _clipboard.getPrimaryClip().getItemCount() == 0) {
return "";
};
// coerceToText also gives text for non-text items; a null result is treated as "".
CharSequence _cs = _clipboard.getPrimaryClip().getItemAt(0).coerceToText(processBA.context);
String _text = _cs == null ? "" : _cs.toString();
// Acts only when _returnidpost finds a non-empty id in the text.
if (somepublicsub._returnidpost(processBA,_text).id.equals("") == false) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,frmgetmedia.getObject(),"batdauthuchien",(Object)(_text));
};
return "";
}
}

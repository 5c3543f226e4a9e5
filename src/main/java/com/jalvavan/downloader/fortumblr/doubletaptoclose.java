package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Back once shows the message; Back again within 2 seconds closes the current activity, as a plain
 * Back would. The services (and the clipboard watcher) keep running, like the notification says.
 */
public class doubletaptoclose extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.doubletaptoclose");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalvavan.downloader.fortumblr.doubletaptoclose.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public String _message = "";
public long _lasttap = -1L;
public int _interval = 0;
public String  _class_globals() throws Exception{
_message = "";
_lasttap = -1L;
_interval = 2000;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _msg) throws Exception{
innerInitialize(_ba);
_message = _msg;
return "";
}
public String  _taptoclose() throws Exception{
long _now = android.os.SystemClock.uptimeMillis();
// _lasttap is -1 while no Back is pending.
if (_lasttap >= 0 && _now - _lasttap <= _interval) {
_lasttap = -1L;
getActivityBA().activity.finish();
}else {
_lasttap = _now;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_message),false);
};
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

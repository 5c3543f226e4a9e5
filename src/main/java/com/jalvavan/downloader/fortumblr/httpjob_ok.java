package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP GET. _download keeps the request in _req and hands the job to httputils2service_ok from
 * the message loop, so the caller can still sign _getrequest() after _download returns. When the
 * request ends, jobdone(job) is raised on the target with this job as sender.
 */
public class httpjob_ok extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.httpjob_ok");
            if (htSubs == null) {
                // The library's httpjob is this class under another name; its subs are declared here.
                ba.loadHtSubs(httpjob_ok.class);
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalvavan.downloader.fortumblr.httpjob_ok.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public Object _tag = null;
    public anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper _req = null;
    public byte[] _data = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_tag = null;
_req = new anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper();
_data = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// Sent after the current code returns (CallSubDelayed2 to the service, which need not be running).
BA.handler.post(new Runnable() {
public void run() {
httputils2service_ok._submitjob(httpjob_ok.this);
}
});
return "";
}
public anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return new String(_data, "UTF8");
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.InitializeFromBytesArray(_data,(int) (0),_data.length);
return _in;
}
// The body is kept in memory; releasing drops it.
public String  _release() throws Exception{
_data = null;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

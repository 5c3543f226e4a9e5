/*
 * Runs an Android service that downloads a list of files one after another over HTTP, writes each
 * file to storage and shows a progress notification. onCreate builds the process-wide BA once.
 * onStartCommand then sends start intents to service_start through the starter helper, and the
 * nested receiver forwards broadcasts into the service. StartDownloadlist walks the list, updates
 * the notification and waits on StartDownload for each item before moving on. StartDownload
 * enables the timer and a partial wake lock when the timer is off, runs an HTTP job, waits for its
 * jobdone event, then copies the response into the target file. Static fields shared by all these
 * subs stay null until _process_globals assigns them.
 */
package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class downloadservice extends  android.app.Service{
	/**
	 * Set to the live instance in onCreate and cleared in onDestroy; _endtimer dereferences it, so
	 * that sub must only run while the service exists.
	 */
	static downloadservice mostCurrent;
	/**
	 * Shared by the whole process and created only by the first onCreate; later service instances
	 * reuse it, so the static subs keep their state across service restarts.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return downloadservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first instance in the process builds the BA, runs main's process-globals
        // initialiser by reflection and indexes this class's subs by name.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.jalvavan.downloader.fortumblr", "com.jalvavan.downloader.fortumblr.downloadservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any reflection failure is rethrown unchecked, so creation aborts instead of
                // running with uninitialised globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart later queries to find service_start and its
            // parameter count.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each instance gets its own helper and registers itself again as the BA's service,
        // because onDestroy clears that reference.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvavan.downloader.fortumblr.downloadservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, the create event is deferred; the wait-for-layout runnable in
        // onStartCommand raises it later, just before the first start is handled.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
    @Override
	public void onStart(android.content.Intent intent, int startId) {
		// Legacy entry point; it forwards to onStartCommand with zero flags and id so both paths
		// share one start routine.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper cannot run handleStart now, the queued runnable first raises
    	// service_create and then handles the start, which keeps create ahead of start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: after the system kills the service, it does not restart it with a null
		// intent.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (downloadservice) Start **");
        // service_start is looked up by name. If it declares a parameter, the raw intent is
        // wrapped first; otherwise the event is raised with no arguments. A missing sub is
        // skipped.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (downloadservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Cleared only after service_destroy has run, so that handler can still reach the service.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Turns any broadcast into a service start, passing the received intent as an extra so the start
 * handler can unwrap it.
 */
public static class downloadservice_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        BA.LogInfo("** Receiver (downloadservice) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, downloadservice.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported; clients start the service instead.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * StartDownload reads this timer's Enabled state to decide whether _starttimer must run, so the
 * timer also tracks whether the wake lock is held.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
public static String _tenfilecurrent = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public static barxdroid.NotificationBuilder.NotificationBuilder _notificationinfo = null;
public com.jalvavan.downloader.fortumblr.main _main = null;
public com.jalvavan.downloader.fortumblr.somepublicsub _somepublicsub = null;
public com.jalvavan.downloader.fortumblr.statemanager _statemanager = null;
public com.jalvavan.downloader.fortumblr.starter _starter = null;
public static String _thumuccurrent = "";
public com.jalvavan.downloader.fortumblr.frmgetmedia _frmgetmedia = null;
public com.jalvavan.downloader.fortumblr.httputils2service_ok _httputils2service_ok = null;
/**
 * Sets up a one-second timer whose ticks go to timer1_tick; only _starttimer enables it.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 42;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 44;BA.debugLine="timer1.Initialize(\"timer1\", 1000)";
_timer1.Initialize(processBA,"timer1",(long) (1000));
 //BA.debugLineNum = 46;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 54;BA.debugLine="Sub Service_Start (StartingIntent As Intent)    '0";
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
/**
 * Runs the state machine synchronously up to its first wait and returns a wrapper that callers can
 * Wait For; the complete event then carries the String passed on return.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _startdownload(final com.jalvavan.downloader.fortumblr.downloadservice._downloaddata _data) throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null,_data);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case is one segment between waits: state picks where resume continues and -1 ends the sub.
 * The fields hold the locals so they survive the jobdone wait.
 */
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(com.jalvavan.downloader.fortumblr.downloadservice parent,final com.jalvavan.downloader.fortumblr.downloadservice._downloaddata _data) {
this.parent = parent;
this._data = _data;
}
com.jalvavan.downloader.fortumblr.downloadservice parent;
final com.jalvavan.downloader.fortumblr.downloadservice._downloaddata _data;
com.jalvavan.downloader.fortumblr.httpjob_ok _j = null;
com.jalvavan.downloader.fortumblr.downloadservice._jobtag _tag = null;
com.jalvavan.downloader.fortumblr.downloadservice._jobtag _jt = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 59;BA.debugLine="Sub StartDownload (data As downloaddata) As ResumableSub";
 if (true) break;

case 1:
//if
this.state = 6;
// Enables the timer and takes the partial wake lock only while the timer is off; later items skip
// this for as long as it stays enabled.
if (parent._timer1.getEnabled()==false) { 
this.state = 3;
;}
 if (true) break;

case 3:
//C
this.state = 6;
_starttimer(_data.Target /*Object*/ );
 if (true) break;

case 6:
//C
this.state = 7;
// The tag built below carries the request data, so the failure branch can read Target and
// EventName back from the finished job.
_j = new com.jalvavan.downloader.fortumblr.httpjob_ok();
 //BA.debugLineNum = 62;BA.debugLine="j.Initialize(Me, data.url)";
_j._initialize (processBA,_data.url /*String*/ ,downloadservice.getObject());
 //BA.debugLineNum = 63;BA.debugLine="Dim tag As jobtag";
_tag = new com.jalvavan.downloader.fortumblr.downloadservice._jobtag();
 //BA.debugLineNum = 64;BA.debugLine="tag.Initialize";
_tag.Initialize ();
 //BA.debugLineNum = 65;BA.debugLine="tag.Data = data";
_tag.Data /*com.jalvavan.downloader.fortumblr.downloadservice._downloaddata*/  = _data;
 //BA.debugLineNum = 66;BA.debugLine="j.Tag = tag";
_j._tag  = _tag;
 //BA.debugLineNum = 67;BA.debugLine="j.Download(data.url)";
_j._download (_data.url /*String*/ );
// Suspends here; when jobdone fires for this job, resume re-enters at state 13 with the job in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 13;
return;
case 13:
//C
this.state = 7;
_j = (com.jalvavan.downloader.fortumblr.httpjob_ok) result[0];
;
 //BA.debugLineNum = 69;BA.debugLine="Dim jt As jobtag = j.Tag";
_jt = (com.jalvavan.downloader.fortumblr.downloadservice._jobtag)(_j._tag );
 if (true) break;

case 7:
//if
this.state = 12;
// On success the file is written and "OK" is returned. On failure the error is logged, the
// caller's completion sub is queued and "ERROR" is returned.
if (_j._success /*boolean*/ ) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
 //BA.debugLineNum = 71;BA.debugLine="huythongbao";
_huythongbao();
 //BA.debugLineNum = 73;BA.debugLine="Dim out As OutputStream";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
 //BA.debugLineNum = 74;BA.debugLine="out = File.OpenOutput(data.thumuc, data.tenfile,";
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_data.thumuc /*String*/ ,_data.tenfile /*String*/ ,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 75;BA.debugLine="File.Copy2(j.GetInputStream, out)";
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_j._getinputstream ().getObject()),(java.io.OutputStream)(_out.getObject()));
 //BA.debugLineNum = 76;BA.debugLine="out.Close";
_out.Close();
 //BA.debugLineNum = 77;BA.debugLine="j.Release";
_j._release ();
 //BA.debugLineNum = 78;BA.debugLine="Return \"OK\"";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"OK");
if (true) return;

case 11:
//C
this.state = 12;
 //BA.debugLineNum = 81;BA.debugLine="Log(j.ErrorMessage)";
anywheresoftware.b4a.keywords.Common.Log(_j._errormessage /*String*/ );
 //BA.debugLineNum = 86;BA.debugLine="huythongbao";
_huythongbao();
 //BA.debugLineNum = 87;BA.debugLine="CallSubDelayed2(jt.Data.Target, jt.Data.EventName";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jt.Data /*com.jalvavan.downloader.fortumblr.downloadservice._downloaddata*/ .Target /*Object*/ ,_jt.Data /*com.jalvavan.downloader.fortumblr.downloadservice._downloaddata*/ .EventName /*String*/ +"_Complete",(Object)(_j));
 //BA.debugLineNum = 88;BA.debugLine="Return \"ERROR\"";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"ERROR");
if (true) return;

case 12:
//C
this.state = -1;
;
 if (true) break;
            }
        }
    }
}
public static String  _timer1_tick() throws Exception{
 //BA.debugLineNum = 48;BA.debugLine="Sub Timer1_Tick";
 //BA.debugLineNum = 96;BA.debugLine="End Sub";
return "";
}
/**
 * Tag attached to each job. In this file only Data is assigned; CountingStream and Total are just
 * given initial values.
 */
public static class _jobtag{
public boolean IsInitialized;
public com.jalvavan.downloader.fortumblr.downloadservice._downloaddata Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new com.jalvavan.downloader.fortumblr.downloadservice._downloaddata();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One file to fetch: url is the source, thumuc and tenfile the folder and name to write, and
 * Target and EventName where the failure callback goes. Initialize fills empty defaults.
 */
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public Object Target;
public String EventName;
public String tenfile;
public String thumuc;
public void Initialize() {
IsInitialized = true;
url = "";
Target = new Object();
EventName = "";
tenfile = "";
thumuc = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The state machine runs until its first wait and is then dropped, so callers cannot wait for the
 * whole list.
 */
public static void  _startdownloadlist(final anywheresoftware.b4a.objects.collections.List _listvao) throws Exception{
new ResumableSub_StartDownloadlist(null,_listvao).resume(processBA, null);
}
public static class ResumableSub_StartDownloadlist extends BA.ResumableSub {
public ResumableSub_StartDownloadlist(com.jalvavan.downloader.fortumblr.downloadservice parent,final anywheresoftware.b4a.objects.collections.List _listvao) {
this.parent = parent;
this._listvao = _listvao;
}
com.jalvavan.downloader.fortumblr.downloadservice parent;
final anywheresoftware.b4a.objects.collections.List _listvao;
int _i = 0;
com.jalvavan.downloader.fortumblr.downloadservice._downloaddata _data = null;
String _kq = "";
int step1;
int limit1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 20;BA.debugLine="Sub StartDownloadlist (listvao As List)";
 //BA.debugLineNum = 26;BA.debugLine="For i = 0 To listvao.Size - 1";
if (true) break;

case 1:
//for
this.state = 4;
step1 = 1;
// For an empty list limit1 is -1, so the first test in state 5 fails and control goes straight to
// state 4.
limit1 = (int) (_listvao.getSize()-1);
_i = (int) (0) ;
this.state = 5;
if (true) break;

case 3:
//C
this.state = 6;
_data = new com.jalvavan.downloader.fortumblr.downloadservice._downloaddata();
 //BA.debugLineNum = 28;BA.debugLine="data = listvao.Get(i)";
_data = (com.jalvavan.downloader.fortumblr.downloadservice._downloaddata)(_listvao.Get(_i));
// For the second of five items the title reads "Downloading 2/5 files", with the item's file name
// as text.
_hienthongbao("Downloading "+BA.NumberToString(_i+1)+"/"+BA.NumberToString(_listvao.getSize())+" files","Download file "+_data.tenfile);
 //BA.debugLineNum = 31;BA.debugLine="Wait For (StartDownload(listvao.Get(i))) Complete";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_startdownload((com.jalvavan.downloader.fortumblr.downloadservice._downloaddata)(_listvao.Get(_i)))));
this.state = 7;
return;
case 7:
//C
this.state = 6;
// Either "OK" or "ERROR", as returned by StartDownload.
_kq = (String) result[0];
;
 //BA.debugLineNum = 32;BA.debugLine="Log(kq)";
anywheresoftware.b4a.keywords.Common.Log(_kq);
 if (true) break;

case 6:
//C
this.state = 5;
_i = _i + step1;
 if (true) break;

case 5:
//for
this.state = 4;
// General loop test for either step sign; with step1 fixed at 1, only the first half applies.
if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) {
this.state = 3;
}
 if (true) break;

case 4:
//C
this.state = -1;
;
 //BA.debugLineNum = 38;BA.debugLine="frmGetMedia.giverate";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,com.jalvavan.downloader.fortumblr.frmgetmedia.getObject(),"giverate");
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
if (true) break;
            }
        }
    }
}
/**
 * Named like the complete event that StartDownloadlist waits on; the body does nothing.
 */
public static void  _complete(String _result) throws Exception{
 //BA.debugLineNum = 93;BA.debugLine="Sub Complete(Result As String)";
 //BA.debugLineNum = 95;BA.debugLine="End Sub";
}
/**
 * Named like the jobdone event that StartDownload waits on; the body does nothing.
 */
public static void  _jobdone(com.jalvavan.downloader.fortumblr.httpjob_ok _j) throws Exception{
 //BA.debugLineNum = 91;BA.debugLine="End Sub";
}
/**
 * Shows a toast and returns without touching any running job.
 */
public static String  _canceldownload(String _ketnoi) throws Exception{
 //BA.debugLineNum = 100;BA.debugLine="Sub cancelDownload(ketnoi As String)";
 //BA.debugLineNum = 102;BA.debugLine="ToastMessageShow(\"Ignoring cancel request.\", Fal";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ignoring cancel request."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 112;BA.debugLine="End Sub";
return "";
}
/**
 * Creates the shared timer, wake state and notification builder that the other static subs use.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 10;BA.debugLine="Dim timer1 As Timer";
_timer1 = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 11;BA.debugLine="Dim pw As PhoneWakeState";
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
 //BA.debugLineNum = 12;BA.debugLine="Dim tenfilecurrent As String";
_tenfilecurrent = "";
_notificationinfo = new barxdroid.NotificationBuilder.NotificationBuilder();
 //BA.debugLineNum = 16;BA.debugLine="Dim thumuccurrent As String = \"\"";
_thumuccurrent = "";
 //BA.debugLineNum = 18;BA.debugLine="End Sub";
return "";
}
/**
 * Enables the timer and takes a partial wake lock, which keeps the CPU running while the screen is
 * off.
 */
public static String  _starttimer(Object _target) throws Exception{
 //BA.debugLineNum = 50;BA.debugLine="Sub startTimer(Target As Object)";
 //BA.debugLineNum = 51;BA.debugLine="timer1.Enabled = True";
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 52;BA.debugLine="pw.PartialLock";
_pw.PartialLock(processBA);
 //BA.debugLineNum = 53;BA.debugLine="End Sub";
return "";
}
/**
 * Undoes _starttimer and leaves the foreground state; it reads mostCurrent, so the service
 * instance must still exist.
 */
public static String  _endtimer() throws Exception{
 //BA.debugLineNum = 104;BA.debugLine="Sub endTimer";
 //BA.debugLineNum = 105;BA.debugLine="StopForeground(1)";
mostCurrent._service.StopForeground((int) (1));
 //BA.debugLineNum = 106;BA.debugLine="timer1.Enabled = False";
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 107;BA.debugLine="pw.ReleasePartialLock";
_pw.ReleasePartialLock();
 //BA.debugLineNum = 108;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the notification on each call and posts it under id 190042, so every progress update
 * replaces the previous entry.
 */
public static String  _hienthongbao(String _lytieude,String _lynoidung) throws Exception{
 //BA.debugLineNum = 114;BA.debugLine="Sub hienthongbao(lytieude As String, lynoidung As";
 //BA.debugLineNum = 115;BA.debugLine="notificationinfo.Initialize";
_notificationinfo.Initialize(processBA);
 //BA.debugLineNum = 116;BA.debugLine="notificationinfo.SmallIcon = \"icon\"";
_notificationinfo.setSmallIcon("icon");
 //BA.debugLineNum = 117;BA.debugLine="notificationinfo.SetActivity(processBA, frmGetMed";
_notificationinfo.setActivity(processBA,com.jalvavan.downloader.fortumblr.frmgetmedia.getObject());
 //BA.debugLineNum = 118;BA.debugLine="notificationinfo.ContentTitle = lytieude";
_notificationinfo.setContentTitle(_lytieude);
 //BA.debugLineNum = 119;BA.debugLine="notificationinfo.ContentText = lynoidung";
_notificationinfo.setContentText(_lynoidung);
 //BA.debugLineNum = 120;BA.debugLine="notificationinfo.DefaultSound = False";
_notificationinfo.setDefaultSound(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 121;BA.debugLine="notificationinfo.DefaultLight = False";
_notificationinfo.setDefaultLight(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 122;BA.debugLine="notificationinfo.DefaultVibrate = False";
_notificationinfo.setDefaultVibrate(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 123;BA.debugLine="If Phone.SdkVersion >= 26 Then		'Make this code for";
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=26) { 
 //BA.debugLineNum = 124;BA.debugLine="Dim Context1 As JavaObject";
anywheresoftware.b4j.object.JavaObject _context1 = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 125;BA.debugLine="Context1.InitializeContext(processBA)";
_context1.InitializeContext(processBA);
 //BA.debugLineNum = 127;BA.debugLine="Dim NotificationManager1, Builder1, Channel1 As J";
anywheresoftware.b4j.object.JavaObject _notificationmanager1 = new anywheresoftware.b4j.object.JavaObject();
anywheresoftware.b4j.object.JavaObject _builder1 = new anywheresoftware.b4j.object.JavaObject();
anywheresoftware.b4j.object.JavaObject _channel1 = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 128;BA.debugLine="NotificationManager1.InitializeStatic(\"android.a";
_notificationmanager1.InitializeStatic("android.app.NotificationManager");
// Arguments are the channel id, its visible name and the default importance read from
// NotificationManager.
_channel1.InitializeNewInstance("android.app.NotificationChannel",new Object[]{(Object)("MyChannelId1"),(Object)("My Channel"),_notificationmanager1.GetField("IMPORTANCE_DEFAULT")});
 //BA.debugLineNum = 131;BA.debugLine="NotificationManager1.SetObject(Context1.RunMethod";
_notificationmanager1.setObject(_context1.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
 //BA.debugLineNum = 136;BA.debugLine="NotificationManager1.RunMethod(\"createNotificatio";
_notificationmanager1.RunMethod("createNotificationChannel",new Object[]{_channel1.getObject()});
 //BA.debugLineNum = 139;BA.debugLine="Builder1.SetObject(notificationinfo.Object)";
_builder1.setObject((java.lang.Object)(_notificationinfo.getObject()));
 //BA.debugLineNum = 140;BA.debugLine="Builder1.RunMethod(\"setChannelId\", Array(\"MyChann";
_builder1.RunMethod("setChannelId",new Object[]{(Object)("MyChannelId1")});
 };
 //BA.debugLineNum = 147;BA.debugLine="notificationinfo.Notify(processBA, 190042)";
_notificationinfo.Notify(processBA,(int) (190042));
 //BA.debugLineNum = 148;BA.debugLine="End Sub";
return "";
}
/**
 * Removes the notification posted by _hienthongbao, because both use id 190042.
 */
public static String  _huythongbao() throws Exception{
 //BA.debugLineNum = 150;BA.debugLine="Sub huythongbao";
 //BA.debugLineNum = 151;BA.debugLine="notificationinfo.Cancel(processBA, 190042)";
_notificationinfo.Cancel(processBA,(int) (190042));
 //BA.debugLineNum = 152;BA.debugLine="End Sub";
return "";
}
}

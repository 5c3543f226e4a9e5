/*
 * Runs the app's main screen as an Android activity that hands its lifecycle to the B4A runtime in
 * processBA, and holds the static event subs that runtime calls by name, such as _activity_create
 * for the "activity_create" event. onCreate creates or reuses processBA and sets an empty
 * BALayout, then WaitForLayout polls until that layout has a size, and afterFirstLayout builds
 * activityBA, runs the process and activity globals and raises create and resume. The subs build
 * the toolbar, sliding menu, two tab pages, ads and the lazily filled saved-files list, always
 * reaching views through the static mostCurrent. Multi-step subs are BA.ResumableSub state
 * machines that return while waiting for a dialog, a copy or a sleep, and continue from their
 * saved state when resumed. The auto-download checkbox writes its setting through statemanager and
 * starts or stops the starter service together with a notification.
 */
package com.jalvavan.downloader.fortumblr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SlidingMenuWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.util.BClipboard;

import barxdroid.NotificationBuilder.NotificationBuilder;

import com.maximus.id.id;
import com.maximus.n.n;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.donmanfred.UniversalImageLoader;
import de.donmanfred.uilOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static sub reaches its views
	 * through it, and WaitForLayout, afterFirstLayout and ResumeMessage compare against it to drop
	 * work queued for an instance that is no longer current.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false on every onCreate and set by WaitForLayout, so afterFirstLayout runs once for
	 * each creation, not once per poll.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; it is passed as the
	 * firsttime argument, so _activity_create does its one-time setup only on that first call.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created only while null, so it outlives recreated instances of
	 * the activity; all events and hooks go through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the activity is not finishing. The next onCreate in the same process
     * finishes that instance if it still exists and is not the new one, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA, loads the hook subs and records
        // the display density; later creations skip this and instead finish any leftover instance
        // kept in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.jalvavan.downloader.fortumblr", "com.jalvavan.downloader.fortumblr.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // The activity stays marked paused until afterFirstLayout calls setActivityPaused(false)
        // once the new activityBA exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old instance's BA is unlinked here; the new one is linked only in afterFirstLayout,
        // after the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns true the poll is posted here after 5 ms; otherwise
        // waitForLayout has been passed to the helper and is not posted by this method.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    /**
     * Polls every 5 ms until the layout has a nonzero width, then fixes its size and runs
     * afterFirstLayout for the current instance.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            // Stops when a previous poll already finished, or when onPause has cleared mostCurrent
            // before the layout was measured.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // wait until the layout has a size
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured size into the layout params, so the root layout keeps the size
            // it had at its first layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Order matters here: activityBA must exist before the activity wrapper, the process globals
     * must run before initializeGlobals, and _globals writes through mostCurrent before
     * activity_create loads layouts into those fields.
     */
    private void afterFirstLayout() {
        // A newer instance replaced this one while the layout was being measured, so this one sets
        // nothing up.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.jalvavan.downloader.fortumblr", "com.jalvavan.downloader.fortumblr.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode "SHELL" is raised only on the first creation, then "CREATE" hands over the
        // runtime objects before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvavan.downloader.fortumblr.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeProcessGlobals does its work once per process, while initializeGlobals runs on
        // every creation to give this instance new view wrappers.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared only after activity_create has been raised, so the first run sees true and every
        // later creation in this process sees false.
        isFirst = false;
        // If activity_create led to a pause or to another instance becoming current, the resume
        // below is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so onCreateOptionsMenu runs again and
        // picks up items added during create; any exception is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
@Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                // If getActionBar returns null or the method is missing, invoke throws and the
                // exception is only printed.
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // On API 11+ items flagged addToBar are shown in the bar when there is room; the rest
            // stay in the overflow menu.
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul and the listener raises name + "_click";
			// an eventName of "mnuAbout" raises "mnuabout_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
    /**
     * Raises the item's click event with the item title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }
    /**
     * Returns the class itself; _hienthongbao passes it to setActivity as the notification's
     * target.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Tri-state caches: null means subExists has not been asked yet, so each lookup happens once
	 * per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc carries the key code into the posted run(); runDirectly is also used directly for keys
	 * that are not delayed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as handled. False on Back finishes the activity. Here
			// _activity_keypress returns true for Back, so this path calls _d._taptoclose() and
			// never finishes the activity itself.
			Boolean handled = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (handled == null || handled)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean handled = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (handled == null || handled)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
	    BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared whatever instance it pointed to, so a following onCreate finds nothing to
		// finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
		if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still the
     * current one when the posted message runs; a pause or newer instance in between drops it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raising "globals" runs _globals, which recreates the view wrappers on mostCurrent.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission, on the main thread.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
        
    }

/**
 * Guide step number; _process_globals sets it to 1 and the next and back handlers keep it within 1
 * to 4.
 */
public static int _tranghuongdan = 0;
/**
 * Initialized on the first create in the internal folder under "settings"; the menu clears its
 * AccessToken and AccessSecret entries.
 */
public static keyvaluestore _store = null;
/**
 * Shared by _hienthongbao, which builds and posts the notification, and _huythongbao, which
 * cancels it by the same id.
 */
public static NotificationBuilder _notificationinfo = null;
public static RuntimePermissions _rp = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * Loaded from assets on the first create only and kept for the process, so recreated activities
 * reuse it for the "Rate" toolbar icon.
 */
public static CanvasWrapper.BitmapWrapper _rateicon = null;
public Common __c = null;
public static String _linkdev = "";
public static boolean _coappmoi = false;
public static String _linkappkhac = "";
/**
 * From here on the fields belong to one activity instance: _globals gives each a new wrapper and
 * the layouts loaded later bind the matching views to them.
 */
public doubletaptoclose _d = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public SlidingMenuWrapper _sm = null;
public ImageViewWrapper _imgmenuitem = null;
public LabelWrapper _lblmenuitem = null;
public customlistview _clvmenu = null;
public TabStripViewPager _tabstrip1 = null;
public AdViewWrapper.InterstitialAdWrapper _iad = null;
public ButtonWrapper _cmdsearch = null;
public UniversalImageLoader _il = null;
public uilOptions _iloptions = null;
public EditTextWrapper _txtusername = null;
public customlistview _lvdownload = null;
public LabelWrapper _lbltieudenho = null;
public ImageViewWrapper _imganhnho = null;
public LabelWrapper _lbltrongsuot = null;
public ImageViewWrapper _imgthumb = null;
public LabelWrapper _lblduration = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblmore = null;
public SpinnerWrapper _spnloai = null;
public ButtonWrapper _cmdpaste = null;
public LabelWrapper _lblinfo = null;
public ButtonWrapper _cmdopenstar = null;
public LabelWrapper _lblguidetxt = null;
public LabelWrapper _lbltitleguide = null;
public ButtonWrapper _cmdbackguide = null;
public ButtonWrapper _cmdnext = null;
public ImageViewWrapper _imganhguide = null;
public ButtonWrapper _cmdcloseguide = null;
public PanelWrapper _pnlguide = null;
public LabelWrapper _lblguidenho = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkautodownload = null;
public PanelWrapper _pnlmedialist = null;
public httputils2service _httputils2service = null;
public somepublicsub _somepublicsub = null;
public statemanager _statemanager = null;
public starter _starter = null;
public frmgetmedia _frmgetmedia = null;
public httputils2service_ok _httputils2service_ok = null;
public downloadservice _downloadservice = null;

/**
 * True when this activity or frmgetmedia has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (mostCurrent != null);
vis = vis | (frmgetmedia.mostCurrent != null);
return vis;}

/**
 * Runs each module's _process_globals once per process; the flag is set before the calls, so a
 * failure is not retried, and a checked exception is rethrown as RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        httputils2service._process_globals();
main._process_globals();
somepublicsub._process_globals();
statemanager._process_globals();
starter._process_globals();
frmgetmedia._process_globals();
httputils2service_ok._process_globals();
downloadservice._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Resets this module's process-wide state; runs once through initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_tranghuongdan = 1;
_store = new keyvaluestore();
_notificationinfo = new NotificationBuilder();
_rp = new RuntimePermissions();
_xui = new B4XViewWrapper.XUI();
_rateicon = new CanvasWrapper.BitmapWrapper();
return "";
}
/**
 * Gives the current instance new wrappers before activity_create loads layouts into them, and
 * resets the three static link fields.
 */
public static String  _globals() throws Exception{
mostCurrent._d = new doubletaptoclose();
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._sm = new SlidingMenuWrapper();
mostCurrent._imgmenuitem = new ImageViewWrapper();
mostCurrent._lblmenuitem = new LabelWrapper();
mostCurrent._clvmenu = new customlistview();
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent._cmdsearch = new ButtonWrapper();
mostCurrent._il = new UniversalImageLoader();
mostCurrent._iloptions = new uilOptions();
mostCurrent._txtusername = new EditTextWrapper();
mostCurrent._lvdownload = new customlistview();
mostCurrent._lbltieudenho = new LabelWrapper();
mostCurrent._imganhnho = new ImageViewWrapper();
mostCurrent._lbltrongsuot = new LabelWrapper();
mostCurrent._imgthumb = new ImageViewWrapper();
mostCurrent._lblduration = new LabelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblmore = new LabelWrapper();
mostCurrent._spnloai = new SpinnerWrapper();
_linkdev = "";
_coappmoi = false;
_linkappkhac = "";
mostCurrent._cmdpaste = new ButtonWrapper();
mostCurrent._lblinfo = new LabelWrapper();
mostCurrent._cmdopenstar = new ButtonWrapper();
mostCurrent._lblguidetxt = new LabelWrapper();
mostCurrent._lbltitleguide = new LabelWrapper();
mostCurrent._cmdbackguide = new ButtonWrapper();
mostCurrent._cmdnext = new ButtonWrapper();
mostCurrent._imganhguide = new ImageViewWrapper();
mostCurrent._cmdcloseguide = new ButtonWrapper();
mostCurrent._pnlguide = new PanelWrapper();
mostCurrent._lblguidenho = new LabelWrapper();
mostCurrent._chkautodownload = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._pnlmedialist = new PanelWrapper();
return "";
}
/**
 * Sets up the screen in a fixed order: one-time work on the first run, the "frmmain" layout,
 * toolbar, sliding menu, the two tab pages, ads, image loader options, spinner items, guide panel,
 * and finally the restored auto-download state.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
PanelWrapper _p = null;
if (_firsttime) { 
// First run only: the store is initialized only if it is not already, and the write permission
// answer arrives later in _activity_permissionresult.
_rateicon = Common.LoadBitmap(File.getDirAssets(),"like-button.png");
if (!_store.IsInitialized()) { 
_store._initialize(processBA,File.getDirInternal(),"settings");
 };
_rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
 };
mostCurrent._d._initialize(processBA,"Press Back again to exit app!");
// Must come before the toolbar, tab strip and spinner calls, because those fields point at views
// from this layout.
mostCurrent._activity.LoadLayout("frmmain",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setShowUpIndicator(true);
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bitmaptobitmapdrawable(Common.LoadBitmap(File.getDirAssets(),"hamburger.png")).getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
// The titles "Rate" and "Favourite" are what _actoolbarlight1_menuitemclick compares, so renaming
// them here breaks that dispatch.
mostCurrent._actoolbarlight1.getMenu().Add(1,1,BA.ObjectToCharSequence("Rate"),_bitmaptobitmapdrawable(_rateicon).getObject());
mostCurrent._actoolbarlight1.getMenu().Add(2,2,BA.ObjectToCharSequence("Favourite"),null);
mostCurrent._sm.Initialize(mostCurrent.activityBA,"sm");
// The menu panel below is 70% of the width, matching the 30% behind offset, so the open menu and
// the visible strip together span the screen.
mostCurrent._sm.setBehindOffset(Common.PerXToCurrent((float) (30),mostCurrent.activityBA));
mostCurrent._sm.setMode(SlidingMenuWrapper.LEFT);
// panel that hosts the left sliding menu layout
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._sm.getMenu().AddView((View)(_p.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// "Left" is loaded before _createmenudrawer because that fills _clvmenu and reads its width.
_p.LoadLayout("Left",mostCurrent.activityBA);
_createmenudrawer();
// Pages are indexed by load order: 0 is the download page and 1 the saved page, which
// _tabstrip1_pageselected and _chuyentab rely on.
mostCurrent._tabstrip1.LoadLayout("layout1",BA.ObjectToCharSequence("\ud83d\udd17 Download"));
mostCurrent._tabstrip1.LoadLayout("frmsaved",BA.ObjectToCharSequence("\ud83d\udcbe Saved"));
// Runs after both pages exist so it finds every tab label.
_configtabstrip();
_bannerads("YOUR_BANNER_AD_UNIT_ID");
_loadinterads("YOUR_INTERSTITIAL_AD_UNIT_ID");
_napcauhinhanhonline();
mostCurrent._spnloai.Clear();
// The selected item text is passed to somepublicsub._duongdanmacdinh and the selected index to
// classsavedimage, so this order is part of what those calls receive.
mostCurrent._spnloai.AddAll(Common.ArrayToList(new String[]{"Video","Photo","Gif","Audio","Link"}));
_napguide();
// An empty setting turns auto download on, "true" turns it on, and any other stored value such as
// "false" turns it off. Each branch also calls the change handler, so the service, notification
// and saved setting match the checkbox.
if (statemanager._getsetting(mostCurrent.activityBA,"autodownload").equals("") == false) { 
if (statemanager._getsetting(mostCurrent.activityBA,"autodownload").equals("true")) { 
mostCurrent._chkautodownload.setChecked(true);
_chkautodownload_checkedchange(true);
 }else {
mostCurrent._chkautodownload.setChecked(false);
_chkautodownload_checkedchange(false);
 };
 }else {
// no setting saved yet: auto download is on by default
mostCurrent._chkautodownload.setChecked(true);
_chkautodownload_checkedchange(true);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back is consumed after _d._taptoclose(), so HandleKeyDelayed never finishes the activity itself;
// other keys return false and get default handling.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._d._taptoclose();
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// switchObjectToInt yields 0 for the storage permission and -1 for any other name. A denial shows
// a message and requests again, so each denial repeats the request.
switch (BA.switchObjectToInt(_permission,"android.permission.WRITE_EXTERNAL_STORAGE")) {
case 0: {
if (_result==false) { 
Common.Msgbox(BA.ObjectToCharSequence("This app needs write data to your phone. Without this permission, this app cant work! Please 'Allow' to continue"),BA.ObjectToCharSequence("Allow app to save file"),mostCurrent.activityBA);
_rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
 };
 break; }
default: {
Common.Log("Users dont allow ");
 break; }
}
;
return "";
}
public static String  _activity_resume() throws Exception{
// a valid post link on the clipboard is put into the text box
if (somepublicsub._returnidpost(mostCurrent.activityBA,BClipboard.getText(mostCurrent.activityBA)).id.equals("") == false) { 
mostCurrent._txtusername.setText(BA.ObjectToCharSequence(BClipboard.getText(mostCurrent.activityBA)));
Common.Log("Thuc hien tai ve nao");
};
return "";
}
public static String  _actoolbarlight1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
Common.Log("Clicked: "+_item.getTitle());
// Dispatch is by the visible title text set in _activity_create.
if (_item.getTitle().equals("Rate")) { 
somepublicsub._rateapp(mostCurrent.activityBA);
 };
if (_item.getTitle().equals("Favourite")) { 
// Index 1 is the second page, loaded from "frmsaved".
mostCurrent._tabstrip1.ScrollTo((int) (1),true);
 };
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._sm.ShowMenu();
return "";
}
/**
 * Adds a full-width banner just below the toolbar and starts loading it. On a device with an
 * approximate screen size of 6 or more the height is 90dip; otherwise it is 32dip when the screen
 * is wider than tall and 50dip when not.
 */
public static String  _bannerads(String _mkid) throws Exception{
AdViewWrapper _banner = null;
int _height = 0;
_banner = new AdViewWrapper();
_banner.Initialize2(mostCurrent.activityBA,"Ad123",_mkid,AdViewWrapper.SIZE_SMART_BANNER);
_height = 0;
// tablets get a taller banner, landscape phones a shorter one
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>=6) { 
_height = Common.DipToCurrent((int) (90));
 }else 
{ if (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_height = Common.DipToCurrent((int) (32));
 }else {
_height = Common.DipToCurrent((int) (50));
 }};
mostCurrent._activity.AddView((View)(_banner.getObject()),Common.DipToCurrent((int) (0)),(int) (mostCurrent._actoolbarlight1.getTop()+mostCurrent._actoolbarlight1.getHeight()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_height);
_banner.LoadAd();
return "";
}
public static String  _batdauthuchien(String _lalienket) throws Exception{
// Calls frmgetmedia's "batdauthuchien" sub with the link after the message queue runs, starting
// that activity if it is not already current.
Common.CallSubDelayed2(processBA,frmgetmedia.getObject(),"batdauthuchien",(Object)(_lalienket));
Common.Log("startactivity get");
return "";
}
public static BitmapDrawable  _bitmaptobitmapdrawable(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
BitmapDrawable _bd = null;
_bd = new BitmapDrawable();
_bd.Initialize((Bitmap)(_bmp.getObject()));
return _bd;
}
/**
 * Starts the state machine with no parent; resume runs it until it first waits on the copy.
 */
public static void  _chiasefilenewverionsdk26(String _thumucgoc,String _filegoc) throws Exception{
ResumableSub_chiasefilenewverionsdk26 rsub = new ResumableSub_chiasefilenewverionsdk26(null,_thumucgoc,_filegoc);
rsub.resume(processBA, null);
}
/**
 * Copies the file into starter._shared, then shares it through a content URI. Each return suspends
 * the sub, and the state it set decides where it continues once WaitFor resumes it.
 */
public static class ResumableSub_chiasefilenewverionsdk26 extends BA.ResumableSub {
public ResumableSub_chiasefilenewverionsdk26(main parent,String _thumucgoc,String _filegoc) {
this.parent = parent;
this._thumucgoc = _thumucgoc;
this._filegoc = _filegoc;
}
main parent;
String _thumucgoc;
String _filegoc;
boolean _suc = false;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// copy into the shared folder so the file can be handed out through the FileProvider
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Copying file...."));
// The copy runs in the background; when it completes, this object is resumed with result[0]
// holding the success flag, continuing at state 1.
Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,_thumucgoc,_filegoc,starter._shared,_filegoc));
this.state = 1;
return;
case 1:
this.state = -1;
_suc = (Boolean) result[0];
Common.ProgressDialogHide();
_in = new IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
// The MIME type comes from the file extension and is empty for extensions _travetype does not
// know.
_in.SetType(_travetype(_filegoc));
_in.PutExtra("android.intent.extra.STREAM",_createfileprovideruri(starter._shared,_filegoc));
// The read-permission flag lets the receiving app open the content URI.
_in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(processBA,(Object)(_in.getObject()));
break;

            }
        }
    
}
}
/**
 * Its body is empty; the "complete" result is taken by the WaitFor calls in the copy subs.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static String  _chiasefilethongthuong(String _thumucgoc,String _filegoc) throws Exception{
IntentWrapper _in = null;
_in = new IntentWrapper();
_in.Initialize("android.intent.action.SEND","file://"+File.Combine(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_filegoc));
_in.SetComponent("android/com.android.internal.app.ResolverActivity");
_in.SetType(_travetype(_filegoc));
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Checked saves "true", starts the starter service, sets starter._xuly and posts the notification.
 * Unchecked saves "false", clears the flag before stopping the service, then cancels the
 * notification.
 */
public static String  _chkautodownload_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
statemanager._setsetting(mostCurrent.activityBA,"autodownload","true");
statemanager._savesettings(mostCurrent.activityBA);
Common.ToastMessageShow(BA.ObjectToCharSequence("Auto detect link copied is running now...."),true);
Common.StartService(processBA,(Object)(starter.getObject()));
starter._xuly = true;
_hienthongbao();
 }else {
statemanager._setsetting(mostCurrent.activityBA,"autodownload","false");
statemanager._savesettings(mostCurrent.activityBA);
starter._xuly = false;
Common.StopService(processBA,(Object)(starter.getObject()));
_huythongbao();
 };
return "";
}
public static String  _chuyentab() throws Exception{
mostCurrent._tabstrip1.ScrollTo((int) (1),true);
return "";
}
public static String  _clvmenu_itemclick(int _index,Object _value) throws Exception{
// Each string compared here is the value passed to _clvmenu._add in _createmenudrawer, so both
// must change together. "Home" and the separator rows match nothing and only close the menu.
if (_value.equals((Object)("Policy Privacy"))) { 
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser("http://privacy.example/privacy-policy/")));
 };
if (_value.equals((Object)("Clear Saved Token"))) { 
// Both token entries are overwritten with empty strings rather than removed.
_store._putsimple("AccessToken","");
_store._putsimple("AccessSecret","");
 };
if (_value.equals((Object)("Rate"))) { 
somepublicsub._rateapp(mostCurrent.activityBA);
 };
if (_value.equals((Object)("Saved"))) { 
mostCurrent._tabstrip1.ScrollTo((int) (2),true);
 };
if (_value.equals((Object)("More Apps"))) { 
somepublicsub._moreapp(mostCurrent.activityBA,"example-developer");
 };
if (_value.equals((Object)("Exit"))) { 
// The notification is cancelled before exiting.
_huythongbao();
Common.ExitApplication();
 };
mostCurrent._sm.HideMenus();
return "";
}
public static String  _cmdbackguide_click() throws Exception{
// Steps down to no lower than 1: from 3 it shows "STEP 2:" and loads "i2.png"; at 1 it stays at 1
// and reloads "i1.png".
if (_tranghuongdan>1) { 
_tranghuongdan = (int) (_tranghuongdan-1);}
else {
_tranghuongdan = (int) (1);};
mostCurrent._lblguidenho.setText(BA.ObjectToCharSequence("STEP "+BA.NumberToString(_tranghuongdan)+":"));
mostCurrent._imganhguide.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"i"+BA.NumberToString(_tranghuongdan)+".png").getObject()));
return "";
}
public static String  _cmdcloseguide_click() throws Exception{
// _napguide hides the guide whenever this "daxem" setting is not empty, so closing it once keeps
// it hidden on later starts.
statemanager._setsetting(mostCurrent.activityBA,"daxem","daxem");
statemanager._savesettings(mostCurrent.activityBA);
mostCurrent._pnlguide.setVisible(false);
return "";
}
public static String  _cmdnext_click() throws Exception{
// Steps up to no higher than 4: from 2 it shows "STEP 3:" with "i3.png"; at 4 it stays and reloads
// "i4.png".
if (_tranghuongdan<4) { 
_tranghuongdan = (int) (_tranghuongdan+1);}
else {
_tranghuongdan = (int) (4);};
mostCurrent._lblguidenho.setText(BA.ObjectToCharSequence("STEP "+BA.NumberToString(_tranghuongdan)+":"));
mostCurrent._imganhguide.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"i"+BA.NumberToString(_tranghuongdan)+".png").getObject()));
return "";
}
public static void  _cmdopenstar_click() throws Exception{
ResumableSub_cmdopenstar_Click rsub = new ResumableSub_cmdopenstar_Click(null);
rsub.resume(processBA, null);
}
/**
 * Its body is empty; the "msgbox_result" value is taken by the WaitFor calls in the resumable
 * subs.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Launches the app with package com.tumblr or, when that fails, offers its store page. With the
 * app installed the states run 3, 4, 6, 16 and end. Otherwise state 9 throws, the catch jumps to
 * catchState 11, the dialog result arrives at state 17, and a positive answer reaches state 14.
 */
public static class ResumableSub_cmdopenstar_Click extends BA.ResumableSub {
public ResumableSub_cmdopenstar_Click(main parent) {
this.parent = parent;
}
main parent;
IntentWrapper _in = null;
PackageManagerWrapper _pm = null;
int _result = 0;
IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 16;
// catchState marks where an exception jumps while inside the guarded block; states 12 and 16 reset
// it to 0 so later exceptions are rethrown.
this.catchState = 11;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 11;
_in = new IntentWrapper();
_pm = new PackageManagerWrapper();
_in = _pm.GetApplicationIntent("com.tumblr");
break;

case 4:
this.state = 9;
if (_in.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 16;
Common.StartActivity(processBA,(Object)(_in.getObject()));
break;

case 9:
this.state = 16;
// throws when Tumblr is not installed, which leads to the install prompt
Common.StartActivity(processBA,(Object)(_in.getObject()));
break;

case 11:
this.state = 12;
this.catchState = 0;
Common.Msgbox2Async(BA.ObjectToCharSequence("You need install Tumblr app from Google Play to share link video"),BA.ObjectToCharSequence("Tumblr is not install"),"Install","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 12;
_result = (Integer) result[0];
break;

case 12:
this.state = 15;
if (_result==DialogResponse.POSITIVE) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
Common.ToastMessageShow(BA.ObjectToCharSequence("You need install Tumblr app from Google Play to share link video"),true);
_market = new IntentWrapper();
_uri = "";
_uri = "market://details?id=com.tumblr";
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(processBA,(Object)(_market.getObject()));
break;

case 15:
this.state = 16;
break;

case 16:
this.state = -1;
this.catchState = 0;
break;

            }
        } 
        catch (Exception e) {
              // With no guarded block active the exception escapes the sub; otherwise it is
              // recorded in processBA and the loop continues at the handler state.
              if (catchState == 0)
                  throw e;
              state = catchState;
              processBA.setLastException(e);
        }
    }
}
}
public static String  _cmdpaste_click() throws Exception{
mostCurrent._txtusername.setText(BA.ObjectToCharSequence(BClipboard.getText(mostCurrent.activityBA)));
return "";
}
public static String  _cmdsearch_click() throws Exception{
// A link counts as valid when somepublicsub._returnidpost gives a non-empty id; otherwise a
// message box reports the wrong URL.
if (somepublicsub._returnidpost(mostCurrent.activityBA,mostCurrent._txtusername.getText()).id.equals("") == false) { 
Common.Log("Thuc hien tai ve nao");
_batdauthuchien(mostCurrent._txtusername.getText());
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Not correct Tumblr Url. Please use other url"),BA.ObjectToCharSequence("Wrong url"),mostCurrent.activityBA);
 };
return "";
}
public static String  _cmdshowads_click() throws Exception{
_showinterads();
return "";
}
/**
 * Restyles every tab title. A single LabelWrapper is re-pointed at each TextView in turn, each
 * label gets 50% of the width so the two tabs fill it, and text size is 13 / Density * 2.75,
 * giving 13 at density 2.75 and 17.875 at density 2.
 */
public static String  _configtabstrip() throws Exception{
LabelWrapper _lbl = null;
List _labels = null;
int _i = 0;
_lbl = new LabelWrapper();
_labels = _getalltablabels(mostCurrent._tabstrip1);
{
final int limit3 = _labels.getSize();
_i = (int) (0) ;
for (;_i < limit3 ;_i++ ) {
_lbl.setObject((TextView)(_labels.Get(_i)));
_lbl.setTypeface(TypefaceWrapper.LoadFromAssets("Roboto-Regular.ttf"));
_lbl.setGravity(Gravity.CENTER);
_lbl.setWidth(Common.PerXToCurrent((float) (50),mostCurrent.activityBA));
_lbl.setTextSize((float) (13.0/Common.Density*2.75));
 }
};
return "";
}
/**
 * Builds a content URI with FileProvider.getUriForFile. The authority is the package name plus
 * ".provider", here "com.jalvavan.downloader.fortumblr.provider", which must match the provider
 * declared in the manifest.
 */
public static Object  _createfileprovideruri(String _dir,String _filename) throws Exception{
JavaObject _fileprovider = null;
JavaObject _context = null;
JavaObject _file = null;
_fileprovider = new JavaObject();
_context = new JavaObject();
_context.InitializeContext(processBA);
_fileprovider.InitializeStatic("android.support.v4.content.FileProvider");
_file = new JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
return _fileprovider.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(B4AApplication.getPackageName()+".provider"),_file.getObject()});
}
/**
 * A normal row loads "pnlitemmenu", which rebinds _imgmenuitem and _lblmenuitem to that row's
 * views, so the icon and text set next apply to this row only. A separator ignores _cao and is
 * 2dip high and dark gray.
 */
public static PanelWrapper  _createlistitem(String _hinhdaidien,String _tenlink,boolean _duonggach,int _ngang,int _cao) throws Exception{
PanelWrapper _p = null;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
if (_duonggach==false) { 
_p.SetLayout((int) (0),(int) (0),_ngang,_cao);
_p.LoadLayout("pnlitemmenu",mostCurrent.activityBA);
_p.setColor(Colors.Transparent);
mostCurrent._imgmenuitem.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),_hinhdaidien).getObject()));
mostCurrent._lblmenuitem.setText(BA.ObjectToCharSequence(_tenlink));
 }else {
// separator line
_p.SetLayout((int) (0),(int) (0),_ngang,Common.DipToCurrent((int) (2)));
_p.setColor(Colors.DarkGray);
 };
return _p;
}
/**
 * Row width is read from _clvmenu when each row is built, so this must run after the "Left" layout
 * is loaded into the sized panel. The second argument of each _add is the value that
 * _clvmenu_itemclick compares.
 */
public static String  _createmenudrawer() throws Exception{
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("home.png","Home",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"Home");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("download-button.png","Saved",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"Saved");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("","",true,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (1))).getObject()))),"");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("clear-button.png","Clear Saved Token",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"Clear Saved Token");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("login.png","Policy Privacy",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"Policy Privacy");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("","",true,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (1))).getObject()))),"");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("review.png","Rate",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"Rate");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("play-store.png","More Apps",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"More Apps");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("","",true,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (1))).getObject()))),"");
mostCurrent._clvmenu._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View)(_createlistitem("logout.png","Exit",false,(int) (mostCurrent._clvmenu._asview().getWidth()),Common.DipToCurrent((int) (50))).getObject()))),"Exit");
mostCurrent._actoolbarlight1.setTitle(BA.ObjectToCharSequence("Downloader for Tumblr"));
mostCurrent._actoolbarlight1.setSubTitle(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Reaches the strip's "tabStrip" field and its "tabsContainer" field by reflection and returns
 * only the TextView children, in container order. This depends on those internal field names; with
 * no TextView children the list is empty.
 */
public static List  _getalltablabels(TabStripViewPager _tabstrip) throws Exception{
JavaObject _jo = null;
Reflection _r = null;
PanelWrapper _tabscontainer = null;
List _s = null;
ConcreteViewWrapper _child = null;
int _i = 0;
_jo = new JavaObject();
_jo.setObject(_tabstrip);
// the tab titles live in the private tabsContainer of the tab strip
_r = new Reflection();
_r.Target = _jo.GetField("tabStrip");
_tabscontainer = new PanelWrapper();
_tabscontainer.setObject((ViewGroup)(_r.GetField("tabsContainer")));
_s = new List();
_s.Initialize();
_child = new ConcreteViewWrapper();
{
final int limit8 = _tabscontainer.getSize();
_i = (int) (0) ;
for (;_i < limit8 ;_i++ ) {
_child.setObject((View)(_tabscontainer.Get(_i)));
if (_child.getObjectOrNull() instanceof TextView) { 
_s.Add((Object)(_child.getObject()));};
 }
};
return _s;
}
/**
 * Takes the name after the last slash and cuts at its last dot: "clip.final.mp4" gives
 * "clip.final". A name without a dot makes substring throw.
 */
public static String  _getbasename(String _fullname) throws Exception{
String _filename = "";
_filename = _getfilename(_fullname);
return _filename.substring((int) (0),_filename.lastIndexOf("."));
}
public static String  _getfileext(String _fullname) throws Exception{
// Everything after the last dot, case kept: "a.b.MP4" gives "MP4"; with no dot, lastIndexOf is -1
// and the whole string is returned.
return _fullname.substring((int) (_fullname.lastIndexOf(".")+1));
}
public static String  _getfilename(String _fullpath) throws Exception{
String _filename = "";
_filename = _fullpath.substring((int) (_fullpath.lastIndexOf("/")+1));
// drop any query string
return (_filename.contains("?")?_filename.substring((int) (0),_filename.indexOf("?")):_filename);
}
/**
 * Linear search by title over the toolbar menu, returning the first match; when nothing matches it
 * returns a wrapper around null.
 */
public static ACMenuItemWrapper  _getmenuitem(String _name) throws Exception{
ACMenuItemWrapper _menu = null;
int _i = 0;
{
final int limit2 = (int) (mostCurrent._actoolbarlight1.getMenu().Size()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i++ ) {
_menu = mostCurrent._actoolbarlight1.getMenu().GetItem(_i);
if (_menu.getTitle().equals(_name)) { 
return _menu;};
 }
};
return (ACMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), (MenuItem) Common.Null);
}
/**
 * Configures a silent notification that opens this activity. On API 26+ it creates the channel
 * "MyChannelId1" and sets that id on the native builder object before Notify. _huythongbao uses
 * the same id 190024 to cancel it.
 */
public static String  _hienthongbao() throws Exception{
JavaObject _jocontext = null;
JavaObject _jo_notification_manager = null;
JavaObject _jo_notification_channel = null;
JavaObject _nativebuilder = null;
_notificationinfo.Initialize(processBA);
_notificationinfo.setSmallIcon("icon");
_notificationinfo.setActivity(processBA,(Object)(getObject()));
_notificationinfo.setContentTitle(B4AApplication.getLabelName());
_notificationinfo.setContentText("Please share Tumblr link to me to download....");
_notificationinfo.setDefaultSound(false);
_notificationinfo.setDefaultLight(false);
_notificationinfo.setDefaultVibrate(false);
// Android 8+ needs a notification channel
if (Phone.getSdkVersion()>=26) { 
_jocontext = new JavaObject();
_jocontext.InitializeContext(processBA);
_jo_notification_manager = new JavaObject();
_jo_notification_manager.InitializeStatic("android.app.NotificationManager");
_jo_notification_channel = new JavaObject();
_jo_notification_channel.InitializeNewInstance("android.app.NotificationChannel",new Object[]{(Object)("MyChannelId1"),(Object)("My Channel"),_jo_notification_manager.GetField("IMPORTANCE_DEFAULT")});
_jo_notification_manager.setObject(_jocontext.RunMethod("getSystemService",new Object[]{(Object)("notification")}));
_jo_notification_manager.RunMethod("createNotificationChannel",new Object[]{_jo_notification_channel.getObject()});
_nativebuilder = new JavaObject();
_nativebuilder.setObject(_notificationinfo.getObject());
_nativebuilder.RunMethod("setChannelId",new Object[]{(Object)("MyChannelId1")});
 };
_notificationinfo.Notify(processBA,(int) (190024));
return "";
}
public static String  _huythongbao() throws Exception{
_notificationinfo.Cancel(processBA,(int) (190024));
return "";
}
public static String  _iad_adclosed() throws Exception{
// Loads the next interstitial as soon as one is closed, so the next show can find it ready.
mostCurrent._iad.LoadAd();
return "";
}
public static void  _lbltrongsuot_click() throws Exception{
ResumableSub_lbltrongsuot_Click rsub = new ResumableSub_lbltrongsuot_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lbltrongsuot_Click extends BA.ResumableSub {
public ResumableSub_lbltrongsuot_Click(main parent) {
this.parent = parent;
}
main parent;
/**
 * Loop bounds are kept as fields because the loop is split across states 43, 89, 45 to 49 and 90,
 * and the values must survive each jump.
 */
int limit49;
int step49;
_filedata _ml = null;
int _m = 0;
String[] _chucnang = null;
List _r = null;
IntentWrapper _in = null;
int _result = 0;
List _listlink = null;
int _i = 0;
String _noidunglink = "";
InputDialog _inputmoi = null;
String _duoigoc = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ml = (_filedata)(mostCurrent._lvdownload._getvalue(mostCurrent._lvdownload._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(mostCurrent.activityBA)))));
_m = 0;
_chucnang = new String[]{"\ud83c\udf04 Open it","\u27a1 Share it","\ud83d\udcdd Rename","\u274c Delete"};
_r = new List();
_r.Initialize();
_r.AddAll(Common.ArrayToList(_chucnang));
// 0 = open, 1 = share, 2 = rename, 3 = delete
_m = id.InputList1(_r,"Function",mostCurrent.activityBA);
break;

case 1:
this.state = 16;
if (_m==0) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (_ml.tieude.toLowerCase().contains("http://") || _ml.tieude.toLowerCase().contains("https://")) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 15;
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser(_ml.tieude)));
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 14;
if (Phone.getSdkVersion()>=24) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 14;
_mofilenewverionsdk26(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_ml.tieude);
break;

case 13:
this.state = 14;
_mofilethongthuong(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_ml.tieude);
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 31;
if (_m==1) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 30;
if (_ml.tieude.toLowerCase().contains("http://") || _ml.tieude.toLowerCase().contains("https://")) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 30;
_in = new IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_ml.tieude));
_in.SetType("text/plain");
_in.WrapAsIntentChooser("Share Via");
Common.StartActivity(processBA,_in.getObject());
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 29;
if (Phone.getSdkVersion()>=24) { 
this.state = 26;
}else {
this.state = 28;
}
break;

case 26:
this.state = 29;
_chiasefilenewverionsdk26(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_ml.tieude);
break;

case 28:
this.state = 29;
_chiasefilethongthuong(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_ml.tieude);
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 68;
if (_m==3) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 67;
// For a link the confirmed delete lists the type's folder and reads each file, deleting the first
// whose text equals the link and then reloading the list. Any exception in the loop jumps to state
// 52, which only logs it.
if (_ml.tieude.toLowerCase().contains("http://") || _ml.tieude.toLowerCase().contains("https://")) { 
this.state = 36;
}else {
this.state = 56;
}
break;

case 36:
this.state = 37;
Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete link "+_ml.tieude+" ?"),BA.ObjectToCharSequence("Delete"),"OK","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 88;
return;
case 88:
this.state = 37;
_result = (Integer) result[0];
break;

case 37:
this.state = 54;
if (_result==DialogResponse.POSITIVE) { 
this.state = 39;
}
break;

case 39:
this.state = 40;
break;

case 40:
this.state = 53;
this.catchState = 52;
this.state = 42;
break;

case 42:
this.state = 43;
this.catchState = 52;
_listlink = new List();
_listlink.Initialize();
_listlink = File.ListFiles(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()));
break;

case 43:
// find the saved file that holds this link
this.state = 50;
this.step49 = 1;
this.limit49 = (int) (_listlink.getSize()-1);
_i = (int) (0) ;
this.state = 89;
break;

case 45:
this.state = 46;
_noidunglink = "";
_noidunglink = File.ReadString(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),BA.ObjectToString(_listlink.Get(_i)));
break;

case 46:
this.state = 49;
// Match found: the state is set to 50 after deleting, so the loop ends here instead of reaching
// state 90.
if (_noidunglink.equals(_ml.tieude)) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
File.Delete(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),BA.ObjectToString(_listlink.Get(_i)));
_loadsaved();
this.state = 50;
break;

case 49:
this.state = 90;
break;

case 50:
this.state = 53;
break;

case 52:
this.state = 53;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
break;

case 53:
this.state = 54;
this.catchState = 0;
break;

case 54:
this.state = 67;
break;

case 56:
this.state = 57;
Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete file "+_ml.tieude+" ?"),BA.ObjectToCharSequence("Delete"),"OK","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 91;
return;
case 91:
this.state = 57;
_result = (Integer) result[0];
break;

case 57:
this.state = 66;
if (_result==DialogResponse.POSITIVE) { 
this.state = 59;
}
break;

case 59:
this.state = 60;
break;

case 60:
this.state = 65;
this.catchState = 64;
this.state = 62;
break;

case 62:
this.state = 65;
this.catchState = 64;
// A file is deleted by its name in the selected type's folder; failures are only logged through
// state 64.
File.Delete(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_ml.tieude);
_loadsaved();
break;

case 64:
this.state = 65;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
break;

case 65:
this.state = 66;
this.catchState = 0;
break;

case 66:
this.state = 67;
break;

case 67:
this.state = 68;
break;

case 68:
this.state = 87;
if (_m==2) { 
this.state = 70;
}
break;

case 70:
this.state = 71;
break;

case 71:
this.state = 86;
if (_ml.tieude.toLowerCase().contains("http://") || _ml.tieude.toLowerCase().contains("https://")) { 
this.state = 73;
}else {
this.state = 75;
}
break;

case 73:
// links cannot be renamed
this.state = 86;
break;

case 75:
this.state = 76;
// The dialog starts with the base name, and the original extension is kept apart: for "my
// clip.mp4" the input starts as "my clip" and the extension is "mp4".
_inputmoi = new InputDialog();
_inputmoi.setHint("Rename file for "+_ml.tieude);
_inputmoi.setInput(_getbasename(_ml.tieude));
_duoigoc = "";
_duoigoc = _getfileext(_ml.tieude);
break;

case 76:
this.state = 85;
// Proceeds only on a positive answer with non-blank input.
if (_inputmoi.Show("Rename for "+_ml.tieude,"Rename-WITHOUT SPACE!!!!","OK","Cancel","",mostCurrent.activityBA,(Bitmap) Common.Null)==DialogResponse.POSITIVE && _inputmoi.getInput().trim().equals("") == false) { 
this.state = 78;
}
break;

case 78:
this.state = 79;
break;

case 79:
this.state = 84;
this.catchState = 83;
this.state = 81;
break;

case 81:
this.state = 84;
this.catchState = 83;
// Spaces become dashes and the old extension is added back: input "new name" renames "my clip.mp4"
// to "new-name.mp4" in the same folder.
_renamefilemoi(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_ml.tieude,somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_inputmoi.getInput().replace(" ","-")+"."+_duoigoc);
_loadsaved();
break;

case 83:
this.state = 84;
this.catchState = 0;
Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
break;

case 84:
this.state = 85;
this.catchState = 0;
break;

case 85:
this.state = 86;
break;

case 86:
this.state = 87;
break;

case 87:
this.state = -1;
break;

case 89:
this.state = 50;
if ((step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49)) this.state = 45;
break;

case 90:
this.state = 89;
_i = _i + step49;
break;

            }
        } 
        catch (Exception e) {
              if (catchState == 0)
                  throw e;
              state = catchState;
              processBA.setLastException(e);
        }
    }
}
}
/**
 * Creates the interstitial with event prefix "iad", which routes _iad_adclosed, and starts loading
 * it.
 */
public static String  _loadinterads(String _mkid) throws Exception{
mostCurrent._iad.Initialize(mostCurrent.activityBA,"iad",_mkid);
mostCurrent._iad.LoadAd();
return "";
}
public static void  _loadsaved() throws Exception{
ResumableSub_loadsaved rsub = new ResumableSub_loadsaved(null);
rsub.resume(processBA, null);
}
/**
 * Rebuilds the saved list for the selected type. Two Sleep(0) calls let queued UI work run, then
 * classsavedimage is built with the spinner index and one empty panel is added per entry with its
 * _filedata. Items 0 and 1 are filled right away, the list jumps to the top and the progress
 * dialog is hidden.
 */
public static class ResumableSub_loadsaved extends BA.ResumableSub {
public ResumableSub_loadsaved(main parent) {
this.parent = parent;
}
main parent;
int limit9;
int step9;
classsavedimage _filetaive = null;
int _i = 0;
Map _mapday = null;
_filedata _cd = null;
B4XViewWrapper _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 13;
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 15;
return;
case 15:
this.state = 4;
_filetaive = new classsavedimage();
_filetaive._initialize(processBA,mostCurrent._spnloai.getSelectedIndex());
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 16;
return;
case 16:
this.state = 4;
mostCurrent._lvdownload._clear();
mostCurrent._lvdownload._asview().setColor(Colors.White);
break;

case 4:
this.state = 11;
// When the entry list was never initialized the loop is skipped, leaving the cleared list empty
// while still hiding the progress dialog.
if (_filetaive._danhsachfiledatai.IsInitialized()) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 10;
this.step9 = 1;
this.limit9 = (int) (_filetaive._danhsachfiledatai.getSize()-1);
_i = (int) (0) ;
this.state = 17;
break;

case 9:
this.state = 18;
_mapday = new Map();
_mapday.Initialize();
_mapday.setObject((Map.MyMap)(_filetaive._danhsachfiledatai.Get(_i)));
_cd = new _filedata();
_cd.Initialize();
// Keys "ten", "ngaygio" and "dinhdang" of each entry map fill tieude, ngaythang and dinhdang.
_cd.tieude = BA.ObjectToString(_mapday.Get((Object)("ten")));
_cd.ngaythang = BA.ObjectToString(_mapday.Get((Object)("ngaygio")));
_cd.dinhdang = BA.ObjectToString(_mapday.Get((Object)("dinhdang")));
// empty panel; its layout is loaded when it becomes visible
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetColorAndBorder(Colors.White,Common.DipToCurrent((int) (1)),Colors.Black,Common.DipToCurrent((int) (1)));
// Height is full width minus 4dip plus 35dip: at 1080 px wide and density 3 that is 1080 - 12 +
// 105 = 1173 px.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),mostCurrent._lvdownload._asview().getWidth(),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (4))+Common.DipToCurrent((int) (35))));
mostCurrent._lvdownload._add(_p,_cd);
break;

case 10:
this.state = 11;
_lvdownload_visiblerangechanged((int) (0),(int) (0));
break;

case 11:
this.state = 14;
mostCurrent._lvdownload._jumptoitem((int) (0));
Common.ProgressDialogHide();
break;

// Any exception in the guarded states logs "Loi" and hides the progress dialog.
case 13:
this.state = 14;
this.catchState = 0;
Common.Log("Loi");
Common.ProgressDialogHide();
break;

case 14:
this.state = -1;
this.catchState = 0;
break;

case 17:
this.state = 10;
if ((step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9)) this.state = 9;
break;

case 18:
this.state = 17;
_i = _i + step9;
break;

            }
        } 
        catch (Exception e) {
              if (catchState == 0)
                  throw e;
              state = catchState;
              processBA.setLastException(e);
        }
    }
}
}
/**
 * Fills panels from one before the first visible index to one after the last, clamped to the list.
 * With first 0, last 0 and five items it fills 0 and 1; with one item only 0; with none the loop
 * does not run.
 */
public static String  _lvdownload_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
int _i = 0;
B4XViewWrapper _p = null;
_filedata _value = null;
try { 
{
final int limit2 = (int) (Common.Min(_lastindex+1,(double) (mostCurrent._lvdownload._getsize()-1)));
_i = (int) (Common.Max(0,_firstindex-1)) ;
for (;_i <= limit2 ;_i++ ) {
_p = mostCurrent._lvdownload._getpanel(_i);
// fill only panels that have not been filled yet
if (_p.getNumberOfViews()==0) { 
_value = (_filedata)(mostCurrent._lvdownload._getvalue(_i));
// Loading "singleitem" rebinds _imganhnho and _lbltieudenho to this panel's views, so they must be
// set right after this call and before the next panel's layout is loaded.
_p.LoadLayout("singleitem",mostCurrent.activityBA);
if (_value.dinhdang.equals("Video")) { 
mostCurrent._imganhnho.setBitmap(n.CreateVideoThumb(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,_value.dinhdang)+"/"+_value.tieude));
 };
if (_value.dinhdang.equals("Photo")) { 
mostCurrent._imganhnho.setBitmap((Bitmap)(Common.LoadBitmap(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,_value.dinhdang),_value.tieude).getObject()));
 };
if (_value.dinhdang.equals("Gif")) { 
mostCurrent._imganhnho.setBitmap((Bitmap)(Common.LoadBitmap(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,_value.dinhdang),_value.tieude).getObject()));
 };
if (_value.dinhdang.equals("Audio")) { 
mostCurrent._imganhnho.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"mp3.png").getObject()));
 };
if (_value.dinhdang.equals("Link")) { 
mostCurrent._imganhnho.setBitmap((Bitmap)(Common.LoadBitmap(File.getDirAssets(),"url.png").getObject()));
 };
// ngaythang is parsed as a number of milliseconds and shown as time then date. The try around the
// loop means one failing entry stops filling the rest of the range, and the exception is only
// recorded.
mostCurrent._lbltieudenho.setText(BA.ObjectToCharSequence(_value.tieude+"\n"+DateTime.Time((long)(Double.parseDouble(_value.ngaythang)))+" - "+DateTime.Date((long)(Double.parseDouble(_value.ngaythang)))));
 };
 }
};
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);}
return "";
}
public static void  _mofilenewverionsdk26(String _thumucgoc,String _filegoc) throws Exception{
ResumableSub_mofilenewverionsdk26 rsub = new ResumableSub_mofilenewverionsdk26(null,_thumucgoc,_filegoc);
rsub.resume(processBA, null);
}
/**
 * Same copy-then-launch flow as the share sub, but a VIEW intent with the content URI as its data
 * string. Here the steps are guarded, so an exception goes to state 5 and the sub ends quietly.
 */
public static class ResumableSub_mofilenewverionsdk26 extends BA.ResumableSub {
public ResumableSub_mofilenewverionsdk26(main parent,String _thumucgoc,String _filegoc) {
this.parent = parent;
this._thumucgoc = _thumucgoc;
this._filegoc = _filegoc;
}
main parent;
String _thumucgoc;
String _filegoc;
boolean _suc = false;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Copying file...."));
Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,_thumucgoc,_filegoc,starter._shared,_filegoc));
this.state = 7;
return;
case 7:
this.state = 6;
_suc = (Boolean) result[0];
Common.ProgressDialogHide();
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW",BA.ObjectToString(_createfileprovideruri(starter._shared,_filegoc)));
_in.SetType(_travetype(_filegoc));
_in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(processBA,(Object)(_in.getObject()));
break;

case 5:
this.state = 6;
this.catchState = 0;
break;

case 6:
this.state = -1;
this.catchState = 0;
break;

            }
        } 
        catch (Exception e) {
              if (catchState == 0)
                  throw e;
              state = catchState;
              processBA.setLastException(e);
        }
    }
}
}
public static String  _mofilethongthuong(String _thumucgoc,String _filegoc) throws Exception{
IntentWrapper _in = null;
try { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","file://"+File.Combine(somepublicsub._duongdanmacdinh(mostCurrent.activityBA,mostCurrent._spnloai.getSelectedItem()),_filegoc));
_in.SetComponent("android/com.android.internal.app.ResolverActivity");
_in.SetType(_travetype(_filegoc));
Common.StartActivity(processBA,(Object)(_in.getObject()));
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
 }
return "";
}
/**
 * Loads three placeholder images from assets and builds loader options with RGB565 bitmaps, no
 * memory or disk caching and no delay before loading. The loader uses event prefix "uil", so it
 * must run before anything loads images through _il.
 */
public static String  _napcauhinhanhonline() throws Exception{
CanvasWrapper.BitmapWrapper _bmp1 = null;
BitmapDrawable _loadingdrawable = null;
CanvasWrapper.BitmapWrapper _bmp2 = null;
BitmapDrawable _noinfodrawable = null;
CanvasWrapper.BitmapWrapper _bmp3 = null;
BitmapDrawable _errdrawable = null;
_bmp1 = new CanvasWrapper.BitmapWrapper();
_loadingdrawable = new BitmapDrawable();
_bmp1.Initialize(File.getDirAssets(),"load.png");
_loadingdrawable.Initialize((Bitmap)(_bmp1.getObject()));
_bmp2 = new CanvasWrapper.BitmapWrapper();
_noinfodrawable = new BitmapDrawable();
_bmp2.Initialize(File.getDirAssets(),"noinfo.png");
_noinfodrawable.Initialize((Bitmap)(_bmp2.getObject()));
_bmp3 = new CanvasWrapper.BitmapWrapper();
_errdrawable = new BitmapDrawable();
_bmp3.Initialize(File.getDirAssets(),"err.png");
_errdrawable.Initialize((Bitmap)(_bmp3.getObject()));
mostCurrent._iloptions.Initialize(processBA);
mostCurrent._iloptions.bitmapConfig565().cacheInMemory(false).cacheOnDisc(false).delayBeforeLoading((int) (0)).showImageForEmptyUri(_noinfodrawable.getObject()).showImageOnLoading(_loadingdrawable.getObject()).showImageOnFail(_errdrawable.getObject()).RoundedBitmapDisplayer((int) (0),(int) (0));
mostCurrent._il.Initialize(processBA,"uil",mostCurrent._iloptions.build());
return "";
}
public static String  _napguide() throws Exception{
// show the guide until it has been closed once
if (statemanager._getsetting(mostCurrent.activityBA,"daxem").equals("")) { 
mostCurrent._pnlguide.setVisible(true);
_cmdbackguide_click();
 }else {
mostCurrent._pnlguide.setVisible(false);
 };
return "";
}
/**
 * Renames with java.io.File.renameTo, which reports failure by returning false instead of
 * throwing.
 */
public static boolean  _renamefilemoi(String _dirfirst,String _filefirst,String _dirlast,String _filelast) throws Exception{
JavaObject _jo = null;
JavaObject _jo1 = null;
_jo = new JavaObject();
_jo1 = new JavaObject();
_jo.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dirfirst),(Object)(_filefirst)});
_jo1.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dirlast),(Object)(_filelast)});
return BA.ObjectToBoolean(_jo.RunMethod("renameTo",new Object[]{_jo1.getObject()}));
}
/**
 * Calls TextView.setLines on the label through JavaObject.
 */
public static String  _setlines(LabelWrapper _label,int _linescount) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.setObject(_label.getObject());
_jo.RunMethod("setLines",new Object[]{(Object)(_linescount)});
return "";
}
public static String  _showinterads() throws Exception{
// Shows the ad only when one is ready and then preloads the next; when none is ready it only
// starts loading, so a later call can show it.
if (mostCurrent._iad.getReady()) { 
mostCurrent._iad.Show();
mostCurrent._iad.LoadAd();
 }else {
mostCurrent._iad.LoadAd();
 };
return "";
}
public static String  _spnloai_itemclick(int _position,Object _value) throws Exception{
// Changing the type reloads the list from that type's folder.
_loadsaved();
return "";
}
public static void  _tabstrip1_pageselected(int _position) throws Exception{
ResumableSub_TabStrip1_PageSelected rsub = new ResumableSub_TabStrip1_PageSelected(null,_position);
rsub.resume(processBA, null);
}
/**
 * On page 1 it shows an interstitial, yields once, shows a progress dialog, yields again so the
 * dialog is drawn, shows a toast with the save folder and reloads the saved list, which hides the
 * dialog when done. Any other page only logs and ends.
 */
public static class ResumableSub_TabStrip1_PageSelected extends BA.ResumableSub {
public ResumableSub_TabStrip1_PageSelected(main parent,int _position) {
this.parent = parent;
this._position = _position;
}
main parent;
int _position;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Log("Page current is "+BA.NumberToString(_position)+".Please add any code to make something!!");
break;

case 1:
this.state = 4;
if (_position==1) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_showinterads();
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = 4;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading from sdCard. Please wait...."));
Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 6;
return;
case 6:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("Downloaded files are saved in SDCard/"+somepublicsub._duongdanluu),true);
_loadsaved();
break;

case 4:
this.state = -1;
break;

            }
        }
    
}
}
public static String  _travetype(String _filegoc) throws Exception{
return ((_getfileext(_filegoc).toLowerCase().equals("m4a"))?"audio/*":(_getfileext(_filegoc).toLowerCase().equals("mp3"))?"audio/*":(_getfileext(_filegoc).toLowerCase().equals("mp4"))?"video/*":(_getfileext(_filegoc).toLowerCase().equals("png"))?"image/*":(_getfileext(_filegoc).toLowerCase().equals("jpg"))?"image/*":(_getfileext(_filegoc).toLowerCase().equals("jpeg"))?"image/*":(_getfileext(_filegoc).toLowerCase().equals("gif"))?"image/gif":"");
}
public static String  _txtusername_enterpressed() throws Exception{
// Pressing Enter runs the same validation and start as the search button.
_cmdsearch_click();
return "";
}
public static String  _updateicon(String _name,CanvasWrapper.BitmapWrapper _bmp) throws Exception{
// The name must match an existing toolbar item title; with no match _getmenuitem returns a wrapper
// around null.
ACMenuItemWrapper _ac = null;
_ac = _getmenuitem(_name);
_ac.setIcon(_bitmaptobitmapdrawable(_bmp).getObject());
return "";
}
public static class _filedata{
public boolean IsInitialized;
public String tieude;
public String ngaythang;
public String dinhdang;
/**
 * Sets all three strings to "" so string comparisons on a new entry never meet null.
 */
public void Initialize() {
IsInitialized = true;
tieude = "";
ngaythang = "";
dinhdang = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}

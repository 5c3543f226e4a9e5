/*
 * Turns a shared Tumblr post link into a list of media the user can download. activity_resume
 * reads the starting intent, ResumableSub_batdauthuchien asks class_tumblr to load the post, and
 * ResumableSub_xulyketqua turns the post data into media maps, shown as items in a customlistview.
 * From the list the user can preview an item in a floating window, or queue one item, the checked
 * items or every item through _downloadlist, which hands them to downloadservice. The Android
 * callbacks at the top forward lifecycle, menu, key and permission events into the B4A runtime
 * through processBA and activityBA, and the static underscore subs that it raises read and write
 * the views of mostCurrent. Subs that must wait, for a network result or for one pass of the
 * message loop, are ResumableSub state machines whose resume the runtime calls again; a separate
 * OAuth 1.0a login in a floating WebView stores Tumblr tokens in the key-value store.
 */
package com.jalvavan.downloader.fortumblr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SimpleExoPlayerViewWrapper;
import anywheresoftware.b4a.objects.SimpleExoPlayerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import com.myuil.myUIL;
import com.salvadorjhai.widgets.JSTouchImageView;

import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;
import de.donmanfred.SweetAlertDialogWrapper;
import de.donmanfred.UniversalImageLoader;
import de.donmanfred.uilOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import njdude.custom.progressdialog.customprogressdialog;

/**
 * Static fields hold process-wide state shared by every instance, while instance fields hold the
 * views and helpers of one screen. The static subs reach those instance fields only through
 * mostCurrent, so they depend on an instance being current.
 */
public class frmgetmedia extends Activity implements B4AActivity {
    /**
     * Set by WaitForLayout once the root layout has a width, and reset by each onCreate, so
     * afterFirstLayout runs once for each created instance.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Points at the resumed instance. onCreate and onResume set it and onPause clears it, so the
     * static subs work only while a resumed instance exists.
     */
    public static frmgetmedia mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so two copies of this screen are not kept alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created on the first onCreate of the process and kept across instances. Each per-instance
     * activityBA is built with it as parent.
     */
    public static BA processBA;
    /**
     * True until the first activity_create of the process has been raised, and passed to that
     * event as its FirstTime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Opened under the internal directory with the name "settings", on the first creation only. It
     * holds the AccessToken and AccessSecret that the login flow writes.
     */
    public static keyvaluestore _store = null;
    /**
     * Holds the post being processed. ResumableSub_batdauthuchien initializes it with the link,
     * and later subs and the error dialog callbacks read its _informationpost.
     */
    public static class_tumblr _currenttumblr = null;
    public static RuntimePermissions _rp = null;
    /**
     * The starting intent that activity_resume last handled, compared by reference, so each intent
     * starts at most one load.
     */
    public static Object _oldintent = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached on the first key press, so subExists is looked up once per instance. onKeyUpSubExist
     * below does the same for key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Loader for list thumbnails. It is initialized with the event prefix "anhremote", so finished
     * loads arrive in _anhremote_onloadingcomplete.
     */
    public myUIL _anhremote = null;
    /**
     * Loader for the full-size preview photo. It is initialized with the prefix "photopreview",
     * and its finished loads arrive in _photopreview_onloadingcomplete.
     */
    public myUIL _anhpreviewremote = null;
    public customprogressdialog _myprogressdialog = null;
    /**
     * Configured by _napcauhinhanhonline with the options in _iloptions. It loads video and GIF
     * thumbnails, whose sizes are set directly rather than in a load callback.
     */
    public UniversalImageLoader _il = null;
    public uilOptions _iloptions = null;
    /**
     * Signpost OAuth provider and consumer, created in these wrappers by _createoauthprovider and
     * _createoauthconsumer. After login the consumer carries the access token and secret.
     */
    public JavaObject _provider = null;
    public JavaObject _consumer = null;
    /**
     * Floating window that hosts the login WebView. Its close button raises dongcuasouser.
     */
    public clsfloatingwindow _cuasoadduser = null;
    public WebViewWrapper _wvlogin = null;
    /**
     * Several subs index into item panels of this list, which share one shape. Child 0 of the item
     * panel is the content panel, and the content panel's children are image 0, download button 1,
     * checkbox 2 and file-name EditText 4. The value passed when an item is added is its media
     * map.
     */
    public customlistview _clvmedia = null;
    /**
     * These five views are re-bound by each LoadLayout of "frmitemmedia". After
     * _createlistitemmedia they therefore refer to the views of the last item built.
     */
    public ImageViewWrapper _imgtypemedia = null;
    public ImageViewWrapper _imgmedia = null;
    public EditTextWrapper _txtfilename = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkmedia = null;
    public ButtonWrapper _cmddownloadmedia = null;
    /**
     * Thumbnail URL of every item, in list order, so IndexOf on a URL gives the list index. A URL
     * that appears twice resolves to its first item.
     */
    public List _listurlanh = null;
    public FloatingActionButtonWrapper _floaddownload = null;
    public FloatingActionButtonWrapper _floatdownloadselect = null;
    public FloatingActionButtonWrapper _floadcheckuncheck = null;
    public FloatingActionButtonWrapper _floatdownloadall = null;
    /**
     * Media maps with the keys typemedia, url_goc_se_tai (the file to download), anh_thumb_se_load
     * (the thumbnail) and filenameluu (the name to save under).
     */
    public List _listmedia = null;
    public JSTouchImageView _imagepreview = null;
    public SimpleExoPlayerViewWrapper _videopreview = null;
    public FloatingActionButtonWrapper _floatdownloadpreview = null;
    public WebViewWrapper _wvgifpreview = null;
    /**
     * Floating window for previews. Its close button raises dongcuasopreview.
     */
    public clsfloatingwindow _cuasoapreview = null;
    /**
     * Player for video and audio previews, initialized again for each such preview.
     */
    public SimpleExoPlayerWrapper _player1 = null;
    /**
     * Interstitial ad with event prefix "iad". Another ad is requested after each close and after
     * each show.
     */
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    public ImageViewWrapper _imgback = null;
    public LabelWrapper _lbltitleget = null;
    public PanelWrapper _pnlmedialist = null;
    public LabelWrapper _lbldownloadall = null;
    public LabelWrapper _lblcheckuncheck = null;
    public LabelWrapper _lbldownloadselected = null;
    public SweetAlertDialogWrapper _sweet = null;
    public ImageViewWrapper _imgsaved = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public somepublicsub _somepublicsub = null;
    public statemanager _statemanager = null;
    public starter _starter = null;
    public httputils2service_ok _httputils2service_ok = null;
    public downloadservice _downloadservice = null;

    /**
     * Creates the process runtime once and finishes a stale instance. It then sets an empty
     * BALayout as content and waits for that layout to be measured before any B4A code runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads this class's sub table.
        // Later creations reuse processBA and finish a previous instance that is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.jalvavan.downloader.fortumblr",
                    "com.jalvavan.downloader.fortumblr.frmgetmedia");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (frmgetmedia).");
                previous.finish();
            }
        }
        // The runtime stays paused until afterFirstLayout, so no event reaches an instance that
        // has no activityBA yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the link to the old activityBA; afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // WaitForLayout is handed to the starter helper. When the call returns true, the layout is
        // also polled here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the root layout has a size. It builds activityBA, raises globals and
     * activity_create, then raises activity_resume; the current-instance checks make a replaced
     * instance stop without raising anything.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.jalvavan.downloader.fortumblr",
                "com.jalvavan.downloader.fortumblr.frmgetmedia");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering for the views that this instance's layouts create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode only: announces the shell on the first run, hands the runtime objects over,
        // then rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jalvavan.downloader.fortumblr.frmgetmedia",
                    processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then the per-instance globals. activity_create reads _store,
        // _rp and the wrappers that _globals creates, so both must run before it.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (frmgetmedia) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may let the activity pause, which clears mostCurrent; resuming a paused
        // instance is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmgetmedia) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The call goes through reflection so it cannot fail on older platforms. It rebuilds the
        // options menu with the items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Menu items are collected here during create. They become real items when the system builds
     * the options menu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<>();
        menuItems.add(item);
    }

    /**
     * A hook that returns true takes over menu building. Otherwise each collected item becomes a
     * menu item, and its click raises the lower-cased event name plus "_click".
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a sub for the action-bar home click exists.
            // Failures of the reflective call are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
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
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // Items marked addToBar go into the action bar when there is room.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home-button press goes to the B4A sub and is consumed; other items fall through to the
        // platform.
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

    /**
     * The event is raised only when a matching sub exists, with the new focus state as its
     * argument.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Keeps one event name per menu item, so a single listener class serves every item. The item
     * title is passed as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return frmgetmedia.class;
    }

    /**
     * The result goes to processBA first, which delivers it to whatever started the request, and
     * then to the hooks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Hooks see the key first. With an activity_keypress sub, Back on API 18 and later is consumed
     * now and decided on the next message-loop pass; other keys are decided at once, and a false
     * answer falls through to the platform.
     */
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
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * runDirectly treats a true or null result from activity_keypress as handled. A false result
     * for Back finishes the activity; a false result for any other key leaves it unhandled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Key-up follows the same pattern: a true or null result from activity_keyup consumes the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * setIntent makes GetStartingIntent return the new intent. The next activity_resume then sees
     * an object different from _oldintent and loads that post.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Pause is ignored before the first layout and for instances that are no longer current.
     * Otherwise it closes message boxes, raises activity_pause with UserClosed taken from
     * isFinishing, and clears mostCurrent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmgetmedia) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Once activityBA exists, resume is raised through a posted ResumeMessage. Before that,
     * afterFirstLayout raises resume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { // null while the activity is still waiting for its first layout
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Checks when it runs that the instance it was posted for is still current, since the activity
     * may pause or be replaced before the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            frmgetmedia current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmgetmedia) Resume **");
            if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One event is raised per permission.
        for (int i = 0; i < permissions.length; i++) {
            // Entries at the same index in permissions and grantResults belong together. The
            // boolean is true only for PERMISSION_GRANTED.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Calls main's initializeProcessGlobals through reflection. Any failure, a missing class
     * included, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Polls every 5 ms while the layout width is still 0. Once the width is set, it pins the
     * layout params to the measured size and runs afterFirstLayout on the current instance, once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raising "globals" runs _globals, which gives this instance fresh wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * On the first creation in the process, opens the store and requests storage permission. On
     * every creation it loads an interstitial, loads the "frmgetter" layout that binds the
     * screen's views, hides the float buttons, configures the thumbnail loader and gives the title
     * label two lines. The layout must load before the steps that touch its views.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        if (_firsttime) {
            if (!_store.IsInitialized()) {
                _store._initialize(processBA, File.getDirInternal(), "settings");
            }
            _rp.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // The ad is requested here so that it may be ready when _showinterads is called later.
        _loadinterads("ca-app-pub-0000000000000000/0000000000");
        mostCurrent._activity.LoadLayout("frmgetter", mostCurrent.activityBA);
        _anfloatbutton();
        _napcauhinhanhonline();
        _setlines(mostCurrent._lbltitleget, 2);
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * For the storage permission, a denial shows a message and asks again, so each further denial
     * repeats the prompt; in both outcomes a visible progress dialog is hidden. Other permissions
     * are only logged.
     */
    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!_result) {
                Common.Msgbox(BA.ObjectToCharSequence("This app needs write data to your phone. Without this permission, this app cant work! Please 'Allow' to continue"),
                        BA.ObjectToCharSequence("Allow app to save file"), mostCurrent.activityBA);
                _rp.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (mostCurrent._myprogressdialog.IsInitialized() && mostCurrent._myprogressdialog._isshow) {
                mostCurrent._myprogressdialog._hide();
            }
        } else {
            Common.Log("Users dont allow ");
        }
        return "";
    }

    /**
     * The starting intent's extras, as a string, carry the shared post. Loading starts only when
     * _returnidpost can find a post id in them, and once for each intent: a resume with the same one
     * (after an ad, the permission dialog or another screen) keeps the list as it is.
     */
    public static String _activity_resume() throws Exception {
        if (mostCurrent._activity.GetStartingIntent().getObject() == _oldintent) {
            return "";
        }
        _oldintent = mostCurrent._activity.GetStartingIntent().getObject();
        String _val = mostCurrent._activity.GetStartingIntent().ExtrasToString();
        Common.Log(_val);
        // Intents with empty extras text are skipped. The trimmed text goes both to the id check
        // and to the loader.
        if (!_val.trim().equals("")) {
            if (!somepublicsub._returnidpost(mostCurrent.activityBA, _val.trim()).id.equals("")) {
                Common.Log("Thuc hien tai ve nao");
                _batdauthuchien(_val.trim());
            }
        }
        return "";
    }

    /**
     * Hides every floating control and the hint labels, for states with nothing to download.
     */
    public static String _anfloatbutton() throws Exception {
        _anhienlblhuongdan(false);
        mostCurrent._floaddownload.setVisible(false);
        mostCurrent._floatdownloadselect.setVisible(false);
        mostCurrent._floadcheckuncheck.setVisible(false);
        mostCurrent._floatdownloadall.setVisible(false);
        return "";
    }

    public static String _anhienlblhuongdan(boolean _val) throws Exception {
        mostCurrent._lbldownloadall.setVisible(_val);
        mostCurrent._lblcheckuncheck.setVisible(_val);
        mostCurrent._lbldownloadselected.setVisible(_val);
        return "";
    }

    /**
     * Called when a list thumbnail has loaded. It finds the item through IndexOf(url) in
     * _listurlanh, fits the image to the screen width minus 40 dip while keeping the aspect ratio,
     * and lays out the name, button and checkbox around it. Example: a 400 x 300 bitmap in a 680
     * px wide image gives a height of 300 / 400 * 680 = 510 px.
     */
    public static String _anhremote_onloadingcomplete(String _url, CanvasWrapper.BitmapWrapper _bitmap) throws Exception {
        PanelWrapper _itempanel = new PanelWrapper();
        _itempanel.setObject((ViewGroup) mostCurrent._clvmedia._getpanel(mostCurrent._listurlanh.IndexOf(_url)).getObject());
        PanelWrapper _contentpanel = new PanelWrapper();
        _contentpanel.setObject((ViewGroup) _itempanel.GetView(0).getObject());
        ImageViewWrapper _imageview = new ImageViewWrapper();
        _imageview.setObject((ImageView) _contentpanel.GetView(0).getObject());
        ButtonWrapper _downbtn = new ButtonWrapper();
        _downbtn.setObject((Button) _contentpanel.GetView(1).getObject());
        CompoundButtonWrapper.CheckBoxWrapper _chkcheck = new CompoundButtonWrapper.CheckBoxWrapper();
        _chkcheck.setObject((CheckBox) _contentpanel.GetView(2).getObject());
        EditTextWrapper _lbl = new EditTextWrapper();
        _lbl.setObject((EditText) _contentpanel.GetView(4).getObject());
        _imageview.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(40));
        _imageview.setHeight((int) ((double) _bitmap.getHeight() / _bitmap.getWidth() * _imageview.getWidth()));
        // The image starts below a 3 dip margin, the 40 dip name field and a 2 dip gap, 45 dip in
        // all. The name itself sits at 3 dip.
        _imageview.setTop(Common.DipToCurrent(3) + Common.DipToCurrent(40) + Common.DipToCurrent(2));
        Common.Log(BA.NumberToString(_imageview.getHeight()));
        _lbl.setTop(Common.DipToCurrent(3));
        _downbtn.setTop(_imageview.getTop() + _imageview.getHeight() + Common.DipToCurrent(3));
        _chkcheck.setTop(_downbtn.getTop());
        _contentpanel.setTop(Common.DipToCurrent(2));
        _contentpanel.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(40) + Common.DipToCurrent(2)
                + _imageview.getHeight() + Common.DipToCurrent(5));
        // With a single media item, the per-item button and checkbox are hidden because the main
        // download button handles that item. The list item then ends 15 dip below the button's
        // position.
        if (mostCurrent._listmedia.getSize() == 1) {
            _downbtn.setVisible(false);
            _chkcheck.setVisible(false);
            _contentpanel.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(40) + Common.DipToCurrent(2)
                    + _imageview.getHeight() + Common.DipToCurrent(5));
            mostCurrent._clvmedia._resizeitem(mostCurrent._listurlanh.IndexOf(_url),
                    _downbtn.getTop() + Common.DipToCurrent(15));
        } else {
            _downbtn.setVisible(true);
            _chkcheck.setVisible(true);
            _contentpanel.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(40) + Common.DipToCurrent(2)
                    + _imageview.getHeight() + Common.DipToCurrent(5) + _downbtn.getHeight() + Common.DipToCurrent(2));
            // With several items, the list item grows to the bottom of the button plus 15 dip.
            mostCurrent._clvmedia._resizeitem(mostCurrent._listurlanh.IndexOf(_url),
                    _downbtn.getTop() + _downbtn.getHeight() + Common.DipToCurrent(15));
        }
        return "";
    }

    /**
     * Appends ".mp3" unless the text after the last dot has exactly three characters. Examples:
     * "track.m4a" stays as it is. "track" has no dot, so its whole five-character name counts and
     * it becomes "track.mp3". "clip.flac" becomes "clip.flac.mp3".
     */
    public static String _audiofilename(String _urls) throws Exception {
        Common.Log(BA.NumberToString(_getfileext(_urls).length()));
        return _getfileext(_urls).length() != 3 ? _urls + ".mp3" : _urls;
    }

    /**
     * Shows the error dialog. Its Cancel ("Save Link") and Confirm ("Open link") buttons go to
     * _sweetmsgbox_oncancel and _sweetmsgbox_onconfirm, and exceptions are recorded as the last
     * exception instead of being thrown.
     */
    public static String _baoloi() throws Exception {
        try {
            Common.Log("Loi hoan toan khong the tai");
            mostCurrent._sweet.Initialize(mostCurrent.activityBA, "sweetmsgbox");
            mostCurrent._sweet.setAlertType(mostCurrent._sweet.getTypeError());
            _anfloatbutton();
            mostCurrent._sweet.showCancelButton(true).showContentText(true).withCancelText("Save Link")
                    .withConfirmText("Open link")
                    .withContentText("This post can not download. But you can direct open it or save it to view later")
                    .withTitleText("This post can not download").show();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _batdauthuchien(String _lalienket) throws Exception {
        new ResumableSub_batdauthuchien(null, _lalienket).resume(processBA, null);
    }

    public static void _complete(String _result) throws Exception {}

    public static String _batdauxacminhoath() throws Exception {
        mostCurrent._consumer = _createoauthconsumer(somepublicsub._clientid, somepublicsub._clientsecret);
        mostCurrent._provider = _createoauthprovider("https://www.tumblr.com/oauth/request_token",
                "https://www.tumblr.com/oauth/access_token", "https://www.tumblr.com/oauth/authorize");
        mostCurrent._provider.RunMethod("setOAuth10a", new Object[]{true});
        String _authurl = BA.ObjectToString(mostCurrent._provider.RunMethod("retrieveRequestToken",
                new Object[]{mostCurrent._consumer.getObject(), "myapp://oauth"}));
        mostCurrent._wvlogin.LoadUrl(_authurl);
        Common.Msgbox(BA.ObjectToCharSequence("For downloading private post, you need grant for our app to read your Tumblr!!\nNow you need login to your Tumblr account to continue!!"),
                BA.ObjectToCharSequence("Allow to read!"), mostCurrent.activityBA);
        return "";
    }

    /**
     * Removes the listed characters from a name; every other character, dots included, stays.
     * Example: "a/b:c?.jpg" becomes "abc.jpg". A name made only of listed characters becomes
     * empty.
     */
    public static String _chuanhoafilename(String _name) throws Exception {
        return _name.replace("/", "").replace("\\", "").replace("?", "").replace("|", "").replace(">", "").replace("<", "")
                .replace(":", "").replace("*", "").replace("\"", "").replace("+", "").replace(",", "").replace(";", "")
                .replace("=", "").replace("[", "").replace("]", "");
    }

    /**
     * When both saved tokens are empty, the login window opens. When at least one is present, the
     * post is requested with OAuth using what is stored.
     */
    public static String _chuyenchedooath() throws Exception {
        if (_store._getsimple("AccessToken").equals("") && _store._getsimple("AccessSecret").equals("")) {
            _cmdaddusers_click();
        } else {
            Common.Log("Da co gia tri luu, tien hanh aotho");
            _currenttumblr._returnmapvaluepost_oath();
        }
        return "";
    }

    public static String _closewinpreview() throws Exception {
        mostCurrent._cuasoapreview._close();
        return "";
    }

    public static String _closewinuser() throws Exception {
        mostCurrent._cuasoadduser._close();
        return "";
    }

    public static void _clvmedia_itemclick(int _index, Object _value) throws Exception {
        new ResumableSub_clvmedia_ItemClick(null, _index, _value).resume(processBA, null);
    }

    /**
     * The order matters. Any open login window is closed, a new one loads "frmweblogin" (which
     * binds _wvlogin), the thread policy is relaxed for the blocking token call, and then OAuth
     * starts.
     */
    public static String _cmdaddusers_click() throws Exception {
        if (mostCurrent._cuasoadduser.IsInitialized()) {
            _closewinuser();
        }
        _showcuasoronguser((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), "Login to your Tumblr...", "frmweblogin");
        _disablestrictmode();
        _batdauxacminhoath();
        return "";
    }

    /**
     * Sender is the pressed per-item button; the list view maps that view back to its item index.
     */
    public static String _cmddownloadmedia_click() throws Exception {
        int _index = mostCurrent._clvmedia._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(mostCurrent.activityBA)));
        Common.Log(BA.NumberToString(_index));
        _singletai(_index);
        return "";
    }

    /**
     * Builds one list item for a media map. Loading "frmitemmedia" re-binds the item fields to
     * this new item's views, and the rest of the sub shapes them by typemedia: photo thumbnails
     * load through _anhremote and are sized later in its callback, while videos, GIFs and audio
     * are sized here. The returned panel starts 0 px high, and non-GIF photos keep that height
     * until the callback resizes the item.
     */
    public static PanelWrapper _createlistitemmedia(Map _media) throws Exception {
        PanelWrapper _panelkhung = new PanelWrapper();
        _panelkhung.Initialize(mostCurrent.activityBA, "");
        _panelkhung.SetLayout(0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(0));
        _panelkhung.LoadLayout("frmitemmedia", mostCurrent.activityBA);
        // The suggested file name is the last path segment of the download URL, with the query
        // removed and forbidden characters stripped. Example: ".../post/tumblr_abc_1280.jpg?v=2"
        // gives "tumblr_abc_1280.jpg".
        mostCurrent._txtfilename.setText(BA.ObjectToCharSequence(_chuanhoafilename(_getfilename(BA.ObjectToString(_media.Get("url_goc_se_tai"))))));
        String _urlanh = BA.ObjectToString(_media.Get("url_goc_se_tai"));
        // Photos whose URL ends in ".gif" are left to the GIF branch below.
        if (_media.Get("typemedia").equals("photo") && !_urlanh.toLowerCase().endsWith(".gif")) {
            mostCurrent._imgtypemedia.setVisible(false);
            mostCurrent._imgmedia.setTag(_media.getObject());
            mostCurrent._anhremote.ShowImage(mostCurrent._imgmedia.getObject(),
                    BA.ObjectToString(_media.Get("anh_thumb_se_load")));
        }
        if (_media.Get("typemedia").equals("video")) {
            mostCurrent._imgmedia.setTag(_media.getObject());
            // A video with a thumbnail gets a film badge and a square image as wide as the screen
            // minus 40 dip. A video without one shows a placeholder image.
            if (!_media.Get("anh_thumb_se_load").equals("")) {
                mostCurrent._imgtypemedia.setVisible(true);
                mostCurrent._imgtypemedia.setBitmap(Common.LoadBitmap(File.getDirAssets(), "film.png").getObject());
                mostCurrent._il.loadimg(BA.ObjectToString(_media.Get("anh_thumb_se_load")),
                        mostCurrent._imgmedia.getObject());
                mostCurrent._imgmedia.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                        - Common.DipToCurrent(40));
                mostCurrent._imgmedia.setTag(_media.getObject());
                mostCurrent._imgmedia.setHeight(mostCurrent._imgmedia.getWidth());
                // The type badge sits one third of the way down the image.
                mostCurrent._imgtypemedia.setTop((int) (mostCurrent._imgmedia.getTop()
                        + mostCurrent._imgmedia.getHeight() / 3.0));
                mostCurrent._txtfilename.setTop(Common.DipToCurrent(3));
                mostCurrent._chkmedia.setTop(Common.DipToCurrent(3) + Common.DipToCurrent(35) + Common.DipToCurrent(2)
                        + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(3));
                mostCurrent._cmddownloadmedia.setTop(mostCurrent._chkmedia.getTop());
                mostCurrent._pnlmedialist.setTop(Common.DipToCurrent(2));
                mostCurrent._pnlmedialist.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(35)
                        + Common.DipToCurrent(2) + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(2)
                        + mostCurrent._cmddownloadmedia.getHeight() + Common.DipToCurrent(3));
                Common.Log(BA.NumberToString(mostCurrent._imgmedia.getWidth()));
                Common.Log(BA.NumberToString(mostCurrent._imgmedia.getHeight()));
                // With a single item, the per-item controls are hidden and the item is sized to
                // the content panel plus 5 dip.
                if (mostCurrent._listmedia.getSize() == 1) {
                    _panelkhung.setHeight(mostCurrent._pnlmedialist.getHeight() + Common.DipToCurrent(5));
                    mostCurrent._cmddownloadmedia.setVisible(false);
                    mostCurrent._chkmedia.setVisible(false);
                    mostCurrent._pnlmedialist.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(35)
                            + Common.DipToCurrent(2) + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(2)
                            + Common.DipToCurrent(25));
                } else {
                    _panelkhung.setHeight(mostCurrent._cmddownloadmedia.getTop() + mostCurrent._cmddownloadmedia.getHeight()
                            + Common.DipToCurrent(3));
                    mostCurrent._pnlmedialist.setHeight(mostCurrent._cmddownloadmedia.getTop()
                            + mostCurrent._cmddownloadmedia.getHeight() + Common.DipToCurrent(3));
                }
            } else {
                mostCurrent._imgmedia.setBitmap(Common.LoadBitmap(File.getDirAssets(), "videotype.png").getObject());
                mostCurrent._imgtypemedia.setVisible(false);
                mostCurrent._imgmedia.setTag(_media.getObject());
                mostCurrent._imgmedia.setHeight(mostCurrent._imgmedia.getWidth());
                mostCurrent._txtfilename.setTop(mostCurrent._imgmedia.getTop() + mostCurrent._imgmedia.getHeight()
                        + Common.DipToCurrent(2));
                mostCurrent._chkmedia.setTop(Common.DipToCurrent(3) + Common.DipToCurrent(50) + Common.DipToCurrent(2)
                        + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(3));
                mostCurrent._cmddownloadmedia.setTop(mostCurrent._chkmedia.getTop());
                if (mostCurrent._listmedia.getSize() == 1) {
                    _panelkhung.setHeight(mostCurrent._pnlmedialist.getHeight() + Common.DipToCurrent(5));
                    mostCurrent._cmddownloadmedia.setVisible(false);
                    mostCurrent._chkmedia.setVisible(false);
                    mostCurrent._pnlmedialist.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(35)
                            + Common.DipToCurrent(2) + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(2)
                            + Common.DipToCurrent(25));
                } else {
                    _panelkhung.setHeight(mostCurrent._cmddownloadmedia.getTop() + mostCurrent._cmddownloadmedia.getHeight()
                            + Common.DipToCurrent(3));
                    mostCurrent._pnlmedialist.setHeight(mostCurrent._cmddownloadmedia.getTop()
                            + mostCurrent._cmddownloadmedia.getHeight() + Common.DipToCurrent(3));
                }
            }
        }
        String _urlgoc = BA.ObjectToString(_media.Get("url_goc_se_tai"));
        // && binds tighter than ||, so the branch runs for typemedia "gif", or for a "photo" whose
        // URL ends in ".gif".
        if (_media.Get("typemedia").equals("gif")
                || _urlgoc.toLowerCase().endsWith(".gif") && _media.Get("typemedia").equals("photo")) {
            mostCurrent._imgtypemedia.setVisible(true);
            mostCurrent._imgtypemedia.setBitmap(Common.LoadBitmap(File.getDirAssets(), "gifplay.png").getObject());
            mostCurrent._il.loadimg(BA.ObjectToString(_media.Get("anh_thumb_se_load")), mostCurrent._imgmedia.getObject());
            mostCurrent._imgmedia.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                    - Common.DipToCurrent(40));
            mostCurrent._imgmedia.setTag(_media.getObject());
            mostCurrent._imgtypemedia.setTop((int) (mostCurrent._imgmedia.getTop()
                    + mostCurrent._imgmedia.getHeight() / 3.0));
            mostCurrent._txtfilename.setTop(Common.DipToCurrent(3));
            mostCurrent._chkmedia.setTop(Common.DipToCurrent(3) + Common.DipToCurrent(50) + Common.DipToCurrent(2)
                    + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(3));
            mostCurrent._cmddownloadmedia.setTop(mostCurrent._chkmedia.getTop());
            mostCurrent._pnlmedialist.setTop(Common.DipToCurrent(2));
            mostCurrent._pnlmedialist.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(35)
                    + Common.DipToCurrent(2) + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(2)
                    + mostCurrent._cmddownloadmedia.getHeight() + Common.DipToCurrent(3));
            Common.Log(BA.NumberToString(mostCurrent._imgmedia.getWidth()));
            Common.Log(BA.NumberToString(mostCurrent._imgmedia.getHeight()));
            if (mostCurrent._listmedia.getSize() == 1) {
                _panelkhung.setHeight(mostCurrent._pnlmedialist.getHeight() + Common.DipToCurrent(5));
                mostCurrent._cmddownloadmedia.setVisible(false);
                mostCurrent._chkmedia.setVisible(false);
                mostCurrent._pnlmedialist.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(35)
                        + Common.DipToCurrent(2) + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(2)
                        + Common.DipToCurrent(25));
            } else {
                _panelkhung.setHeight(mostCurrent._cmddownloadmedia.getTop() + mostCurrent._cmddownloadmedia.getHeight()
                        + Common.DipToCurrent(3) + Common.DipToCurrent(5));
                mostCurrent._pnlmedialist.setHeight(mostCurrent._cmddownloadmedia.getTop()
                        + mostCurrent._cmddownloadmedia.getHeight() + Common.DipToCurrent(5));
            }
        }
        // Audio items show an audio image, and _audiofilename decides whether ".mp3" is appended
        // to the suggested name.
        if (_media.Get("typemedia").equals("audio_tumblr")) {
            mostCurrent._imgmedia.setTag(_media.getObject());
            mostCurrent._imgmedia.setBitmap(Common.LoadBitmap(File.getDirAssets(), "audio.png").getObject());
            mostCurrent._imgtypemedia.setVisible(false);
            mostCurrent._imgmedia.setTag(_media.getObject());
            mostCurrent._imgmedia.setHeight(mostCurrent._imgmedia.getWidth());
            mostCurrent._txtfilename.setTop(Common.DipToCurrent(3));
            mostCurrent._chkmedia.setTop(Common.DipToCurrent(3) + Common.DipToCurrent(50) + Common.DipToCurrent(2)
                    + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(3));
            mostCurrent._cmddownloadmedia.setTop(mostCurrent._chkmedia.getTop());
            mostCurrent._txtfilename.setText(BA.ObjectToCharSequence(_audiofilename(mostCurrent._txtfilename.getText())));
            if (mostCurrent._listmedia.getSize() == 1) {
                _panelkhung.setHeight(mostCurrent._pnlmedialist.getHeight() + Common.DipToCurrent(5));
                mostCurrent._cmddownloadmedia.setVisible(false);
                mostCurrent._chkmedia.setVisible(false);
                mostCurrent._pnlmedialist.setHeight(Common.DipToCurrent(3) + Common.DipToCurrent(35)
                        + Common.DipToCurrent(2) + mostCurrent._imgmedia.getHeight() + Common.DipToCurrent(2)
                        + Common.DipToCurrent(25));
            } else {
                _panelkhung.setHeight(mostCurrent._cmddownloadmedia.getTop() + mostCurrent._cmddownloadmedia.getHeight()
                        + Common.DipToCurrent(3));
                mostCurrent._pnlmedialist.setHeight(mostCurrent._cmddownloadmedia.getTop()
                        + mostCurrent._cmddownloadmedia.getHeight() + Common.DipToCurrent(3));
            }
        }
        return _panelkhung;
    }

    /**
     * Creates a signpost CommonsHttpOAuthConsumer in the _consumer field and returns that field.
     */
    public static JavaObject _createoauthconsumer(String _clientid, String _clientsecret) throws Exception {
        mostCurrent._consumer.InitializeNewInstance("oauth.signpost.commonshttp.CommonsHttpOAuthConsumer",
                new Object[]{_clientid, _clientsecret});
        return mostCurrent._consumer;
    }

    /**
     * Creates the matching provider from the request-token, access-token and authorize URLs.
     */
    public static JavaObject _createoauthprovider(String _url_request_token, String _url_access_token, String _authorize_url) throws Exception {
        mostCurrent._provider.InitializeNewInstance("oauth.signpost.commonshttp.CommonsHttpOAuthProvider",
                new Object[]{_url_request_token, _url_access_token, _authorize_url});
        return mostCurrent._provider;
    }

    /**
     * Removes the "<id>.txt" file that _savelink writes in the default "Link" folder.
     */
    public static String _deletelink(String _idpost) throws Exception {
        File.Delete(somepublicsub._duongdanmacdinh(mostCurrent.activityBA, "Link"), _idpost + ".txt");
        return "";
    }

    /**
     * On API levels above 9, sets a thread policy that permits everything, so StrictMode does not
     * reject the blocking network calls that follow on this thread.
     */
    public static String _disablestrictmode() throws Exception {
        JavaObject _myobj = new JavaObject();
        _myobj.InitializeStatic("android.os.Build.VERSION");
        if (BA.ObjectToNumber(_myobj.GetField("SDK_INT")) > 9.0) {
            JavaObject _policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null)
                    .RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{_policy.getObject()});
        }
        return "";
    }

    /**
     * Close handler of the preview window. It restores the main download button, closes the window
     * and pauses the player; failures of Pause are recorded and logged instead of being thrown.
     */
    public static String _dongcuasopreview(clsfloatingwindow _topfloat) throws Exception {
        if (mostCurrent._cuasoapreview.IsInitialized()) {
            _hiennutdownload();
            mostCurrent._cuasoapreview._close();
            try {
                mostCurrent._player1.Pause();
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
            }
        }
        return "";
    }

    public static String _dongcuasouser(clsfloatingwindow _topfloat) throws Exception {
        if (mostCurrent._cuasoadduser.IsInitialized()) {
            mostCurrent._cuasoadduser._close();
        }
        return "";
    }

    /**
     * Turns media maps into downloadservice items and queues them with StartDownloadlist. The
     * folder depends on the type: Photo, Gif (a photo whose URL ends in ".gif"), Video or Audio.
     * The first file that already exists there stops the sub with a toast, and nothing is queued:
     * with three items where the second exists, none are sent.
     */
    public static String _downloadlist(List _listmedia) throws Exception {
        Common.Log(BA.NumberToString(_listmedia.getSize()));
        List _liststart = new List();
        _liststart.Initialize();
        int _last = _listmedia.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            Map _map1 = new Map();
            _map1.setObject((Map.MyMap) _listmedia.Get(_i));
            String _source = "";
            if (_map1.Get("typemedia").equals("photo")) {
                _source = "Photo";
            }
            String _urlanh = BA.ObjectToString(_map1.Get("url_goc_se_tai"));
            if (_map1.Get("typemedia").equals("photo") && _urlanh.toLowerCase().endsWith(".gif")) {
                _source = "Gif";
            }
            if (_map1.Get("typemedia").equals("video")) {
                _source = "Video";
            }
            if (_map1.Get("typemedia").equals("audio_tumblr")) {
                _source = "Audio";
            }
            String _tenfile = BA.ObjectToString(_map1.Get("filenameluu"));
            if (File.Exists(somepublicsub._duongdanmacdinh(mostCurrent.activityBA, _source), _tenfile)) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("File " + _tenfile + " is already downloaded"), true);
                return "";
            }
            downloadservice._downloaddata _item = new downloadservice._downloaddata();
            // The event name carries the item's index in this list, for example "dd0" or "dd1".
            // The target is this activity's class.
            _item.EventName = "dd" + BA.NumberToString(_i);
            _item.url = BA.ObjectToString(_map1.Get("url_goc_se_tai"));
            _item.Target = getObject();
            _item.tenfile = _tenfile;
            _item.thumuc = somepublicsub._duongdanmacdinh(mostCurrent.activityBA, _source);
            _liststart.Add(_item);
        }
        // CallSubDelayed2 starts the service if needed and delivers the list once the service is
        // running.
        Common.CallSubDelayed2(processBA, downloadservice.getObject(), "StartDownloadlist", _liststart);
        return "";
    }

    /**
     * The button tag holds the last check state. An empty tag becomes true, any other value is
     * flipped, and every item's checkbox is set to the result.
     */
    public static String _floadcheckuncheck_click() throws Exception {
        if (mostCurrent._floadcheckuncheck.getTag().equals("")) {
            mostCurrent._floadcheckuncheck.setTag(true);
        } else {
            mostCurrent._floadcheckuncheck.setTag(Common.Not(BA.ObjectToBoolean(mostCurrent._floadcheckuncheck.getTag())));
        }
        int _last = mostCurrent._clvmedia._getsize() - 1;
        for (int _c = 0; _c <= _last; _c++) {
            CompoundButtonWrapper.CheckBoxWrapper _chk = new CompoundButtonWrapper.CheckBoxWrapper();
            _chk.setObject((CheckBox) mostCurrent._clvmedia._getpanel(_c).GetView(0).GetView(2).getObject());
            _chk.setChecked(BA.ObjectToBoolean(mostCurrent._floadcheckuncheck.getTag()));
        }
        return "";
    }

    /**
     * With a single item, the download starts at once. Otherwise the tag switches the menu:
     * "chuamo" opens the three extra buttons and their hint labels and becomes "moroi", while
     * "moroi" hides them and returns to "chuamo". Any other tag value changes nothing.
     */
    public static String _floaddownload_click() throws Exception {
        if (mostCurrent._listmedia.getSize() == 1) {
            Common.Log("Download luon ko hien them gi ca");
            _floatdownloadall_click();
            return BA.ObjectToString(true);
        }
        if (mostCurrent._floaddownload.getTag().equals("chuamo")) {
            XmlLayoutBuilder _builder = new XmlLayoutBuilder();
            mostCurrent._floaddownload.setIcon(_builder.GetDrawable("ic_close_circle_outline_white_36dp"));
            mostCurrent._floaddownload.setTag("moroi");
            mostCurrent._floaddownload.setColor(-11362612);
            mostCurrent._floaddownload.setVisible(true);
            mostCurrent._floatdownloadselect.Show(true);
            mostCurrent._floatdownloadselect.setColor(-11362612);
            mostCurrent._floatdownloadselect.setVisible(true);
            mostCurrent._floatdownloadselect.setIcon(_builder.GetDrawable("ic_progress_download_white_36dp"));
            mostCurrent._floadcheckuncheck.Show(true);
            mostCurrent._floadcheckuncheck.setColor(-11362612);
            mostCurrent._floadcheckuncheck.setVisible(true);
            mostCurrent._floadcheckuncheck.setIcon(_builder.GetDrawable("ic_format_list_checks_white_36dp"));
            mostCurrent._floatdownloadall.setVisible(true);
            mostCurrent._floatdownloadall.setColor(-11362612);
            mostCurrent._floatdownloadall.Show(true);
            mostCurrent._floatdownloadall.setIcon(_builder.GetDrawable("ic_download_multiple_white_36dp"));
            _anhienlblhuongdan(true);
        } else if (mostCurrent._floaddownload.getTag().equals("moroi")) {
            XmlLayoutBuilder _builder = new XmlLayoutBuilder();
            mostCurrent._floaddownload.setIcon(_builder.GetDrawable("ic_download_white_36dp"));
            // The hide offset is the distance from the button's top to the bottom of the screen,
            // so hiding slides the button out of view.
            mostCurrent._floaddownload.setHideOffset(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                    - mostCurrent._floaddownload.getTop());
            mostCurrent._floaddownload.Show(true);
            mostCurrent._floaddownload.setTag("chuamo");
            mostCurrent._floatdownloadselect.Hide(true);
            mostCurrent._floadcheckuncheck.Hide(true);
            mostCurrent._floatdownloadall.Hide(true);
            _anhienlblhuongdan(false);
            mostCurrent._floatdownloadselect.setVisible(false);
            mostCurrent._floadcheckuncheck.setVisible(false);
            mostCurrent._floatdownloadall.setVisible(false);
        }
        return "";
    }

    public static void _floatdownloadall_click() throws Exception {
        new ResumableSub_floatdownloadall_Click(null).resume(processBA, null);
    }

    /**
     * The tag holds the index that ResumableSub_clvmedia_ItemClick stored when it opened the
     * preview.
     */
    public static String _floatdownloadpreview_click() throws Exception {
        _singletai((int) BA.ObjectToNumber(mostCurrent._floatdownloadpreview.getTag()));
        Common.Log("Download o day nua nhe");
        return "";
    }

    public static void _floatdownloadselect_click() throws Exception {
        new ResumableSub_floatdownloadselect_Click(null).resume(processBA, null);
    }

    /**
     * Returns the text after the last dot, or the whole string when there is no dot. Example:
     * "a.b.mp4" gives "mp4".
     */
    public static String _getfileext(String _name) throws Exception {
        return _name.substring(_name.lastIndexOf(".") + 1);
    }

    /**
     * Keeps the text after the last "/" and drops everything from the first "?". Example:
     * "h/x/y.jpg?s=1" gives "y.jpg".
     */
    public static String _getfilename(String _url) throws Exception {
        String _name = _url.substring(_url.lastIndexOf("/") + 1);
        return _name.contains("?") ? _name.substring(0, _name.indexOf("?")) : _name;
    }

    /**
     * Asks for a rating while the "darate" setting is empty. "5 stars" saves the setting and opens
     * the rating page, "Don't remind me again" saves it and shows a toast, and "Cancel" shows an
     * ad. Once the setting is saved, the sub only shows an ad.
     */
    public static String _giverate() throws Exception {
        if (statemanager._getsetting(mostCurrent.activityBA, "darate").equals("")) {
            int _answer = Common.Msgbox2(BA.ObjectToCharSequence("\ud83d\udc96\ud83d\udc96Thank you for your using\nI am an Android developer, i try my best to make this app\nIf you like it. Pls Rate 5 stars to help me!"),
                    BA.ObjectToCharSequence("\ud83c\udf1f\ud83c\udf1f\ud83c\udf1f\ud83c\udf1f\ud83c\udf1f"), "5 stars",
                    "Cancel", "Don't remind me again", (Bitmap) Common.Null, mostCurrent.activityBA);
            if (_answer == DialogResponse.POSITIVE) {
                statemanager._setsetting(mostCurrent.activityBA, "darate", "roi");
                statemanager._savesettings(mostCurrent.activityBA);
                Common.Msgbox(BA.ObjectToCharSequence("Thank you for your support. You will redirect to Google Play to rate it! Thank you!"),
                        BA.ObjectToCharSequence("Rate app"), mostCurrent.activityBA);
                somepublicsub._rateapp(mostCurrent.activityBA);
            }
            if (_answer == DialogResponse.CANCEL) {
                _showinterads();
            }
            if (_answer == DialogResponse.NEGATIVE) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("\ud83d\udc94\ud83d\udc94\ud83d\udc94Please rate app again if you like it "),
                        true);
                statemanager._setsetting(mostCurrent.activityBA, "darate", "roi");
                statemanager._savesettings(mostCurrent.activityBA);
            }
        } else {
            _showinterads();
        }
        return "";
    }

    /**
     * Gives this instance new wrappers. It runs through the "globals" event before
     * activity_create, and loading a layout then binds the view wrappers to real views.
     */
    public static String _globals() throws Exception {
        mostCurrent._anhremote = new myUIL();
        mostCurrent._anhpreviewremote = new myUIL();
        mostCurrent._myprogressdialog = new customprogressdialog();
        mostCurrent._il = new UniversalImageLoader();
        mostCurrent._iloptions = new uilOptions();
        mostCurrent._provider = new JavaObject();
        mostCurrent._consumer = new JavaObject();
        mostCurrent._cuasoadduser = new clsfloatingwindow();
        mostCurrent._wvlogin = new WebViewWrapper();
        mostCurrent._clvmedia = new customlistview();
        mostCurrent._imgtypemedia = new ImageViewWrapper();
        mostCurrent._imgmedia = new ImageViewWrapper();
        mostCurrent._txtfilename = new EditTextWrapper();
        mostCurrent._chkmedia = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._cmddownloadmedia = new ButtonWrapper();
        mostCurrent._listurlanh = new List();
        mostCurrent._floaddownload = new FloatingActionButtonWrapper();
        mostCurrent._floatdownloadselect = new FloatingActionButtonWrapper();
        mostCurrent._floadcheckuncheck = new FloatingActionButtonWrapper();
        mostCurrent._floatdownloadall = new FloatingActionButtonWrapper();
        mostCurrent._listmedia = new List();
        mostCurrent._imagepreview = new JSTouchImageView();
        mostCurrent._videopreview = new SimpleExoPlayerViewWrapper();
        mostCurrent._floatdownloadpreview = new FloatingActionButtonWrapper();
        mostCurrent._wvgifpreview = new WebViewWrapper();
        mostCurrent._cuasoapreview = new clsfloatingwindow();
        mostCurrent._player1 = new SimpleExoPlayerWrapper();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._imgback = new ImageViewWrapper();
        mostCurrent._lbltitleget = new LabelWrapper();
        mostCurrent._pnlmedialist = new PanelWrapper();
        mostCurrent._lbldownloadall = new LabelWrapper();
        mostCurrent._lblcheckuncheck = new LabelWrapper();
        mostCurrent._lbldownloadselected = new LabelWrapper();
        mostCurrent._sweet = new SweetAlertDialogWrapper();
        mostCurrent._imgsaved = new ImageViewWrapper();
        return "";
    }

    /**
     * Puts the download menu back in its closed state, so the next click on the main button opens
     * it again.
     */
    public static String _hideotherfloatbutton() throws Exception {
        _anhienlblhuongdan(false);
        mostCurrent._floaddownload.setVisible(true);
        mostCurrent._floatdownloadselect.setVisible(false);
        mostCurrent._floadcheckuncheck.setVisible(false);
        mostCurrent._floatdownloadall.setVisible(false);
        mostCurrent._floaddownload.setTag("chuamo");
        return "";
    }

    /**
     * Closes any open preview window, opens a new one and fills it by type. Photos load through
     * _anhpreviewremote and are sized in its callback, GIF URLs are shown in the WebView instead,
     * and video or audio plays in the ExoPlayer view.
     */
    public static String _hiencuasopreview(Map _mediamap) throws Exception {
        _anfloatbutton();
        if (mostCurrent._cuasoapreview.IsInitialized()) {
            _closewinpreview();
        }
        _showcuasorongpreview((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), "Preview...", "frmpreview");
        _disablestrictmode();
        // A GIF is a "photo" whose URL ends in ".gif". It goes through the photo setup first and
        // then switches to the WebView.
        if (_mediamap.Get("typemedia").equals("photo")) {
            mostCurrent._anhpreviewremote.init(processBA, "photopreview");
            mostCurrent._anhpreviewremote.diskcache = true;
            mostCurrent._anhpreviewremote.memcache = true;
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading preview...."));
            mostCurrent._anhpreviewremote.ShowImage(mostCurrent._imagepreview.getObject(),
                    BA.ObjectToString(_mediamap.Get("url_goc_se_tai")));
            Common.ProgressDialogHide();
            mostCurrent._imagepreview.setVisible(true);
            mostCurrent._videopreview.setVisible(false);
            mostCurrent._wvgifpreview.setVisible(false);
            _hiennutdownloadpreview();
            if (BA.ObjectToString(_mediamap.Get("url_goc_se_tai")).toLowerCase().endsWith(".gif")) {
                mostCurrent._wvgifpreview.setVisible(true);
                mostCurrent._imagepreview.setVisible(false);
                // The URL is placed inside a single-quoted HTML attribute, so "&" and "'" are
                // escaped first. For example, "a.gif?x=1&y='2'" becomes
                // "a.gif?x=1&amp;y=&#39;2&#39;".
                mostCurrent._wvgifpreview.LoadHtml("<table height=100% width=100%><tr valign='middle' align='center'><td><img align='absmiddle' src='"
                        + BA.ObjectToString(_mediamap.Get("url_goc_se_tai")).replace("&", "&amp;").replace("'", "&#39;")
                        + "'/></td></tr></table>");
            }
        }
        if (_mediamap.Get("typemedia").equals("video")) {
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading preview...."));
            mostCurrent._player1.Initialize(processBA, "player");
            mostCurrent._player1.Prepare(mostCurrent._player1.CreateUriSource(BA.ObjectToString(_mediamap.Get("url_goc_se_tai"))));
            mostCurrent._videopreview.setPlayer(mostCurrent._player1);
            mostCurrent._player1.Play();
            mostCurrent._imagepreview.setVisible(false);
            mostCurrent._videopreview.setVisible(true);
            mostCurrent._wvgifpreview.setVisible(false);
            _hiennutdownloadpreview();
            mostCurrent._floatdownloadpreview.setTop(mostCurrent._videopreview.getTop() + Common.DipToCurrent(10));
            Common.ProgressDialogHide();
        }
        // "audio" and "audio_tumblr" are handled like video and use the same player view.
        if (_mediamap.Get("typemedia").equals("audio") || _mediamap.Get("typemedia").equals("audio_tumblr")) {
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Loading preview...."));
            mostCurrent._player1.Initialize(processBA, "player");
            mostCurrent._player1.Prepare(mostCurrent._player1.CreateUriSource(BA.ObjectToString(_mediamap.Get("url_goc_se_tai"))));
            mostCurrent._videopreview.setPlayer(mostCurrent._player1);
            mostCurrent._player1.Play();
            mostCurrent._imagepreview.setVisible(false);
            mostCurrent._videopreview.setVisible(true);
            mostCurrent._wvgifpreview.setVisible(false);
            _hiennutdownloadpreview();
            mostCurrent._floatdownloadpreview.setTop(mostCurrent._videopreview.getTop() + Common.DipToCurrent(10));
            Common.ProgressDialogHide();
        }
        return "";
    }

    /**
     * Shows the main download button in its closed state. Example: on an 1800 px screen with the
     * button's top at 1600 px, the hide offset is 200 px.
     */
    public static String _hiennutdownload() throws Exception {
        XmlLayoutBuilder _builder = new XmlLayoutBuilder();
        mostCurrent._floaddownload.setIcon(_builder.GetDrawable("ic_download_white_36dp"));
        mostCurrent._floaddownload.setColor(-11362612);
        mostCurrent._floaddownload.setHideOffset(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._floaddownload.getTop());
        mostCurrent._floaddownload.setVisible(true);
        mostCurrent._floaddownload.Show(true);
        mostCurrent._floaddownload.setTag("chuamo");
        return "";
    }

    public static String _hiennutdownloadpreview() throws Exception {
        XmlLayoutBuilder _builder = new XmlLayoutBuilder();
        mostCurrent._floatdownloadpreview.setIcon(_builder.GetDrawable("ic_download_white_36dp"));
        mostCurrent._floatdownloadpreview.setHideOffset(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._floaddownload.getTop());
        mostCurrent._floatdownloadpreview.setColor(-11362612);
        mostCurrent._floatdownloadpreview.setVisible(true);
        mostCurrent._floatdownloadpreview.Show(true);
        return "";
    }

    /**
     * Requests a new ad after one is closed, so the next show has content.
     */
    public static String _iad_adclosed() throws Exception {
        mostCurrent._iad.LoadAd();
        return "";
    }

    public static String _imgback_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Asks main to run chuyentab once it is active, then closes this screen.
     */
    public static String _imgsaved_click() throws Exception {
        Common.CallSubDelayed(processBA, main.getObject(), "chuyentab");
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _loadinterads(String _id) throws Exception {
        mostCurrent._iad.Initialize(mostCurrent.activityBA, "iad", _id);
        mostCurrent._iad.LoadAd();
        return "";
    }

    /**
     * Builds placeholder drawables from assets for loading, an empty URI and a failed load. It
     * then initializes _il with event prefix "uil" and no memory or disk cache, and must run
     * before _createlistitemmedia calls loadimg.
     */
    public static String _napcauhinhanhonline() throws Exception {
        CanvasWrapper.BitmapWrapper _loading = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable _loadingdrawable = new BitmapDrawable();
        _loading.Initialize(File.getDirAssets(), "load.png");
        _loadingdrawable.Initialize(_loading.getObject());
        CanvasWrapper.BitmapWrapper _noinfo = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable _noinfodrawable = new BitmapDrawable();
        _noinfo.Initialize(File.getDirAssets(), "noinfo.png");
        _noinfodrawable.Initialize(_noinfo.getObject());
        CanvasWrapper.BitmapWrapper _err = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable _errdrawable = new BitmapDrawable();
        _err.Initialize(File.getDirAssets(), "err.png");
        _errdrawable.Initialize(_err.getObject());
        mostCurrent._iloptions.Initialize(processBA);
        mostCurrent._iloptions.bitmapConfig565().cacheInMemory(false).cacheOnDisc(false).delayBeforeLoading(0)
                .showImageForEmptyUri(_noinfodrawable.getObject()).showImageOnLoading(_loadingdrawable.getObject())
                .showImageOnFail(_errdrawable.getObject()).RoundedBitmapDisplayer(0, 0);
        mostCurrent._il.Initialize(processBA, "uil", mostCurrent._iloptions.build());
        return "";
    }

    /**
     * A null, empty or literal "null" URL does nothing. Otherwise the browser opens and this
     * screen closes.
     */
    public static String _openlink(String _urls) throws Exception {
        if (_urls != null && !_urls.equals("") && !_urls.equals("null")) {
            Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_urls));
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Fits the preview photo to the screen width minus 20 dip, 5 dip from the left, keeping its
     * aspect ratio, then resizes the window to end 5 dip below the image. When the GIF WebView is
     * shown, the window instead takes the screen height minus 90 dip.
     */
    public static String _photopreview_onloadingcomplete(String _imageurl, CanvasWrapper.BitmapWrapper _image) throws Exception {
        mostCurrent._imagepreview.setLeft(Common.DipToCurrent(5));
        mostCurrent._imagepreview.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                - Common.DipToCurrent(20));
        mostCurrent._imagepreview.setHeight((int) ((double) _image.getHeight() / _image.getWidth()
                * mostCurrent._imagepreview.getWidth()));
        Common.Log(BA.NumberToString(mostCurrent._imagepreview.getHeight()));
        mostCurrent._imagepreview.SetImageBitmap(_image.getObject());
        mostCurrent._floatdownloadpreview.setTop(mostCurrent._imagepreview.getTop() + Common.DipToCurrent(10));
        if (!mostCurrent._wvgifpreview.getVisible()) {
            mostCurrent._cuasoapreview._resize(mostCurrent._cuasoapreview._getwidth(),
                    mostCurrent._imagepreview.getHeight() + mostCurrent._imagepreview.getTop() + Common.DipToCurrent(5));
        } else {
            mostCurrent._cuasoapreview._resize(mostCurrent._cuasoapreview._getwidth(),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90));
        }
        return "";
    }

    /**
     * Process-wide objects, created before the first activity_create opens the store.
     */
    public static String _process_globals() throws Exception {
        _store = new keyvaluestore();
        _currenttumblr = new class_tumblr();
        _rp = new RuntimePermissions();
        return "";
    }

    /**
     * Stores the URL as the text of "<id>.txt" in the default "Link" folder, replacing any earlier
     * file of that name.
     */
    public static String _savelink(String _idpost, String _urls) throws Exception {
        File.WriteString(somepublicsub._duongdanmacdinh(mostCurrent.activityBA, "Link"), _idpost + ".txt", _urls);
        return "";
    }

    /**
     * Calls TextView.setLines through reflection, which fixes the label's height to that many
     * lines.
     */
    public static String _setlines(LabelWrapper _lblprop, int _val) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.setObject(_lblprop.getObject());
        _jo.RunMethod("setLines", new Object[]{_val});
        return "";
    }

    /**
     * RunMethod4 is given the parameter type names so that the setShadowLayer overload with
     * primitive parameters is found.
     */
    public static String _settextshadow(ConcreteViewWrapper _l, float _radius, float _dx, float _dy, int _shadowcolor)
            throws Exception {
        Reflection _ref = new Reflection();
        _ref.Target = _l.getObject();
        _ref.RunMethod4("setShadowLayer", new Object[]{_radius, _dx, _dy, _shadowcolor},
                new String[]{"java.lang.float", "java.lang.float", "java.lang.float", "java.lang.int"});
        return "";
    }

    /**
     * Preview window geometry: 5 dip from the left, 55 dip from the top, the screen width minus 10
     * dip wide, and the screen height minus 65 dip high. A 360 dip wide screen gives a 350 dip
     * window.
     */
    public static String _showcuasorongpreview(PanelWrapper _parentpanel, String _tencuaso, String _layoutname) throws Exception {
        _taocuasopreview(_parentpanel, _tencuaso, _layoutname, false, Common.DipToCurrent(5),
                Common.DipToCurrent(45) + Common.DipToCurrent(10),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(10),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(10) - Common.DipToCurrent(55));
        return "";
    }

    /**
     * Login window geometry: 10 dip from the left, 55 dip from the top, the screen width minus 20
     * dip wide, and the screen height minus 10 dip high.
     */
    public static String _showcuasoronguser(PanelWrapper _parentpanel, String _tencuaso, String _layoutname) throws Exception {
        _taocuasouser(_parentpanel, _tencuaso, _layoutname, false, Common.DipToCurrent(10), Common.DipToCurrent(45) + Common.DipToCurrent(10),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(10));
        return "";
    }

    /**
     * Shows the interstitial if one is loaded. Either way, another ad is requested.
     */
    public static String _showinterads() throws Exception {
        if (mostCurrent._iad.getReady()) {
            mostCurrent._iad.Show();
            mostCurrent._iad.LoadAd();
        } else {
            mostCurrent._iad.LoadAd();
        }
        return "";
    }

    public static void _singletai(int _vitri) throws Exception {
        new ResumableSub_singletai(null, _vitri).resume(processBA, null);
    }

    /**
     * Cancel ("Save Link"): with a permalink, saves it under the post id and closes the screen.
     * Without one, only the dialog closes.
     */
    public static String _sweetmsgbox_oncancel() throws Exception {
        Common.Log("save link o day");
        if (_currenttumblr._informationpost.permalink_url != null
                && !_currenttumblr._informationpost.permalink_url.equals("")) {
            _savelink(_currenttumblr._informationpost.id, _currenttumblr._informationpost.permalink_url);
            mostCurrent._sweet.dismissWithAnimation();
            mostCurrent._activity.Finish();
        } else {
            mostCurrent._sweet.dismissWithAnimation();
        }
        return "";
    }

    /**
     * Confirm ("Open link"): closes the dialog and opens the permalink; _openlink ignores a
     * missing one.
     */
    public static String _sweetmsgbox_onconfirm() throws Exception {
        Common.Log("Mo link o day");
        mostCurrent._sweet.dismissWithAnimation();
        _openlink(_currenttumblr._informationpost.permalink_url);
        return "";
    }

    /**
     * Sets up the preview window with a white title on an RGB(63, 81, 181) bar, and loads the
     * named layout into its panel, which binds the views that layout declares. The close button
     * raises dongcuasopreview.
     */
    public static String _taocuasopreview(PanelWrapper _parentpanel, String _tencuaso, String _layoutname, boolean _allowfullscreen,
            int _toadox, int _toadoy, int _width, int _height) throws Exception {
        mostCurrent._cuasoapreview._initialize(mostCurrent.activityBA, _parentpanel, _toadox, _toadoy, _width, _height, getObject());
        mostCurrent._cuasoapreview._settitletext(_tencuaso);
        mostCurrent._cuasoapreview._enableclosebutton(true, Common.Not(_allowfullscreen), "dongcuasopreview");
        ColorDrawable _cl = new ColorDrawable();
        _cl.Initialize(Colors.RGB(63, 81, 181), Common.DipToCurrent(0));
        mostCurrent._cuasoapreview._settitlebackground(_cl.getObject());
        mostCurrent._cuasoapreview._settitletextcolor(Colors.White);
        mostCurrent._cuasoapreview._settitletextsize(20);
        mostCurrent._cuasoapreview._aspanel().LoadLayout(_layoutname, mostCurrent.activityBA);
        mostCurrent._cuasoapreview._colorw(Colors.White);
        return "";
    }

    /**
     * Sets up the login window the same way; its close button raises dongcuasouser.
     */
    public static String _taocuasouser(PanelWrapper _parentpanel, String _tencuaso, String _layoutname, boolean _allowfullscreen,
            int _toadox, int _toadoy, int _width, int _height) throws Exception {
        mostCurrent._cuasoadduser._initialize(mostCurrent.activityBA, _parentpanel, _toadox, _toadoy, _width, _height, getObject());
        mostCurrent._cuasoadduser._settitletext(_tencuaso);
        mostCurrent._cuasoadduser._enableclosebutton(true, Common.Not(_allowfullscreen), "dongcuasouser");
        ColorDrawable _cl = new ColorDrawable();
        _cl.Initialize(Colors.RGB(63, 81, 181), Common.DipToCurrent(0));
        mostCurrent._cuasoadduser._settitlebackground(_cl.getObject());
        mostCurrent._cuasoadduser._settitletextcolor(Colors.White);
        mostCurrent._cuasoadduser._settitletextsize(20);
        mostCurrent._cuasoadduser._aspanel().LoadLayout(_layoutname, mostCurrent.activityBA);
        mostCurrent._cuasoadduser._colorw(Colors.White);
        return "";
    }

    /**
     * Finds each audio_file="..." value and URL-decodes it as UTF-8. The last match wins, and no
     * match gives "". Example: audio_file="a%2Fb.mp3" gives "a/b.mp3".
     */
    public static String _travelinkaudio(String _text) throws Exception {
        String _result = "";
        Regex.MatcherWrapper _matcher = Regex.Matcher("audio_file\\s*=\\s*\"(.+?)\"", _text);
        while (_matcher.Find()) {
            int _groupcount = _matcher.getGroupCount();
            for (int _i = 1; _i <= _groupcount; _i++) {
                String _encoded = _matcher.Group(_i);
                _result = new StringUtils().DecodeUrl(_encoded, "UTF-8");
            }
        }
        return _result;
    }

    /**
     * Collects the quoted src of each source tag, in order. The lazy group stops at the first
     * closing quote.
     */
    public static List _travelinkvideo(String _text) throws Exception {
        List _list = new List();
        _list.Initialize();
        Regex.MatcherWrapper _matcher = Regex.Matcher("source src\\s*=\\s*\"(.+?)\"", _text);
        while (_matcher.Find()) {
            int _groupcount = _matcher.getGroupCount();
            for (int _i = 1; _i <= _groupcount; _i++) {
                _list.Add(_matcher.Group(_i));
            }
        }
        return _list;
    }

    /**
     * Collects the quoted src of each img tag, in order.
     */
    public static List _travelistanh(String _text) throws Exception {
        List _list = new List();
        _list.Initialize();
        Regex.MatcherWrapper _matcher = Regex.Matcher("img src\\s*=\\s*\"(.+?)\"", _text);
        while (_matcher.Find()) {
            int _groupcount = _matcher.getGroupCount();
            for (int _i = 1; _i <= _groupcount; _i++) {
                _list.Add(_matcher.Group(_i));
            }
        }
        return _list;
    }

    /**
     * Builds media maps from HTML text. Every source tag becomes a video with no thumbnail, then
     * every img tag becomes a photo that uses its own URL as the thumbnail too. Videos come first,
     * so the order follows the kind of media and not its position in the text, and the maps have
     * no filenameluu yet.
     */
    public static List _travelistmediafromtext(String _text) throws Exception {
        List _list = new List();
        _list.Initialize();
        Regex.MatcherWrapper _videomatcher = Regex.Matcher("source src\\s*=\\s*\"(.+?)\"", _text);
        while (_videomatcher.Find()) {
            int _groupcount = _videomatcher.getGroupCount();
            for (int _i = 1; _i <= _groupcount; _i++) {
                Map _map = new Map();
                _map.Initialize();
                _map.Put("typemedia", "video");
                _map.Put("anh_thumb_se_load", "");
                _map.Put("url_goc_se_tai", _videomatcher.Group(_i));
                _list.Add(_map.getObject());
            }
        }
        Regex.MatcherWrapper _imagematcher = Regex.Matcher("img src\\s*=\\s*\"(.+?)\"", _text);
        while (_imagematcher.Find()) {
            int _groupcount = _imagematcher.getGroupCount();
            for (int _i = 1; _i <= _groupcount; _i++) {
                Map _map = new Map();
                _map.Initialize();
                _map.Put("typemedia", "photo");
                String _url = _imagematcher.Group(_i);
                _map.Put("url_goc_se_tai", _url);
                _map.Put("anh_thumb_se_load", _url);
                _list.Add(_map.getObject());
            }
        }
        return _list;
    }

    public static String _wvgifpreview_pagefinished(String _url) throws Exception {
        // zoom out as far as possible
        while (mostCurrent._wvgifpreview.Zoom(false)) {}
        return "";
    }

    public static String _wvlogin_pagefinished(String _url) throws Exception {
        if (_url.startsWith("myapp")) {
            int _index = _url.indexOf("oauth_verifier=");
            String _verifier = _url.substring("oauth_verifier=".length() + _index).replace("#_=_", "");
            mostCurrent._provider.RunMethod("retrieveAccessToken", new Object[]{mostCurrent._consumer.getObject(), _verifier});
            somepublicsub._accesstoken = BA.ObjectToString(mostCurrent._consumer.RunMethod("getToken",
                    (Object[]) Common.Null));
            _store._putsimple("AccessToken", somepublicsub._accesstoken);
            somepublicsub._accesssecret = BA.ObjectToString(mostCurrent._consumer.RunMethod("getTokenSecret",
                    (Object[]) Common.Null));
            _store._putsimple("AccessSecret", somepublicsub._accesssecret);
            Common.Log("Ti\u1ebfn h\u00e0nh l\u01b0u l\u1ea1i th\u00f4ng tin v\u00e0o database");
            _closewinuser();
            _currenttumblr._returnmapvaluepost_oath();
        }
        return "";
    }

    public static void _xulyketqua() throws Exception {
        new ResumableSub_xulyketqua(null).resume(processBA, null);
    }

    public static String _yeucauquyen() throws Exception {
        _rp.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
        return "";
    }

    /**
     * Turns the loaded post into the media list. Each case runs one step and sets the next state;
     * continue moves on at once, while break after WaitFor leaves resume until class_tumblr raises
     * "complete" and the runtime calls resume again with the result. Typepost picks the audio,
     * photo, text or video branch, after which the items are built and the title set, and an empty
     * result shows the error dialog.
     */
    public static class ResumableSub_xulyketqua extends BA.ResumableSub {
        /**
         * Loop bounds and steps are captured when each loop starts, so the loops keep their range
         * across resumes.
         */
        int limit112;
        int limit24;
        int step112;
        int step24;
        Map _mediatemp = null;
        int _i = 0;
        Map _mapchoi = null;
        Map _original_size = null;
        List _alt_sizes = null;
        Map _anhthumb = null;
        Map _mediaadd = null;
        Map _mapresult = null;
        frmgetmedia parent;

        public ResumableSub_xulyketqua(frmgetmedia parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // The loader is initialized on each run with prefix "anhremote", so
                        // thumbnail callbacks reach _anhremote_onloadingcomplete.
                        mostCurrent._anhremote.init(processBA, "anhremote");
                        mostCurrent._anhremote.diskcache = true;
                        mostCurrent._anhremote.memcache = true;
                        // The lists and the list view are cleared first, so a new post replaces
                        // the old one.
                        mostCurrent._listmedia.Initialize();
                        mostCurrent._listmedia.Clear();
                        mostCurrent._listurlanh.Initialize();
                        mostCurrent._listurlanh.Clear();
                        mostCurrent._clvmedia._clear();
                        _hiennutdownload();
                        Common.Log(BA.ObjectToString(_currenttumblr._informationpost));
                        continue;
                    case 1:
                        state = 8;
                        if (_currenttumblr._informationpost.Typepost.equals("audio")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        // Only Tumblr-hosted audio becomes an item; other audio types add nothing.
                        if (_currenttumblr._informationpost.audio_type.equals("tumblr")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "audio_tumblr");
                        _mediatemp.Put("url_goc_se_tai", _currenttumblr._informationpost.audio_url);
                        _mediatemp.Put("anh_thumb_se_load", "");
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        continue;
                    case 7:
                        state = 8;
                        continue;
                    case 8:
                        state = 15;
                        if (_currenttumblr._informationpost.Typepost.equals("photo")) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        Common.Log(BA.NumberToString(_currenttumblr._list_photo.getSize()));
                        continue;
                    case 11:
                        state = 14;
                        step24 = 1;
                        // For n photos the loop runs i = 0 to n - 1. With no photos the limit is
                        // -1 and the loop body is skipped.
                        limit24 = _currenttumblr._list_photo.getSize() - 1;
                        _i = 0;
                        state = 52;
                        continue;
                    case 13:
                        state = 53;
                        _mapchoi = new Map();
                        _mapchoi.Initialize();
                        _mapchoi.setObject((Map.MyMap) _currenttumblr._list_photo.Get(_i));
                        _original_size = new Map();
                        _original_size.setObject((Map.MyMap) _mapchoi.Get("original_size"));
                        Common.Log(BA.ObjectToString(_original_size));
                        _alt_sizes = new List();
                        _alt_sizes.setObject((java.util.List) _mapchoi.Get("alt_sizes"));
                        Common.Log(BA.ObjectToString(_alt_sizes));
                        _anhthumb = new Map();
                        // Takes the middle entry of alt_sizes as the thumbnail. For example, 4
                        // sizes pick index 2, 6 sizes pick index 3 and a single size index 0. The
                        // full-size URL from original_size is what gets downloaded.
                        _anhthumb.setObject((Map.MyMap) _alt_sizes.Get((int) Common.Min(Common.Round(_alt_sizes.getSize() / 2.0), _alt_sizes.getSize() - 1)));
                        _mapchoi.Put("thumb", _anhthumb.getObject());
                        _mediaadd = new Map();
                        _mediaadd.Initialize();
                        _mediaadd.Put("anh_thumb_se_load", _anhthumb.Get("url"));
                        _mediaadd.Put("url_goc_se_tai", _original_size.Get("url"));
                        _mediaadd.Put("typemedia", "photo");
                        _mediaadd.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediaadd.getObject());
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        if (_currenttumblr._informationpost.Typepost.equals("text")) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        // A text post gets a new list built from its body. Only one Typepost
                        // branch runs, so no earlier item is lost.
                        mostCurrent._listmedia = _travelistmediafromtext(_currenttumblr._bodytext);
                        continue;
                    case 18:
                        state = 44;
                        if (_currenttumblr._informationpost.Typepost.equals("video")) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 24;
                        // Video types are checked in sequence. The Tumblr type is added at once,
                        // while the hosted types wait for class_tumblr to resolve their URL.
                        if (_currenttumblr._informationpost.video_type.equals("tumblr")) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "video");
                        _mediatemp.Put("url_goc_se_tai", _currenttumblr._informationpost.video_url);
                        _mediatemp.Put("anh_thumb_se_load", _currenttumblr._informationpost.thumbnail_url);
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        Common.Log(_currenttumblr._informationpost.video_url);
                        Common.Log(_currenttumblr._informationpost.thumbnail_url);
                        continue;
                    case 24:
                        state = 27;
                        if (_currenttumblr._informationpost.video_type.equals("vimeo")) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        // After WaitFor, the state is set to the step that reads the result, and
                        // break returns from resume until "complete" arrives.
                        Common.WaitFor("complete", processBA, this,
                                _currenttumblr._getlinkvimeo(_currenttumblr._idvimeo));
                        state = 54;
                        break;
                    case 27:
                        state = 30;
                        if (_currenttumblr._informationpost.video_type.equals("dailymotion")) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 30;
                        Common.WaitFor("complete", processBA, this,
                                _currenttumblr._getlinkdaily(_currenttumblr._iddaily));
                        state = 55;
                        break;
                    case 30:
                        state = 33;
                        if (_currenttumblr._informationpost.video_type.equals("vine")) {
                            state = 32;
                        }
                        continue;
                    case 32:
                        state = 33;
                        Common.WaitFor("complete", processBA, this,
                                _currenttumblr._getlinkvine(_currenttumblr._idvine));
                        state = 56;
                        break;
                    case 33:
                        state = 43;
                        if (_currenttumblr._informationpost.video_type.equals("instagram")) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 36;
                        Common.WaitFor("complete", processBA, this,
                                _currenttumblr._getlinkinstagram(_currenttumblr._idins));
                        state = 57;
                        break;
                    case 36:
                        state = 39;
                        // The "loai" value of the Instagram result says whether the media is an
                        // image or a video, and the item type follows it.
                        if (_mapresult.Get("loai").equals("image")) {
                            state = 38;
                        }
                        continue;
                    case 38:
                        state = 39;
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "photo");
                        _mediatemp.Put("url_goc_se_tai", _mapresult.Get("url"));
                        _mediatemp.Put("anh_thumb_se_load", _currenttumblr._informationpost.thumbnail_url);
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        continue;
                    case 39:
                        state = 42;
                        if (_mapresult.Get("loai").equals("video")) {
                            state = 41;
                        }
                        continue;
                    case 41:
                        state = 42;
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "video");
                        _mediatemp.Put("url_goc_se_tai", _mapresult.Get("url"));
                        _mediatemp.Put("anh_thumb_se_load", _currenttumblr._informationpost.thumbnail_url);
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        continue;
                    case 42:
                        state = 43;
                        continue;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 47;
                        step112 = 1;
                        limit112 = mostCurrent._listmedia.getSize() - 1;
                        _i = 0;
                        state = 58;
                        continue;
                    case 46:
                        state = 59;
                        _mediatemp = new Map();
                        _mediatemp.setObject((Map.MyMap) mostCurrent._listmedia.Get(_i));
                        // The thumbnail URL is added in the same order as the list item, so
                        // _anhremote_onloadingcomplete can find the item through IndexOf.
                        mostCurrent._listurlanh.Add(_mediatemp.Get("anh_thumb_se_load"));
                        mostCurrent._clvmedia._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                _createlistitemmedia(_mediatemp).getObject()), _mediatemp.getObject());
                        continue;
                    case 47:
                        state = 48;
                        mostCurrent._myprogressdialog._hide();
                        // Example title: "someblog\n3 media found!".
                        mostCurrent._lbltitleget.setText(BA.ObjectToCharSequence(_currenttumblr._informationpost.blog_name + "\n"
                                + BA.NumberToString(mostCurrent._listmedia.getSize()) + " media found!"));
                        mostCurrent._lbltitleget.setGravity(Gravity.CENTER);
                        continue;
                    case 48:
                        state = 51;
                        // No media shows the same error dialog as _baoloi, which offers to open or
                        // save the link.
                        if (mostCurrent._listmedia.getSize() == 0) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 51;
                        mostCurrent._sweet.Initialize(mostCurrent.activityBA, "sweetmsgbox");
                        mostCurrent._sweet.setAlertType(mostCurrent._sweet.getTypeError());
                        _anfloatbutton();
                        mostCurrent._sweet.showCancelButton(true).showContentText(true)
                                .withCancelText("Save Link").withConfirmText("Open link")
                                .withContentText("This post can not download. But you can direct open it or save it to view later")
                                .withTitleText("This post can not download").show();
                        continue;
                    case 51:
                        state = -1;
                        Common.ProgressDialogHide();
                        continue;
                    case 52:
                        state = 14;
                        // Generic loop test: for a positive step, the loop continues while i is at
                        // most the limit.
                        if (step24 > 0 && _i <= limit24 || step24 < 0 && _i >= limit24) {
                            state = 13;
                        }
                        continue;
                    case 53:
                        state = 52;
                        _i = _i + step24;
                        continue;
                    case 54:
                        state = 27;
                        // Each resolved-URL state reads the Map from result[0], adds one video
                        // item, and returns to the next video-type check.
                        _mapresult = (Map) result[0];
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "video");
                        _mediatemp.Put("url_goc_se_tai", _mapresult.Get("url"));
                        _mediatemp.Put("anh_thumb_se_load", _currenttumblr._informationpost.thumbnail_url);
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        continue;
                    case 55:
                        state = 30;
                        _mapresult = (Map) result[0];
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "video");
                        _mediatemp.Put("url_goc_se_tai", _mapresult.Get("url"));
                        _mediatemp.Put("anh_thumb_se_load", _currenttumblr._informationpost.thumbnail_url);
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        continue;
                    case 56:
                        state = 33;
                        _mapresult = (Map) result[0];
                        _mediatemp = new Map();
                        _mediatemp.Initialize();
                        _mediatemp.Put("typemedia", "video");
                        _mediatemp.Put("url_goc_se_tai", _mapresult.Get("url"));
                        _mediatemp.Put("anh_thumb_se_load", _currenttumblr._informationpost.thumbnail_url);
                        _mediatemp.Put("filenameluu", "");
                        mostCurrent._listmedia.Add(_mediatemp.getObject());
                        continue;
                    case 57:
                        state = 36;
                        _mapresult = (Map) result[0];
                        continue;
                    case 58:
                        state = 47;
                        if (step112 > 0 && _i <= limit112 || step112 < 0 && _i >= limit112) {
                            state = 46;
                        }
                        continue;
                    case 59:
                        state = 58;
                        _i = _i + step112;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Queues one item. It reads the file name the user may have edited in the item's EditText and
     * stores the cleaned name as filenameluu in the item's map. It then yields once with Sleep(0)
     * and sends a one-item list to _downloadlist.
     */
    public static class ResumableSub_singletai extends BA.ResumableSub {
        List _listsetai = null;
        CompoundButtonWrapper.CheckBoxWrapper _chk = null;
        String _tenfilelay = "";
        EditTextWrapper _txtf = null;
        Map _mediagoc = null;
        frmgetmedia parent;
        int _vitri;

        public ResumableSub_singletai(frmgetmedia parent, int _vitri) {
            this.parent = parent;
            this._vitri = _vitri;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        _listsetai = new List();
                        _listsetai.Initialize();
                        _listsetai.Clear();
                        _chk = new CompoundButtonWrapper.CheckBoxWrapper();
                        _chk.setObject((CheckBox) mostCurrent._clvmedia._getpanel(_vitri)
                                .GetView(0).GetView(2).getObject());
                        _tenfilelay = "";
                        _txtf = new EditTextWrapper();
                        _txtf.setObject((EditText) mostCurrent._clvmedia._getpanel(_vitri)
                                .GetView(0).GetView(4).getObject());
                        _tenfilelay = _txtf.getText();
                        _mediagoc = new Map();
                        _mediagoc.Initialize();
                        _mediagoc.setObject((Map.MyMap) mostCurrent._clvmedia._getvalue(_vitri));
                        _mediagoc.Put("filenameluu", _chuanhoafilename(_tenfilelay));
                        // Sleep(0) returns to the message loop once; resume then continues at
                        // state 1.
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        _listsetai.Add(_mediagoc.getObject());
                        _downloadlist(_listsetai);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Queues the checked items. For each item whose checkbox (view 2) is ticked, it stores the
     * cleaned name from the item's EditText (view 4), yields once, and adds the item's map. The
     * list, empty if nothing is ticked, goes to _downloadlist, and the download menu closes.
     */
    public static class ResumableSub_floatdownloadselect_Click extends BA.ResumableSub {
        int limit4;
        int step4;
        List _listsetai = null;
        int _i = 0;
        CompoundButtonWrapper.CheckBoxWrapper _chk = null;
        String _tenfilelay = "";
        EditTextWrapper _txtf = null;
        Map _mediagoc = null;
        frmgetmedia parent;

        public ResumableSub_floatdownloadselect_Click(frmgetmedia parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _listsetai = new List();
                        _listsetai.Initialize();
                        _listsetai.Clear();
                        continue;
                    case 1:
                        state = 8;
                        step4 = 1;
                        limit4 = mostCurrent._clvmedia._getsize() - 1;
                        _i = 0;
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        _chk = new CompoundButtonWrapper.CheckBoxWrapper();
                        _chk.setObject((CheckBox) mostCurrent._clvmedia._getpanel(_i)
                                .GetView(0).GetView(2).getObject());
                        continue;
                    case 4:
                        state = 7;
                        if (_chk.getChecked()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _tenfilelay = "";
                        _txtf = new EditTextWrapper();
                        _txtf.setObject((EditText) mostCurrent._clvmedia._getpanel(_i)
                                .GetView(0).GetView(4).getObject());
                        _tenfilelay = _txtf.getText();
                        _mediagoc = new Map();
                        _mediagoc.Initialize();
                        _mediagoc.setObject((Map.MyMap) mostCurrent._clvmedia._getvalue(_i));
                        _mediagoc.Put("filenameluu", _chuanhoafilename(_tenfilelay));
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 11;
                        break;
                    case 7:
                        state = 10;
                        continue;
                    case 8:
                        state = -1;
                        // Reached once i passes the last index.
                        _downloadlist(_listsetai);
                        _hideotherfloatbutton();
                        continue;
                    case 9:
                        state = 8;
                        if (step4 > 0 && _i <= limit4 || step4 < 0 && _i >= limit4) {
                            state = 3;
                        }
                        continue;
                    case 10:
                        state = 9;
                        _i = _i + step4;
                        continue;
                    case 11:
                        state = 7;
                        _listsetai.Add(_mediagoc.getObject());
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Same as the selected-items variant but without the checkbox test, so every item in the list
     * view is queued.
     */
    public static class ResumableSub_floatdownloadall_Click extends BA.ResumableSub {
        int limit5;
        int step5;
        List _listsetai = null;
        int _i = 0;
        CompoundButtonWrapper.CheckBoxWrapper _chk = null;
        String _tenfilelay = "";
        EditTextWrapper _txtf = null;
        Map _mediagoc = null;
        frmgetmedia parent;

        public ResumableSub_floatdownloadall_Click(frmgetmedia parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _listsetai = new List();
                        _listsetai.Initialize();
                        _listsetai.Clear();
                        Common.Log(BA.NumberToString(mostCurrent._clvmedia._getsize()));
                        continue;
                    case 1:
                        state = 4;
                        step5 = 1;
                        limit5 = mostCurrent._clvmedia._getsize() - 1;
                        _i = 0;
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        _chk = new CompoundButtonWrapper.CheckBoxWrapper();
                        _chk.setObject((CheckBox) mostCurrent._clvmedia._getpanel(_i)
                                .GetView(0).GetView(2).getObject());
                        _tenfilelay = "";
                        _txtf = new EditTextWrapper();
                        _txtf.setObject((EditText) mostCurrent._clvmedia._getpanel(_i)
                                .GetView(0).GetView(4).getObject());
                        _tenfilelay = _txtf.getText();
                        _mediagoc = new Map();
                        _mediagoc.Initialize();
                        _mediagoc.setObject((Map.MyMap) mostCurrent._clvmedia._getvalue(_i));
                        _mediagoc.Put("filenameluu", _chuanhoafilename(_tenfilelay));
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 7;
                        break;
                    case 4:
                        state = -1;
                        _downloadlist(_listsetai);
                        _hideotherfloatbutton();
                        continue;
                    case 5:
                        state = 4;
                        if (step5 > 0 && _i <= limit5 || step5 < 0 && _i >= limit5) {
                            state = 3;
                        }
                        continue;
                    case 6:
                        state = 5;
                        _i = _i + step5;
                        continue;
                    case 7:
                        state = 6;
                        _listsetai.Add(_mediagoc.getObject());
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Opens the preview for the clicked item after one Sleep(0). _value is the media map stored
     * with the item, and the index is kept on the preview download button's tag.
     */
    public static class ResumableSub_clvmedia_ItemClick extends BA.ResumableSub {
        Map _mediagoc = null;
        frmgetmedia parent;
        int _index;
        Object _value;

        public ResumableSub_clvmedia_ItemClick(frmgetmedia parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = -1;
                        _mediagoc = new Map();
                        _mediagoc.Initialize();
                        _mediagoc.setObject((Map.MyMap) _value);
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        state = 1;
                        break;
                    case 1:
                        state = -1;
                        _hiencuasopreview(_mediagoc);
                        mostCurrent._floatdownloadpreview.setTag(_index);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Starts loading the post of a link. Hides a progress dialog left from an earlier run, shows a new
     * one, then waits for _returnmapvaluepost to raise "complete". _xulyketqua then hides the
     * dialog.
     */
    public static class ResumableSub_batdauthuchien extends BA.ResumableSub {
        String _result = "";
        frmgetmedia parent;
        String _lalienket;

        public ResumableSub_batdauthuchien(frmgetmedia parent, String _lalienket) {
            this.parent = parent;
            this._lalienket = _lalienket;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (mostCurrent._myprogressdialog.IsInitialized() && mostCurrent._myprogressdialog._isshow) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        mostCurrent._myprogressdialog._hide();
                        continue;
                    case 6:
                        state = -1;
                        // The dialog spans 95 percent of the screen width.
                        mostCurrent._myprogressdialog._initialize(mostCurrent.activityBA, mostCurrent._activity,
                                Common.PerXToCurrent(95.0F, mostCurrent.activityBA), -1.0, -1.0, "", "", -1, -11362612,
                                "DOMINO", false);
                        mostCurrent._myprogressdialog._show("Loading...", Colors.Black);
                        // class_tumblr is initialized with the link before the request is made.
                        // Resume then continues at state 7 with a String in result[0].
                        _currenttumblr._initialize(processBA, _lalienket);
                        Common.WaitFor("complete", processBA, this, _currenttumblr._returnmapvaluepost());
                        state = 7;
                        break;
                    case 7:
                        state = -1;
                        _result = (String) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }
}

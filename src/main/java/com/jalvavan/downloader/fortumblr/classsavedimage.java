/*
 * Gathers the saved files of one media category into a list of maps, newest first, for display.
 * _initialize sets up the runtime, then _travedanhsachdatai turns the position index into a
 * category name and asks _listfilesbydate for that category's folder sorted by modification time.
 * Each file with an extension of three or more characters becomes a map holding a running number,
 * the category, a display text and the time. The maps live in _danhsachfiledatai, which each
 * refresh clears first.
 */
package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class classsavedimage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance fills it from its own class, and later ones
     * reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs _class_globals, directly through
     * reflection in shell mode or as an event otherwise, which replaces _danhsachfiledatai with a
     * new list.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.classsavedimage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", classsavedimage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.collections.List _danhsachfiledatai = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.jalvavan.downloader.fortumblr.main _main = null;
public com.jalvavan.downloader.fortumblr.somepublicsub _somepublicsub = null;
public com.jalvavan.downloader.fortumblr.statemanager _statemanager = null;
public com.jalvavan.downloader.fortumblr.starter _starter = null;
public com.jalvavan.downloader.fortumblr.frmgetmedia _frmgetmedia = null;
public com.jalvavan.downloader.fortumblr.httputils2service_ok _httputils2service_ok = null;
public com.jalvavan.downloader.fortumblr.downloadservice _downloadservice = null;
/**
 * Pairs a file name with its last-modified time so the list can be sorted on the Time field.
 */
public static class _fileandtime{
public boolean IsInitialized;
public String Name;
public long Time;
public void Initialize() {
IsInitialized = true;
Name = "";
Time = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _class_globals() throws Exception{
_danhsachfiledatai = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Example: "dl/clip.tar.gz" gives the name "clip.tar.gz" and then the base "clip.tar", since only
 * the last dot is cut.
 */
public String  _getbasename(String _dir) throws Exception{
String _temp = "";
_temp = _getfilename(_dir);
// A name without an extension is its own base name.
if (_temp.lastIndexOf(".") < 0) {
return _temp;
}
return _temp.substring((int) (0),_temp.lastIndexOf("."));
}
public String  _getfileext(String _dir) throws Exception{
// With no dot, lastIndexOf gives -1, so the whole string is returned; "a/pic.JPG" gives "JPG".
return _dir.substring((int) (_dir.lastIndexOf(".")+1));
}
public String  _getfilename(String _dir) throws Exception{
return _dir.substring((int) (_dir.lastIndexOf("/")+1));
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _position) throws Exception{
// Must come first, since _class_globals creates the list that the next line initializes.
innerInitialize(_ba);
_danhsachfiledatai.Initialize();
_travedanhsachdatai(_position);
return "";
}
public anywheresoftware.b4a.objects.collections.List  _listfilesbydate(String _folder) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _sortlist = null;
int _i = 0;
com.jalvavan.downloader.fortumblr.classsavedimage._fileandtime _ft = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folder);
_sortlist = new anywheresoftware.b4a.objects.collections.List();
_sortlist.Initialize();
{
final int step3 = 1;
// An empty folder gives a limit of -1, so the loop runs zero times and an empty list comes back.
final int limit3 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3);_i = ((int)(0 + _i + step3))  ) {
_ft = new com.jalvavan.downloader.fortumblr.classsavedimage._fileandtime();
_ft.Name /*String*/  = BA.ObjectToString(_files.Get(_i));
_ft.Time /*long*/  = anywheresoftware.b4a.keywords.Common.File.LastModified(_folder,_ft.Name /*String*/ );
_sortlist.Add((Object)(_ft));
 }
};
// Newest files first.
_sortlist.SortType("Time",anywheresoftware.b4a.keywords.Common.False);
return _sortlist;
}
public String  _travedanhsachdatai(int _position) throws Exception{
int _i = 0;
int _index = 0;
com.jalvavan.downloader.fortumblr.classsavedimage._fileandtime _filestime = null;
anywheresoftware.b4a.objects.collections.List _danhsach = null;
anywheresoftware.b4a.objects.collections.List _files = null;
String _tenfile = "";
String _dinhdang = "";
anywheresoftware.b4a.objects.collections.Map _amap = null;
// Running number for the tt key, starting at 1 and advanced only for files that are kept, so the
// numbering has no gaps.
_i = (int) (1);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Loading...."));
_danhsachfiledatai.Clear();
_dinhdang = "";
// A position outside 0 to 4 leaves the category empty, and _duongdanmacdinh then receives an empty
// name.
if (_position==0) { 
_dinhdang = "Video";};
if (_position==1) { 
_dinhdang = "Photo";};
if (_position==2) { 
_dinhdang = "Gif";};
if (_position==3) { 
_dinhdang = "Audio";};
if (_position==4) { 
_dinhdang = "Link";};
_danhsach = new anywheresoftware.b4a.objects.collections.List();
_danhsach.Initialize();
_files = _listfilesbydate(com.jalvavan.downloader.fortumblr.somepublicsub._duongdanmacdinh(getActivityBA(),_dinhdang));
{
final int step12 = 1;
final int limit12 = (int) (_files.getSize()-1);
_index = (int) (0) ;
for (;(step12 > 0 && _index <= limit12) || (step12 < 0 && _index >= limit12);_index = ((int)(0 + _index + step12))  ) {
try {
_filestime = new com.jalvavan.downloader.fortumblr.classsavedimage._fileandtime();
_filestime = (com.jalvavan.downloader.fortumblr.classsavedimage._fileandtime)(_files.Get(_index));
_tenfile = _filestime.Name /*String*/ ;
// Files whose extension has fewer than three characters, such as "a.mp", are skipped; a name
// without a dot counts its whole name as the extension.
if (_getfileext(_tenfile).toLowerCase().length()>=3) { 
_amap = new anywheresoftware.b4a.objects.collections.Map();
_amap.Initialize();
_amap.Put((Object)("tt"),(Object)(_i));
_amap.Put((Object)("dinhdang"),(Object)(_dinhdang));
// Text files hold the saved link, so their content is shown instead of the name.
if (_getfileext(_tenfile).toLowerCase().equals("txt")) { 
_amap.Put((Object)("ten"),(Object)(anywheresoftware.b4a.keywords.Common.File.ReadString(com.jalvavan.downloader.fortumblr.somepublicsub._duongdanmacdinh(getActivityBA(),_dinhdang),_tenfile)));
 }else {
_amap.Put((Object)("ten"),(Object)(_tenfile));
 };
_amap.Put((Object)("ngaygio"),(Object)(_filestime.Time /*long*/ ));
_danhsachfiledatai.Add(_amap.getObject());
_i = (int) (_i+1);
 };
 } 
       catch (Exception e) {
			// A failure on one file is recorded and the loop moves on, so one unreadable file does
			// not stop the listing.
			ba.setLastException(e);}
 }
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender but resolves no sub by name, so every dynamic call reports SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

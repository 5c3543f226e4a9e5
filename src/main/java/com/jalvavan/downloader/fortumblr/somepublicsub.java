/*
 * Static helpers for the app's other modules. They build a storage path under the external root,
 * pull the first URL out of text and split a post link into blog name and id, open store pages
 * with VIEW intents, and read a remote file size. _returnidpost gets its URL from _extracturl,
 * which reaches extractUrls through JavaObject. _process_globals sets the static values, including
 * the folder name in _duongdanluu that _duongdanmacdinh reads, so it has to run before that call.
 * The nested types are plain records whose Initialize sets every string field to an empty string.
 */
package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.HttpURLConnection;

public class somepublicsub {
    /**
     * Code module with no instance object, so getObject always throws.
     */
    private static somepublicsub mostCurrent = new somepublicsub();public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
    public static String _duongdanluu = "";
    public static String _key = "";
    public static String _accesstoken = "";
    public static String _accesssecret = "";
    public static String _clientid = "";
    public static String _clientsecret = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
    public com.jalvavan.downloader.fortumblr.main _main = null;
    public com.jalvavan.downloader.fortumblr.statemanager _statemanager = null;
    public com.jalvavan.downloader.fortumblr.starter _starter = null;
    public com.jalvavan.downloader.fortumblr.frmgetmedia _frmgetmedia = null;
    public com.jalvavan.downloader.fortumblr.httputils2service_ok _httputils2service_ok = null;
    public com.jalvavan.downloader.fortumblr.downloadservice _downloadservice = null;
/**
 * Creates the base folder, then the subfolder, under the external root and returns their joined
 * path; with _duongdanluu "A" and _namefile "b" it returns the root followed by "/A/b".
 */
public static String  _duongdanmacdinh(anywheresoftware.b4a.BA _ba,String _namefile) throws Exception{
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_duongdanluu);
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"/"+_duongdanluu+"/"+_namefile);
return anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+_duongdanluu+"/"+_namefile;
}
/**
 * Converts the reflective call's result to a string, which is empty when no URL was found.
 */
public static String  _extracturl(anywheresoftware.b4a.BA _ba,String _url) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Calls extractUrls of this class through reflection
_jo.InitializeStatic(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".somepublicsub");
return BA.ObjectToString(_jo.RunMethod("extractUrls",new Object[]{(Object)(_url)}));
}
public static String  _moreapp(anywheresoftware.b4a.BA _ba,String _publisher) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _viewurl = null;
_viewurl = new anywheresoftware.b4a.objects.IntentWrapper();
_viewurl.Initialize("android.intent.action.VIEW","market://search?q=pub:"+_publisher);
// Uses processBA when it is set, so the activity is started from the process context.
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_viewurl.getObject()));
return "";
}
/**
 * Same VIEW intent pattern as _moreapp, but opens the details page for the package named by _id.
 */
public static String  _openappmoi(anywheresoftware.b4a.BA _ba,String _id) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _viewurl = null;
_viewurl = new anywheresoftware.b4a.objects.IntentWrapper();
_viewurl.Initialize("android.intent.action.VIEW","market://details?id="+_id);
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_viewurl.getObject()));
return "";
}
/**
 * Fills the module's static strings; both access fields start empty.
 */
public static String  _process_globals() throws Exception{
_duongdanluu = "Tumblr-Downloader";
_key = "YOUR_TUMBLR_API_KEY";
_accesstoken = "";
_accesssecret = "";
_clientid = "YOUR_TUMBLR_CLIENT_ID";
_clientsecret = "YOUR_TUMBLR_CLIENT_SECRET";
return "";
}
/**
 * Opens the details page for this app's own package name.
 */
public static String  _rateapp(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _viewurl = null;
_viewurl = new anywheresoftware.b4a.objects.IntentWrapper();
_viewurl.Initialize("android.intent.action.VIEW","market://details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_viewurl.getObject()));
return "";
}
/**
 * Searches only the first URL in the text. For a match such as ://myblog/post/42, removing "://"
 * and splitting on /post/ gives blogname myblog and id 42. The loop keeps the last match, and with
 * no match both fields stay empty.
 */
public static com.jalvavan.downloader.fortumblr.somepublicsub._idpostget  _returnidpost(anywheresoftware.b4a.BA _ba,String _url) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matchweb = null;
com.jalvavan.downloader.fortumblr.somepublicsub._idpostget _re = null;
_matchweb = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matchweb = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\:\\/\\/.*.\\/post\\/\\d+",_extracturl(_ba,_url));
_re = new com.jalvavan.downloader.fortumblr.somepublicsub._idpostget();
_re.Initialize();
while (_matchweb.Find()) {
String _path = _matchweb.getMatch().replace("://","");
// The blog name comes before "/post/", the post id after it
_re.id = anywheresoftware.b4a.keywords.Common.Regex.Split("\\/post\\/",_path)[(int) (1)];
_re.blogname = anywheresoftware.b4a.keywords.Common.Regex.Split("\\/post\\/",_path)[(int) (0)];
 }
;
return _re;
}
public static String  _travegiaitriint(anywheresoftware.b4a.BA _ba,String _s) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _ns = null;
_ns = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// Returns the first /c/ followed by digits, an underscore and digits, minus the /c/ prefix; for
// example /c/12_34 gives 12_34, and no match gives an empty string.
_ns = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\/c\\/\\d+_\\d+",_s);
if (_ns.Find()==anywheresoftware.b4a.keywords.Common.True) { 
return _ns.getMatch().replace("/c/","");
 };
return "";
}
// Returns the first URL found in the text, or an empty string
public static String extractUrls(String str)
{
	// Matches are added in text order, so index 0 is the earliest URL in str.
	java.util.List<String> containedUrls = new java.util.ArrayList<>();
	// Accepts the listed schemes followed by slashes or backslashes, then a run of URL characters.
	String urlRegex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
	// Case-insensitive, so schemes such as "HTTP:" also match.
	java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(urlRegex, java.util.regex.Pattern.CASE_INSENSITIVE);
	
	java.util.regex.Matcher urlMatcher = pattern.matcher(str);
	
	while (urlMatcher.find())
	{
		containedUrls.add(str.substring(urlMatcher.start(0), urlMatcher.end(0)));
	}
	if (containedUrls.size()>0) {
	  return containedUrls.get(0);
	  }
	return "";
}
// Reads the Content-Length of the URL with a HEAD request
public static int getFileSize(String url) {
    java.net.URLConnection con = null ;
    try {
        // Only HTTP connections switch to HEAD, so no body is fetched; other schemes keep their
        // default request.
        con = new java.net.URL(url).openConnection();
        if (con instanceof HttpURLConnection) {
            ((HttpURLConnection)con).setRequestMethod("HEAD") ;
        }
        // Opening the input stream sends the request; getContentLength gives -1 when the length
        // header is missing.
        con.getInputStream();
        return con.getContentLength() ;
    } catch (IOException e) {
        // IOException is rethrown unchecked, so callers get a RuntimeException rather than a size;
        // the finally block disconnects in both cases.
        throw new RuntimeException(e);
    } finally {
        if (con instanceof HttpURLConnection) {
            ((HttpURLConnection)con).disconnect();
        }
    }
	}
/**
 * Result of _returnidpost; both fields stay empty when no post link matched.
 */
public static class _idpostget{
public boolean IsInitialized;
public String id;
public String blogname;
public void Initialize() {
IsInitialized = true;
id = "";
blogname = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _responseweb{
public boolean IsInitialized;
public String status;
public String msg;
public void Initialize() {
IsInitialized = true;
status = "";
msg = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Blog record; total_post is held as a string like the other fields.
 */
public static class _informationblog{
public boolean IsInitialized;
public String title;
public String total_post;
public String url;
public String name;
public void Initialize() {
IsInitialized = true;
title = "";
total_post = "";
url = "";
name = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Record for one post; Initialize empties every string and gives player and tags new List
 * wrappers.
 */
public static class _informationpost{
public boolean IsInitialized;
public String date;
public String blog_name;
public String id;
public String post_url;
public String slug;
public String Typepost;
public String short_url;
public String summary;
public String recommended_color;
public String caption;
public String duration;
public anywheresoftware.b4a.objects.collections.List player;
public String video_url;
public String audio_url;
public String audio_type;
public String html5_capable;
public String thumbnail_url;
public String thumbnail_width;
public String thumbnail_height;
public String permalink_url;
public String format;
public anywheresoftware.b4a.objects.collections.List tags;
public String video_type;
public void Initialize() {
IsInitialized = true;
date = "";
blog_name = "";
id = "";
post_url = "";
slug = "";
Typepost = "";
short_url = "";
summary = "";
recommended_color = "";
caption = "";
duration = "";
player = new anywheresoftware.b4a.objects.collections.List();
video_url = "";
audio_url = "";
audio_type = "";
html5_capable = "";
thumbnail_url = "";
thumbnail_width = "";
thumbnail_height = "";
permalink_url = "";
format = "";
tags = new anywheresoftware.b4a.objects.collections.List();
video_type = "";
}
/**
 * Formats the fields through BA.TypeToString, as the other record types do.
 */
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}

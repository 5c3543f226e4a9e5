/*
 * Turns one Tumblr post, identified by a blog name and post id, into parsed post data, and
 * resolves direct media URLs for videos hosted on Dailymotion, Instagram, Vimeo and Vine. A caller
 * first runs _initialize (or _initialize2 after an earlier _initialize) so that _idpostget holds
 * the blog name and id. Then _returnmapvaluepost, or the OAuth-signed _returnmapvaluepost_oath,
 * fetches the Tumblr API v2 posts endpoint. The JSON reply goes to _xuatketqua, which writes into
 * the shared instance fields. After that, frmgetmedia is told through CallSubDelayed ("xulyketqua"
 * on success, "chuyenchedooath" or "baoloi" on failure). The _getlink* resumable subs each
 * download one page or JSON document and return a Map with keys "loai", "url", "id" and "loi".
 */
package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.gingerscrack.jSoup.jSoup;

/**
 * One instance holds the state of one post lookup; every parsing step writes into its public
 * fields, so they reflect the most recent reply.
 */
public class class_tumblr extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected table of sub methods is built once per class and shared by every
     * instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only on the first call, then always reruns class_globals, so calling
     * it again resets every field to a fresh empty value.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.class_tumblr");
            // Only the first instance ever created pays for loading the method table; later
            // instances reuse the cached map.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
        // through the BA, with the same effect of resetting the fields.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 	getClass().getMethod("_class_globals", com.jalvavan.downloader.fortumblr.class_tumblr.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Common keyword object used for NumberFormat, Regex, WaitFor, Sleep, DoEvents, Log and
     * CallSubDelayed throughout this class.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Holds blogname and id, the two values spliced into the Tumblr API URL; set by _initialize or
     * _initialize2.
     */
    public somepublicsub._idpostget _idpostget = null;
    /**
     * Receives meta.msg and meta.status from the API reply.
     */
    public somepublicsub._responseweb _responseweb = null;
    /**
     * Receives title, url, total_posts and name of the blog from the API reply.
     */
    public somepublicsub._informationblog _informationblog = null;
    /**
     * Overwritten for every post in the reply, so after parsing it describes the last post in the
     * "posts" array.
     */
    public somepublicsub._informationpost _informationpost = null;
    /**
     * Key-value store opened on the file "settings" in the internal directory; the OAuth path
     * reads AccessToken and AccessSecret from it.
     */
    public keyvaluestore _store = null;
    /**
     * Wraps the post's "player" list directly; it is replaced only when a post has that key, so a
     * post without it leaves the earlier value in place.
     */
    public anywheresoftware.b4a.objects.collections.List _player_video = null;
    /**
     * Wraps the post's "tags" list; like _player_video it is replaced only when the key exists.
     */
    public anywheresoftware.b4a.objects.collections.List _tag_list = null;
    /**
     * Reset for each post from its "photos" key; a post with no photos leaves it uninitialized,
     * which skips the photo loop.
     */
    public anywheresoftware.b4a.objects.collections.List _list_photo = null;
    /**
     * These ids are filled by _xuatketqua according to the post's video_type and stay "" for other
     * types.
     */
    public String _idvimeo = "";
    public String _bodytext = "";
    public String _iddaily = "";
    public String _idvine = "";
    public String _idyoutube = "";
    public String _idins = "";
    public String _idcoub = "";
    /**
     * References to other modules; _somepublicsub supplies the id parser, the API key and the
     * OAuth client credentials, and _frmgetmedia receives the result callbacks.
     */
    public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
    public main _main = null;
    public somepublicsub _somepublicsub = null;
    public statemanager _statemanager = null;
    public starter _starter = null;
    public frmgetmedia _frmgetmedia = null;
    public httputils2service_ok _httputils2service_ok = null;
    public downloadservice _downloadservice = null;
    /**
     * Gives every field a new, empty object. Because innerInitialize runs this on each
     * _initialize, no state survives from a previous lookup.
     */
    public String  _class_globals() throws Exception{
_idpostget = new somepublicsub._idpostget();
_responseweb = new somepublicsub._responseweb();
_informationblog = new somepublicsub._informationblog();
_informationpost = new somepublicsub._informationpost();
_store = new keyvaluestore();
_player_video = new anywheresoftware.b4a.objects.collections.List();
_tag_list = new anywheresoftware.b4a.objects.collections.List();
_list_photo = new anywheresoftware.b4a.objects.collections.List();
_idvimeo = "";
_bodytext = "";
_iddaily = "";
_idvine = "";
_idyoutube = "";
_idins = "";
_idcoub = "";
return "";
}
/**
 * Gets the byte count from getFileSize and divides it by 1024, formatting with at most two
 * decimals; for example 1536 bytes gives 1.5 and "1.5 KB". A server that reports no length yields
 * -1 bytes, which becomes a tiny negative number.
 */
public String  _getfilesizekb(String _path) throws Exception{
JavaObject _fo = null;
_fo = new JavaObject();
// getFileSize is looked up by name on this object
_fo.setObject(this);
return __c.NumberFormat(BA.ObjectToNumber(_fo.RunMethod("getFileSize",new Object[]{(Object)(_path)}))/(double)1024,(int) (0),(int) (2))+" KB";
}
/**
 * Same as _getfilesizekb but divides by 1024 twice; for example 3145728 bytes gives 3 and "3 MB".
 */
public String  _getfilesizemb(String _path) throws Exception{
JavaObject _fo = null;
_fo = new JavaObject();
// Wraps this instance so getFileSize can be called by name through reflection.
_fo.setObject(this);
return __c.NumberFormat(BA.ObjectToNumber(_fo.RunMethod("getFileSize",new Object[]{(Object)(_path)}))/(double)1024/(double)1024,(int) (0),(int) (2))+" MB";
}
public String  _getiddailyfromdash(String _link) throws Exception{
_link = _link.replace("http://www.dailymotion.com/video/","");
_link = _link.replace("https://www.dailymotion.com/video/","");
// Removes all slashes, not just a trailing one, so any remaining path segments are joined
// together.
_link = _link.replace("/","");
return _link;
}
public String  _getidinstagramfromdash(String _link) throws Exception{
_link = _link.replace("https://instagram.com/p/","");
_link = _link.replace("/","");
return _link;
}
/**
 * Returns "" when nothing matches. In the pattern, "." matches any character, and ".\d+" needs one
 * character followed by digits. So "player.vimeo.com/video/76979871" matches, and removing the
 * literal prefix leaves "76979871".
 */
public String  _getidvimeofromdash(String _link) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
_m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_m = __c.Regex.Matcher("vimeo.com\\/video\\/.\\d+",_link);
return (_m.Find()?_m.getMatch().replace("vimeo.com/video/",""):"");
}
public String  _getidvinefromdash(String _link) throws Exception{
_link = _link.replace("https://vine.co/v/","");
_link = _link.replace("/","");
return _link;
}
/**
 * Starts the resumable sub, which runs at once up to its first wait, and returns a wrapper that
 * the caller can wait on to receive the result Map.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getlinkdaily(String _iddaily) throws Exception{
ResumableSub_getlinkdaily rsub = new ResumableSub_getlinkdaily(this,_iddaily);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for _getlinkdaily. Each case sets the next state before doing its work; a return
 * suspends it until the framework calls resume again with the awaited event's arguments.
 */
public static class ResumableSub_getlinkdaily extends BA.ResumableSub {
public ResumableSub_getlinkdaily(com.jalvavan.downloader.fortumblr.class_tumblr parent,String _iddaily) {
this.parent = parent;
this._iddailyvao = _iddaily;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
String _iddailyvao;
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
jSoup _js = null;
/**
 * Ends up holding the selected mp4 URL; staying "" is what sends the flow to the error map.
 */
String _duongdanchuan = "";
anywheresoftware.b4a.objects.collections.Map _mapdaily = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _md2 = null;
anywheresoftware.b4a.objects.collections.List _md3 = null;
anywheresoftware.b4a.objects.collections.Map _md34 = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Cases fall through by setting state and breaking back into this loop; only a return leaves
    // it.
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(ba,"",parent);
// Downloads the public video page, whose HTML contains the JSON cut out below.
_j._download("https://www.dailymotion.com/video/"+_iddailyvao);
// Suspends until the "jobdone" event arrives from this job; state 16 then takes the finished job
// from result[0].
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 16;
return;

case 16:
this.state = 1;
_j = (anywheresoftware.b4a.samples.httputils2.httpjob) result[0];
break;

case 1:
this.state = 15;
if (_j._success) { 
this.state = 3;
}else {
this.state = 14;
}
break;

case 3:
this.state = 4;
_js = new jSoup();
_duongdanchuan = "";
_mapdaily = new anywheresoftware.b4a.objects.collections.Map();
_mapdaily.Initialize();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// the page embeds the available qualities as JSON
_parser.Initialize(parent._laychuoigiua(_j._getstring(),",\"qualities\":",",\"reporting\":"));
_md2 = new anywheresoftware.b4a.objects.collections.Map();
_md2.Initialize();
// Parses the JSON object that sits between the two markers; if _laychuoigiua found nothing, the
// empty text has no object to parse.
_md2 = _parser.NextObject();
_md3 = new anywheresoftware.b4a.objects.collections.List();
_md3.Initialize();
// Takes the list under the last key of the qualities map by position. For keys "auto", "240" and
// "380", the list under "380" is chosen.
_md3.setObject((java.util.List)(_md2.Get(_md2.GetKeyAt((int) (_md2.getSize()-1)))));
_md34 = new anywheresoftware.b4a.objects.collections.Map();
_md34.Initialize();
// From that list, the last entry is the one examined for a type and url.
_md34.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_md3.Get((int) (_md3.getSize()-1))));
break;

case 4:
this.state = 7;
// Only an entry whose type is exactly "video/mp4" gives a URL; any other type leaves
// _duongdanchuan empty.
if ((_md34.Get((Object)("type"))).equals((Object)("video/mp4"))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_duongdanchuan = BA.ObjectToString(_md34.Get((Object)("url")));
// The page escapes slashes as "\/"; turning them back into "/" gives a usable URL.
_duongdanchuan = _duongdanchuan.replace("\\/","/");
break;

case 7:
this.state = 12;
if (!(_duongdanchuan).equals("")) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
// Success map: "loai" is "video", "loi" is "khong", and "id" echoes the requested id.
_mapdaily.Put((Object)("loai"),(Object)("video"));
_mapdaily.Put((Object)("url"),(Object)(_duongdanchuan));
_mapdaily.Put((Object)("id"),(Object)(_iddailyvao));
_mapdaily.Put((Object)("loi"),(Object)("khong"));
// Each ending branch releases the job before returning, so its temporary resources are freed.
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapdaily));
return;

// The page downloaded, but no mp4 entry was found. The error map has the same keys as a failed
// download and no "loai".
case 11:
this.state = 12;
_mapdaily = new anywheresoftware.b4a.objects.collections.Map();
_mapdaily.Initialize();
_mapdaily.Put((Object)("url"),(Object)(""));
_mapdaily.Put((Object)("id"),(Object)(""));
_mapdaily.Put((Object)("loi"),(Object)("ERROR"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapdaily));
return;

case 12:
this.state = 15;
break;

// The download itself failed: empty url and id, and "loi" set to "ERROR".
case 14:
this.state = 15;
_mapdaily = new anywheresoftware.b4a.objects.collections.Map();
_mapdaily.Initialize();
_mapdaily.Put((Object)("url"),(Object)(""));
_mapdaily.Put((Object)("id"),(Object)(""));
_mapdaily.Put((Object)("loi"),(Object)("ERROR"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapdaily));
return;

case 15:
this.state = -1;
_j._release();
break;

            }
        }
    }
}
/**
 * Starts the Instagram resolver the same way as _getlinkdaily; the caller waits on the wrapper for
 * the result Map.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getlinkinstagram(String _idinstagram) throws Exception{
ResumableSub_getlinkinstagram rsub = new ResumableSub_getlinkinstagram(this,_idinstagram);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getlinkinstagram extends BA.ResumableSub {
public ResumableSub_getlinkinstagram(com.jalvavan.downloader.fortumblr.class_tumblr parent,String _idinstagram) {
this.parent = parent;
this._idinstagram = _idinstagram;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
String _idinstagram;
httpjob_ok _j = null;
jSoup _js = null;
anywheresoftware.b4a.objects.collections.Map _mapinstagram = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new httpjob_ok();
_j._initialize(ba,"",parent);
// Downloads the embed variant of the post page, whose meta tags carry og:type, og:video and
// og:image.
_j._download("https://www.instagram.com/p/"+_idinstagram+"/?utm_source=ig_embed");
// Suspends until this job's "jobdone" arrives; state 14 stores the finished job.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 14;
return;

case 14:
this.state = 1;
_j = (httpjob_ok) result[0];
break;

case 1:
this.state = 13;
if (_j._success) { 
this.state = 3;
}else {
this.state = 12;
}
break;

case 3:
this.state = 4;
_js = new jSoup();
_mapinstagram = new anywheresoftware.b4a.objects.collections.Map();
_mapinstagram.Initialize();
break;

case 4:
this.state = 7;
// The video and photo checks are independent. A page that matches neither still reaches the
// success map, with "loi" "khong" but no "loai" or "url".
if (_j._getstring().contains("og:type\" content=\"video")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_mapinstagram.Put((Object)("loai"),(Object)("video"));
// Collects the elements whose property is og:video, turns the first into HTML text, and reads the
// content attribute of its meta tag. If there is no such element, the Get(0) fails.
_mapinstagram.Put((Object)("url"),(Object)(_js.selectorElementAttr(BA.ObjectToString(_js.getElementsByAttributeValue(_j._getstring(),"property","og:video").Get((int)(0))),"meta","content").Get((int)(0))));
break;

case 7:
this.state = 10;
if (_j._getstring().contains("og:type\" content=\"instapp:photo")) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_mapinstagram.Put((Object)("loai"),(Object)("image"));
// Same extraction as for video, but from og:image, with "loai" set to "image".
_mapinstagram.Put((Object)("url"),(Object)(_js.selectorElementAttr(BA.ObjectToString(_js.getElementsByAttributeValue(_j._getstring(),"property","og:image").Get((int)(0))),"meta","content").Get((int)(0))));
break;

case 10:
this.state = 13;
// Reached after both checks; id and "khong" are added whatever type was found.
_mapinstagram.Put((Object)("id"),(Object)(_idinstagram));
_mapinstagram.Put((Object)("loi"),(Object)("khong"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapinstagram));
return;

// The download failed; the error map has an empty url and id and "loi" "ERROR".
case 12:
this.state = 13;
_mapinstagram = new anywheresoftware.b4a.objects.collections.Map();
_mapinstagram.Initialize();
_mapinstagram.Put((Object)("url"),(Object)(""));
_mapinstagram.Put((Object)("id"),(Object)(""));
_mapinstagram.Put((Object)("loi"),(Object)("ERROR"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapinstagram));
return;

case 13:
this.state = -1;
_j._release();
break;

            }
        }
    }
}
/**
 * Starts the Vimeo resolver; the result Map arrives when the caller waits on the returned wrapper.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getlinkvimeo(String _idvimeo) throws Exception{
ResumableSub_getlinkvimeo rsub = new ResumableSub_getlinkvimeo(this,_idvimeo);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getlinkvimeo extends BA.ResumableSub {
public ResumableSub_getlinkvimeo(com.jalvavan.downloader.fortumblr.class_tumblr parent,String _idvimeo) {
this.parent = parent;
this._idvimeovao = _idvimeo;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
String _idvimeovao;
httpjob_ok _j = null;
anywheresoftware.b4a.objects.collections.Map _mapvimeo = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _md = null;
anywheresoftware.b4a.objects.collections.Map _md1 = null;
anywheresoftware.b4a.objects.collections.List _md2 = null;
anywheresoftware.b4a.objects.collections.Map _md3 = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new httpjob_ok();
_j._initialize(ba,"",parent);
// Downloads the embeddable player page, which holds the player configuration JSON.
_j._download("https://player.vimeo.com/video/"+_idvimeovao);
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;

case 7:
this.state = 1;
_j = (httpjob_ok) result[0];
// Sleep(0) yields once to the message queue before continuing; the later steps repeat this between
// parsing stages so other queued work can run.
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 8;
return;

case 8:
this.state = 1;
break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_mapvimeo = new anywheresoftware.b4a.objects.collections.Map();
_mapvimeo.Initialize();
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 9;
return;

case 9:
this.state = 6;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
// DoEvents plus Sleep(0) between each heavy step spreads the parse over several message-loop
// turns.
parent.__c.DoEvents();
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 10;
return;

case 10:
this.state = 6;
// the player page embeds its config as JSON
_parser.Initialize(parent._laychuoigiua(_j._getstring(),",\"request\":",",\"player_url\":"));
parent.__c.DoEvents();
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 11;
return;

case 11:
this.state = 6;
_md = new anywheresoftware.b4a.objects.collections.Map();
_md.Initialize();
// Walks request.files.progressive and takes entry 0, so the first progressive rendition listed is
// the one returned, whatever its quality.
_md = _parser.NextObject();
_md1 = new anywheresoftware.b4a.objects.collections.Map();
_md1.Initialize();
_md1.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_md.Get((Object)("files"))));
_md2 = new anywheresoftware.b4a.objects.collections.List();
_md2.Initialize();
_md2.setObject((java.util.List)(_md1.Get((Object)("progressive"))));
_md3 = new anywheresoftware.b4a.objects.collections.Map();
_md3.Initialize();
_md3.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_md2.Get((int)(0))));
_mapvimeo.Put((Object)("loai"),(Object)("video"));
_mapvimeo.Put((Object)("url"),(Object)(_md3.Get((Object)("url"))));
_mapvimeo.Put((Object)("id"),(Object)(_idvimeovao));
_mapvimeo.Put((Object)("loi"),(Object)("khong"));
// Released here because this branch returns before reaching state 6.
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapvimeo));
return;

// The player page did not download; the error map has empty url and id and "loi" "ERROR".
case 5:
this.state = 6;
_mapvimeo = new anywheresoftware.b4a.objects.collections.Map();
_mapvimeo.Initialize();
_mapvimeo.Put((Object)("url"),(Object)(""));
_mapvimeo.Put((Object)("id"),(Object)(""));
_mapvimeo.Put((Object)("loi"),(Object)("ERROR"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapvimeo));
return;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Starts the Vine resolver; the caller waits on the wrapper for the result Map.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getlinkvine(String _idvine) throws Exception{
ResumableSub_getlinkvine rsub = new ResumableSub_getlinkvine(this,_idvine);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getlinkvine extends BA.ResumableSub {
public ResumableSub_getlinkvine(com.jalvavan.downloader.fortumblr.class_tumblr parent,String _idvine) {
this.parent = parent;
this._idvinevao = _idvine;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
String _idvinevao;
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
jSoup _js = null;
anywheresoftware.b4a.objects.collections.Map _mapvine = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _md = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(ba,"",parent);
// Fetches the post's JSON record from the Vine archive, so no HTML extraction is needed.
_j._download("https://archive.vine.co/posts/"+_idvinevao+".json");
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;

case 7:
this.state = 1;
_j = (anywheresoftware.b4a.samples.httputils2.httpjob) result[0];
break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_js = new jSoup();
_mapvine = new anywheresoftware.b4a.objects.collections.Map();
_mapvine.Initialize();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_j._getstring());
_md = new anywheresoftware.b4a.objects.collections.Map();
_md.Initialize();
_md = _parser.NextObject();
_mapvine.Put((Object)("loai"),(Object)("video"));
// The playable address is the record's top-level "videoUrl" value.
_mapvine.Put((Object)("url"),(Object)(_md.Get((Object)("videoUrl"))));
_mapvine.Put((Object)("id"),(Object)(_idvinevao));
_mapvine.Put((Object)("loi"),(Object)("khong"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapvine));
return;

// The download failed; the returned map carries "ERROR" and empty url and id.
case 5:
this.state = 6;
_mapvine = new anywheresoftware.b4a.objects.collections.Map();
_mapvine.Initialize();
_mapvine.Put((Object)("url"),(Object)(""));
_mapvine.Put((Object)("id"),(Object)(""));
_mapvine.Put((Object)("loi"),(Object)("ERROR"));
_j._release();
parent.__c.ReturnFromResumableSub(this,(Object)(_mapvine));
return;

case 6:
this.state = -1;
_j._release();
break;

            }
        }
    }
}
/**
 * Resets all state through innerInitialize, then parses the post link into blogname and id with
 * somepublicsub._returnidpost. Must run before either API call.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _link) throws Exception{
innerInitialize(_ba);
_idpostget.Initialize();
_idpostget = _somepublicsub._returnidpost(getActivityBA(),_link);
// The settings store is opened only once per instance; later calls keep the open store.
if (_store.IsInitialized()==__c.False) { 
_store._initialize(ba,__c.File.getDirInternal(),"settings");
 };
return "";
}
/**
 * Takes an already parsed blog name and id. It does not call innerInitialize, so ba and the fields
 * must already exist from an earlier _initialize.
 */
public String  _initialize2(somepublicsub._idpostget _idpostget1) throws Exception{
_idpostget.Initialize();
_idpostget = _idpostget1;
if (_store.IsInitialized()==__c.False) { 
_store._initialize(ba,__c.File.getDirInternal(),"settings");
 };
return "";
}
/**
 * Event sub for jobs created with this instance as target; only the job named "xacminhuoath",
 * created by _returnmapvaluepost_oath, leads to parsing.
 */
public void  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_job);
rsub.resume(ba, null);
}
/**
 * State machine for _jobdone: on success it parses and notifies the form; on failure it logs and
 * calls "baoloi".
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(com.jalvavan.downloader.fortumblr.class_tumblr parent,anywheresoftware.b4a.samples.httputils2.httpjob _job) {
this.parent = parent;
this._job = _job;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
anywheresoftware.b4a.samples.httputils2.httpjob _job;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
if (_job._success) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// switchObjectToInt gives 0 for "xacminhuoath" and -1 for any other name; -1 skips to the end,
// where the job is only released.
switch (BA.switchObjectToInt(_job._jobname,"xacminhuoath")) {
case 0: {
this.state = 6;
break;
}
}
break;

case 6:
this.state = 7;
// _xuatketqua pauses once on its own Sleep(0) before parsing. This Sleep(0) is queued after it, so
// the parse finishes before "xulyketqua" is requested.
parent._xuatketqua(_job._getstring());
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 11;
return;

case 11:
this.state = 7;
_job._release();
// CallSubDelayed posts the call to frmgetmedia through the message queue instead of calling it
// directly.
parent.__c.CallSubDelayed(ba,(Object)(parent._frmgetmedia.getObject()),"xulyketqua");
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
// Logs the error message and then the job itself, after asking the form to show its error path.
parent.__c.Log("Error: "+_job._errormessage);
_job._release();
parent.__c.CallSubDelayed(ba,(Object)(parent._frmgetmedia.getObject()),"baoloi");
parent.__c.Log(BA.ObjectToString(_job));
break;

case 10:
this.state = -1;
_job._release();
break;

            }
        }
    }
}
// Returns the text between the first b1 and the following b2, or "" when not found.
public String  _laychuoigiua(String _s,String _b1,String _b2) throws Exception{
// Cuts from the first b1 up to the first b2 found after it, then removes every copy of b1. For
// example, with b1 ",\"request\":" and b2 ",\"player_url\":", the text
// "x,\"request\":{..},\"player_url\":y" gives "{..}". If either marker is missing, indexOf returns
// -1, substring throws, and "" is returned.
String _out = "";
try {
_out = _s.substring(_s.indexOf(_b1),_s.indexOf(_b2,_s.indexOf(_b1))).replace(_b1,"");
 } 
       catch (Exception e3) {
			// Records the exception in the BA so it stays available as the last error.
			ba.setLastException(e3);_out = "";};
return _out;
}
/**
 * Fetches the post with the plain API key. It returns "OK" after parsing and notifying the form,
 * or "ERROR" after asking the form to switch to the OAuth path.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _returnmapvaluepost() throws Exception{
ResumableSub_returnmapvaluepost rsub = new ResumableSub_returnmapvaluepost(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind _returnmapvaluepost; on both branches it releases the job and posts a
 * callback before it returns.
 */
public static class ResumableSub_returnmapvaluepost extends BA.ResumableSub {
public ResumableSub_returnmapvaluepost(com.jalvavan.downloader.fortumblr.class_tumblr parent) {
this.parent = parent;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
String _diachiapi = "";
httpjob_ok _j = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_diachiapi = "";
_diachiapi = "https://api.tumblr.com/v2/blog/"+parent._idpostget.blogname+"/posts?id="+parent._idpostget.id+"&api_key="+parent._somepublicsub._key;
_j = new httpjob_ok();
_j._initialize(ba,"",parent);
_j._download(_diachiapi);
// Suspends until this job's "jobdone" arrives; state 7 stores the finished job.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;

case 7:
this.state = 1;
_j = (httpjob_ok) result[0];
break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
parent._xuatketqua(_j._getstring());
// Yields so that _xuatketqua, already waiting on its own Sleep(0), finishes filling the fields
// before the form is notified.
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 8;
return;

case 8:
this.state = 6;
_j._release();
parent.__c.CallSubDelayed(ba,(Object)(parent._frmgetmedia.getObject()),"xulyketqua");
parent.__c.ReturnFromResumableSub(this,(Object)("OK"));
return;

case 5:
this.state = 6;
_j._release();
// A failed unsigned request sends the form to "chuyenchedooath", its signed-request path.
parent.__c.CallSubDelayed(ba,(Object)(parent._frmgetmedia.getObject()),"chuyenchedooath");
parent.__c.ReturnFromResumableSub(this,(Object)("ERROR"));
return;

case 6:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Builds the same API URL, but the job is named "xacminhuoath" and targets this instance, so its
 * completion is handled by _jobdone rather than by a wait.
 */
public String  _returnmapvaluepost_oath() throws Exception{
String _diachiapi = "";
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
anywheresoftware.b4a.objects.OAuth _oath = null;
_diachiapi = "https://api.tumblr.com/v2/blog/"+_idpostget.blogname+"/posts?id="+_idpostget.id+"&api_key="+_somepublicsub._key;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(ba,"xacminhuoath",this);
// _download prepares the GET request and submits it through the message queue, so the request can
// still be signed in the lines that follow.
_j._download(_diachiapi);
_oath = new anywheresoftware.b4a.objects.OAuth();
_oath.Initialize(_somepublicsub._clientid,_somepublicsub._clientsecret);
// The token and secret come from the settings store, which _initialize or _initialize2 opened.
_oath.SetTokenWithSecret(_store._getsimple("AccessToken"),_store._getsimple("AccessSecret"));
// Signs the request that _download prepared, using the client id, the client secret and the stored
// token pair.
_oath.Sign(_j._getrequest());
return "";
}
/**
 * Parses a Tumblr API reply into the shared fields. It pauses once at the start, so callers that
 * need the result must yield before reading it.
 */
public void  _xuatketqua(String _texthtml) throws Exception{
ResumableSub_xuatketqua rsub = new ResumableSub_xuatketqua(this,_texthtml);
rsub.resume(ba, null);
}
/**
 * State machine for _xuatketqua. It has three nested loops (posts, photos, alternative sizes);
 * each loop keeps its own group, index and length fields so it can resume after a pause.
 */
public static class ResumableSub_xuatketqua extends BA.ResumableSub {
public ResumableSub_xuatketqua(com.jalvavan.downloader.fortumblr.class_tumblr parent,String _texthtml) {
this.parent = parent;
this._texthtml = _texthtml;
}
com.jalvavan.downloader.fortumblr.class_tumblr parent;
String _texthtml;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _meta = null;
anywheresoftware.b4a.objects.collections.Map _response = null;
anywheresoftware.b4a.objects.collections.Map _blog = null;
anywheresoftware.b4a.objects.collections.List _posts = null;
anywheresoftware.b4a.objects.collections.Map _colposts = null;
anywheresoftware.b4a.objects.collections.Map _colphotos = null;
String _caption = "";
anywheresoftware.b4a.objects.collections.List _alt_sizes = null;
anywheresoftware.b4a.objects.collections.Map _colalt_sizes = null;
int _width = 0;
String _url = "";
int _height = 0;
anywheresoftware.b4a.objects.collections.Map _original_size = null;
anywheresoftware.b4a.objects.collections.Map _exif = null;
int _iso = 0;
String _focallength = "";
String _exposure = "";
String _camera = "";
String _aperture = "";
anywheresoftware.b4a.BA.IterableList group10;
int index10;
int groupLen10;
anywheresoftware.b4a.BA.IterableList group36;
int index36;
int groupLen36;
anywheresoftware.b4a.BA.IterableList group43;
int index43;
int groupLen43;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_texthtml);
// The only pause in the parse; everything from state 49 to the end runs without yielding.
parent.__c.Sleep(parent.getActivityBA(),this,(int)(0));
this.state = 49;
return;

case 49:
this.state = 1;
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
_meta = new anywheresoftware.b4a.objects.collections.Map();
// The reply must contain "meta", "response", "response.blog" and "response.posts"; each is
// unwrapped from the parsed root.
_meta.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("meta"))));
parent._responseweb.Initialize();
parent._responseweb.msg = BA.ObjectToString(_meta.Get((Object)("msg")));
parent._responseweb.status = BA.ObjectToString(_meta.Get((Object)("status")));
_response = new anywheresoftware.b4a.objects.collections.Map();
_response.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get((Object)("response"))));
_blog = new anywheresoftware.b4a.objects.collections.Map();
_blog.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_response.Get((Object)("blog"))));
parent._informationblog.title = BA.ObjectToString(_blog.Get((Object)("title")));
parent._informationblog.url = BA.ObjectToString(_blog.Get((Object)("url")));
parent._informationblog.total_post = BA.ObjectToString(_blog.Get((Object)("total_posts")));
parent._informationblog.name = BA.ObjectToString(_blog.Get((Object)("name")));
_posts = new anywheresoftware.b4a.objects.collections.List();
// Wraps the posts array directly; an empty array skips straight to state 48.
_posts.setObject((java.util.List)(_response.Get((Object)("posts"))));
break;

case 1:
//for each post
this.state = 48;
_colposts = new anywheresoftware.b4a.objects.collections.Map();
group10 = _posts;
index10 = 0;
groupLen10 = group10.getSize();
this.state = 50;
break;

case 50:
this.state = 48;
// When the index reaches the length, the state stays 48 and the loop ends; otherwise state 3
// processes the current post.
if (index10 < groupLen10) {
this.state = 3;
_colposts.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group10.Get(index10)));}
break;

case 51:
this.state = 50;
index10++;
break;

case 3:
this.state = 4;
parent._informationpost.Typepost = BA.ObjectToString(_colposts.Get((Object)("type")));
parent._informationpost.permalink_url = BA.ObjectToString(_colposts.Get((Object)("permalink_url")));
break;

case 4:
this.state = 7;
// Only text posts store a body; for other types _bodytext keeps its earlier value.
if ((parent._informationpost.Typepost).equals("text")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._bodytext = BA.ObjectToString(_colposts.Get((Object)("body")));
break;

case 7:
this.state = 8;
parent._informationpost.thumbnail_url = BA.ObjectToString(_colposts.Get((Object)("thumbnail_url")));
parent._informationpost.video_url = BA.ObjectToString(_colposts.Get((Object)("video_url")));
parent._informationpost.thumbnail_width = BA.ObjectToString(_colposts.Get((Object)("thumbnail_width")));
parent._informationpost.id = BA.ObjectToString(_colposts.Get((Object)("id")));
break;

case 8:
this.state = 11;
// Checked for null so that a post without a player does not replace the list with nothing.
if (_colposts.Get((Object)("player"))!= null) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
parent._player_video.Initialize();
parent._player_video.setObject((java.util.List)(_colposts.Get((Object)("player"))));
break;

case 11:
this.state = 14;
if (_colposts.Get((Object)("tags"))!= null) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
parent._tag_list.Initialize();
parent._tag_list.setObject((java.util.List)(_colposts.Get((Object)("tags"))));
break;

case 14:
this.state = 15;
parent._informationpost.thumbnail_height = BA.ObjectToString(_colposts.Get((Object)("thumbnail_height")));
parent._informationpost.video_type = BA.ObjectToString(_colposts.Get((Object)("video_type")));
break;

case 15:
this.state = 18;
if ((parent._informationpost.video_type).equals("vimeo")) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
// Scans the whole reply text, not the permalink, so the first Vimeo video URL anywhere in the JSON
// supplies the id.
parent._idvimeo = parent._getidvimeofromdash(_texthtml);
break;

case 18:
this.state = 21;
if ((parent._informationpost.video_type).equals("dailymotion")) { 
this.state = 20;
}
break;

case 20:
this.state = 21;
// Dailymotion, Vine and Instagram ids are taken from the post's permalink_url.
parent._iddaily = parent._getiddailyfromdash(parent._informationpost.permalink_url);
break;

case 21:
this.state = 24;
if ((parent._informationpost.video_type).equals("vine")) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
parent._idvine = parent._getidvinefromdash(parent._informationpost.permalink_url);
break;

case 24:
this.state = 27;
if ((parent._informationpost.video_type).equals("instagram")) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
parent._idins = parent._getidinstagramfromdash(parent._informationpost.permalink_url);
break;

case 27:
this.state = 28;
parent._informationpost.blog_name = BA.ObjectToString(_colposts.Get((Object)("blog_name")));
break;

case 28:
this.state = 31;
// Audio URL and type are read only for posts whose type is "audio".
if ((parent._informationpost.Typepost).equals("audio")) { 
this.state = 30;
}
break;

case 30:
this.state = 31;
parent._informationpost.audio_url = BA.ObjectToString(_colposts.Get((Object)("audio_url")));
parent._informationpost.audio_type = BA.ObjectToString(_colposts.Get((Object)("audio_type")));
break;

case 31:
this.state = 32;
// Assigned on every post; a missing "photos" key wraps null, which IsInitialized reports as false,
// and the photo loop is skipped.
parent._list_photo.setObject((java.util.List)(_colposts.Get((Object)("photos"))));
break;

case 32:
this.state = 47;
if (parent._list_photo.IsInitialized()) { 
this.state = 34;
}
break;

case 34:
this.state = 35;
break;

case 35:
//for each photo
this.state = 46;
_colphotos = new anywheresoftware.b4a.objects.collections.Map();
group36 = parent._list_photo;
index36 = 0;
groupLen36 = group36.getSize();
this.state = 52;
break;

case 52:
this.state = 46;
if (index36 < groupLen36) {
this.state = 37;
_colphotos.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group36.Get(index36)));}
break;

case 53:
this.state = 52;
index36++;
break;

case 37:
this.state = 38;
// Per photo: the caption and the list of alternative sizes are read first.
_caption = BA.ObjectToString(_colphotos.Get((Object)("caption")));
_alt_sizes = new anywheresoftware.b4a.objects.collections.List();
_alt_sizes.setObject((java.util.List)(_colphotos.Get((Object)("alt_sizes"))));
break;

case 38:
//for each alternative size
this.state = 41;
_colalt_sizes = new anywheresoftware.b4a.objects.collections.Map();
group43 = _alt_sizes;
index43 = 0;
groupLen43 = group43.getSize();
this.state = 54;
break;

case 54:
this.state = 41;
if (index43 < groupLen43) {
this.state = 40;
_colalt_sizes.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(group43.Get(index43)));}
break;

case 55:
this.state = 54;
index43++;
break;

case 40:
this.state = 55;
// Each alternative size overwrites width, url and height, so after the loop they hold the last
// size listed.
_width = (int)(BA.ObjectToNumber(_colalt_sizes.Get((Object)("width"))));
_url = BA.ObjectToString(_colalt_sizes.Get((Object)("url")));
_height = (int)(BA.ObjectToNumber(_colalt_sizes.Get((Object)("height"))));
break;

case 41:
this.state = 42;
_original_size = new anywheresoftware.b4a.objects.collections.Map();
_original_size.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_colphotos.Get((Object)("original_size"))));
// The original_size values then replace whatever the alternative-size loop left.
_width = (int)(BA.ObjectToNumber(_original_size.Get((Object)("width"))));
_url = BA.ObjectToString(_original_size.Get((Object)("url")));
_height = (int)(BA.ObjectToNumber(_original_size.Get((Object)("height"))));
_exif = new anywheresoftware.b4a.objects.collections.Map();
_exif.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_colphotos.Get((Object)("exif"))));
break;

case 42:
this.state = 45;
// EXIF data is optional; when a photo has none, the EXIF locals keep the values from the previous
// photo.
if (_exif.IsInitialized()) { 
this.state = 44;
}
break;

case 44:
this.state = 45;
_iso = (int)(BA.ObjectToNumber(_exif.Get((Object)("ISO"))));
_focallength = BA.ObjectToString(_exif.Get((Object)("FocalLength")));
_exposure = BA.ObjectToString(_exif.Get((Object)("Exposure")));
_camera = BA.ObjectToString(_exif.Get((Object)("Camera")));
_aperture = BA.ObjectToString(_exif.Get((Object)("Aperture")));
break;

// States 45, 46 and 47 lead back to the photo loop's increment (53) and then to the post loop's
// increment (51).
case 45:
this.state = 53;
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 51;
break;

// All posts are done; state -1 ends the state machine, and this sub returns no value.
case 48:
this.state = -1;
break;

            }
        }
    }
}
/**
 * No subs are dispatched here. It stores the sender and returns SubNotFound, so the call is not
 * handled by this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Sends a HEAD request and returns the reported Content-Length.
public static int getFileSize(String urlString) {
URLConnection connection = null;
try {
connection = new URL(urlString).openConnection();
// Only HTTP connections switch to HEAD; other schemes such as file are read with their default
// behaviour.
if (connection instanceof HttpURLConnection) {
((HttpURLConnection) connection).setRequestMethod("HEAD");
}
// Opening the input stream sends the request, so the response headers are available.
connection.getInputStream();
// getContentLength returns -1 when the header is absent or larger than an int can hold.
return connection.getContentLength();
} catch (IOException e) {
// Checked IOException is wrapped, so failures surface through the reflective call in
// _getfilesizekb and _getfilesizemb.
throw new RuntimeException(e);
} finally {
// Runs on success and on failure, so each HTTP connection is disconnected.
if (connection instanceof HttpURLConnection) {
((HttpURLConnection) connection).disconnect();
}
}
}
// Returns the first URL found in the text, or "".
public static String extractUrls(String text) {
java.util.List<String> list = new ArrayList<>();
// Matches http, https, ftp, gopher, telnet or file, case-insensitively, followed by "//" or
// backslashes and then the allowed characters. Inside the class, "\\+-=" forms a range from '+' to
// '=', which also admits characters such as ',' and '<'.
Matcher matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
Pattern.CASE_INSENSITIVE).matcher(text);
while (matcher.find()) {
list.add(text.substring(matcher.start(0), matcher.end(0)));
}
return list.size() > 0 ? list.get(0) : "";
}
}

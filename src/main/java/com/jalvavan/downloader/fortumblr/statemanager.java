package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.BA;

/**
 * App settings as key=value pairs, kept in the file "settings.properties" in File.DirInternal.
 * The file is read on the first get or set after the process starts.
 */
public class statemanager {
    private static statemanager mostCurrent = new statemanager();public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
    public static java.util.Properties _settings = null;
    public static String _settingsfile = "";
public static String  _process_globals() throws Exception{
_settings = null;
_settingsfile = "settings.properties";
return "";
}
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
// Loaded once per process; a missing file gives empty settings.
if (_settings != null) return "";
_settings = new java.util.Properties();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile)) {
try (java.io.Reader _r = new java.io.StringReader(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile))) {
_settings.load(_r);
}
};
return "";
}
public static String  _getsetting(anywheresoftware.b4a.BA _ba,String _key) throws Exception{
_loadsettings(_ba);
// An unknown key gives "".
return _settings.getProperty(_key,"");
}
public static String  _setsetting(anywheresoftware.b4a.BA _ba,String _key,String _value) throws Exception{
_loadsettings(_ba);
_settings.setProperty(_key,_value);
return "";
}
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
_loadsettings(_ba);
java.io.StringWriter _w = new java.io.StringWriter();
_settings.store(_w,null);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfile,_w.toString());
return "";
}
}

/*
 * Stores key/value pairs in one SQLite table named main, with one row per key, through the shared
 * _sql1 connection. _initialize must run first, because it opens the database and creates the
 * table. Each put method calls _start, which opens a transaction and deletes any existing row for
 * the key, then inserts through _insertquery and finishes with _complete, which commits only on
 * success. Getters share _getcursor and return Null, an empty string or an empty wrapper when the
 * key has no row. Objects are serialized to a temp file in the internal cache, then read back into
 * bytes and stored as blobs.
 */
package com.jalvavan.downloader.fortumblr;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the first instance loads the sub table and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the BA for this instance only once, but runs _class_globals on every call, which
     * resets _sql1, _tempfolder and _tempfile.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.jalvavan.downloader.fortumblr.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.jalvavan.downloader.fortumblr.keyvaluestore.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.sql.SQL _sql1 = null;
    public String _tempfolder = "";
    public String _tempfile = "";
    public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
    public com.jalvavan.downloader.fortumblr.main _main = null;
    public com.jalvavan.downloader.fortumblr.somepublicsub _somepublicsub = null;
    public com.jalvavan.downloader.fortumblr.statemanager _statemanager = null;
    public com.jalvavan.downloader.fortumblr.starter _starter = null;
    public com.jalvavan.downloader.fortumblr.frmgetmedia _frmgetmedia = null;
    public com.jalvavan.downloader.fortumblr.httputils2service_ok _httputils2service_ok = null;
    public com.jalvavan.downloader.fortumblr.downloadservice _downloadservice = null;
/**
 * Runs from innerInitialize; replacing _sql1 here drops any earlier connection, which is why
 * _initialize closes it first.
 */
public String  _class_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
_tempfile = "key_value_temp.dat";
return "";
}
public String  _close() throws Exception{
_sql1.Close();
return "";
}
/**
 * Ends the transaction opened by _start. Only a true _success marks it successful, so on failure
 * EndTransaction rolls back both the delete and the insert and the earlier value for the key
 * remains. Returns _success so put methods can pass it straight back to their caller.
 */
public boolean  _complete(boolean _success) throws Exception{
if (_success) { 
_sql1.TransactionSuccessful();
 }else {
anywheresoftware.b4a.keywords.Common.Log("Error saving object: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())));
 };
_sql1.EndTransaction();
return _success;
}
public boolean  _containskey(String _key) throws Exception{
// The count comes back as text and is parsed; since key is the primary key, the count is 0 or 1.
return (double)(Double.parseDouble(_sql1.ExecQuerySingleResult2("SELECT count(key) FROM main WHERE key = ?",new String[]{_key})))>0;
}
public String  _createtable() throws Exception{
// IF NOT EXISTS lets this run on every _initialize without failing on an existing table; the
// primary key allows one row per key.
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value NONE)");
return "";
}
public String  _deleteall() throws Exception{
// Drops the whole table rather than deleting rows, so _createtable must follow before anything
// else uses main.
_sql1.ExecNonQuery("DROP TABLE main");
_createtable();
return "";
}
/**
 * When the key is missing, the returned bitmap is a fresh wrapper that was never initialized;
 * otherwise the blob is decoded from memory into it.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getbitmap(String _key) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
byte[] _buffer = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = _getcursor(_key);
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (_cur.getRowCount()==0) { 
_cur.Close();
 }else {
_cur.setPosition((int) (0));
_buffer = _cur.GetBlob2((int) (0));
_in.InitializeFromBytesArray(_buffer,(int) (0),_buffer.length);
_bmp.Initialize2(_in.getObject());
_in.Close();
_cur.Close();
 };
return _bmp;
}
public SQL.CursorWrapper  _getcursor(String _key) throws Exception{
// Returns an open cursor over at most one row; each caller closes it on both branches.
return (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("SELECT value FROM main WHERE key = ?",new String[]{_key})));
}
public Object  _getencryptedobject(String _key,String _password) throws Exception{
return _getobjectinternal(_key,anywheresoftware.b4a.keywords.Common.True,_password);
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream(String _key) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
byte[] _buffer = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = _getcursor(_key);
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
if (_cur.getRowCount()==0) { 
_cur.Close();
// A missing key yields a wrapper around Null rather than an empty stream.
_in = (anywheresoftware.b4a.objects.streams.File.InputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream) (anywheresoftware.b4a.keywords.Common.Null));
 }else {
_cur.setPosition((int) (0));
_buffer = _cur.GetBlob2((int) (0));
_in.InitializeFromBytesArray(_buffer,(int) (0),_buffer.length);
_cur.Close();
 };
return _in;
}
public Object  _getobject(String _key) throws Exception{
return _getobjectinternal(_key,anywheresoftware.b4a.keywords.Common.False,"");
}
/**
 * Shared by _getobject and _getencryptedobject: returns Null when the key has no row, otherwise
 * deserializes one object from the in-memory blob.
 */
public Object  _getobjectinternal(String _key,boolean _encrypt,String _password) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
byte[] _buffer = null;
Object _res = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = _getcursor(_key);
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_res = new Object();
if (_cur.getRowCount()==0) { 
_cur.Close();
return anywheresoftware.b4a.keywords.Common.Null;
 }else {
_cur.setPosition((int) (0));
_buffer = _cur.GetBlob2((int) (0));
// The whole blob is wrapped in memory, and reading starts at position 0. Encrypted values must be
// read with the same password used by _putencryptedobject.
_raf.Initialize3(_buffer,anywheresoftware.b4a.keywords.Common.False);
if (_encrypt) { 
_res = _raf.ReadEncryptedObject(_password,_raf.CurrentPosition);
 }else {
_res = _raf.ReadObject(_raf.CurrentPosition);
 };
_raf.Close();
_cur.Close();
 };
return _res;
}
/**
 * Reads the value as a string; a missing key returns an empty string, which cannot be told apart
 * from a stored empty string.
 */
public String  _getsimple(String _key) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = _getcursor(_key);
if (_cur.getRowCount()==0) { 
_cur.Close();
return "";
 }else {
_cur.setPosition((int) (0));
String _res = _cur.GetString2((int) (0));
_cur.Close();
return _res;
 }
}
/**
 * Closes a connection left from an earlier call before innerInitialize resets _sql1, then opens
 * the database at _dir/_filename, creating it if needed, and makes sure the table exists.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _dir,String _filename) throws Exception{
if (_sql1 != null && _sql1.IsInitialized()) { 
_sql1.Close();};
innerInitialize(_ba);
_sql1.Initialize(_dir,_filename,anywheresoftware.b4a.keywords.Common.True);
_createtable();
return "";
}
public String  _insertquery(String _key,Object _obj) throws Exception{
// Plain INSERT with no conflict clause: the key must already be deleted, as _start does, or the
// primary key rejects the row.
_sql1.ExecNonQuery2("INSERT INTO main VALUES(?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key),_obj}));
return "";
}
public anywheresoftware.b4a.objects.collections.List  _listkeys() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
int _limit = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject(_sql1.ExecQuery("SELECT key FROM main"));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// With no rows, _limit is -1 and the loop is skipped, so an empty list is returned.
_limit = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= _limit ;_i = _i + 1) {
_cur.setPosition(_i);
_l.Add((Object)(_cur.GetString2((int) (0))));
 }
;
_cur.Close();
return _l;
}
public boolean  _putbitmap(String _key,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _value) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;
try { _start(_key);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// 100 is only the starting buffer size; the byte array grows as the image is written.
_out.InitializeToBytesArray((int) (100));
// PNG is lossless, so the quality value of 100 has no effect; the compressed bytes stay in memory.
_value.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_insertquery(_key,_out.ToBytesArray());
_out.Close();
_success = _complete(anywheresoftware.b4a.keywords.Common.True);
return _success;
 } 
       catch (Exception e) {
			// Records the exception so _complete can log it through LastException before the
			// rollback.
			ba.setLastException(e);
return _complete(anywheresoftware.b4a.keywords.Common.False);
 }
}
public boolean  _putencryptedobject(String _key,Object _value,String _password) throws Exception{
return _putobjectinternal(_key,_value,anywheresoftware.b4a.keywords.Common.True,_password);
}
public boolean  _putinputstream(String _key,anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _value) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;
try { _start(_key);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out.InitializeToBytesArray((int) (100));
// Copies the whole stream into memory, then closes the caller's stream.
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_value.getObject()),(java.io.OutputStream)(_out.getObject()));
_value.Close();
_insertquery(_key,_out.ToBytesArray());
_out.Close();
_success = _complete(anywheresoftware.b4a.keywords.Common.True);
return _success;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return _complete(anywheresoftware.b4a.keywords.Common.False);
 }
}
public boolean  _putobject(String _key,Object _value) throws Exception{
return _putobjectinternal(_key,_value,anywheresoftware.b4a.keywords.Common.False,"");
}
public boolean  _putobjectinternal(String _key,Object _value,boolean _encrypt,String _password) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
byte[] _buffer = null;
boolean _success = false;
try { _start(_key);
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Clears the previous temp file so the write starts at an empty file; every call reuses the same
// path.
anywheresoftware.b4a.keywords.Common.File.Delete(_tempfolder,_tempfile);
_raf.Initialize(_tempfolder,_tempfile,anywheresoftware.b4a.keywords.Common.False);
if (_encrypt) { 
_raf.WriteEncryptedObject(_value,_password,_raf.CurrentPosition);
 }else {
_raf.WriteObject(_value,anywheresoftware.b4a.keywords.Common.True,_raf.CurrentPosition);
 };
// Flushes before reading back. CurrentPosition after the write equals the number of bytes written,
// for example 120, which sizes the buffer to exactly the serialized object.
_raf.Flush();
// Read the serialized bytes back from the temp file to store them as a blob
_buffer = new byte[(int) (_raf.CurrentPosition)];
_raf.ReadBytes(_buffer,(int) (0),_buffer.length,(long) (0));
_raf.Close();
_insertquery(_key,(Object)(_buffer));
_success = _complete(anywheresoftware.b4a.keywords.Common.True);
return _success;
 } 
       catch (Exception e) {
			ba.setLastException(e);
// _raf is still null when the failure came before it was created.
if (_raf != null) { 
_raf.Close();};
return _complete(anywheresoftware.b4a.keywords.Common.False);
 }
}
public boolean  _putsimple(String _key,Object _value) throws Exception{
boolean _success = false;
// Stores _value as given without serializing it; _getsimple later reads it back as text.
try { _start(_key);
_insertquery(_key,_value);
_success = _complete(anywheresoftware.b4a.keywords.Common.True);
return _success;
 } 
       catch (Exception e) {
			ba.setLastException(e);
return _complete(anywheresoftware.b4a.keywords.Common.False);
 }
}
/**
 * Runs outside any transaction; a key with no row just deletes nothing.
 */
public String  _remove(String _key) throws Exception{
_sql1.ExecNonQuery2("DELETE FROM main WHERE key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key)}));
return "";
}
/**
 * Must be paired with _complete, which ends the transaction begun here; deleting the old row lets
 * the following insert replace it.
 */
public String  _start(String _key) throws Exception{
_sql1.BeginTransaction();
_sql1.ExecNonQuery2("DELETE FROM main WHERE key = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_key)}));
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

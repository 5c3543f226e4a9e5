// Stand-in for the B4A File object: static file helpers over java.io and the app's AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return BA.applicationContext.getFilesDir().toString(); }
    public static String getDirInternalCache() { return BA.applicationContext.getCacheDir().toString(); }
    public static String getDirRootExternal() { return Environment.getExternalStorageDirectory().toString(); }

    public static void MakeDir(String parent, String dir) { new java.io.File(parent, dir).mkdirs(); }

    /** Names in the folder; uninitialized when the folder cannot be read. */
    public static List ListFiles(String dir) {
        List l = new List();
        // Only real folder paths are read here, so for getDirAssets() the name "AssetsDir" is
        // looked up as an ordinary folder, and the list stays uninitialized unless such a folder
        // exists. This differs from B4A, where ListFiles on the assets folder returns the names of
        // the app's packaged asset files.
        String[] names = new java.io.File(dir).list();
        if (names != null) l.setObject(new ArrayList<Object>(Arrays.asList(names)));
        return l;
    }

    public static long LastModified(String dir, String file) { return new java.io.File(dir, file).lastModified(); }
    public static boolean Delete(String dir, String file) { return new java.io.File(dir, file).delete(); }
    public static String Combine(String dir, String file) { return new java.io.File(dir, file).toString(); }

    public static boolean Exists(String dir, String file) {
        if (!ASSETS.equals(dir)) return new java.io.File(dir, file).exists();
        try (InputStream in = BA.applicationContext.getAssets().open(file)) { return true; }
        catch (IOException e) { return false; }
    }

    /** Opens a file, or an asset when dir is {@link #getDirAssets()}. */
    public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(ASSETS.equals(dir) ? BA.applicationContext.getAssets().open(file)
                : new FileInputStream(new java.io.File(dir, file)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, file), append));
        return w;
    }

    public static String ReadString(String dir, String file) throws IOException {
        try (InputStream in = OpenInput(dir, file).getObject()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String file, String text) throws IOException {
        try (OutputStream out = OpenOutput(dir, file, false).getObject()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Copies everything from in to out, then closes the input stream. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in) { i.transferTo(out); }
    }

    /** Copies on a background thread, then raises complete(success) on ba; returns the event sender. */
    public static Object CopyAsync(BA ba, String dirFrom, String fileFrom, String dirTo, String fileTo) {
        Object sender = new Object();
        new Thread(() -> {
            boolean ok = true;
            try (OutputStream out = OpenOutput(dirTo, fileTo, false).getObject()) {
                Copy2(OpenInput(dirFrom, fileFrom).getObject(), out);
            } catch (Exception e) {
                ba.setLastException(e);
                ok = false;
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, "complete", true, new Object[]{ok});
        }).start();
        return sender;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) { setObject(new ByteArrayOutputStream(startSize)); }
        public byte[] ToBytesArray() { return ((ByteArrayOutputStream) getObject()).toByteArray(); }
        public void Close() throws IOException { getObject().close(); }
    }
}

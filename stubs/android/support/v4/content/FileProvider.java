// Stand-in for the support library's FileProvider: serves files under the roots of res/xml/provider_paths.xml as content:// URIs.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    /** Root names and folders, as in provider_paths.xml: files-path "shared" and external-path ".". */
    private static File[] roots(Context c) {
        // The roots are fixed here, whereas the support library reads them from the provider's
        // meta-data XML.
        return new File[] {new File(c.getFilesDir(), "shared"), Environment.getExternalStorageDirectory()};
    }
    private static final String[] NAMES = {"shared", "external"};

    /** content://authority/<root name>/<path below the root>. */
    public static Uri getUriForFile(Context c, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            File[] roots = roots(c);
            for (int i = 0; i < roots.length; i++) {
                String root = roots[i].getCanonicalPath();
                if (path.startsWith(root + "/"))
                    return new Uri.Builder().scheme("content").authority(authority).appendPath(NAMES[i])
                            .appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/")).build();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private File fileFor(Uri uri) {
        String p = uri.getEncodedPath();
        int slash = p.indexOf('/', 1);
        String name = p.substring(1, slash);
        for (int i = 0; i < NAMES.length; i++)
            if (NAMES[i].equals(name)) return new File(roots(getContext())[i], Uri.decode(p.substring(slash + 1)));
        throw new IllegalArgumentException("Unknown root in " + uri);
    }

    @Override public boolean onCreate() { return true; }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public String getType(Uri uri) {
        String name = fileFor(uri).getName();
        String t = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        return t == null ? "application/octet-stream" : t;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        File f = fileFor(uri);
        // Always returns both columns whatever projection is asked for, whereas the support
        // library returns only the requested display name and size columns.
        MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        c.addRow(new Object[] {f.getName(), f.length()});
        return c;
    }

    @Override public Uri insert(Uri uri, ContentValues v) { throw new UnsupportedOperationException("No external inserts"); }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { throw new UnsupportedOperationException("No external updates"); }
    @Override public int delete(Uri uri, String s, String[] a) { return fileFor(uri).delete() ? 1 : 0; }
}

// Stand-in for the B4A CountingStreams library: only its CountingOutput type is created by the app.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.OutputStream;

public class CountingStreams {
    /** Output stream holder; the app only creates it (downloadservice._jobtag). */
    public static class CountingOutput extends AbsObjectWrapper<OutputStream> { }
}

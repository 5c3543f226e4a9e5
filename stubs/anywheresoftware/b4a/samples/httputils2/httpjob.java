// Stand-in for the HttpUtils2 library's HttpJob: the same job as the app's own copy httpjob_ok, which carries the logic.
package anywheresoftware.b4a.samples.httputils2;

/** Raises jobdone with this httpjob as sender and argument, so WaitFor and _jobdone(httpjob) get it. */
public class httpjob extends com.jalvavan.downloader.fortumblr.httpjob_ok {
}

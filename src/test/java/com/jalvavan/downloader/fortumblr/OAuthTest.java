package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.http.HttpClientWrapper;
import anywheresoftware.b4a.objects.OAuth;
import standin.TumblrStandIn;

/** Private posts through the OAuth sign-in, and OAuth.java. */
public class OAuthTest extends AppHost {
    TumblrStandIn s;

    @Before public void up() throws Exception {
        s = TumblrStandIn.start();
        s.post("myblog", "444", "text", "state", "private", "body", "<video><source src=\"https://media.tumblr.com/v/secret.mp4\"></video>");
        s.post("myblog", "445", "photo", "state", "private", "photos", List.of(TumblrStandIn.photo("https://media.tumblr.com/p/hidden.jpg", 1280, 960)));
    }
    @After public void down() { s.stop(); }

    /** No saved tokens → the login window; the provider's redirect saves the tokens, closes it, and the signed request lists the rows. */
    @Test
    public void privatePostAsksToLogInThenLoads() throws Exception {
        frmgetmedia f = logIn(share("https://myblog.tumblr.com/post/444"));
        loaded(f);
        assertEquals(List.of("secret.mp4"), texts(f, "txtfilename"));
        assertTrue(views(f, "wvlogin").isEmpty());
        assertFalse(frmgetmedia._store._getsimple("AccessToken").isEmpty() || frmgetmedia._store._getsimple("AccessSecret").isEmpty());
    }

    /** With saved tokens the signed request runs at once; main's "Clear Saved Token" empties them and the next private post asks again. */
    @Test
    public void savedTokensSignAtOnceUntilCleared() throws Exception {
        loaded(logIn(share("https://myblog.tumblr.com/post/444")));
        frmgetmedia f = loaded(share("https://myblog.tumblr.com/post/445"));
        assertEquals(List.of("hidden.jpg"), texts(f, "txtfilename"));
        assertTrue(views(f, "wvlogin").isEmpty());

        main m = startMain();
        for (int i = 0; i < m._clvmenu._getsize(); i++)
            if ("Clear Saved Token".equals(m._clvmenu._getvalue(i)))
                ((android.view.View) m._clvmenu._getpanel(i).getObject()).performClick();
        idle();
        assertEquals("", frmgetmedia._store._getsimple("AccessToken"));
        assertEquals("", frmgetmedia._store._getsimple("AccessSecret"));
        answerWhenShown("Allow to read!", DialogInterface.BUTTON_POSITIVE);
        frmgetmedia again = share("https://myblog.tumblr.com/post/445");
        waitUntil(() -> !views(again, "wvlogin").isEmpty());
    }

    /** Sign puts the OAuth header on the request; GetAuthorizationHeaderValue gives it back. */
    @Test
    public void signGivesTheAuthorizationHeader() throws Exception {
        OAuth o = new OAuth();
        o.Initialize("ck", "cs");
        o.SetTokenWithSecret("tok", "ts");
        HttpClientWrapper.HttpUriRequestWrapper req = new HttpClientWrapper.HttpUriRequestWrapper();
        req.InitializeGet("https://api.tumblr.com/v2/blog/myblog/posts?id=1&api_key=k");
        o.Sign(req);
        String h = o.GetAuthorizationHeaderValue(req);
        assertTrue(h, h.startsWith("OAuth ") && h.contains("oauth_consumer_key=\"ck\"") && h.contains("oauth_token=\"tok\"")
                && h.contains("oauth_signature_method=\"HMAC-SHA1\"") && h.matches(".*oauth_signature=\"[^\"]+\".*"));
    }

    /** Plays the sign-in: answers the prompt, lets the provider approve the authorize URL the web view got, and delivers the redirect as the page finishing. */
    static frmgetmedia logIn(frmgetmedia f) throws Exception {
        answerWhenShown("Allow to read!", DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> !views(f, "wvlogin").isEmpty() && shadowOf((WebView) views(f, "wvlogin").get(0)).getLastLoadedUrl() != null);
        WebView wv = (WebView) views(f, "wvlogin").get(0);
        String url = shadowOf(wv).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.tumblr.com/oauth/authorize?oauth_token="));
        shadowOf(wv).getWebViewClient().onPageFinished(wv, TumblrStandIn.authorize(url));
        return f;
    }

    /** Answers a modal dialog that code run later shows (e.g. after a network reply): a watcher thread
     *  waits until an AlertDialog with that title shows, then posts the click to the main Looper. */
    static void answerWhenShown(String title, int which) {
        Thread t = new Thread(() -> {
            for (int i = 0; i < 500; i++) {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                if (d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                    new Handler(Looper.getMainLooper()).post(() -> d.getButton(which).performClick());
                    return;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> { throw new AssertionError("no dialog \"" + title + "\""); });
        });
        t.setDaemon(true);
        t.start();
    }
}

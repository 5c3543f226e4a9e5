// Stand-in for the B4A Http library's HttpClientWrapper: only its request wrapper, which keeps the Apache request that OAuth signs.
package anywheresoftware.b4a.http;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpClientWrapper {
    public static class HttpUriRequestWrapper {
        /** OAuth.Sign and GetAuthorizationHeaderValue read this field by reflection. */
        private HttpUriRequest req;

        public void InitializeGet(String URL) {
            req = new HttpGet(URL);
        }

        public HttpUriRequest getObject() {
            return req;
        }
    }
}

/*
 * Signs HTTP requests with OAuth 1.0 credentials by wrapping a Signpost consumer built for Apache
 * HttpClient requests. Initialize creates the consumer from the key and secret, and
 * SetTokenWithSecret adds the access token. Sign pulls the raw request out of the wrapper through
 * reflection and signs it in place. GetAuthorizationHeaderValue reads back the header that signing
 * adds, so it belongs after Sign.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.http.HttpClientWrapper;

import java.lang.reflect.Field;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.apache.http.client.methods.HttpUriRequest;

@BA.ShortName("OAuth")
@BA.Version(1.00f)
public class OAuth extends AbsObjectWrapper<OAuthConsumer> {
 public void Initialize(String Key, String Secret) {
	 CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(Key, Secret);
	 setObject(consumer);
}
 public void Sign(HttpClientWrapper.HttpUriRequestWrapper Request) throws OAuthMessageSignerException,
	OAuthExpectationFailedException, OAuthCommunicationException,
	SecurityException, NoSuchFieldException, IllegalArgumentException,
	IllegalAccessException {
	 // The wrapper keeps the underlying request in a private field.
	 Field field = HttpClientWrapper.HttpUriRequestWrapper.class.getDeclaredField("req");
	 // The field is private, so access checks are lifted before reading it; a renamed or missing
	 // field throws NoSuchFieldException instead.
	 field.setAccessible(true);
	 HttpUriRequest request = (HttpUriRequest) field.get(Request);
	 getObject().sign(request);
}
public String GetAuthorizationHeaderValue(HttpClientWrapper.HttpUriRequestWrapper Request) throws SecurityException,
	NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
	Field field = HttpClientWrapper.HttpUriRequestWrapper.class.getDeclaredField("req");
	field.setAccessible(true);
	HttpUriRequest request = (HttpUriRequest) field.get(Request);
	// getLastHeader returns null when the request has no Authorization header, so calling this
	// before Sign fails on getValue.
	return request.getLastHeader("Authorization").getValue();
}
public void SetTokenWithSecret(String Token, String Secret) {
	getObject().setTokenWithSecret(Token, Secret);
}
}

/*
 * Sends the parameters as a URL-encoded form in one blocking POST and reads the whole reply entity
 * as a string.
 */
package welneza.android2.guard;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/** Posts a form to the server and returns the reply body, or "" when the request fails. */
public final class HttpPoster {
	public String post(String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params));
			// Uses a new DefaultHttpClient on each call and blocks until the reply is read, so
			// Android does not allow it on the main thread.
			return EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity());
		} catch (IOException e) {
			// A network or encoding failure and a malformed URL both give "", the same result as
			// an empty reply.
			return "";
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}

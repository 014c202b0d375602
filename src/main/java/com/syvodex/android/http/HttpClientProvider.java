/*
 * Lazily builds one HttpClient on the first call and returns that same instance afterwards;
 * synchronized makes concurrent first calls build it only once. http goes through the plain socket
 * factory on port 80, https through DefaultTrustSSLSocketFactory on port 443, with 30-second
 * connect and read timeouts.
 */
package com.syvodex.android.http;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The HttpClient shared by every GET of HttpHelper.
 */
public class HttpClientProvider {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() throws Exception {
		// If any step below throws, httpClient stays null and the next call tries again.
		if (httpClient == null) {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates the keystore empty; it reaches only the factory's
			// superclass.
			trustStore.load(null, null);
			SSLSocketFactory sslFactory = new DefaultTrustSSLSocketFactory(trustStore);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sslFactory, 443));

			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			// The thread-safe connection manager lets this one shared client serve several threads
			// at once.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		}
		return httpClient;
	}
}

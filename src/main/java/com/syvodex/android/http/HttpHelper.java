/*
 * Sends HTTP requests and returns response bodies as strings. httpGet goes through the shared
 * client from HttpClientProvider and returns null on any failure. The two POST methods each build
 * their own client with 30-second timeouts. They return the body on status 200, return null on any
 * other status or a connect timeout, let other exceptions reach the caller, and shut their client
 * down in every case.
 */
package com.syvodex.android.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.NameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import com.syvodex.android.utils.LogUtils;

public class HttpHelper {

	public String httpGet(String url) {

		HttpGet get = new HttpGet(url);

		HttpResponse response = null;
		try {
			// The connection comes from the shared client that HttpClientProvider supplies.
			response = HttpClientProvider.getHttpClient().execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is decoded with the charset the entity declares, or the library default
				// when it declares none.
				return EntityUtils.toString(response.getEntity());
			}
			// Any other answer's body is read off, so its connection goes back to the shared client.
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null here covers a non-200 answer and any exception caught above.
		return null;

	}

	public String httpPostForm(List<? extends NameValuePair> params, String url) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		// Parameters are encoded as UTF-8 form fields before any client exists.
		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "UTF-8");

		httpPost.setEntity(formEntity);
		String result = null;
		// This client is made for this call alone, so the timeouts set below apply only here.
		HttpClient client = new DefaultHttpClient();

		// timeout,两个参数：最多访问时间；数据请求时间
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		// Both limits are 30000 ms.
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);

		// 打开http连接；若连接超时，返回null
		try {
			HttpResponse response = client.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				LogUtils.log("HttpPost", "HttpPost方式请求成功，返回数据如下：");
				LogUtils.log("result", result);
			} else {
				LogUtils.log("HttpPost", "HttpPost方式请求失败");
			}
		} catch (org.apache.http.conn.ConnectTimeoutException e) {

		} finally {
			// The client was made for this call alone, so its connections are released here.
			client.getConnectionManager().shutdown();
		}

		// Null after a non-200 answer or a connect timeout; any other exception reaches the caller
		// after the finally block has run.
		return result;
	}

	/**
	 * post method
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public String httpPost(String url) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		String result = null;
		// Same flow as httpPostForm, but the request carries no body.
		HttpClient client = new DefaultHttpClient();

		// timeout,两个参数：最多访问时间；数据请求时间
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);

		// 打开http连接；若连接超时，返回null
		try {
			HttpResponse response = client.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				LogUtils.log("HttpPost", "HttpPost方式请求成功，返回数据如下：");
				LogUtils.log("result", result);
			} else {
				LogUtils.log("HttpPost", "HttpPost方式请求失败");
			}
		} catch (org.apache.http.conn.ConnectTimeoutException e) {

		} finally {
			// The client was made for this call alone, so its connections are released here.
			client.getConnectionManager().shutdown();
		}

		return result;
	}
}

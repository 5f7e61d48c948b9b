/*
 * Sends blocking HTTP POST requests with the Apache HttpClient and returns the response body as a
 * string. GetJson sends a map as a UTF-8 url-encoded form and returns null when the request fails
 * or the status is neither 200 nor 404. getJsonBean sends a raw JSON string and returns an empty
 * string in those same cases. Each call builds a new DefaultHttpClient, and because both methods
 * block on the network, Android requires them to run off the main thread.
 */
package com.jalsavan.app.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class JsonUtil {

	public static String GetJson(Map <String, String> params, String methodURL){
		String result = null;
		HttpPost httpRequest = new HttpPost(methodURL);
		List <NameValuePair> paramslist = new ArrayList <NameValuePair>();
		// Each map entry becomes one form field; a null map throws here, before any request is
		// sent.
		for(Map.Entry<String, String> entry : params.entrySet()) {  
		     paramslist.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		} 
	
		try {
			httpRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpEntity httpentity = new UrlEncodedFormEntity(paramslist, "UTF-8");
			httpRequest.setEntity(httpentity);

			HttpClient httpclient = new DefaultHttpClient();	  
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// A 404 body is returned just like a 200 body, so callers receive the server's error
			// text as the result; any other status leaves result null.
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.d(methodURL, result);
			}else if(httpResponse.getStatusLine().getStatusCode() == 404){
				
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.d(methodURL, result);
			}
		}catch(Exception e){
			// Logs whatever result held when the exception was thrown, then discards it so the
			// caller always gets null after a failure.
			Log.d(methodURL, String.valueOf(result));
			e.printStackTrace();
			result = null;
		}
		return result;
	}	
	public static String getJsonBean(String params, String methodURL){
		System.out.println("getJsonBean for String");
		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(methodURL);
		StringEntity userDetails;
		try {
			// The body is encoded as UTF-8 and labelled application/json.
			userDetails = new StringEntity(params, "utf-8");
			userDetails.setContentType("application/json");
			httppost.setEntity(userDetails);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			HttpResponse response = httpclient.execute(httppost);
			System.out.println("response : " + response.getStatusLine());
			// Status handling matches GetJson, but other statuses and IO failures fall through to
			// the empty-string return instead of null.
			if(response.getStatusLine().getStatusCode() == 200){
				String strResult = EntityUtils.toString(response.getEntity());
				System.out.println("EntityUtils : "+ strResult);
				return strResult;
			}else if(response.getStatusLine().getStatusCode() == 404){
				String strResult = EntityUtils.toString(response.getEntity());
				System.out.println("EntityUtils : "+ strResult);
				return strResult;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}

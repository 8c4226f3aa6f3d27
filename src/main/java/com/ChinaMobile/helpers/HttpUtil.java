/*
 * Sends HTTP GET and form-encoded POST requests and reduces each outcome to one string: the body
 * on a 2xx status, "HttpStatus=" plus the code on other statuses, "HttpStatus=408" on a socket
 * timeout, and otherwise whatever was read, usually null. The list-taking GET and the POST both
 * append "deviceinfo" and "accesstoken" pairs to the caller's list before encoding it. The
 * list-taking GET builds a query string and delegates to the single-address GET. Requests and
 * outcomes go to LogReporter, and intermediate values to LogStubs. A separate check asks the
 * system ConnectivityManager whether an active network is available.
 */
package com.ChinaMobile.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.logging.LogReporter;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {

	/**
	 * Blocking GET with 60-second connect and read timeouts; the address is expected to be fully
	 * encoded already.
	 */
	public static String getRequest(String address) {
		LogReporter.logRequest(address, null);
		URL url;
		HttpURLConnection con = null;

		String responseStr = null;
		try {
			url = new URL(address);
			LogStubs.logError("Network url",  URLDecoder.decode(address, "UTF-8"));
			try {
				if (address.startsWith("https")) {
					con = (HttpsURLConnection) url.openConnection();
				} else {
					con = (HttpURLConnection) url.openConnection();
				}

				con.setConnectTimeout(60000);
				con.setReadTimeout(60000);
				con.setRequestProperty("User-Agent", System.getProperty("http.agent"));
				con.setRequestProperty("Accept-Charset", "UTF-8");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setDoInput(true);
				con.setRequestMethod("GET");
				try {
					con.connect();

					int httpStatus = con.getResponseCode();
					LogStubs.logError("Network httpStatus", "" + httpStatus);

					// A 4xx or 5xx status makes getInputStream throw IOException, so the body is
					// read from the error stream instead and still logged.
					try {
						responseStr = com.ChinaMobile.v2.utility.http.HttpUtil.readStream(new BufferedInputStream(con.getInputStream()));
					} catch (IOException e) {
						responseStr = com.ChinaMobile.v2.utility.http.HttpUtil.readStream(new BufferedInputStream(con.getErrorStream()));
					}
					LogStubs.logError("Network responseStr", "" + responseStr);

					// Integer division groups codes by class: 204 / 100 is 2 and is accepted,
					// while 304 / 100 is 3 and is reported as "HttpStatus=304".
					if (httpStatus / 100 == 2) {

						LogReporter.logMessage(address, responseStr);
						return responseStr;
					} else {
						LogReporter.logMessage(address, responseStr);
						return "HttpStatus=" + httpStatus;
					}
				} catch (SocketTimeoutException e) {
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
					LogReporter.logMessage(address, e.toString());
				} finally {
					if (con != null) {
						con.disconnect();
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				LogReporter.logMessage(address, e.toString());
				return "HttpStatus=" + HttpURLConnection.HTTP_CLIENT_TIMEOUT;
			} catch (Exception e) {
				e.printStackTrace();
				LogReporter.logMessage(address, e.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogReporter.logMessage(address, e.toString());
		}

		LogStubs.logError("responseStr", responseStr);
		return responseStr;
	}
	
	/**
	 * GET with the pairs, plus the same "deviceinfo" and "accesstoken" pairs postRequest adds, as
	 * the query string. Returns what getRequest(String) returns.
	 */
	public static String getRequest(String address, List<NameValuePair> nameValuePair) {
		// Mutates the caller's list. An empty access token is stored as null, and "+ \"\"" below
		// sends any null value as the text "null".
		nameValuePair.add(new BasicNameValuePair("deviceinfo", DeviceInfoJson.buildDeviceInfo()));
		nameValuePair.add(new BasicNameValuePair("accesstoken", MyApplication.getAccessToken().toString().equals("") ? null :MyApplication.getAccessToken().toString()));
		StringBuilder query = new StringBuilder();
		try {
			for (NameValuePair entry : nameValuePair) {
				if (query.length() > 0) {
					query.append("&");
				}
				query.append(URLEncoder.encode(entry.getName(), "UTF-8"));
				query.append("=");
				query.append(URLEncoder.encode(entry.getValue() + "", "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getRequest(address + (address.contains("?") ? "&" : "?") + query);
	}

	/**
	 * POSTs the pairs plus "deviceinfo" and "accesstoken" as a form body. Results follow the same
	 * rules as getRequest(String).
	 */
	public static String postRequest(String address,List<NameValuePair> nameValuePair) {
		URL url;
		HttpURLConnection con = null;
		String responseStr = null;

		LogStubs.logError("url",address);
		nameValuePair.add(new BasicNameValuePair("deviceinfo", DeviceInfoJson.buildDeviceInfo()));
		nameValuePair.add(new BasicNameValuePair("accesstoken", MyApplication.getAccessToken().toString().equals("") ? null :MyApplication.getAccessToken().toString()));
		LogStubs.logError("nameValuePair",nameValuePair.toString());
		LogReporter.logRequest(address, nameValuePair);
		// The map keeps one value per name, so for duplicates the last wins: a=1 then a=2 sends
		// only a=2. Field order follows HashMap iteration, not the list order.
		Map<String, Object> params = new HashMap<String, Object>();

		for(NameValuePair entry : nameValuePair) {
			params.put(entry.getName(), entry.getValue());
		}
		try {
			StringBuilder postData = new StringBuilder();
			for (String key : params.keySet()) {
				if(!postData.toString().equals("")) {
					postData.append("&");
				}
				postData.append(URLEncoder.encode(key, "UTF-8"));
				postData.append("=");
				if(params.get(key) instanceof String) {
					 postData.append(URLEncoder.encode((String) params
							.get(key),"UTF-8"));
				}
				else {
					postData.append(URLEncoder.encode(params.get(key) + "","UTF-8"));
				}
			}
			url = new URL(address);
			LogStubs.logError("Network url",  URLDecoder.decode(address, "UTF-8"));
			LogStubs.logError("Network Param",  URLDecoder.decode(postData.toString(), "UTF-8"));
			try {
				if (address.startsWith("https")) {
					con = (HttpsURLConnection) url.openConnection();
				} else {
					con = (HttpURLConnection) url.openConnection();
				}

				con.setConnectTimeout(60000);
				con.setReadTimeout(60000);
				con.setRequestProperty("User-Agent", System.getProperty("http.agent"));
				con.setRequestProperty("Accept-Charset", "UTF-8");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				con.setDoOutput(true);
				con.setDoInput(true);
				con.setRequestMethod("POST");
				// A value of 0 selects the default chunk length, so the body is streamed without a
				// Content-Length header.
				con.setChunkedStreamingMode(0);
				// Writing the body opens the connection through getOutputStream, so it must
				// precede reading the response; the later connect() has no further effect.
				com.ChinaMobile.v2.utility.http.HttpUtil.writeString(postData.toString(),new BufferedOutputStream(con.getOutputStream()));
				try {
					con.connect();

					int httpStatus = con.getResponseCode();
					LogStubs.logError("Network httpStatus", "" + httpStatus);

					try {
						responseStr = com.ChinaMobile.v2.utility.http.HttpUtil.readStream(new BufferedInputStream(con.getInputStream()));
					} catch (IOException e) {
						responseStr = com.ChinaMobile.v2.utility.http.HttpUtil.readStream(new BufferedInputStream(con.getErrorStream()));
					}
					LogStubs.logError("Network responseStr", "" + responseStr);

					if (httpStatus / 100 == 2) {
						LogReporter.logMessage(address, responseStr);
						return responseStr;
					} else {
						LogReporter.logMessage(address, responseStr);
						return "HttpStatus=" + httpStatus;
					}
				} catch (SocketTimeoutException e) {
					throw e;
				} catch (Exception e) {
					e.printStackTrace();
					LogReporter.logMessage(address, e.toString());
				} finally {
					if (con != null) {
						con.disconnect();
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				LogReporter.logMessage(address, e.toString());
				return "HttpStatus=" + HttpURLConnection.HTTP_CLIENT_TIMEOUT;
			} catch (Exception e) {
				e.printStackTrace();
				LogReporter.logMessage(address, e.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogReporter.logMessage(address, e.toString());
		}

		return responseStr;
	}

	/**
	 * 현재 네트워크가 가능한가 나타내는 검사함수.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication
				.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, which yields false.
		return networkInfo != null && networkInfo.isAvailable();
	}
}

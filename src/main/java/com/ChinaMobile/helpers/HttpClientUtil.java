/*
 * Sends form-encoded POST requests and image GET requests over HttpURLConnection, and converts
 * bitmaps to and from Base64 JPEG text. postForm appends device info and the access token to the
 * caller's pairs, encodes them as the body, then returns the text body if it contains "result", or
 * otherwise the body decoded as an image and re-encoded as Base64. fetchBitmap decodes a GET
 * response straight into a Bitmap. Both return null on a non-2xx status or on any exception, and
 * both wrap the stream in SkipFullyInputStream before BitmapFactory reads it.
 */
package com.ChinaMobile.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpClientUtil {

	/**
	 * BitmapFactory returns null when the decoded bytes are not an image, so callers must handle a
	 * null Bitmap.
	 */
	public static Bitmap decodeBitmap(String imageData) {
		byte[] bitmapData = Base64.decode(imageData, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0,
				bitmapData.length);
		return bitmap;
	}

	public static String encodeBitmap(Bitmap bitmap) {
		String imageData = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Always re-encodes as JPEG at quality 100. Any exception, such as a null bitmap, is
			// swallowed and the method returns null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArrayImage = baos.toByteArray();
			imageData = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
		} catch (Exception e) {
		}
		return imageData;
	}

	public static String postForm(String url,
			List<NameValuePair> nameValuePairs) {

		// Adds two fields to the caller's list, so the list must be mutable, and it grows on each
		// call.
		nameValuePairs.add(new BasicNameValuePair("deviceinfo", DeviceInfoJson
				.buildDeviceInfo()));
		nameValuePairs.add(new BasicNameValuePair("accesstoken", MyApplication
				.getAccessToken().toString()));

		// Copying the pairs into a HashMap means a duplicate name keeps only its last value, and
		// the field order in the body is not fixed.
		Map<String, Object> params = new HashMap<String, Object>();
		for (NameValuePair nvp : nameValuePairs) {
			params.put(nvp.getName(), nvp.getValue());
		}

		try {
			Iterator<String> keys = params.keySet().iterator();
			String postData = "";
			while (keys.hasNext()) {
				String key = keys.next();
				// An "&" goes before every key except the first, giving a body such as a=1&b=2.
				if (!postData.equals(""))
					postData += "&";
				postData += URLEncoder.encode(key, "UTF-8") + "=";
				if (params.get(key) instanceof String) {
					postData += URLEncoder.encode((String) params.get(key),
							"UTF-8");
				} else {
					postData += URLEncoder.encode(params.get(key) + "", "UTF-8");
				}
			}

			URL urlObject = new URL(url);

			LogStubs.logError("Network url", URLDecoder.decode(url, "UTF-8"));
			LogStubs.logError("Network Param", URLDecoder.decode(postData, "UTF-8"));

			// open connection
			HttpURLConnection urlConnection = null;
			try {
				if (url.startsWith("https")) {
					urlConnection = (HttpsURLConnection) urlObject
							.openConnection();
				} else {
					urlConnection = (HttpURLConnection) urlObject
							.openConnection();
				}
				// Both the connect timeout and the read timeout are 60 seconds.
				urlConnection.setConnectTimeout(60 * 1000);
				urlConnection.setReadTimeout(60 * 1000);

				// Add request vars
				urlConnection.setRequestProperty("User-Agent",
						System.getProperty("http.agent"));
				urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
				urlConnection.setRequestProperty("Charset", "UTF-8");
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("POST");
				// Chunked mode with the default chunk size streams the body without first
				// buffering it to compute a Content-Length.
				urlConnection.setChunkedStreamingMode(0);

				OutputStream os = new BufferedOutputStream(
						urlConnection.getOutputStream());
				// getOutputStream already opens the connection, so the body is sent here. The
				// later connect() call has no further effect.
				HttpUtil.writeString(postData, os);

				try {

					urlConnection.connect();

					int httpStatus = urlConnection.getResponseCode();
					LogStubs.logError("Network httpStatus", ""+httpStatus);
					
					// getInputStream throws IOException for error statuses, so the error stream is
					// read instead and the body can still be drained.
					InputStream in = null;
					try {
						in = new BufferedInputStream(
								urlConnection.getInputStream());
					} catch (IOException ex) {
						in = new BufferedInputStream(
								urlConnection.getErrorStream());
					}

					// The whole body is read into memory once, so two independent streams can be
					// built from it: one read as text and one decoded as an image.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int len = 0;
					byte[] buffer = new byte[4096];
					while ((len = in.read(buffer)) > -1) {
						baos.write(buffer, 0, len);
					}
					baos.flush();

					// Open streams now that you're completely done reading the
					// original stream
					InputStream ApiStream = new ByteArrayInputStream(
							baos.toByteArray());
					InputStream streamBitmap = new ByteArrayInputStream(
							baos.toByteArray());

					// The status is checked only after the body is fully read. For example, 404
					// gives 404/100 = 4, and the method returns null.
					if (httpStatus / 100 != 2) {
						return null;
					}

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(ApiStream));
					StringBuilder sb = new StringBuilder();
					String line = null;
					// readLine drops line breaks, so the lines are joined with no separator.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}

					String response = sb.toString();
					reader.close();

					// A match is any occurrence of the substring "result"; the text is not parsed
					// as JSON.
					if (response.contains("result")) {
						return response;
					}

					// Otherwise the body is treated as an image and returned as Base64
					String image = encodeBitmap(BitmapFactory
							.decodeStream(new SkipFullyInputStream(
									streamBitmap)));

					// If the body is not an image, decodeStream returns null, encodeBitmap returns
					// null, and control falls through to the final null.
					if (image != null && !image.equals("")) {
						if (streamBitmap != null)
							streamBitmap.close();
						return image;
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block disconnects on every path, including the returns inside
					// the try.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}

				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap fetchBitmap(String url) {
		try {

			URL urlObject = new URL(url);

			LogStubs.logError("Network url", URLDecoder.decode(url, "UTF-8"));

			HttpURLConnection urlConnection = null;
			try {
				if (url.startsWith("https")) {
					urlConnection = (HttpsURLConnection) urlObject
							.openConnection();
				} else {
					urlConnection = (HttpURLConnection) urlObject
							.openConnection();
				}
				urlConnection.setConnectTimeout(60 * 1000);
				urlConnection.setReadTimeout(60 * 1000);

				// Add request vars
				urlConnection.setRequestProperty("User-Agent",
						System.getProperty("http.agent"));
				urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
				urlConnection.setRequestProperty("Charset", "UTF-8");
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("GET");

				try {

					urlConnection.connect();

					int httpStatus = urlConnection.getResponseCode();

					LogStubs.logError("Network httpStatus",
							"" + httpStatus);
					InputStream in = null;
					try {
						in = new BufferedInputStream(
								urlConnection.getInputStream());
					} catch (IOException ex) {
						in = new BufferedInputStream(
								urlConnection.getErrorStream());
					}

					// A non-2xx status returns null before anything is decoded. With a 2xx status,
					// the stream is decoded directly without buffering.
					if (httpStatus / 100 != 2) {
						return null;
					}

					return BitmapFactory
							.decodeStream(new SkipFullyInputStream(in));

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (urlConnection != null) {
						urlConnection.disconnect();
					}

				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}



}

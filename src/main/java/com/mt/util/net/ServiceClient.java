/*
 * Sends blocking HTTP requests to the service_url resource plus a path, so calls must stay off the
 * main thread. get and post share request, which posts the file's bytes when a file is given. It
 * reads the body as UTF-8 only on a 200 answer and turns any other code or exception into null.
 */
package com.mt.util.net;

import android.content.Context;

import com.mt.mtgif.R;
import com.mt.tools.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the share services at the address of the string resource service_url.
 */
public class ServiceClient {

	public static String url(Context context, String path) {
		return context.getString(R.string.service_url) + path;
	}

	/** The answer's body, or null when the service fails or refuses. */
	public static String get(Context context, String path) {
		return request(context, path, null);
	}

	/** Posts the bytes of the file; the answer's body, or null. */
	public static String post(Context context, String path, File file) {
		return request(context, path, file);
	}

	private static String request(Context context, String path, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url(context, path)).openConnection();
			// 10 s to connect and 20 s between reads, so a stalled service ends as null rather
			// than hanging the thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (file != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// The length is sent up front, so the body streams without buffering the whole
				// file.
				conn.setFixedLengthStreamingMode((int) file.length());
				InputStream in = new FileInputStream(file);
				OutputStream out = conn.getOutputStream();
				copy(in, out);
				in.close();
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, body);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			AppLog.logException(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[8192];
		int n;
		// Stops at the end of the stream, when read returns -1.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}

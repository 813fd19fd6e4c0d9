/*
 * Each invoke starts its own thread and makes one POST call, so the replies to overlapping calls
 * can reach their handlers in any order. A failed call sends the bare NETWORK_CONNECTION_EXCEPTION
 * code in place of handlerTag, so every caller's handler must handle both codes.
 */
package cc.tm.mash.sjdl.vxin.service;

import android.os.Handler;
import android.util.Log;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.util.AppConfig;
import cc.tm.mash.sjdl.vxin.util.Constants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a method of the web service: the query goes out as JSON, the JSON reply is parsed into the
 * TypeToken's type and posted to handler tagged handlerTag; any failure posts
 * NETWORK_CONNECTION_EXCEPTION instead.
 */
public class ServerWebService {

	/**
	 * One Gson instance serves every request thread; Gson instances are thread-safe.
	 */
	private static final Gson gson = new Gson();

	public static <T> void invoke(final Handler handler, final int handlerTag, final String method,
			final TypeToken<T> typeToken, final Object query) {
		// Built on the caller's thread before the worker starts, so AppConfig.onCreate must
		// already have run; otherwise getContext() is null and this line throws here. The method
		// name is appended with no separator added.
		final String address = AppConfig.getContext().getResources().getString(R.string.server_url) + method;
		// Network I/O must stay off the main thread; results return through handler.
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(gson.toJson(query).getBytes("UTF-8"));
					out.close();
					// getInputStream throws for error statuses such as 404 or 500, so those also
					// end in the catch.
					Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
					// A reply with an empty body gives null here, and that null is posted as
					// msg.obj.
					T result = gson.fromJson(in, typeToken.getType());
					in.close();
					handler.sendMessage(handler.obtainMessage(handlerTag, result));
				} catch (Exception e) {
					Log.e("ServerWebService", method + " : " + e);
					handler.sendMessage(handler.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
				}
			}
		}).start();
	}
}

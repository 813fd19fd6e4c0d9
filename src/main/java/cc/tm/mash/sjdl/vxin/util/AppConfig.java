/*
 * Stores the application context in a static field during Application.onCreate; getContext returns
 * null until that runs.
 */
package cc.tm.mash.sjdl.vxin.util;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps its context for code that has no activity at hand.
 */
public class AppConfig extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}

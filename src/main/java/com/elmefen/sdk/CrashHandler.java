/*
 * Installs one process-wide uncaught-exception handler that prints each crash's stack trace via
 * debug.out, then hands the crash to whatever default handler was set before init.
 */
package com.elmefen.sdk;

import android.content.Context;
import android.util.Log;

import com.elmefen.sdk.debug.debug;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself means a second init cannot make the handler forward to itself, which
		// would recurse forever.
		if (h != this) mDefaultHandler = h;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		debug.out(Log.getStackTraceString(ex));
		if (mDefaultHandler != null) mDefaultHandler.uncaughtException(thread, ex);
	}

}

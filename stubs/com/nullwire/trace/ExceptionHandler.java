/*
 * Stands in for the crash-report library's ExceptionHandler, which no registry serves. It sends
 * nothing: an uncaught exception's stack trace goes to a file in the app's files folder, and the
 * exception then goes on to the handler that was there before, or to standard error where there was
 * none.
 */
package com.nullwire.trace;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public class ExceptionHandler {

	public static void register(Context context, String url) {
		final File folder = context.getFilesDir();
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable exception) {
				try (PrintWriter trace = new PrintWriter(new File(folder, System.currentTimeMillis() + ".stacktrace"))) {
					exception.printStackTrace(trace);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (previous != null)
					previous.uncaughtException(thread, exception);
				else
					exception.printStackTrace();
			}
		});
	}
}

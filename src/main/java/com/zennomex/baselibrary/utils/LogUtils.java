/*
 * Static logging calls by level, each taking a tag and a message; every body is empty, so calls
 * produce nothing.
 */
package com.zennomex.baselibrary.utils;

public class LogUtils {

	public static final boolean DEBUG = false;

	public static void v(String tag, String msg) {
	}

	public static void w(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
	}

	public static void e(String tag, String msg, Exception e) {
	}

	public static void d(String tag, String msg) {
	}

	public static void i(String tag, String msg) {
	}
}

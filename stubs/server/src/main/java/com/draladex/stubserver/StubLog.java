/*
 * Stand-in for the app's backend server (not the real server): console log of the stand-in.
 */
package com.draladex.stubserver;

import java.time.LocalTime;

/** one line per event on stderr; quiet with -Dstubserver.quiet=true */
public final class StubLog {

	private static final boolean QUIET = Boolean.getBoolean("stubserver.quiet");

	private StubLog() {
	}

	public static void log(String message) {
		if (!QUIET) {
			System.err.println(LocalTime.now() + " [stub] " + message);
		}
	}
}

package com.jh.ccp;

import com.jh.ccp.plug_in.PlatformPlug_in;

/** What the chat tests read of the message channel. */
final class CCPAppinitTestAccess {
	private CCPAppinitTestAccess() {
	}

	/**
	 * The user id held by the PlatformPlug_in singleton.
	 */
	static String socketUser() {
		return PlatformPlug_in.getInstance().getUserId();
	}
}

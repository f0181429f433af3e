/*
 * Stand-in for the push SDK's message (the SDK is not served by any registry): only the extra
 * key/value pairs that the app reads.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public Map<String, String> extra = new HashMap<String, String>();
}

/* Stand-in for the carrier payment SDK's com.unicom.dcLoader.Utils, which can't be had here:
 * only what the app calls. It bills nothing, so it answers unpaid. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	private static final Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		listener.PayResult("1", 0, 0, "stand-in: no carrier billing, unpaid");
	}

	public interface UnipayPayResultListener {
		void PayResult(String resultCode, int flag, int type, String message);
	}
}

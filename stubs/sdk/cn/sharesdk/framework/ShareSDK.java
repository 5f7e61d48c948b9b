// Stand-in for the ShareSDK social sharing framework (cn.sharesdk.framework): nothing to set up locally.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty here; the real call initialises ShareSDK.
	 */
	public static void initSDK(Context context) {
	}
}

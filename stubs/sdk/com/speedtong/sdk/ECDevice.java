// Stand-in for the speedtong (Cloopen) VoIP SDK (com.speedtong.sdk): records whether the VoIP device is set up.
package com.speedtong.sdk;

import android.content.Context;

public class ECDevice {

	private static Context context;

	public static void initial(Context ctx) {
		context = ctx;
	}

	public static void unInitial() {
		context = null;
	}
}

// Stand-in for the speedtong (Cloopen) VoIP SDK (com.speedtong.voip.core): sets up the device and "logs in"
// the client user from CCPAppManager (state only, no server).
package com.speedtong.voip.core;

import android.content.Context;
import android.util.Log;

import com.speedtong.sdk.ECDevice;
import com.speedtong.voip.ui.manager.CCPAppManager;

public class SDKCoreHelper {

	private static ClientUser loginUser;

	public static void init(Context context) {
		ECDevice.initial(context);
		loginUser = CCPAppManager.getClientUser();
		Log.i("SDKCoreHelper", "login " + (loginUser == null ? null : loginUser.getUserId()));
	}

	public static void logout() {
		loginUser = null;
	}
}

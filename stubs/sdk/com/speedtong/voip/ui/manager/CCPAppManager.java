// Stand-in for the speedtong (Cloopen) VoIP SDK (com.speedtong.voip.ui.manager): holds the current VoIP client user.
package com.speedtong.voip.ui.manager;

import com.speedtong.voip.core.ClientUser;

public class CCPAppManager {

	private static ClientUser clientUser;

	public static void setClientUser(ClientUser user) {
		clientUser = user;
	}

	public static ClientUser getClientUser() {
		return clientUser;
	}
}

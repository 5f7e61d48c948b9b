// Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare): keeps the values set and shows
// Android's own share chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String notificationTitle;
	private String text;
	private String imageUrl;

	/**
	 * The icon is ignored here; the real panel shows it in its notification.
	 */
	public void setNotification(int icon, String title) {
		this.notificationTitle = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	//系统选择框本身就是对话框
	public void setDialogMode() {
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void show(Context context) {
		String body = text == null ? "" : text;
		if (imageUrl != null) {
			body = body + " " + imageUrl;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, notificationTitle);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}

/*
 * Exercises the consultation chat. openConnected logs in a new user, opens the chat from home and
 * waits until the server has assigned a service record; the other helpers use that record's
 * serviceId to read this conversation's messages from the store. One test exchanges text both
 * ways, starts a video call and leaves. The other sends a picture, refuses a picture with no file
 * path, and opens the sent one full size. Both end by checking that the service record is removed
 * once the chat closes.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.ChatSendMessageBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.ChatSendMessageParam;
import com.jalsavan.app.util.ImageViewer;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;
import com.jalsavan.widget.PullListView;
import com.speedtong.voip.ui.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ConsultantActivityTest extends ClinicTestSupport {
	/**
	 * Both fields are set by openConnected, so it must run before the helpers that read them.
	 */
	private String userId;
	private JSONObject service;

	/** Logged in, opens the consultation from the home screen and waits for an agent. */
	private ConsultantActivity openConnected() {
		userId = newUserLoggedIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_consultant).performClick();
		ConsultantActivity chat = Robolectric.buildActivity(ConsultantActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The service record is created asynchronously after the chat opens, so it is polled for
		// before its serviceId is read.
		waitFor(() -> Store.find(server.getStore().services, "userId", userId) != null);
		service = Store.find(server.getStore().services, "userId", userId);
		// The connection toast carries the assigned serviceId, which ties the toast to this user's
		// record.
		waitFor(() -> ("连接成功\n" + service.getString("serviceId") + "号客服为您服务").equals(ShadowToast.getTextOfLatestToast()));
		return chat;
	}

	private List<JSONObject> messages() {
		return Store.all(server.getStore().messages, "serviceId", service.getString("serviceId")).toJavaList(JSONObject.class);
	}

	private static HeaderViewListAdapter rows(ConsultantActivity chat) {
		return (HeaderViewListAdapter) ((PullListView) chat.findViewById(R.id.chat_listview)).getAdapter();
	}

	/** The text of chat row i (0 is the first message) and the side it shows on. */
	private static String row(ConsultantActivity chat, int i) {
		View row = rows(chat).getWrappedAdapter().getView(i, null, null);
		TextView content = (TextView) row.findViewById(R.id.widget_listview_chat_content_txt);
		// Only the horizontal bits of the bubble's parent gravity decide the side. Right marks the
		// user's own messages and left the agent's.
		int gravity = ((LinearLayout) content.getParent()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		return (gravity == Gravity.RIGHT ? "right " : "left ") + content.getText();
	}

	private void send(ConsultantActivity chat, String text) {
		((EditText) chat.findViewById(R.id.edit_message)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void talksWithTheAgentCallsAndLeaves() {
		ConsultantActivity chat = openConnected();
		//空消息不发送
		send(chat, "");
		// Nothing was sent for the empty text, so the store holds exactly one message after this
		// send.
		send(chat, "我的狗不吃饭");
		waitFor(() -> messages().size() == 1);
		send(chat, "它还有点发烧");
		waitFor(() -> messages().size() == 2);

		//客服一方回复
		ChatSendMessageParam reply = new ChatSendMessageParam();
		reply.setServiceId(service.getString("serviceId"));
		reply.setUserId(userId);
		// Source 1 marks the agent side; the user's own messages are stored with source 0, as the
		// picture test checks.
		reply.setSource(1);
		reply.setContent("请带它来医院看看");
		// The reply goes through the same HttpApi call the app uses, so the chat must pick it up
		// from the server without any action in the test.
		HttpApi.sendMessage(reply, new ResponseHandler<ChatSendMessageBean>() {
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				throw new AssertionError(errorMsg);
			}
		});
		// The wrapped adapter leaves out the pull header, so three means exactly the two sent rows
		// and the one received row.
		waitFor(() -> rows(chat).getWrappedAdapter().getCount() == 3);
		assertEquals("right 我的狗不吃饭", row(chat, 0));
		assertEquals("right 它还有点发烧", row(chat, 1));
		assertEquals("left 请带它来医院看看", row(chat, 2));
		assertFalse(ShadowToast.showedToast("发送失败"));
		//不能下拉时头部不占高度
		assertEquals(0, rows(chat).getView(0, null, null).getHeight());

		//视频问诊：用登录时保存的VoIP账号呼叫客服
		chat.findViewById(R.id.btn_extend).performClick();
		chat.findViewById(R.id.btn_video).performClick();
		Intent call = shadowOf(chat).getNextStartedActivity();
		ViewGroup video = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(VideoActivity.class, call).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		// The caller line shows the user's voipAccount saved at login, and the callee line shows
		// the service record's voipAccount.
		String voip = Store.find(server.getStore().users, "userId", userId).getString("voipAccount");
		assertEquals("本机 " + voip, ((TextView) video.getChildAt(0)).getText().toString());
		assertEquals("正在呼叫 " + service.getString("voipAccount"), ((TextView) video.getChildAt(1)).getText().toString());

		chat.findViewById(R.id.btn_back).performClick();
		assertTrue(chat.isFinishing());
		waitFor(() -> server.getStore().services.isEmpty());
	}

	@Test
	public void sendsAPictureAndShowsItFullSize() throws IOException {
		ConsultantActivity chat = openConnected();
		File picture = writePicture(new File(Environment.getExternalStorageDirectory(), "DCIM/dog.png"));

		chat.findViewById(R.id.btn_extend).performClick();
		chat.findViewById(R.id.btn_image).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> messages().size() == 1);
		JSONObject sent = messages().get(0);
		assertEquals(0, sent.getIntValue("source"));
		assertEquals(0, sent.getIntValue("type"));
		// The stored content is a file URL into the bmob-store folder, with t=0 and a sign of 32
		// hex digits in its query.
		assertTrue(sent.getString("content"), sent.getString("content").matches("file://.*/bmob-store/.*dog\\.png\\?t=0&sign=[0-9a-f]{32}"));

		//相册给回一张没有文件路径的图：不发，也不把上一张重发
		chat.findViewById(R.id.btn_image).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/4242")));
		// Idles the main looper for two seconds instead of waiting for a condition, because the
		// check is that nothing more arrives.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, messages().size());

		//点击图片行，全屏查看
		waitFor(() -> rows(chat).getWrappedAdapter().getCount() == 1);
		PullListView list = (PullListView) chat.findViewById(R.id.chat_listview);
		// Position 1 is used because the pull header takes position 0 of the list.
		list.performItemClick(null, 1, 0);
		Intent view = shadowOf(chat).getNextStartedActivity();
		assertEquals(ImageViewer.class.getName(), view.getComponent().getClassName());
		// The viewer is given the same URL that was stored as the message content.
		assertEquals(sent.getString("content"), view.getStringExtra("img_path"));
		ImageView image = (ImageView) Robolectric.buildActivity(ImageViewer.class, view).setup().get().findViewById(R.id.img_viewer);
		waitFor(() -> image.getDrawable() != null);
		// Checks the decoded bitmap's width, so the viewer actually loaded the picture from its
		// URL.
		assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		//返回键离开，客服被释放
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// onKeyDown with a back key finishes the chat, just as the back button did in the first
		// test.
		assertTrue(chat.isFinishing());
		waitFor(() -> server.getStore().services.isEmpty());
	}
}

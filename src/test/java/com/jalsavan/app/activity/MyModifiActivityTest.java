/*
 * Drives the address book screen through its add, edit and delete screens, and checks both the
 * list and the server's store. Each child screen is built from the intent the list screen tried to
 * start. When that child finishes, receive hands its result back and the test waits for the list
 * to refetch. The list has a pull-down header at position 0 and one more extra row, so counts
 * subtract 2 and row() adds 1.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;
import com.jalsavan.vo.MyModifiListVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyModifiActivityTest extends ClinicTestSupport {

	@Test
	public void addsTwoMakesTheFirstDefaultByEditingItAndDeletesTheSecond() {
		String userId = newUserLoggedIn();
		MyModifiActivity my = Robolectric.buildActivity(MyModifiActivity.class).setup().get();
		ListView list = (ListView) my.findViewById(R.id.mymodifi_list);

		add(my, "张三", "13900000001", "东街1号", false);
		add(my, "李四", "13900000002", "西街2号", true);
		// Two added addresses, with the two extra rows taken off the adapter count.
		assertEquals(2, list.getAdapter().getCount() - 2);
		// Saving with the default box ticked also puts that address into the logged-in user's info
		// in AppContext.
		assertEquals("西街2号", AppContext.getInstance().getUserInfo().getAddress());

		//点第一行修改
		list.performItemClick(null, 1, 0);
		Intent edit = shadowOf(my).getNextStartedActivity();
		ModifiActivity modifi = Robolectric.buildActivity(ModifiActivity.class, edit).setup().get();
		assertEquals("张三", ((EditText) modifi.findViewById(R.id.modify_name)).getText().toString());
		((EditText) modifi.findViewById(R.id.modify_adress)).setText("南街3号");
		// Ticking checkBox1 makes the edited address the default, so the other address must lose
		// that flag.
		modifi.findViewById(R.id.checkBox1).performClick();
		modifi.findViewById(R.id.modifyactivity_btn_save).performClick();
		receive(my, edit, modifi);
		// The second row turning non-default (0) shows the list was refetched after the edit; the
		// first row should then be 1 and carry the new street.
		waitFor(() -> row(list, 1).getDefault() == 0);
		assertEquals(1, row(list, 0).getDefault());
		assertEquals("南街3号", row(list, 0).getModifyAdress());
		// Looks up the store record by the id shown in the row, so the check proves the edit
		// reached the server and not only the list.
		JSONObject first = Store.find(server.getStore().addresses, "addressId", row(list, 0).getModifyAdressId());
		assertEquals("南街3号", first.getString("address"));
		assertEquals("南街3号", AppContext.getInstance().getUserInfo().getAddress());

		//长按第二行删除
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The delete button lives in the dialog's window, so it is found there.
		dialog.getWindow().findViewById(R.id.btn_delete).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, list.getAdapter().getCount() - 2);
		assertEquals("南街3号", row(list, 0).getModifyAdress());
		// Only one address of this user remains in the store, and none carries the deleted street.
		assertEquals(1, Store.all(server.getStore().addresses, "userId", userId).size());
		assertNull(Store.find(server.getStore().addresses, "address", "西街2号"));
	}

	@Test
	public void refusesAnEmptyNameAndReportsAFailedDelete() {
		String userId = newUserLoggedIn();
		MyModifiActivity my = Robolectric.buildActivity(MyModifiActivity.class).setup().get();
		ListView list = (ListView) my.findViewById(R.id.mymodifi_list);

		// No name is typed, so saving must be refused with a toast and the add screen must stay
		// open.
		my.findViewById(R.id.modifyactivity_btn_insert).performClick();
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
				shadowOf(my).getNextStartedActivity()).setup().get();
		((EditText) add.findViewById(R.id.add_phone)).setText("13900000003");
		((EditText) add.findViewById(R.id.add_adress)).setText("北街4号");
		add.findViewById(R.id.addaddressactivity_btn_save).performClick();
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		//地址已在别处删除
		add(my, "王五", "13900000004", "北街4号", false);
		// Removes the user's only address from the store without the list knowing, so the delete
		// that follows finds nothing and must report 删除失败.
		server.getStore().addresses.remove(Store.find(server.getStore().addresses, "userId", userId));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_delete).performClick();
		waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		// The row stays in the list because the delete failed.
		assertEquals(1, list.getAdapter().getCount() - 2);
	}

	//通过添加页面新增一个地址，交回地址管理页后等它重新获取列表
	private static void add(MyModifiActivity my, String name, String phone, String address, boolean def) {
		my.findViewById(R.id.modifyactivity_btn_insert).performClick();
		Intent intent = shadowOf(my).getNextStartedActivity();
		// The insert button starts the add screen with no Flg extra.
		assertNull(intent.getStringExtra("Flg"));
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
		((EditText) add.findViewById(R.id.add_name)).setText(name);
		((EditText) add.findViewById(R.id.add_phone)).setText(phone);
		((EditText) add.findViewById(R.id.add_adress)).setText(address);
		if (def) {
			add.findViewById(R.id.checkBox2).performClick();
		}
		add.findViewById(R.id.addaddressactivity_btn_save).performClick();
		ListAdapter rows = ((ListView) my.findViewById(R.id.mymodifi_list)).getAdapter();
		// The count is taken before the result is delivered, so the wait below sees the refetch
		// add exactly one row.
		int before = rows.getCount();
		receive(my, intent, add);
		waitFor(() -> rows.getCount() == before + 1);
	}

	private static void receive(MyModifiActivity my, Intent request, Activity screen) {
		// Waits for the screen to finish so its result code and intent are set, then delivers them
		// to the list screen through onActivityResult, as a running app would.
		waitFor(screen::isFinishing);
		shadowOf(my).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	//列表的第index个地址（跳过下拉头）
	private static MyModifiListVO row(ListView list, int index) {
		ListAdapter adapter = list.getAdapter();
		return (MyModifiListVO) adapter.getItem(index + 1);
	}
}

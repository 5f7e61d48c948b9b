/*
 * Checks the bills screen. Two unpaid bills of the logged-in user are put in the store. Paying the
 * first is refused until the store marks its payment received. After that the row shows as paid
 * and no longer opens the details dialog, while the second bill stays unpaid.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentActivityTest extends ClinicTestSupport {

	private static String addBill(String userId, String name, float value) {
		JSONObject bill = new JSONObject();
		bill.put("billId", server.getStore().nextId());
		bill.put("userId", userId);
		bill.put("billName", name);
		bill.put("billDate", "2030-05-01");
		bill.put("billValue", value);
		// A bill with billState 0 shows with payment_item_non visible, as the checks below expect
		// of both bills.
		bill.put("billState", 0);
		bill.put("billRemarks", "门诊");
		server.getStore().bills.add(bill);
		return bill.getString("billId");
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row, then the pay button of the details it opens. */
	private static void pay(ListView list, int position) {
		// This list has no header: position 0 is the first bill, as the count of 2 shows.
		list.performItemClick(null, position, position);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		// pay expects the tapped bill to be 狂犬疫苗, so it is only used for position 0.
		assertEquals("狂犬疫苗", ((TextView) details.findViewById(R.id.payment_details_name)).getText().toString());
		details.findViewById(R.id.payment_details_btn).performClick();
	}

	@Test
	public void listsTheBillsAndPaysOneOnceThePaymentIsReceived() {
		String userId = newUserLoggedIn();
		String billId = addBill(userId, "狂犬疫苗", 120.5f);
		addBill(userId, "体检", 80f);
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
		ListView list = (ListView) payment.findViewById(R.id.payment_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The float 120.5f is shown as the text "120.5".
		assertEquals("120.5", ((TextView) row(list, 0).findViewById(R.id.payment_item_price)).getText().toString());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.payment_item_non).getVisibility());

		// The billing service has not received the money: refused as unpaid.
		pay(list, 0);
		// The toast puts the failure and its reason on two lines.
		waitFor(() -> ("付款失败\n未付款").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.payment_item_non).getVisibility());

		// Until this call the store refuses the payment; after it, the same tap succeeds.
		server.getStore().paymentReceived(billId);
		pay(list, 0);
		waitFor(() -> row(list, 0).findViewById(R.id.payment_item_has).getVisibility() == View.VISIBLE);
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.payment_item_non).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.payment_item_non).getVisibility());

		// A paid bill opens no details.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		list.performItemClick(null, 0, 0);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}
}

// Part of the clinic server stand-in (see ClinicServer): the users' bills. Paying one stands in for a
// billing service: it answers unpaid until a test's own call, paymentReceived, says the money came in.
package com.jalsavan.server;

import com.alibaba.fastjson.JSONObject;

class BillApis {
	static void register(ClinicServer server) {
		final Store store = server.store;
		//用户的账单列表
		server.api(AccountApis.HOSPITAL + "MobileUserBillList", req -> Store.all(store.bills, "userId", req.param("userId")));
		//付费：没有收到款项时回答未付
		server.api(AccountApis.HOSPITAL + "MobileBillPay", req -> {
			JSONObject bill = Store.get(store.bills, "billId", req.param("billId"));
			if (!bill.getBooleanValue("paymentReceived")) {
				throw new ClinicServer.ApiException(30, "未付款");
			}
			bill.put("billState", 1);
			return null;
		});
	}
}

// Part of the clinic server stand-in (see ClinicServer): vaccines, bookable dates with their time
// slots, and the users' reservations.
package com.jalsavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

class ReservationApis {
	static void register(ClinicServer server) {
		final Store store = server.store;
		// The seed's time slots are offered on the days it names, counted from the day the server starts.
		for (Object day : store.seed("slotDays")) {
			JSONObject date = new JSONObject();
			date.put("date", LocalDate.now().plusDays(((Number) day).longValue()).toString());
			JSONArray slots = new JSONArray();
			for (Object o : store.seed("timeslots")) {
				JSONObject slot = (JSONObject) ((JSONObject) o).clone();
				slot.put("bookableTimeId", store.nextId());
				slot.put("remaining", slot.getString("amount"));
				slots.add(slot);
			}
			date.put("timeslotlist", slots);
			store.dates.add(date);
		}
		//疫苗列表
		server.api(AccountApis.HOSPITAL + "MobileVaccineList", req -> store.seed("vaccines"));
		//可预约的日期和时段
		server.api(AccountApis.HOSPITAL + "MobileReservationDatelist", req -> store.dates);
		//新增预约：占用时段的一个名额
		server.api(AccountApis.HOSPITAL + "MobileReservationAdd_2", req -> {
			Store.get(store.users, "userId", req.param("userId"));
			JSONObject pet = Store.get(store.pets, "petId", req.param("petId"));
			JSONObject slot = null;
			String day = null;
			for (JSONObject date : store.dates) {
				for (Object o : date.getJSONArray("timeslotlist")) {
					if (req.param("selectTimeId").equals(((JSONObject) o).getString("bookableTimeId"))) {
						slot = (JSONObject) o;
						day = date.getString("date");
					}
				}
			}
			if (slot == null) {
				throw new ClinicServer.ApiException(20, "没有这个时段");
			}
			int remaining = slot.getIntValue("remaining");
			if (remaining <= 0) {
				throw new ClinicServer.ApiException(21, "该时段已约满");
			}
			// the app sends the addressId under "address"; the reservation keeps the address itself
			JSONObject address = Store.get(store.addresses, "addressId", req.param("address"));
			JSONObject vaccine = Store.find(store.seed("vaccines").toJavaList(JSONObject.class), "vaccineId", String.valueOf(req.body.getString("vaccineId")));
			String service = req.param("selectServiceId");
			// the seed names the services; 4 (other) is named by what the user typed, a picked vaccine by its name
			String serviceName = "4".equals(service) ? req.body.getString("selectServiceOther") : store.seed.getJSONObject("services").getString(service);
			slot.put("remaining", String.valueOf(remaining - 1));
			JSONObject reservation = new JSONObject();
			reservation.put("reservationId", store.nextId());
			reservation.put("userId", req.param("userId"));
			reservation.put("petId", pet.get("petId"));
			reservation.put("typeId", pet.getString("genus"));
			reservation.put("reservationState", "1");
			reservation.put("reservationServiceName", vaccine != null ? vaccine.getString("vaccineName") : serviceName);
			reservation.put("selectServiceId", service);
			reservation.put("selectTimeId", slot.getString("bookableTimeId"));
			reservation.put("orderTime", day);
			reservation.put("orderSpecificTime", day + " " + slot.getString("startTime") + "-" + slot.getString("endTime"));
			reservation.put("symptom", req.body.getString("selectServiceOther"));
			reservation.put("address", address.getString("address"));
			reservation.put("phone", req.param("tel"));
			store.reservations.add(reservation);
			return null;
		});
		//用户的预约列表
		server.api(AccountApis.HOSPITAL + "MobileReservationlist", req -> Store.all(store.reservations, "userId", req.param("userId")));
		//一个预约的详情
		server.api(AccountApis.HOSPITAL + "MobileReservationById", req ->
				AccountApis.array(Store.get(store.reservations, "reservationId", req.param("reservationId"))));
		//取消预约：已取消的不能再取消
		server.api(AccountApis.HOSPITAL + "MobileReservationCancel", req -> {
			JSONObject reservation = Store.get(store.reservations, "reservationId", req.param("reservationId"));
			if (!"1".equals(reservation.getString("reservationState"))) {
				throw new ClinicServer.ApiException(22, "该预约不能取消");
			}
			reservation.put("reservationState", "2");
			return null;
		});
	}
}

/*
 * Lets the user pick an appointment date on a swipeable calendar and a time slot for that date,
 * then returns both to the caller. At start a request fills map with each server date string keyed
 * to its list of time slots. A ViewPager reuses three CalendarCard views from page 498, turning
 * each swipe into a left or right slide of the card now on screen. Tapping a day in the
 * UNREACH_DAY state looks its slots up in map and shows them in a panel. Tapping a slot with
 * places left fills the time text, and submit returns date, time and slot id once both texts are
 * filled.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.SelectDateBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.app.adapter.AppointDateListAdapter;
import com.jalsavan.app.adapter.CalendarViewAdapter;
import com.jalsavan.app.util.CustomDate;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.enums.CalendarStateEnum;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.AppointDateVO;
import com.jalsavan.widget.CalendarCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentSelectDateActivity extends BaseActivity implements View.OnClickListener,
		CalendarCard.OnCellClickListener {

	private Button submit;
	private Button cancel;

	private ListView timeList;
	private AppointDateListAdapter appointDateListAdapter;

	/**
	 * Id of the last slot chosen with places remaining; it is not cleared when the date changes,
	 * only overwritten by a later slot choice.
	 */
	private String timeId;

	private TextView selectDateText, selectTimeText;

	private RelativeLayout timeLayout;

	private ViewPager mViewPager;
	/**
	 * Must equal the page passed to setCurrentItem in setViewPager, or the first swipe's direction
	 * would be judged against the wrong page.
	 */
	private int mCurrentIndex = 498;
	private CalendarViewAdapter<CalendarCard> adapter;
	private CalendarCard[] mShowViews;
	private SildeDirection mDirection = SildeDirection.NO_SILDE;

	private List<AppointDateVO> appointDateList = new ArrayList<AppointDateVO>();

	/**
	 * Filled by initData; keys are the server's date strings and must match
	 * CustomDate.getFormatDate for clickDate lookups to find slots.
	 */
	private Map<String, List<AppointDateVO>> map = new HashMap<String, List<AppointDateVO>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_date);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();

		initData();
	}

	private void initData() {
		HttpApi.getReservationDatelist(new ResponseHandler<SelectDateBean>() {

			@Override
			public void onSuccess(List<SelectDateBean> beans) {
				// Each bean adds one date; a date repeated in the response keeps the slot list of
				// its last occurrence.
				for (int i = 0; i < beans.size(); i++) {
					map.put(beans.get(i).getDate(), beans.get(i).getTimeslotlist());
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d("getReservationDatelist", "error code=" + errorCode + " msg=" + errorMsg);
			}
		});
	}

	/**
	 * 侧滑方向枚举
	 */
	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	private void initView() {
		// 返回按钮
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 日期显示栏
		selectDateText = (TextView) findViewById(R.id.select_date_text);

		// 时间显示栏
		selectTimeText = (TextView) findViewById(R.id.select_time_text);

		submit = (Button) findViewById(R.id.appoint_select_date_submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (check()) {
					selectAppointDate();
				}
			}
		});

		cancel = (Button) findViewById(R.id.appoint_select_date_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		timeLayout = (RelativeLayout) findViewById(R.id.time_layout);

		timeList = (ListView) findViewById(R.id.time_list);
		timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position > appointDateListAdapter.getCount()) {
					return;
				}
				AppointDateVO vo = appointDateListAdapter.getAppointDate(position);

				// A slot whose remaining count is the string "0" is not taken, but the panel still
				// closes, leaving the time text empty or as it was.
				if (!"0".equals(vo.getRemaining())) {
					selectTimeText.setText(vo.getStartTime() + " ~ " + vo.getEndTime());
					timeId = vo.getBookableTimeId();
				}

				timeLayout.setVisibility(View.GONE);
			}
		});

		appointDateListAdapter = new AppointDateListAdapter(this);
		appointDateListAdapter.setData(appointDateList);
		timeList.setAdapter(appointDateListAdapter);

		mViewPager = (ViewPager) findViewById(R.id.vp_calendar);
		CalendarCard[] views = new CalendarCard[3];
		// Three cards serve every page; page p is shown by card p % 3.
		for (int i = 0; i < 3; i++) {
			views[i] = new CalendarCard(this, this);
		}
		adapter = new CalendarViewAdapter<CalendarCard>(views);
		setViewPager();

	}

	private void setViewPager() {
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(498);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				measureDirection(position);
				updateCalendarView(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * 计算方向
	 */
	private void measureDirection(int position) {

		// Equal positions leave mDirection unchanged. From 498, selecting 499 gives RIGHT and 497
		// gives LEFT, and the new position becomes the reference for the next swipe.
		if (position > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;

		} else if (position < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = position;
	}

	/**
	 * 更新日历视图
	 */
	private void updateCalendarView(int position) {
		mShowViews = adapter.getAllItems();

		// Any swipe clears both texts, so check() fails until a date and a slot are picked again
		// on the newly shown month.
		if (mDirection == SildeDirection.RIGHT) {
			// 向右滑动事件处理
			selectDateText.setText("");
			selectTimeText.setText("");
			// Moving from 498 to 499 slides card 499 % 3 = 1; moving back to 498 slides card 498 %
			// 3 = 0.
			mShowViews[position % mShowViews.length].rightSlide();

		} else if (mDirection == SildeDirection.LEFT) {
			// 向左滑动处理
			selectDateText.setText("");
			selectTimeText.setText("");
			mShowViews[position % mShowViews.length].leftSlide();
		}
		// Reset after every page change, so a later call with no position difference sees NO_SILDE
		// and slides no card.
		mDirection = SildeDirection.NO_SILDE;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void clickDate(CustomDate date) {
		// Days in any other state are ignored. Choosing a day clears the time text, because slots
		// belong to a single date.
		if (date.getState() == CalendarStateEnum.UNREACH_DAY) {
			selectDateText.setText(date.getFormatDate());
			selectTimeText.setText("");
			getAppointDateList(date);
		}
	}

	@Override
	public void changeDate(CustomDate date) {

	}

	private void getAppointDateList(CustomDate customDate) {

		// The list is replaced by the map's entry for that date rather than copied; the handler
		// then shows the panel with it.
		appointDateList = map.get(customDate.getFormatDate());
		handler.sendEmptyMessage(1);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				timeLayout.setVisibility(View.VISIBLE);
				appointDateListAdapter.setData(appointDateList);
				appointDateListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * Returns the shown date and time text plus timeId under the keys AppointDate, AppointTime and
	 * TimeId.
	 */
	private void selectAppointDate() {

		Intent intent = new Intent();
		intent.putExtra("AppointDate", selectDateText.getText().toString());
		intent.putExtra("AppointTime", selectTimeText.getText().toString());
		intent.putExtra("TimeId", timeId);
		setResult(RESULT_OK, intent);
		finish();
	}

	private boolean check() {

		// The checks stop at the first empty field and show a toast naming it, returning false so
		// submit goes no further.
		if (selectDateText == null || selectDateText.getText() == null || selectDateText.getText().toString() == null
				|| "".equals(selectDateText.getText().toString())) {
			Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (selectTimeText == null || selectTimeText.getText() == null || selectTimeText.getText().toString() == null
				|| "".equals(selectTimeText.getText().toString())) {
			Toast.makeText(this, "请选择预约时间", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

}

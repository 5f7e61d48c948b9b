/*
 * Draws one month as a 6×7 grid of day cells, with columns starting on Sunday, and turns taps and
 * slides into listener calls. fillDate builds the 42 CustomDate cells and tags each one with a
 * state by comparing it to today. onDraw paints the cells from that state and the selected index.
 * onTouchEvent maps a still tap to a cell, and clickCell selects and reports it. slide moves the
 * shared sShowDate by whole months, refills, redraws and only then calls changeDate; the listener
 * is called with no null check, so the constructor needs a real one.
 */
package com.jalsavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalsavan.app.util.CustomDate;
import com.jalsavan.enums.CalendarStateEnum;

import java.util.Calendar;

/**
 * 月历卡片：7列6行的日期格子，每天带一个 CalendarStateEnum 状态
 */
public class CalendarCard extends View {

	private static final int TOTAL_COL = 7;
	private static final int TOTAL_ROW = 6;

	/**
	 * 日期点击和月份切换的回调
	 */
	public interface OnCellClickListener {
		// 点击日期，date 带有该格子的状态
		void clickDate(CustomDate date);

		// 切换月份，date 为新月份的1号
		void changeDate(CustomDate date);
	}

	/**
	 * The pager recycles three cards, and the card that becomes visible slides one month from the
	 * page shown before it, not from its own old month. So the shown month is shared by all cards;
	 * each new card resets it to the current month.
	 */
	private static CustomDate sShowDate;

	private OnCellClickListener mCellClickListener;
	/**
	 * Row-major: index = row * 7 + col, so index 9 is row 1, column 2.
	 */
	private CustomDate[] mCells = new CustomDate[TOTAL_COL * TOTAL_ROW];
	/**
	 * -1 means no cell is selected; fillDate resets it on every refill.
	 */
	private int mSelectedIndex = -1;

	private Paint mTextPaint;
	private Paint mCirclePaint;
	private float mDownX, mDownY;
	private int mTouchSlop;

	public CalendarCard(Context context, OnCellClickListener listener) {
		super(context);
		mCellClickListener = listener;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setStyle(Paint.Style.FILL);
		CustomDate today = new CustomDate();
		sShowDate = new CustomDate(today.getYear(), today.getMonth(), 1);
		fillDate(sShowDate);
	}

	// 按月份填充42个格子：上月补位、本月（今天、已过、未到达）、下月补位
	private void fillDate(CustomDate month) {
		Calendar c = Calendar.getInstance();
		// Today as a yyyymmdd integer; Calendar months are 0-based, hence the +1.
		int todayKey = dateKey(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		// Clearing before set means only year, month and day define the calendar. CustomDate
		// months are 1-based, so 1 is taken off for Calendar.
		c.clear();
		c.set(month.getYear(), month.getMonth() - 1, 1);
		// Sunday gives 0 and Saturday gives 6. For example, March 2024 begins on a Friday, so
		// firstCol is 5.
		int firstCol = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Stepping from the 1st lets Calendar roll the year: for January 2024 this gives December
		// 2023, and after +2 it gives February 2024.
		c.add(Calendar.MONTH, -1);
		int prevDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int prevYear = c.get(Calendar.YEAR), prevMonth = c.get(Calendar.MONTH) + 1;
		c.add(Calendar.MONTH, 2);
		int nextYear = c.get(Calendar.YEAR), nextMonth = c.get(Calendar.MONTH) + 1;

		// For March 2024 (firstCol 5, 31 days, February has 29), cells 0–4 are Feb 25–29, cells
		// 5–35 are March 1–31, and cells 36–41 are April 1–6. Leading days plus the month take at
		// most 6 + 31 = 37 cells, so all 42 are always filled.
		for (int i = 0; i < mCells.length; i++) {
			CustomDate date;
			if (i < firstCol) {
				date = new CustomDate(prevYear, prevMonth, prevDays - firstCol + i + 1);
				date.setState(CalendarStateEnum.PAST_MONTH_DAY);
			} else if (i < firstCol + monthDays) {
				date = new CustomDate(month.getYear(), month.getMonth(), i - firstCol + 1);
				int key = dateKey(date.getYear(), date.getMonth(), date.getDay());
				if (key == todayKey) {
					date.setState(CalendarStateEnum.TODAY);
				} else if (key < todayKey) {
					date.setState(CalendarStateEnum.CURRENT_MONTH_DAY);
				} else {
					date.setState(CalendarStateEnum.UNREACH_DAY);
				}
			} else {
				date = new CustomDate(nextYear, nextMonth, i - firstCol - monthDays + 1);
				date.setState(CalendarStateEnum.NEXT_MONTH_DAY);
			}
			mCells[i] = date;
		}
		mSelectedIndex = -1;
	}

	/**
	 * Month and day are both below 100, so comparing keys orders the dates: 2024-03-05 is
	 * 20240305, which is less than 20240310.
	 */
	private static int dateKey(int year, int month, int day) {
		return year * 10000 + month * 100 + day;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / (float) TOTAL_COL;
		float cellHeight = getHeight() / (float) TOTAL_ROW;
		// Circle radius and text size are both 40% of the shorter cell side.
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		mTextPaint.setTextSize(Math.min(cellWidth, cellHeight) * 0.4f);
		for (int i = 0; i < mCells.length; i++) {
			CustomDate date = mCells[i];
			float cx = (i % TOTAL_COL + 0.5f) * cellWidth;
			float cy = (i / TOTAL_COL + 0.5f) * cellHeight;
			int textColor;
			if (i == mSelectedIndex) {
				mCirclePaint.setColor(Color.parseColor("#FF8C00"));
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				textColor = Color.WHITE;
			} else if (date.getState() == CalendarStateEnum.TODAY) {
				mCirclePaint.setColor(Color.parseColor("#CCCCCC"));
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				textColor = Color.WHITE;
			} else if (date.getState() == CalendarStateEnum.UNREACH_DAY) {
				textColor = Color.parseColor("#333333");
			} else if (date.getState() == CalendarStateEnum.CURRENT_MONTH_DAY) {
				textColor = Color.parseColor("#AAAAAA");
			} else {
				textColor = Color.parseColor("#DDDDDD");
			}
			mTextPaint.setColor(textColor);
			// ascent is negative, so this baseline puts the vertical middle of the text at cy.
			float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
			canvas.drawText(String.valueOf(date.getDay()), cx, baseline, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				// Claiming the down event is what makes the view receive the matching ACTION_UP.
				return true;
			case MotionEvent.ACTION_UP:
				// It counts as a tap only if the finger moved less than the touch slop on both
				// axes. The cell comes from the down point, not the up point.
				if (Math.abs(event.getX() - mDownX) < mTouchSlop
						&& Math.abs(event.getY() - mDownY) < mTouchSlop
						&& getWidth() > 0 && getHeight() > 0) {
					int col = (int) (mDownX / (getWidth() / (float) TOTAL_COL));
					int row = (int) (mDownY / (getHeight() / (float) TOTAL_ROW));
					// A down point exactly on the right or bottom edge gives col 7 or row 6, which
					// is outside the grid, so it is ignored.
					if (col >= 0 && col < TOTAL_COL && row >= 0 && row < TOTAL_ROW) {
						clickCell(row * TOTAL_COL + col);
					}
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	// Only days after today can be picked, so only they are marked; every tap is still reported.
	private void clickCell(int index) {
		CustomDate date = mCells[index];
		if (date.getState() == CalendarStateEnum.UNREACH_DAY) {
			mSelectedIndex = index;
			invalidate();
		}
		mCellClickListener.clickDate(date);
	}

	/**
	 * 向左滑动：显示上一个月
	 */
	public void leftSlide() {
		slide(-1);
	}

	/**
	 * 向右滑动：显示下一个月
	 */
	public void rightSlide() {
		slide(1);
	}

	private void slide(int months) {
		// Months are counted as year*12 + (month-1). From January 2024, a left slide gives 24287,
		// which is year 2023 and remainder 11, so December 2023.
		int index = sShowDate.getYear() * 12 + sShowDate.getMonth() - 1 + months;
		sShowDate = new CustomDate(index / 12, index % 12 + 1, 1);
		fillDate(sShowDate);
		invalidate();
		// Called last, so the listener sees the refilled cells; it receives the shared sShowDate
		// instance.
		mCellClickListener.changeDate(sShowDate);
	}
}

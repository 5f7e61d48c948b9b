/*
 * A ListView with a pull-down header and a pull-up footer, both driven from onTouchEvent. Finger
 * moves are damped by OFFSET_RADIO. At the top they resize the header's inner content; at the
 * bottom they only add to mFooterPull and change the footer text. On release, a pull past
 * mTriggerDistance calls startRefresh or startLoad, which set mRefreshing or mLoading and notify
 * the OnPullListener. Further pulls of that kind are ignored until the owner calls finishPulling.
 */
package com.jalsavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavan.petmaster.R;

/**
 * 可下拉刷新、上拉加载的ListView。
 * The header row is always added, so list positions are one ahead of adapter indices even when
 * pulling down is disabled.
 */
public class PullListView extends ListView {

	// 拉动阻尼
	private static final float OFFSET_RADIO = 1.8f;
	// 触发刷新/加载的拉动距离（dp）
	private static final int PULL_DISTANCE = 60;

	private OnPullListener mOnPullListener;

	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private View mHeaderArrow;
	private View mHeaderProgress;

	private View mFooterContent;
	private TextView mFooterHint;
	private View mFooterProgress;

	private boolean mPullDownEnable = false;
	private boolean mPullUpEnable = false;
	// 正在刷新 / 正在加载
	private boolean mRefreshing = false;
	private boolean mLoading = false;

	/**
	 * In pixels: 60 dp times the screen density, so 120 px at density 2.
	 */
	private int mTriggerDistance;
	/**
	 * Mirrors the layout height of the header content; only setHeaderHeight changes it, and it
	 * never goes below 0.
	 */
	private int mHeaderHeight = 0;
	/**
	 * Upward pull in pixels for the current gesture. It is never shown as a height, only compared
	 * with mTriggerDistance.
	 */
	private float mFooterPull = 0;
	/**
	 * -1 means no gesture is in progress; it is set back to -1 on release.
	 */
	private float mLastY = -1;

	public PullListView(Context context) {
		super(context);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mTriggerDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.widget_pulllistview_header, null);
		// 列表会把高度为0的头部按自然高度显示，所以由内层内容承载拉动高度
		mHeaderContent = mHeaderView.findViewById(R.id.widget_listview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.widget_listview_header_hint_textview);
		mHeaderArrow = mHeaderView.findViewById(R.id.widget_listview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.widget_listview_header_progressbar);
		addHeaderView(mHeaderView, null, false);

		View footerView = inflater.inflate(R.layout.widget_pulllistview_footer, null);
		mFooterContent = footerView.findViewById(R.id.widget_listview_footer_content);
		mFooterHint = (TextView) footerView.findViewById(R.id.widget_listview_footer_hint_textview);
		mFooterProgress = footerView.findViewById(R.id.widget_listview_footer_progressbar);
		addFooterView(footerView, null, false);

		resetHeader();
		resetFooter();
	}

	public void setOnPullListener(OnPullListener listener) {
		mOnPullListener = listener;
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullDownEnable(boolean enable) {
		mPullDownEnable = enable;
		// Disabling collapses any open header; enabling shows nothing until the next pull.
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否允许上拉加载，不允许时隐藏底部栏
	 */
	public void setPullUpEnable(boolean enable) {
		mPullUpEnable = enable;
		// Only the footer content is hidden; the footer row stays in the list.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 结束刷新和加载，收起头部并恢复底部栏
	 */
	public void finishPulling() {
		// Must follow each onPullDown or onPullUp. Until it is called, mRefreshing or mLoading
		// stays set and that kind of pull is ignored.
		mRefreshing = false;
		mLoading = false;
		setHeaderHeight(0);
		resetHeader();
		resetFooter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If ACTION_DOWN was not seen here, the first event that arrives starts the gesture, so
		// its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Damped: a 90 px finger move gives a delta of 50.
				float deltaY = (ev.getRawY() - mLastY) / OFFSET_RADIO;
				mLastY = ev.getRawY();
				// Position 0 is the header row, so the header grows only while it is on screen.
				// Once it is open, moving up (a negative delta) shrinks it back toward 0.
				if (mPullDownEnable && !mRefreshing && getFirstVisiblePosition() == 0
						&& (mHeaderHeight > 0 || deltaY > 0)) {
					// 下拉：拉高头部
					setHeaderHeight((int) (mHeaderHeight + deltaY));
					updateHeaderHint(mHeaderHeight >= mTriggerDistance);
					// Keeps the list on the header row while the header changes height.
					setSelection(0);
				} else if (mPullUpEnable && !mLoading && getAdapter() != null
						&& getLastVisiblePosition() == getAdapter().getCount() - 1
						&& (mFooterPull > 0 || deltaY < 0)) {
					// 上拉：累计拉动距离
					mFooterPull = Math.max(0, mFooterPull - deltaY);
					mFooterHint.setText(mFooterPull >= mTriggerDistance
							? R.string.widget_listview_footer_hint_ready
							: R.string.widget_listview_footer_hint_normal);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 松手
				mLastY = -1;
				// A short pull collapses the header; a long one snaps it to the trigger height and
				// starts a refresh.
				if (mHeaderHeight > 0 && !mRefreshing) {
					if (mHeaderHeight >= mTriggerDistance) {
						startRefresh();
					} else {
						setHeaderHeight(0);
						resetHeader();
					}
				}
				if (mFooterPull > 0 && !mLoading) {
					if (mFooterPull >= mTriggerDistance) {
						startLoad();
					} else {
						resetFooter();
					}
				}
				// Always cleared here, because startLoad leaves it set.
				mFooterPull = 0;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		mRefreshing = true;
		// Holds the header open at exactly the trigger height while refreshing.
		setHeaderHeight(mTriggerDistance);
		mHeaderArrow.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText(R.string.widget_listview_header_hint_loading);
		if (mOnPullListener != null) {
			mOnPullListener.onPullDown();
		}
	}

	private void startLoad() {
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setVisibility(View.GONE);
		if (mOnPullListener != null) {
			mOnPullListener.onPullUp();
		}
	}

	/**
	 * Negative heights, from pushing the header up, are clamped to 0.
	 */
	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = mHeaderHeight;
		mHeaderContent.setLayoutParams(lp);
	}

	private void updateHeaderHint(boolean ready) {
		mHeaderHint.setText(ready ? R.string.widget_listview_header_hint_ready
				: R.string.widget_listview_header_hint_normal);
		// The arrow turns the other way once a release would trigger.
		mHeaderArrow.setRotation(ready ? 180 : 0);
	}

	private void resetHeader() {
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		updateHeaderHint(false);
	}

	private void resetFooter() {
		mFooterPull = 0;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.widget_listview_footer_hint_normal);
	}
}

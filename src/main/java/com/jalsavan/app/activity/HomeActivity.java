/*
 * Shows the home screen: four buttons that open the me, appointment, consultant and settings
 * screens, plus a swipeable banner pager. onCreate wires the buttons and an empty adapter, then
 * fetches the banner list. Each banner becomes an ImageView in bannerViews, and BannerAdapter
 * hands those same views to the ViewPager.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.BannerBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：横幅和四个入口
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = HomeActivity.class.getSimpleName();
	private ViewPager bannerPager;
	/**
	 * The fetch callback and BannerAdapter share this list; the adapter's count and pages come
	 * straight from it.
	 */
	private List<ImageView> bannerViews = new ArrayList<ImageView>();
	private BannerAdapter bannerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initView();
		getBannerList();
	}

	private void initView() {
		findViewById(R.id.btn_me).setOnClickListener(this);
		findViewById(R.id.btn_appointment).setOnClickListener(this);
		findViewById(R.id.btn_consultant).setOnClickListener(this);
		findViewById(R.id.btn_config).setOnClickListener(this);

		//横幅
		bannerPager = (ViewPager) findViewById(R.id.banner);
		bannerAdapter = new BannerAdapter();
		// The adapter is attached while bannerViews is empty, so pages appear only after the fetch
		// succeeds and calls notifyDataSetChanged.
		bannerPager.setAdapter(bannerAdapter);
	}

	//获取横幅列表
	private void getBannerList() {
		HttpApi.getBannerList(new ResponseHandler<BannerBean>() {
			@Override
			public void onSuccess(List<BannerBean> beans) {
				// A null or empty reply leaves any banners already shown in place.
				if (beans == null || beans.size() == 0) {
					return;
				}
				bannerViews.clear();
				// bean is final, so each click listener keeps its own banner's activity path.
				for (final BannerBean bean : beans) {
					ImageView img = new ImageView(HomeActivity.this);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The image loads asynchronously into the view through the loader initialised
					// in AppContext.
					ImageLoader.getInstance().displayImage(bean.getImageUrl(), img);
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HomeActivity.this, BannerActivity.class);
							intent.putExtra(BannerActivity.BUNDLE_KEY, bean.getActivityUrl());
							startActivity(intent);
						}
					});
					bannerViews.add(img);
				}
				// Without this the pager keeps its old page count; because getItemPosition returns
				// POSITION_NONE, every page is rebuilt.
				bannerAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Unmatched ids leave intent null, so clicks from any other view start nothing.
		Intent intent = null;
		int id = v.getId();
		if (id == R.id.btn_me) {
			intent = new Intent(this, MeActivity.class);
		} else if (id == R.id.btn_appointment) {
			intent = new Intent(this, AppointmentActivity.class);
		} else if (id == R.id.btn_consultant) {
			intent = new Intent(this, ConsultantActivity.class);
		} else if (id == R.id.btn_config) {
			intent = new Intent(this, ConfigActivity.class);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	//横幅适配器：每个横幅一张图片
	class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return bannerViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The view itself is the page key returned by instantiateItem, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The stored ImageView is reused instead of created per call; destroyItem removes it
			// from the container so it can be added again without already having a parent.
			ImageView img = bannerViews.get(position);
			container.addView(img);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes the pager destroy and re-create pages after a
			// data change, so replaced banner views are shown.
			return POSITION_NONE;
		}
	}
}

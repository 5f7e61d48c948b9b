/*
 * Pages a ViewPager through a list of fragments given by setData, one per pet, and records which
 * page is current. FragmentStatePagerAdapter calls getItem only for pages it holds no saved state
 * for. setPrimaryItem runs as pages change, so currentPageIndex follows the visible page.
 */
package com.jalsavan.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: PetFragmentAdapter.java</p>
 * <p>Description: 宠物信息页适配器，每只宠物一页PetFragment（PetImgFragmentAdapter也用它翻页）</p>
 */
public class PetFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * getItem and getCount read this list directly; setData does not copy it.
	 */
	private List<? extends Fragment> mDatas = new ArrayList<Fragment>();
	//当前显示的页
	private int currentPageIndex = 0;

	public PetFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 设置每页的Fragment.
	 */
	public void setData(List<? extends Fragment> datas) {
		mDatas = datas;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	@Override
	public Fragment getItem(int position) {
		// Fragments are returned from the list, not created here, so a position always gives the
		// same instance.
		return mDatas.get(position);
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Updated after the superclass has marked the page as primary.
		currentPageIndex = position;
	}
}

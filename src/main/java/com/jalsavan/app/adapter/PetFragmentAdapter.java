package com.jalsavan.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalsavan.app.fragment.PetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: PetFragmentAdapter.java</p>
 * <p>Description: 宠物信息页适配器，每只宠物一页PetFragment</p>
 */
public class PetFragmentAdapter extends FragmentStatePagerAdapter {

	private List<PetFragment> mDatas = new ArrayList<PetFragment>();
	//当前显示的页
	private int currentPageIndex = 0;

	public PetFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 设置PetFragment数据源.
	 */
	public void setData(List<PetFragment> datas) {
		mDatas = datas;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	@Override
	public Fragment getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		currentPageIndex = position;
	}
}

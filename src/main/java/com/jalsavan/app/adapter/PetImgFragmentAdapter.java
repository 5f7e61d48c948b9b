package com.jalsavan.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalsavan.app.fragment.PetImgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: PetImgFragmentAdapter.java</p>
 * <p>Description: 宠物头像页适配器，每只宠物一页PetImgFragment</p>
 */
public class PetImgFragmentAdapter extends FragmentStatePagerAdapter {

	private List<PetImgFragment> mDatas = new ArrayList<PetImgFragment>();
	//当前显示的页
	private int currentPageIndex = 0;

	public PetImgFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 设置PetImgFragment数据源.
	 */
	public void setData(List<PetImgFragment> datas) {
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

/*
 * Reuses PetFragmentAdapter's paging and current-page tracking unchanged for pet avatar fragments.
 */
package com.jalsavan.app.adapter;

import android.support.v4.app.FragmentManager;

/**
 * <p>Title: PetImgFragmentAdapter.java</p>
 * <p>Description: 宠物头像页适配器，每只宠物一页PetImgFragment，翻页同PetFragmentAdapter</p>
 */
public class PetImgFragmentAdapter extends PetFragmentAdapter {

	public PetImgFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
}

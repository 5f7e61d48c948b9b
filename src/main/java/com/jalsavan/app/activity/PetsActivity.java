/*
 * Lists the current user's pets as swipeable pages in a ViewPager, one PetFragment per pet. On
 * creation it requests the pet list from the server. A non-empty reply replaces the local list and
 * rebuilds every page, each fragment receiving its pet under the "pet_data" argument. The add
 * button opens AddPetActivity for a result, and the returned data becomes a PetBean that is
 * appended as one more page without asking the server again.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.PetBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AddPetParam;
import com.jalsavan.api.param.UserIdParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.PetFragmentAdapter;
import com.jalsavan.app.fragment.PetFragment;
import com.jalsavan.base.BaseFragmentActivity;
import com.jalsavan.petmaster.R;

import java.util.ArrayList;
import java.util.List;

public class PetsActivity extends BaseFragmentActivity implements View.OnClickListener{

	private static final String TAG = PetsActivity.class.getSimpleName();
	private PetFragmentAdapter petAdapter;
	private ViewPager viewPager;
	/**
	 * Kept parallel to petList: entry i here shows entry i of petList, because both are filled in
	 * the same order.
	 */
	private ArrayList<PetFragment> fragmentList = new ArrayList<PetFragment>();
	private List<PetBean> petList = new ArrayList<PetBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pets);
		Log.d("Activity", this.getClass().getSimpleName());

		// getPetList starts the request before initView creates petAdapter, and the success
		// handler uses petAdapter, so the reply must arrive after onCreate returns.
		initData();
		initView();

	}

	private void initData() {
		getPetList();
	}

	private void initView() {
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		TextView addButton = (TextView) findViewById(R.id.btn_add);
		addButton.setOnClickListener(this);
		petAdapter = new PetFragmentAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(petAdapter);

	}
	
	private void getPetList() {
		UserIdParam param = new UserIdParam(AppContext.getInstance().getCurrentUserId());
		HttpApi.getPetList(param, new ResponseHandler<PetBean>() {
			@Override
			public void onSuccess(List<PetBean> beans) {
				// A null or empty reply leaves the current pages as they are instead of clearing
				// them.
				if(beans == null || beans.size() ==0)
					return;
				petList = beans;
				setPetAdapterData();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
				
			}
		});
		
	}

	private void setPetAdapterData(){
		// Cleared first so that a repeated reply rebuilds the pages instead of duplicating them.
		fragmentList.clear();
		for(int i = 0; i < petList.size(); i ++){
			PetFragment pet = new PetFragment();
			Bundle mBundle=new Bundle();
			mBundle.putParcelable("pet_data", petList.get(i));
			pet.setArguments(mBundle);
			fragmentList.add(pet);
		}
		
		petAdapter.setData(fragmentList);
		petAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			finish();
		} else if (id == R.id.btn_add) {
			Intent intent = new Intent(this, AddPetActivity.class);
			// Request code 0 is the value onActivityResult checks to recognise the add-pet result.
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == 0){
			AddPetParam newPet = (AddPetParam)data.getParcelableExtra("add_pet_data");
			if(newPet != null){
				PetBean pet = new PetBean();
				pet.setPetId(newPet.getUserId());
				pet.setName(newPet.getName());
				// Genus and species are turned into text by concatenation; for example, a value of
				// 3 becomes "3".
				pet.setGenus(newPet.getGenus()+"");
				pet.setSpecies(newPet.getSpecies()+"");
				pet.setBirthday(newPet.getBirthday());
				pet.setGender(newPet.getGender());
				pet.setWeight(newPet.getWeight());
				pet.setAvatarUrl(newPet.getPetPhoto());
				petList.add(pet);
				
				PetFragment petUI = new PetFragment();
				Bundle mBundle=new Bundle();
				mBundle.putParcelable("pet_data", pet);
				petUI.setArguments(mBundle);
				fragmentList.add(petUI);
				
				// The same list instance is passed again, and notifyDataSetChanged makes the pager
				// pick up the appended page.
				petAdapter.setData(fragmentList);
				petAdapter.notifyDataSetChanged();
				
			}
		}
	}

}

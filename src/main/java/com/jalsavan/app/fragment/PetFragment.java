/*
 * Shows one pet's name, genus and species, birthday, gender, weight and avatar, taken from the
 * PetBean in the fragment's arguments. Two buttons open the pet's medical history and the pet's
 * web page. onCreateView reads the arguments, fills the views and starts loading the avatar.
 * onClick reads the same pet field, so the buttons work only after a view has been built with a
 * pet. The built view is kept and returned again when the fragment is recreated with saved state
 * while that view still exists.
 */
package com.jalsavan.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.api.HttpUrls;
import com.jalsavan.api.bean.PetBean;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.activity.MedicalHistoryActivity;
import com.jalsavan.app.activity.PetHtmlActivity;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseFragment;
import com.jalsavan.petmaster.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 宠物信息页：一页显示一只宠物
 */
public class PetFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Argument key under which the Parcelable PetBean is expected.
	 */
	public static final String BUNDLE_KEY = "pet_data";
	//宠物网页地址，PetHtmlActivity在后面加上?petId=
	private static final String PET_HTML_URL = HttpUrls.URL_HOSPITAL + "pet/PetDetail.jsp";
	private static final String TAG = PetFragment.class.getSimpleName();
	/**
	 * Set in onCreateView from the arguments. It stays null when there are no arguments, and the
	 * fields are then left blank.
	 */
	private PetBean pet;
	private DisplayImageOptions options;
	/**
	 * The root view is kept so onCreateView can return it instead of inflating the layout again.
	 */
	private View layout;

	public PetFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both conditions are needed. A fresh instance has no layout even when there is saved
		// state, and without saved state the view is always rebuilt.
		if(savedInstanceState != null && layout != null){
			return layout;
		}
		layout = inflater.inflate(R.layout.fragment_pet, container, false);
		ImageView img = (ImageView) layout.findViewById(R.id.img_avatar);
		TextView nameText = (TextView) layout.findViewById(R.id.txt_name);
		TextView speciesText = (TextView) layout.findViewById(R.id.txt_species);
		TextView birthdayText = (TextView) layout.findViewById(R.id.txt_birthday);
		TextView genderText = (TextView) layout.findViewById(R.id.txt_gender);
		TextView weightText = (TextView) layout.findViewById(R.id.txt_weight);
		layout.findViewById(R.id.btn_medical_history).setOnClickListener(this);
		layout.findViewById(R.id.btn_html).setOnClickListener(this);

		// The arguments are read here rather than in onCreate, so pet is set only once the view is
		// made.
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			pet = (PetBean) mBundle.getParcelable(BUNDLE_KEY);
		}
		// Both loading and failure show the default pet avatar. Images are cached in memory and on
		// disk and are decoded as RGB_565, which uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_avatar_pet_default)
				.showImageOnFail(R.drawable.img_avatar_pet_default).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (pet != null) {
			nameText.setText(pet.getName());
			//属类 品种
			speciesText.setText(AppContext.getInstance().getGenusNameById(pet.getGenus()) + " "
					+ AppContext.getInstance().getSpeciesNameById(pet.getGenus(), pet.getSpecies()));
			birthdayText.setText(pet.getBirthday());
			genderText.setText(UIHelper.getGenderName(getActivity(), pet.getGender()));
			weightText.setText(String.valueOf(pet.getWeight()));
			// A null or empty avatar URL skips loading, so the image view keeps whatever the
			// layout gives it.
			if (pet.getAvatarUrl() != null && !"".equals(pet.getAvatarUrl())) {
				ImageLoader.getInstance().displayImage(pet.getAvatarUrl(), img, options);
			}
		}
		return layout;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_medical_history) {
			//病历
			Intent intent = new Intent(getActivity(), MedicalHistoryActivity.class);
			// MedicalHistoryActivity receives the pet id under its own key.
			intent.putExtra(MedicalHistoryActivity.BUNDLE_KEY, pet.getPetId());
			startActivity(intent);
		} else if (id == R.id.btn_html) {
			//宠物网页
			Intent intent = new Intent(getActivity(), PetHtmlActivity.class);
			// The base URL, the pet's name and its id are passed as separate extras.
			intent.putExtra(PetHtmlActivity.URL, PET_HTML_URL);
			intent.putExtra(PetHtmlActivity.VIEWNAME, pet.getName());
			intent.putExtra(PetHtmlActivity.PETID, pet.getPetId());
			startActivity(intent);
		}
	}
}

/*
 * Shows one pet's name and avatar, reading the pet from the arguments Bundle under BUNDLE_KEY.
 * onCreateView inflates the layout once and keeps it in a field, so a view recreated with saved
 * state reuses the same layout. The avatar is fetched through the shared Universal Image Loader
 * instance, with a default drawable while loading and on failure. Tapping the avatar starts
 * AddPetActivity for a result with request code 99.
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

import com.jalsavan.api.bean.PetBean;
import com.jalsavan.app.activity.AddPetActivity;
import com.jalsavan.base.BaseFragment;
import com.jalsavan.petmaster.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PetImgFragment extends BaseFragment implements View.OnClickListener {
	public static final String BUNDLE_KEY = "pet_img_data";
	private static final String TAG = PetImgFragment.class.getSimpleName();
	private PetBean pet;
	private DisplayImageOptions options;
	private View layout;

	public PetImgFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached layout is returned only when there is saved state and this instance has
		// already inflated it; otherwise a fresh layout is built and the arguments are read again.
		if(savedInstanceState != null && layout != null){
			return layout;
		}
		layout = inflater.inflate(R.layout.fragment_pet_img, container, false);
		ImageView img = (ImageView) layout.findViewById(R.id.img_avatar);
		TextView nameText = (TextView) layout.findViewById(R.id.txt_name);
		img.setOnClickListener(this);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			pet = (PetBean) mBundle.getParcelable(BUNDLE_KEY);
		}
		// The same placeholder covers both loading and failure; RGB_565 uses two bytes per pixel,
		// half of ARGB_8888, and decoded images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_avatar_pet_default)
				.showImageOnFail(R.drawable.img_avatar_pet_default).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if (pet != null) {
			nameText.setText(pet.getName());
			// A null or empty URL skips loading, so the image view keeps the drawable the layout
			// gives it.
			if (pet.getAvatarUrl() != null && !"".equals(pet.getAvatarUrl())) {
				ImageLoader.getInstance().displayImage(pet.getAvatarUrl(), img, options);
			}
		}
		return layout;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_avatar) {
			Intent intent = new Intent(getActivity(), AddPetActivity.class);
			startActivityForResult(intent, 99);
		}
	}
}

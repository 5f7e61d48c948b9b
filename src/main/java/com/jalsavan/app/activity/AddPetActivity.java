/*
 * Collects a new pet's details into an AddPetParam, uploads a cropped avatar image to Bmob file
 * storage, and submits the pet through HttpApi.addPet. Name and weight are read from text fields
 * at commit time, while genus, species, birthday and gender are written into the param directly by
 * picker dialogs. The avatar path runs from gallery (request 2) or camera (request 1) through a
 * crop (request 0) to uploadFile, whose result reaches the UI thread as a handler message that
 * sets avatarUrl. A commit passes validation only after that upload has succeeded. On success the
 * filled param is handed back to the starting activity with RESULT_OK.
 */
package com.jalsavan.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.PetIdBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AddPetParam;
import com.jalsavan.app.AppConfig;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.util.FileUtils;
import com.jalsavan.app.util.ImageUtils;
import com.jalsavan.app.util.StringUtils;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.widget.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One onClick handles every button and picker field, dispatching on view id.
 */
public class AddPetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key under which the submitted AddPetParam is returned to the caller.
	 */
	public static final String BUNDLE_KEY = "add_pet_data";
	
	private final String TAG = AddPetActivity.class.getSimpleName();
	
	private AlertDialog alertDlg;
	
	private DatePickerDialog dateDlg;
	
	private EditText nameEdit;
	
	private EditText genusEdit;
	
	private EditText speciesEdit;
	
	private EditText birthdayEdit;
	
	private EditText genderEdit;
	
	private EditText weightEdit;
	
	private ImageView editImage;
	
	private LoadingDialog loading;
	
	/**
	 * Filled in step by step by the pickers; name, weight and photo are copied in only inside
	 * addPet.
	 */
	private AddPetParam param = new AddPetParam();
	
	/**
	 * Index of the chosen genus, used as the preselected row of the genus dialog and as the genus
	 * whose species the species dialog lists.
	 */
	private int genusIndex = 0;
	
	/**
	 * Index of the chosen species inside the current genus; it resets to 0 whenever the genus
	 * changes.
	 */
	private int speciesIndex = 0;
	
	/**
	 * Remote URL of the uploaded avatar, set only by the handler on upload success; validityCheck
	 * rejects the form while it is empty.
	 */
	private String avatarUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pet);

		initView();
		initData();
	}
	
	private void initData() {
		param.setUserId(AppContext.getInstance().getCurrentUserId());
	}
	
	private void initView() {
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		editImage = (ImageView) findViewById(R.id.img_avatar);
		editImage.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.edit_name);
		
		genusEdit = (EditText) findViewById(R.id.edit_genus);
		genusEdit.setOnClickListener(this);
		// Without touch focus the keyboard does not open, so a tap reaches the click listener and
		// opens a picker instead of editing text.
		genusEdit.setFocusableInTouchMode(false);
		
		speciesEdit = (EditText) findViewById(R.id.edit_species);
		speciesEdit.setOnClickListener(this);
		speciesEdit.setFocusableInTouchMode(false);
		
		birthdayEdit = (EditText) findViewById(R.id.edit_birthday);
		birthdayEdit.setOnClickListener(this);
		birthdayEdit.setFocusableInTouchMode(false);
		
		genderEdit = (EditText) findViewById(R.id.edit_gender);
		genderEdit.setOnClickListener(this);
		genderEdit.setFocusableInTouchMode(false);
		
		weightEdit = (EditText) findViewById(R.id.edit_weight);
		
		TextView commitButton = (TextView) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
		
		TextView clearNameButton = (TextView) findViewById(R.id.edit_name_clear);
		clearNameButton.setOnClickListener(this);
		
		TextView clearGenusButton = (TextView) findViewById(R.id.edit_genus_clear);
		clearGenusButton.setOnClickListener(this);
		
		TextView clearSpeciesButton = (TextView) findViewById(R.id.edit_species_clear);
		clearSpeciesButton.setOnClickListener(this);
		
		TextView clearBirthdayButton = (TextView) findViewById(R.id.edit_birthday_clear);
		clearBirthdayButton.setOnClickListener(this);
		
		TextView clearGenderButton = (TextView) findViewById(R.id.edit_gender_clear);
		clearGenderButton.setOnClickListener(this);
		
		TextView clearWeightButton = (TextView) findViewById(R.id.edit_weight_clear);
		clearWeightButton.setOnClickListener(this);
	}
	
	/**
	 * Appends the message for every failing rule instead of stopping at the first, so one toast
	 * lists all problems; returns true only when nothing was appended.
	 */
	private boolean validityCheck(String name, String weight) {
		String errorMsg = "";
		
		if (avatarUrl == null || "".equals(avatarUrl)) {
			errorMsg += getString(R.string.tip_invalid_img);
		}
		if (name == null || "".equals(name)) {
			errorMsg += getString(R.string.tip_invalid_name);
		} else {
			if (name.length() > 12) {
				errorMsg += getString(R.string.tip_invalid_name_length);
			}
		}
		// Genus and species are checked on the param, not the text fields, because only the
		// dialogs set them.
		if (param.getGenus() == null) {
			errorMsg += getString(R.string.tip_invalid_genus);
		}
		if (param.getSpecies() == null) {
			errorMsg += getString(R.string.tip_invalid_species);
		}
		if ("".equals(param.getBirthday())) {
			errorMsg += getString(R.string.tip_invalid_birthday);
		}
		// -1 is treated as no gender chosen; the gender dialog only ever writes 0, 1 or 2.
		if (-1 == param.getGender()) {
			errorMsg += getString(R.string.tip_invalid_gender);
		}
		if (weight == null || "".equals(weight)) {
			errorMsg += getString(R.string.tip_invalid_weight);
		} else {
			// Starting at -1 makes unparsable text such as "abc" fail the range test below; "0"
			// and "30" pass, while "31" and "-2" fail.
			int intWeight = -1;
			try {
				intWeight = Integer.parseInt(weight);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (intWeight < 0 || intWeight > 30) {
				errorMsg += getString(R.string.tip_invalid_weight_value);
			}
		}
		
		if ("".equals(errorMsg)) {
			return true;
		} else {
			UIHelper.ToastMessage(this, getString(R.string.tip_invalid_input) + errorMsg);
			return false;
		}
	}
	
	private void addPet(String name, int weight) {
		param.setName(name);
		param.setWeight(weight);
		param.setPetPhoto(avatarUrl);
		HttpApi.addPet(param, new ResponseHandler<PetIdBean>() {

			@Override
			public void onSuccess(List<PetIdBean> beans) {
				// A null or empty list leaves the screen open without any message.
				if (beans != null && beans.size() != 0) {
					UIHelper.ToastMessage(AddPetActivity.this, getString(R.string.tip_insert_success));
				    Intent intent = new Intent(AddPetActivity.this, PetsActivity.class);
				    param.setUserId(beans.get(0).getPetId());
					// The filled param is returned through setResult under BUNDLE_KEY, and then
					// this screen closes.
					intent.putExtra(BUNDLE_KEY, param);
				    setResult(RESULT_OK, intent);
					finish();
				}
			}

			@Override
			public void onSuccess() {
				
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				UIHelper.ToastMessage(AddPetActivity.this, getString(R.string.tip_insert_failed));
			}
		});
	}
	
	/**
	 * The weight is parsed again after validation; the catch turns any exception from parsing or
	 * from starting the request into a failure toast.
	 */
	private void preRequest() {
		if (validityCheck(nameEdit.getText().toString(), weightEdit.getText().toString())) {
			try {
				int weight = Integer.parseInt(weightEdit.getText().toString());
				addPet(nameEdit.getText().toString(), weight);
			} catch (Exception e) {
				e.printStackTrace();
				UIHelper.ToastMessage(this, getString(R.string.tip_insert_failed));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_commit:
				preRequest();
				break;
			case R.id.img_avatar:
				selectImageOrigin();
				break;
			case R.id.edit_genus:
				selectGenus();
				break;
			case R.id.edit_species:
				selectSpecies();
				break;
			case R.id.edit_birthday:
				selectDate();
				break;
			case R.id.edit_gender:
				selectGender();
				break;
			case R.id.edit_name_clear:
				nameEdit.setText("");
				break;
			case R.id.edit_genus_clear:
				break;
			case R.id.edit_species_clear:
				break;
			case R.id.edit_birthday_clear:
				break;
			case R.id.edit_gender_clear:
				break;
			case R.id.edit_weight_clear:
				weightEdit.setText("");
				break;
			default:
				break;
		}
	}

	public void selectGenus() {
		final CharSequence[] items = AppContext.getInstance().getGenusNameArray();
		
		// The themed wrapper gives the dialog the custom alert style.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		builder.setTitle(R.string.genus_picker);
		builder.setSingleChoiceItems(items, genusIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Tapping the already chosen row only closes the dialog; the null check makes a
				// first tap on the preselected row 0 still count as a choice.
				if (genusIndex == item && param.getGenus() != null) {
					alertDlg.dismiss();
					alertDlg = null;
				} else {
					param.setGenus(AppContext.getInstance().getGenusId(item));
					genusEdit.setText(AppContext.getInstance().getGenusName(item));
					alertDlg.dismiss();
					alertDlg = null;
					genusIndex = item;
					// Changing genus resets species to the first species of the new genus, so the
					// param never pairs a genus with another genus's species; picking genus 2 sets
					// getSpeciesId(2, 0) and speciesIndex 0.
					param.setSpecies(AppContext.getInstance().getSpeciesId(genusIndex, 0));
					speciesEdit.setText(AppContext.getInstance().getSpeciesName(genusIndex, 0));
					speciesIndex = 0;
				}
			}
		});
		alertDlg = builder.create();
		alertDlg.show();
	}
	
	public void selectSpecies() {
		// Before any genus is picked genusIndex is 0, so this lists the species of the first
		// genus.
		final CharSequence[] items = AppContext.getInstance().getSpeciesNameArray(genusIndex);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		builder.setTitle(R.string.species_picker);
		builder.setSingleChoiceItems(items, speciesIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Same rule as the genus dialog: reselecting the current row just closes it.
				if (speciesIndex == item && param.getSpecies() != null) {
					alertDlg.dismiss();
					alertDlg = null;
				} else {
					param.setSpecies(AppContext.getInstance().getSpeciesId(genusIndex, item));
					speciesEdit.setText(AppContext.getInstance().getSpeciesName(genusIndex, item));
					alertDlg.dismiss();
					alertDlg = null;
					speciesIndex = item;
				}
			}
		});
		alertDlg = builder.create();
		alertDlg.show();
	}
	
	public void selectDate() {
		// The dialog opens on today's date.
		Calendar c = Calendar.getInstance();

		dateDlg = new DatePickerDialog(new ContextThemeWrapper(this, R.style.AlertDialogCustom), new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
				// DatePicker months are zero based, hence month+1; month 0 and day 5 give
				// "YYYY-01-05".
				String strDate = String.valueOf(year) + "-" + String.format("%02d", month+1) + "-" + String.format("%02d", dayOfMonth);
				birthdayEdit.setText(strDate);
				param.setBirthday(strDate);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		dateDlg.show();
	}
	
	public void selectGender() {
		alertDlg = new AlertDialog.Builder(this).create();
		alertDlg.show();
		// The custom layout is set after show(), since showing an AlertDialog installs its own
		// content and would replace a view set earlier.
		alertDlg.getWindow().setContentView(R.layout.dialog_gender_selector);
		((TextView) alertDlg.getWindow().findViewById(R.id.txt_title)).setText(R.string.gender_picker);
		
		alertDlg.getWindow().findViewById(R.id.btn_male).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gender codes are 0, 1 and 2 for the male, female and other buttons, and the
				// shown label comes from UIHelper.getGenderName.
				param.setGender(0);
				genderEdit.setText(UIHelper.getGenderName(AddPetActivity.this, 0));
				alertDlg.dismiss();
				alertDlg = null;
			}
		});
		alertDlg.getWindow().findViewById(R.id.btn_female).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.setGender(1);
				genderEdit.setText(UIHelper.getGenderName(AddPetActivity.this, 1));
				alertDlg.dismiss();
				alertDlg = null;
			}
		});
		alertDlg.getWindow().findViewById(R.id.btn_others).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.setGender(2);
				genderEdit.setText(UIHelper.getGenderName(AddPetActivity.this, 2));
				alertDlg.dismiss();
				alertDlg = null;
			}
		});
	}
	
	// ======================================================================
	// 上传头像
	// ======================================================================
	
	private static final int CROP = 200;
	/**
	 * The location handed to the camera, remembered because the capture result is read from this
	 * file rather than from the returned intent.
	 */
	private Uri origUri;
	private Uri cropUri;
	/**
	 * The crop output file and its path; uploadNewPhoto uploads this file and builds the thumbnail
	 * from it.
	 */
	private File protraitFile;
	private Bitmap protraitBitmap;
	private String protraitPath;

	// 创建一个以当前时间为名称的文件
	private Uri getUploadTempFile(Uri uri) {
		// Returns null when external storage is not mounted, and startActionCrop then stops
		// without cropping.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(AppConfig.FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			UIHelper.ToastMessage(AddPetActivity.this, "无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}

		// 以时间秒为文件名
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// A path is first taken from a non-standard URI and, failing that, resolved as a standard
		// content URI.
		String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

		// 如果是标准Uri
		if (StringUtils.isEmpty(thePath)) {
			thePath = ImageUtils.getAbsoluteImagePath(this, uri);
		}
		String ext = FileUtils.getFileFormat(thePath);
		// A source such as "x.png" yields "dg_crop_<time>.png"; a source with no extension yields
		// ".jpg".
		ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
		// 照片命名
		String cropFileName = "dg_crop_" + format.format(new Date()) + "."
				+ ext;
		// 裁剪头像的绝对路径
		protraitPath = AppConfig.FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);
		return this.cropUri;
	}

	// 使用系统当前日期加以调整作为照片的名称
	private Uri getCameraTempFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File savedir = new File(AppConfig.FILE_SAVEPATH);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		} else {
			UIHelper.ToastMessage(AddPetActivity.this, "无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
		// 用当前时间给取得的图片命名
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String cropFileName = "dg_camera_" + format.format(new Date()) + ".jpg";
		// 裁剪头像的绝对路径
		protraitPath = AppConfig.FILE_SAVEPATH + cropFileName;
		protraitFile = new File(protraitPath);

		cropUri = Uri.fromFile(protraitFile);
		// origUri keeps the photo location; the crop step later replaces cropUri and protraitPath
		// with a new crop file, leaving origUri on the photo.
		this.origUri = this.cropUri;
		return this.cropUri;
	}
	
	/**
	 * 头像处理后的呈现
	 */
	final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 0) { // 显示图片
				editImage.setImageBitmap(protraitBitmap);
			} else if (msg.what == 1) { // 上传成功
				if (loading != null) {
					loading.dismiss();
					loading = null;
				}
				UIHelper.ToastMessage(AddPetActivity.this, getString(R.string.tip_upload_success));
				// The only place avatarUrl is set, which is what lets validityCheck pass.
				avatarUrl = (String) msg.obj;
			} else { // 上传失败
				if (loading != null) {
					loading.dismiss();
					loading = null;
				}
				UIHelper.ToastMessage(AddPetActivity.this, getString(R.string.tip_upload_failed));
			}
		}
	};
	
	public void selectImageOrigin() {
		alertDlg = new AlertDialog.Builder(this).create();
		alertDlg.show();
		alertDlg.getWindow().setContentView(R.layout.dialog_image_selector);
		((TextView) alertDlg.getWindow().findViewById(R.id.txt_title)).setText(R.string.image_update_avatar);
		
		alertDlg.getWindow().findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser dialog closes before the gallery or camera activity starts.
				alertDlg.dismiss();
				startImagePick();
			}
		});
		alertDlg.getWindow().findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDlg.dismiss();
				startActionCamera();
			}
		});
	}

	private void startImagePick() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Request code 2 routes the picked image to startActionCrop in onActivityResult.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}

	private void startActionCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo is written to the timestamped file, and request code 1 later crops from
		// origUri.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
		startActivityForResult(intent, 1);
	}

	private void startActionCrop(Uri data) {
		Uri output = getUploadTempFile(data);
		if (output == null) {
			return;
		}
		// Asks the crop activity for a 1:1 square scaled to CROP by CROP pixels and written to the
		// output file; request code 0 triggers the upload.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP);// 输出图片大小
		intent.putExtra("outputY", CROP);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// 黑边
		startActivityForResult(intent, 0);
	}

	/**
	 * Starts the upload and builds the thumbnail at the same time, sharing one loading dialog that
	 * the handler closes on either upload outcome.
	 */
	private void uploadNewPhoto() {
		if (loading == null) {
			loading = new LoadingDialog(this);
		}
		loading.setLoadText("正在上传头像···");
		loading.show();
		uploadFile(protraitPath);

		// 获取头像缩略图
		new Thread() {
			@Override
			public void run() {
				// If the file is missing, protraitBitmap keeps its previous value, and message 0
				// is still sent.
				if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
					protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath,
							CROP, CROP);
				}
				AddPetActivity.this.handler.sendEmptyMessageDelayed(0, 1000);
			}
		}.start();
	}
	
	private void uploadFile(String filePath) {
        
		final BmobFile bmobFile = new BmobFile(new File(filePath));
		
		// Upload callbacks only post handler messages, so views and avatarUrl are changed on the
		// UI thread.
		bmobFile.uploadblock(this, new UploadFileListener() {
            
            @Override
            public void onSuccess() {
            	String resUrl = bmobFile.getFileUrl(AddPetActivity.this);
            	Message msg = new Message();
                // Message 1 carries the file URL obtained from Bmob after the upload.
                msg.what = 1;  // 上传头像结束
                msg.obj = resUrl;
                handler.sendMessage(msg);
            }
            
            @Override
            public void onProgress(Integer value) {
            }
            
            @Override
            public void onFailure(int statusCode, String msg) {
            	Log.d(TAG, "bmob -onError statusCode=" + statusCode + " msg=" + msg);
                // Message 2 falls into the handler's failure branch.
                handler.sendEmptyMessage(2);
            }
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored; request 0 is crop done, 1 is camera done and 2
		// is gallery pick done.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 0: // 裁剪完成
			uploadNewPhoto();
			break;
		case 1: // 拍照完成
			startActionCrop(origUri);// 拍照后裁剪
			break;
		case 2: // 选择照片完成
			startActionCrop(data.getData());// 选择图库后裁剪
			break;
		default:
			break;
		}
	}
	
	
}

/*
 * Shows the signed-in user's profile, links to related screens and lets the user replace the
 * avatar. onResume reloads the User from AppContext each time and fills the avatar, name, address
 * and mobile views. Tapping the avatar opens a dialog: the gallery returns request 2 and the
 * camera request 1, and both go to startActionCrop. The crop result (request 0) calls
 * uploadNewPhoto, which uploads the file with BmobFile while a background thread loads a
 * thumbnail. The Handler brings results back: what 0 shows the thumbnail, 1 sends the uploaded URL
 * to updateAvatarUrl, and anything else reports failure. The temp-file methods write protraitPath,
 * protraitFile, origUri and cropUri, and the later result steps read them.
 */
package com.jalsavan.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.bean.UserIdBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.UserAvatarParam;
import com.jalsavan.app.AppConfig;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.util.FileUtils;
import com.jalsavan.app.util.ImageUtils;
import com.jalsavan.app.util.StringUtils;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户信息页
 */
public class MeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MeActivity.class.getSimpleName();

    private ImageView editImage;
    private TextView txtName;
    private TextView txtAddress;
    private TextView txtMobile;

    private User user;

    /**
     * Side length in pixels for the square crop output and for the thumbnail loaded after upload.
     */
    private static final int CROP = 200;
    private File protraitFile;
    private Bitmap protraitBitmap;
    private String protraitPath;
    /**
     * Set only by getCameraTempFile; onActivityResult request 1 crops from here.
     */
    private Uri origUri; // 原始文件的Uri
    private Uri cropUri; // 裁剪后的输出文件Uri

    /**
     * Created on demand; the handler dismisses it and sets it to null on upload success or
     * failure, so the next upload builds a new one.
     */
    private LoadingDialog loading;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent by the thumbnail thread about a second after upload starts; if no file was
            // found, the bitmap shown is whatever protraitBitmap held before, possibly null.
            if (msg.what == 0) {
                editImage.setImageBitmap(protraitBitmap);
            } else if (msg.what == 1) {
                // The null check lets either outcome run even when the dialog was already
                // dismissed and cleared.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                UIHelper.ToastMessage(MeActivity.this,
                        getString(R.string.tip_upload_success));
                String avatarUrl = (String) msg.obj;
                // The profile URL on the server is changed only after the file upload succeeded.
                updateAvatarUrl(avatarUrl);
            } else {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                UIHelper.ToastMessage(MeActivity.this,
                        getString(R.string.tip_upload_failed));
            }
        }
    };

    AlertDialog myDialog;

    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);

        Log.d(TAG, "onCreate");
        initView();
        initData();
    }

    private void initData() {
        // Shows img_avatar while loading and on failure; RGB_565 uses 2 bytes per pixel instead of
        // 4, so a 200 by 200 avatar takes 80,000 bytes rather than 160,000.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_avatar)
                .showImageOnFail(R.drawable.img_avatar).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on each resume so that edits made in MyModifiActivity appear on return.
        user = AppContext.getInstance().getUserInfo();

        if (user.getAvatarUrl() != null && !"".equals(user.getAvatarUrl())) {
            ImageLoader.getInstance().displayImage(
                    user.getAvatarUrl(),// 头像
                    editImage, options);
        }

        // Each field is set only when non-null and non-empty, so an empty value leaves the view's
        // existing text in place.
        if (user.getName() != null && !"".equals(user.getName())) {
            txtName.setText(user.getName());
        }
        if (user.getAddress() != null && !"".equals(user.getAddress())) {
            txtAddress.setText(user.getAddress());
        }
        if (user.getUserName() != null && !"".equals(user.getUserName())) {
            txtMobile.setText(user.getUserName());
        }
    }

    private void initView() {
        // All clickable views route to this activity's onClick, which dispatches by view id.
        LinearLayout petsLayout = (LinearLayout) findViewById(R.id.btn_pets);
        petsLayout.setOnClickListener(this);

        LinearLayout paymentLayout = (LinearLayout) findViewById(R.id.btn_payment);
        paymentLayout.setOnClickListener(this);

        LinearLayout appointLayout = (LinearLayout) findViewById(R.id.btn_appoint_manager); // 预约管理
        appointLayout.setOnClickListener(this);

        TextView backButton = (TextView) findViewById(R.id.btn_back); // 返回
        backButton.setOnClickListener(this);

        TextView editButton = (TextView) findViewById(R.id.btn_edit);// 编辑信息button
        editButton.setOnClickListener(this);
        TextView edit2Button = (TextView) findViewById(R.id.btn_edit2);// 编辑信息button
        edit2Button.setOnClickListener(this);

        editImage = (ImageView) findViewById(R.id.img_avatar);// 头像
        editImage.setOnClickListener(this);
        txtName = (TextView) findViewById(R.id.txt_name);// 用户名称
        txtAddress = (TextView) findViewById(R.id.txt_address);// 用户地址
        txtMobile = (TextView) findViewById(R.id.txt_mobile);// 用户号码
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        // Both edit buttons open the same screen; an id not listed falls through and does nothing.
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_pets) {
            intent = new Intent(this, PetsActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_payment) {
            intent = new Intent(this, PaymentActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_appoint_manager) {
            intent = new Intent(this, AppointManagerActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_edit || id == R.id.btn_edit2) { // 编辑信息
            intent = new Intent(this, MyModifiActivity.class);
            startActivity(intent);
        } else if (id == R.id.img_avatar) {// 编辑头像
            selectImageOrigin();
        }
    }

    private Uri getUploadTempFile(Uri uri) {
        Uri theOutputUri = null;
        // Without mounted external storage, a toast is shown and null is returned, which makes
        // startActionCrop stop before launching the crop.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(AppConfig.FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            UIHelper.ToastMessage(this,
                    "无法保存上传的头像，请检查SD卡是否挂载");
            return theOutputUri;
        }
        // 获取图片保存路径
        String imgName = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // Tries a path taken from a non-standard Uri first, then falls back to resolving a content
        // Uri through the context.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(MeActivity.this, uri);
        }
        String ext = FileUtils.getFileFormat(thePath);
        // A source without a readable extension gets jpg: a picked PNG yields dg_crop_ plus the
        // 14-digit yyyyMMddHHmmss stamp plus .png, and an unknown type gives the same stamp with
        // .jpg.
        ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
        imgName = "dg_crop_" + imgName + "." + ext;
        // 裁剪头像的绝对路径
        protraitPath = AppConfig.FILE_SAVEPATH + imgName;
        protraitFile = new File(protraitPath);

        // cropUri, protraitFile and protraitPath all name the same new file, which the crop
        // activity writes into.
        cropUri = Uri.fromFile(protraitFile);
        theOutputUri = cropUri;
        return theOutputUri;
    }

    /**
     * Same storage check as getUploadTempFile; returns null without mounted storage.
     */
    private Uri getCameraTempFile() {
        Uri theOutputUri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File savedir = new File(AppConfig.FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            UIHelper.ToastMessage(this,
                    "无法保存上传的头像，请检查SD卡是否挂载");
            return theOutputUri;
        }
        // 保存用于上传的临时文件
        String imgName = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        // Camera output is always named with a jpg extension.
        String ext = "jpg";
        imgName = "dg_camera_" + imgName + "." + ext;
        // 用于裁剪源文件的路径
        protraitPath = AppConfig.FILE_SAVEPATH + imgName;
        // 用于裁剪源文件的临时文件
        protraitFile = new File(protraitPath);

        // 裁剪文件存放到这里
        cropUri = Uri.fromFile(protraitFile);
        // origUri keeps the camera file after getUploadTempFile replaces cropUri and protraitPath
        // with the crop target, so the crop reads the photo and writes elsewhere.
        origUri = cropUri; // 以最高画质从相机取得

        theOutputUri = cropUri;
        return theOutputUri;
    }

    /*************************************** 图片选择及获取 ***************************************************/


    /**
     * 选择图片来源
     */
    public void selectImageOrigin() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first created and would overwrite an earlier layout.
        myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.dialog_image_selector);

        TextView txtTitle = (TextView) myDialog.getWindow().findViewById(
                R.id.txt_title);
        txtTitle.setText(R.string.image_update_avatar);

        myDialog.getWindow().findViewById(R.id.btn_gallery)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each choice closes the dialog before starting the picker or camera.
                        myDialog.dismiss();
                        startImagePick();
                    }
                });
        myDialog.getWindow().findViewById(R.id.btn_camera)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                        startActionCamera();
                    }
                });
    }

    /**
     * 选择图片裁剪
     */
    private void startImagePick() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 2; the chosen image's Uri comes back in the result intent's data.
        startActivityForResult(
                Intent.createChooser(intent, "选择图片"),
                2);
    }

    /**
     * 相机拍照
     */
    private void startActionCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to the temp file, and the result
        // intent may carry no data, which is why request 1 crops from origUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照后裁剪
     *
     * @param data 原始图片
     */
    private void startActionCrop(Uri data) {
        // getUploadTempFile runs here, before the crop starts, so protraitPath already names the
        // crop output when result 0 triggers the upload. Without storage there is no crop.
        Uri output = getUploadTempFile(data);
        if (output == null) {
            return;
        }
        // Square crop: aspect 1 to 1, output CROP by CROP pixels, with smaller images scaled up;
        // the result is written to the output Uri and returns as request 0.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output); // 专入目标文件

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 0);
    }

    /*************************************** 网络处理 ***************************************************/

    /**
     * 上传修改图片
     */
    private void uploadNewPhoto() {
        // An existing dialog is reused; only its text is reset.
        if (loading == null) {
            loading = new LoadingDialog(this);
        }
        loading.setLoadText("正在上传头像···");
        loading.show();
        // Upload and thumbnail loading run in parallel, so whether message 0 or the upload outcome
        // (1 or 2) arrives first depends on how fast the upload finishes.
        uploadFile(protraitPath);// 上传用户头像
        // 显示新头像
        new Thread() {
            @Override
            public void run() {
                // protraitFile is the crop output named by getUploadTempFile; if it is missing, no
                // bitmap is loaded.
                if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists()) {
                    protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath,
                            CROP, CROP);
                }
                // The message is sent after a 1000 ms delay whether or not a bitmap was loaded.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }.start();
    }

    /**
     * 更新用户图像
     *
     * @param avatarUrl
     */
    private void updateAvatarUrl(final String avatarUrl) {
        // Pairs the current user id with the uploaded file's URL.
        UserAvatarParam param = new UserAvatarParam(AppContext.getInstance()
                .getCurrentUserId(), avatarUrl);
        HttpApi.updateAvatar(param, new ResponseHandler<UserIdBean>() {
            @Override
            public void onSuccess(List<UserIdBean> data) {
                // This variant saves only when the list is non-empty, while the no-argument
                // onSuccess below saves without any check.
                if (data != null && data.size() != 0) {

                    User user = AppContext.getConfig().getUserInfo();
                    user.setAvatarUrl(avatarUrl);
                    AppContext.getConfig().saveUserInfo(user);

                    UIHelper.ToastMessage(MeActivity.this,
                            getString(R.string.tip_update_success));
                }
            }

            @Override
            public void onSuccess() {
                User user = AppContext.getConfig().getUserInfo();
                user.setAvatarUrl(avatarUrl);
                AppContext.getConfig().saveUserInfo(user);
                UIHelper.ToastMessage(MeActivity.this,
                        getString(R.string.tip_update_success));
            }

            // On failure only a toast appears; the stored avatar URL stays unchanged even though
            // the file is already uploaded.
            public void onFailed(int code, String message) {
                UIHelper.ToastMessage(MeActivity.this,
                        getString(R.string.tip_update_failed));
            }

        });
    }

    /**
     * 上传头像到服务器
     *
     * @param filePath
     */
    private void uploadFile(final String filePath) {
        // Both callbacks post to the handler instead of touching views, so UI work runs on the
        // thread that created the handler.
        final BmobFile bmobFile = new BmobFile(new File(filePath));
        bmobFile.uploadblock(this, new UploadFileListener() {
            @Override
            public void onSuccess() { // 文件上传成功

                // The remote URL is read from the BmobFile once the upload has succeeded and is
                // passed on as message 1.
                String resUrl = bmobFile.getFileUrl(MeActivity.this);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = resUrl;
                handler.sendMessage(msg);

            }

            // Progress values are ignored.
            public void onProgress(Integer value) {

            }

            public void onFailure(int code, String msg) {
                Log.d(TAG, "bmob -onError statusCode=" + code + " msg=" + msg);
                // Any what value other than 0 and 1 takes the handler's failure branch.
                handler.sendEmptyMessage(2);
            }
        });
    }

    /*************************************** Activity回调 ***************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, camera shot or crop, are
        // dropped, so the avatar stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0: // 裁剪完成
                uploadNewPhoto();
                break;
            case 1: // 拍照完成
                startActionCrop(origUri);
                break;
            case 2: // 从相册选取
                // data.getData() holds the picked image's Uri.
                startActionCrop(data.getData());
                break;
            default:
                break;
            }
        }
    }
}

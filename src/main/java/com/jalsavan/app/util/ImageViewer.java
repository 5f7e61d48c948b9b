/*
 * Tapping anywhere on the root layout finishes the activity. ImageLoader fetches and shows the
 * image on its own schedule, so onCreate does not wait for it.
 */
package com.jalsavan.app.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片查看：显示 intent 中 "img_path" 给出的图片（file:// 路径或网络地址），点击关闭
 */
public class ImageViewer extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		ImageView img = (ImageView) findViewById(R.id.img_viewer);
		// A missing extra gives null, which is passed on to ImageLoader unchanged.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img_path"), img);
		findViewById(R.id.layout_image_viewer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

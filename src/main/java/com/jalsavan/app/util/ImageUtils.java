/*
 * Turns gallery Uris into file paths, decodes images straight from a Uri, fetches media-store
 * thumbnails, and makes scaled-down bitmaps and JPEG thumbnail files. Scaling runs decodeSampled
 * and then zoomBitmap. The first decodes at a power-of-two reduction that stays at or above the
 * target size, and the second scales that result down to fit inside the target. zoomBitmap
 * recycles its input when it makes a new bitmap, so callers keep only the returned one.
 */
package com.jalsavan.app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片操作工具类
 */
public class ImageUtils {

	/**
	 * 非标准Uri（file://）直接取其路径，其他Uri返回null
	 */
	public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
		// Only file: Uris carry a real path. Other Uris return null, and getImagePath then falls
		// back to the media query.
		if (ContentResolver.SCHEME_FILE.equals(mUri.getScheme())) {
			return mUri.getPath();
		}
		return null;
	}

	/**
	 * 通过媒体库查询标准Uri对应的图片绝对路径，查不到时返回null
	 */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String path = null;
		// Asks the provider only for the DATA column, which holds the file path. A null cursor or
		// an empty result leaves path null.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			// The cursor is closed whether or not a row was found.
			cursor.close();
		}
		return path;
	}

	/**
	 * 相册返回的Uri转为文件路径，无法转换（如网络相册）时返回null
	 */
	public static String getImagePath(Uri uri, Activity context) {
		String path = getAbsolutePathFromNoStandardUri(uri);
		if (path == null) {
			path = getAbsoluteImagePath(context, uri);
		}
		return path;
	}

	/**
	 * 直接从Uri读取图片（用于没有本地路径的相册图片）
	 */
	public static Bitmap loadPicasaImageFromGalley(Uri uri, Activity context) {
		// try-with-resources closes the stream even when decoding returns null. openInputStream's
		// FileNotFoundException is an IOException, so a missing item also gives null.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按文件名从媒体库取系统缩略图，kind 为 MediaStore.Images.Thumbnails.MINI_KIND 或 MICRO_KIND
	 */
	public static Bitmap loadImgThumbnail(Context context, String imgName, int kind) {
		Bitmap bitmap = null;
		ContentResolver cr = context.getContentResolver();
		// Matches on display name only, so when several images share a name the first row is used.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] { imgName }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(cr, cursor.getLong(0), kind, null);
			}
			cursor.close();
		}
		return bitmap;
	}

	/**
	 * 读取图片文件并缩小到 w x h 以内（保持比例），读取失败返回null
	 */
	public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
		Bitmap bitmap = decodeSampled(filePath, w, h);
		// A file that cannot be decoded gives null here, instead of a null bitmap being passed to
		// zoomBitmap.
		return bitmap == null ? null : zoomBitmap(bitmap, w, h);
	}

	/**
	 * 生成缩略图：长边不超过 square_size，按 quality 压缩为JPEG保存到 thumbfilePath
	 */
	public static void createImageThumbnail(Context context, String largeImagePath,
			String thumbfilePath, int square_size, int quality) throws IOException {
		// Both sides get the same target, so the longer side sets the limit.
		Bitmap bitmap = decodeSampled(largeImagePath, square_size, square_size);
		if (bitmap == null) {
			// A failed decode is raised as an IOException, so callers handle it the same way as a
			// write error.
			throw new IOException("cannot decode " + largeImagePath);
		}
		bitmap = zoomBitmap(bitmap, square_size, square_size);
		try (FileOutputStream out = new FileOutputStream(thumbfilePath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// The bitmap is recycled after the try block has closed the stream, because only the
		// written file is needed.
		bitmap.recycle();
	}

	// 按2的幂缩小采样，保证解码结果不小于 w x h
	private static Bitmap decodeSampled(String filePath, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode reads only the image size and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int sample = 1;
		// Doubling stops before either side would drop below the target. For example, a 4000x3000
		// file with a 500x500 target goes to sample 2 and then 4, and stops at 8 because 3000/8 is
		// 375; it decodes at 1000x750.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(filePath, opts);
	}

	// 等比缩小到 w x h 以内，不放大
	private static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// The smaller ratio makes both sides fit. Fitting 1000x750 into 500x500 gives 0.5, so the
		// result is 500x375.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		// A scale of 1 or more means the image already fits, so it is returned unchanged rather
		// than enlarged.
		if (scale >= 1) {
			return bitmap;
		}
		// Math.max keeps each side at least 1 pixel for very thin images.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		// createScaledBitmap can return the same object when the size does not change, and
		// recycling it then would destroy the result.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}

// Stand-in for the Bmob file service SDK (com.bmob.BmobProFile): uploads through the local BmobFile store
// and signs addresses with an md5 signature (the local store keeps a copy under the signed name, so the
// signed file:// address can be read).
package com.bmob;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

import android.content.Context;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.UploadFileListener;
import com.bmob.btp.callback.UploadListener;

public class BmobProFile {

	private Context context;

	private BmobProFile(Context context) {
		this.context = context;
	}

	public static BmobProFile getInstance(Context context) {
		return new BmobProFile(context);
	}

	public void upload(String filePath, final UploadListener listener) {
		final BmobFile bmobFile = new BmobFile(new File(filePath));
		bmobFile.uploadblock(context, new UploadFileListener() {
			@Override
			public void onSuccess() {
				String url = bmobFile.getFileUrl(context);
				listener.onSuccess(url.substring(url.lastIndexOf('/') + 1), url);
			}

			@Override
			public void onProgress(Integer value) {
				listener.onProgress(value);
			}

			@Override
			public void onFailure(int code, String msg) {
				listener.onError(code, msg);
			}
		});
	}

	//签名地址: url?t=过期时间&sign=md5(secretKey + path + t)
	public String signURL(String filename, String url, String accessKey, long time, String secretKey) {
		try {
			String path = new URL(url).getPath();
			byte[] md5 = MessageDigest.getInstance("MD5").digest((secretKey + path + time).getBytes("UTF-8"));
			String sign = String.format("%032x", new BigInteger(1, md5));
			String query = "?t=" + time + "&sign=" + sign;
			//本地存储的地址是file://，读取时不去掉参数，所以按签名地址也存一份文件
			Files.copy(Paths.get(path), Paths.get(path + query), StandardCopyOption.REPLACE_EXISTING);
			return url + query;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

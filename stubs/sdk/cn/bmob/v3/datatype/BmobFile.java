// Stand-in for the Bmob cloud SDK (cn.bmob.v3.datatype): "uploads" a file by copying it into a local
// store folder (files dir/bmob-store); its address is then a file:// URL.
package cn.bmob.v3.datatype;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import cn.bmob.v3.listener.UploadFileListener;

public class BmobFile {

	private File file;
	private String fileUrl;

	public BmobFile(File file) {
		this.file = file;
	}

	/**
	 * Progress goes straight to 100 once the local copy ends, whereas the real upload reports
	 * progress while it sends.
	 */
	public void uploadblock(Context context, final UploadFileListener listener) {
		final File store = new File(context.getFilesDir(), "bmob-store");
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				if (!file.isFile()) {
					post(main, listener, 1, "file not found: " + file);
					return;
				}
				File dest = new File(store, UUID.randomUUID().toString() + "_" + file.getName());
				try {
					store.mkdirs();
					copy(file, dest);
				} catch (IOException e) {
					post(main, listener, 2, "copy failed: " + e.getMessage());
					return;
				}
				fileUrl = "file://" + dest.getAbsolutePath();
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onProgress(100);
						listener.onSuccess();
					}
				});
			}
		}.start();
	}

	//上传成功后的地址
	public String getFileUrl(Context context) {
		return fileUrl;
	}

	private static void post(Handler main, final UploadFileListener listener, final int code, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(code, msg);
			}
		});
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}

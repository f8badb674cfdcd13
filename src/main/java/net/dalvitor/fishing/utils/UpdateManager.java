/*
 * Shows a dialog with ContantsUtil.updateMessage. Only the confirm button starts downloadApk,
 * which saves the file from ContantsUtil.updateUrl into a folder on external storage. On success
 * the file goes to FileUtils.openFile; on failure the error is logged and a toast is shown.
 */
package net.dalvitor.fishing.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import me.telnozo.util.encrypt.FileUtils;
import net.dalvitor.fishing.net.HttpUtil;

/**
 * 版本更新：提示更新内容，确认后下载安装包并交给系统安装
 */
public class UpdateManager {

	private final Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext)
				.setTitle("版本更新")
				.setMessage(ContantsUtil.updateMessage)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private void downloadApk() {
		File dir = new File(Environment.getExternalStorageDirectory(), ContantsUtil.downloadDir);
		// The result of mkdirs is not checked; it also returns false when the folder already
		// exists.
		dir.mkdirs();
		String url = ContantsUtil.updateUrl;
		// The file is named after the text after the URL's last slash, so a URL ending in
		// /fishing_2.apk saves fishing_2.apk.
		File apk = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		HttpUtil.get(url, new FileAsyncHttpResponseHandler(apk) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// The handler delivers callbacks on the thread that created it, which is the UI
				// thread when the dialog button starts the download, so UI work here can run
				// directly.
				new FileUtils(mContext).openFile(file);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				Log.e("TAG", "download failed: " + throwable);
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}

/*
 * Checks the server for a newer release, asks the user, then downloads and installs it. isUpdate
 * posts the request, and when the returned versionCode beats the installed one it stores downUrl
 * and version_name and calls showNoticeDialog. The update button starts downloadApkThread, which
 * streams the file into a download directory and posts progress and finish messages to mHandler.
 * mHandler runs on the looper of the thread that built this object, so the progress bar and the
 * install intent are handled there; progress and cancelUpdate are shared between the background
 * thread, the dialog and the handler.
 */
package com.alretra.shop.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.R;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.UpdateBean;
import com.alretra.shop.ui.dialog.CustomUpdareDialog;
import com.alretra.shop.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateManager {

	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* 更新对话框 */
	private CustomUpdareDialog dialog;
	/* 进度条 */
	private ProgressBar mProgress;
	/* 进度条数字 */
	private TextView mText;

	/* 更新进度条 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;

	/* 上下文 */
	private Context mContext;
	/**
	 * Set once the download starts, so that the back key then also stops the transfer.
	 */
	private boolean isDown = false;
	private String downUrl;
	private String version_name;
	private String mSavePath;
	/**
	 * Sent as the request's parameters; nothing in this class adds any entries.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * isShow only controls the feedback toasts: a manual check passes true to hear "up to date" or
	 * "failed", and a silent check passes false; an error response or a non-success ret shows
	 * nothing either way.
	 */
	public void isUpdate(final Boolean isShow) {
		final int versionCode = Tools.getVersionCode(mContext);
		Api.postUpdateApp(keyValues,new ResponseListener<JSONObject, UpdateBean>() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
			
			@Override
			public void onResponse(Result<UpdateBean> basebean) {
				if(basebean != null && basebean.getRet() == Api.RECODE_SUC){
					UpdateBean mData = basebean.getData("lastVersionApp", new TypeToken<UpdateBean>(){});
					
					if(mData != null){
						System.out.println("获取版本号：" + mData.getVersionCode() + "当前版本号：" + versionCode);
						// Example: server 12 against installed 11 offers the update, while 11
						// against 11 only shows a toast when isShow is true.
						if (mData.getVersionCode() > versionCode) {
							downUrl = mData.getFilePath();
							version_name = mData.getVersionName();
							showNoticeDialog();
						} else {
							if (isShow) {
								Tools.showToast("已是最新版本！", false);
							}
						}
						
					}else{
						System.out.println("是否显示提示" + isShow);
						if (isShow) {
							Tools.showToast("版本检测失败！", false);
						}
					}
				}
			}
		});
	}

	/**
	 * 显示提示对话框
	 */

	private void showNoticeDialog() {
		View view = View.inflate(mContext, R.layout.dialog_textview_layout,
				null);
		dialog = new CustomUpdareDialog(mContext, view, R.style.TANCStyle);
		dialog.setTitle(R.string.soft_update_title);
		dialog.setMessage(R.string.soft_update_info);
		
		// 更新
		dialog.setCertainButton(R.string.soft_update_updatebtn,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches the same dialog to its progress layout. The bar and label are
						// fetched here, before the thread starts, so mHandler finds them set.
						dialog.setShowLinearLayout(true);
						dialog.setTitle(R.string.soft_updating);
						mProgress = dialog.getProgressBar();
						mText = dialog.getProgressBar_num();
						dialog.setCancelUpdate(R.string.soft_updating_cancel,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.cancel();
										cancelUpdate = true;
									}
								});
						isDown = true;
						new downloadApkThread().start();
					}
				});
		// 以后再说
		dialog.setCancelButton(R.string.soft_update_later,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back closes the dialog. Once a download is running it also sets cancelUpdate,
				// which ends the read loop after the current chunk, and returning true consumes
				// the key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isDown) {
						cancelUpdate = true;
					}
					dialog.cancel();
					return true;
				}
				return false;
			}
		});
		// 点击对话框外部时不关闭
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		WindowManager windowManager = dialog.getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
		// The width is the screen width less 40 pixels, so 1080 becomes 1040.
		lp.width = display.getWidth() - 40;
		dialog.getWindow().setAttributes(lp); //设置生效
	}

	/**
	 * 下载apk
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// The target folder depends on the external storage state: mounted storage uses a
				// folder under KTROOT, and otherwise one under dataRootPath is used.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mSavePath = MyGlobalManager.KTROOT+"download";

					URL url = new URL(downUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last level, so when a parent is missing it fails
						// and mkdirs then builds the whole chain.
						file.mkdir();
					}
					// 判断目录是否存在
					if (!file.exists()) {
						file.mkdirs();
					}
					// Throws IOException for a version name that points outside the folder, which
					// skips the download and goes straight to finally.
					File apkFile = getApkFile();
					// 判断文件是否存在,如过存在删除
					if (apkFile.isFile()) {
						apkFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						// read returns -1 at the end, and max keeps count from dropping; 512 of
						// 2048 bytes gives 25 percent.
						count += Math.max(numread, 0);
						// 更新进度
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOAD);
						// End of stream queues DOWNLOAD_FINISH behind the last DOWNLOAD message,
						// so the bar updates before the install starts; a cancel leaves the loop
						// without it, so nothing is installed.
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				} else {
					mSavePath = MyGlobalManager.dataRootPath+"download";
					
					URL url = new URL(downUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}

					if (!file.exists()) {
						file.mkdirs();
					}
					File apkFile = getApkFile();

					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += Math.max(numread, 0);
						// 更新进度
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOAD);
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on every outcome, so the dialog closes after completion, a cancel or any
				// I/O failure.
				if (dialog != null)
					dialog.cancel();
			}
		}
	};

	/**
	 * 打开系统安装界面安装下载的文件
	 */
	private void installApk() {
		// 获取当前要安装的文件
		File apkFile;
		try {
			apkFile = getApkFile();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// With no file there is nothing to install, so the method returns without a message.
		if (!apkFile.exists()) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 获取下载目录中的安装文件，文件名不能指向下载目录以外
	 */
	private File getApkFile() throws IOException {
		File base = new File(mSavePath).getCanonicalFile();
		File target = new File(base, version_name).getCanonicalFile();
		// Canonical paths resolve ".." and links, so a version name of 2.1.apk gives
		// <dir>/2.1.apk, while ../x resolves outside and is rejected. The separator suffix stops a
		// sibling folder such as download2 from passing the check.
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid file name: " + version_name);
		}
		return target;
	}

	/**
	 * 显示进度
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD: {
				// progress is read as it stands when the message is handled, so several queued
				// messages may show the same value.
				mProgress.setProgress(progress);
				mText.setText(progress + "%");
			}
				break;
			case DOWNLOAD_FINISH: {
				// 安装文件
				installApk();
			}
				break;

			default:
				break;
			}
		}
	};

}

/*
 * Shows and closes the app's dialogs through one shared instance: a loading spinner around network
 * requests, bottom sheets listing phone numbers or delivery companies, and a centred check-result
 * message. The spinner lives in a static field, so showDialog reuses it until hideDialog clears
 * it. Both list sheets are kept in mDeliverDialog, which closeUserHeaderDialog dismisses and nulls
 * after a row is tapped. A separate helper builds timestamped image or video file paths under the
 * public Pictures folder.
 */
package com.alretra.shop.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretra.shop.R;
import com.alretra.shop.adapter.DeliverCorpChooseAdapter;
import com.alretra.shop.adapter.PhoneCallAdapter;
import com.alretra.shop.bean.DeliverCompanyBean;
import com.alretra.shop.ui.dialog.CustomBottomSlideOutDialog;
import com.alretra.shop.ui.dialog.CustomCenterSlideOutDailog;
import com.alretra.shop.ui.dialog.GuoProgressDialog;
import com.alretra.shop.ui.interfase.DevilerChooseDialog;
import com.alretra.shop.utils.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @description 网络通讯菜单，请求网络和得到数据后的提示，
 * 
 */
public class MyDialogManager {
	private static final int MEDIA_TYPE_IMAGE = 1;
	private static final int MEDIA_TYPE_VIDEO = 2;
	/**
	 * Created on the first getManagerInstance call and returned on every later one.
	 */
	public static MyDialogManager instance;
	/**
	 * Null until showDialog builds the spinner, and null again after hideDialog.
	 */
	private static ProgressDialog diaLog = null;
	private Context mContext;
	private ImageView imageView;
	private AnimationDrawable mAnimation;
	private TextView mTv_CheckEnd;
	private CustomCenterSlideOutDailog mCheckDialog = null;
	private CustomBottomSlideOutDialog mDeliverDialog = null;

	public static MyDialogManager getManagerInstance() {
		if (instance == null)
			instance = new MyDialogManager();
		return instance;
	}

	/**
	 * @description 开始请求网络时显示
	 */
	public void showDialog(Context context) {
		
		mContext = context;
		
		// A second showDialog before hideDialog shows the same spinner instead of stacking
		// another, and that spinner stays built on the Context it was first created with.
		if (diaLog == null) {
			diaLog = new GuoProgressDialog(context, "加载中", 1);
		}
		diaLog.show();
	}

	/**
	 * @description 请求网络结束时关闭
	 */
	public void hideDialog() {
		if (diaLog != null) {
			// Cancel, then dismiss, then drop the reference, so the next showDialog builds a new
			// spinner on its own context.
			diaLog.cancel();
			diaLog.dismiss();
			diaLog = null;
		}
	}
	
	/** Create a file Uri for saving an image or video */
	private static Uri getOutputMediaFileUri(int type) {
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/** Create a File for saving an image or video */
	private static File getOutputMediaFile(int type) {
		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = null;
		try {

			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"HZXY_MyCamera");

			// This location works best if you want the created images to be
			// shared
			// between applications and persist after your app has been
			// uninstalled.

			Log.d("TAG", "Successfully created mediaStorageDir: "
					+ mediaStorageDir);
		} catch (Exception e) {

			e.printStackTrace();

		}
		// Create the storage directory if it does not exist
		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			File mediaFile = null;
			// Only types 1 (image) and 2 (video) yield a file. The name is IMG_ or VID_ plus a
			// yyyyMMdd_HHmmss timestamp, so two calls within the same second produce the same
			// path.
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			} else if (type == MEDIA_TYPE_VIDEO) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "VID_" + timeStamp + ".mp4");
			} else {
				return null;
			}

			return mediaFile;
		}
		// Reached when the folder neither exists nor could be created.
		return null;
	}
	
	public void showSendPictureDialog(FragmentActivity fragmentActivity) {
	}
	
	
	/**显示电话*/
	public void showPhoneDialog(final FragmentActivity fragmentActivity,final List<String> data){
		// size()>=0 holds for every non-null list, so only null data skips the sheet; an empty
		// list opens a sheet with no rows.
		if (data!=null && data.size()>=0) {
			View view = View.inflate(fragmentActivity, R.layout.dialog_phone_call, null);
			TextView titleView = (TextView) view.findViewById(R.id.dialog_phone_title_tv_name);
			ListView mListView = (ListView) view.findViewById(R.id.dialog_phone_listview);
			final PhoneCallAdapter adapter = new PhoneCallAdapter(fragmentActivity);
			mListView.setAdapter(adapter);
			adapter.setItemsAndUpdate(data);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Dials the number in the tapped row, then closes this sheet, which
					// closeUserHeaderDialog finds in mDeliverDialog.
					Tools.callPhone(fragmentActivity,data.get(position));
					closeUserHeaderDialog();
				}
			});
			// Stored in mDeliverDialog so closeUserHeaderDialog can dismiss it; only the most
			// recently opened list sheet is tracked.
			mDeliverDialog = new CustomBottomSlideOutDialog(fragmentActivity, view, true, true, false);
			mDeliverDialog.show();
		}
	}
	
	/**显示配送公司*/
	public void showDeliverDialog(final FragmentActivity fragmentActivity,final List<DeliverCompanyBean> data,final DevilerChooseDialog inter){
		if (data!=null && data.size()>=0) {
			// Reuses the phone-call layout, with the title text replaced below.
			View view = View.inflate(fragmentActivity, R.layout.dialog_phone_call, null);
			TextView titleView = (TextView) view.findViewById(R.id.dialog_phone_title_tv_name);
			titleView.setText("物流公司名称");
			ListView mListView = (ListView) view.findViewById(R.id.dialog_phone_listview);
			final DeliverCorpChooseAdapter adapter = new DeliverCorpChooseAdapter(fragmentActivity);
			mListView.setAdapter(adapter);
			adapter.setItemsAndUpdate(data);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (inter!=null) {
						// The listener receives only the row index and must look up the company in
						// its own list; with no listener the tap just closes the sheet.
						inter.onChoose(position);
					}
					closeUserHeaderDialog();
				}
			});
			mDeliverDialog = new CustomBottomSlideOutDialog(fragmentActivity, view, true, true, false);
			mDeliverDialog.show();
		}
	}
	
	/**显示检查结果提示*/
	public void showCheckDialog(FragmentActivity fragmentActivity,String strTitle,Bitmap bitmap){
		View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.dialog_check_sucess, null);
		mTv_CheckEnd = (TextView) view.findViewById(R.id.dialog_check_tv_info);
		mTv_CheckEnd.setText(strTitle);
		// Kept in mCheckDialog, apart from the list sheets, so closeUserHeaderDialog never closes
		// it.
		mCheckDialog = new CustomCenterSlideOutDailog(fragmentActivity, view, true, true, false);
		mCheckDialog.show();
	}
	
	/**
	 * Dismisses the list sheet last opened by showPhoneDialog or showDeliverDialog; with none open
	 * it does nothing.
	 */
	public void closeUserHeaderDialog(){
		if (mDeliverDialog!=null) {
			mDeliverDialog.dismiss();
			mDeliverDialog = null;
		}
	}
	
}

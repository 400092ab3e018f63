/*
 * Covers the update check that runs when the login screen starts. When the server's last version
 * is newer, a dialog offers the update: Later closes it, while Update shows progress, writes the
 * downloaded file under MyGlobalManager.KTROOT and starts an install intent. With the installed
 * versionCode set to 2, startup shows neither a dialog nor a toast, while the manual check after
 * clicking owner_rel_version toasts that the app is up to date.
 */
package com.alretra.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alretra.shop.manager.MyGlobalManager;
import com.alretra.shop.ui.activity.ApplicationData;
import com.alretra.shop.ui.activity.LogInActivity;
import com.alretra.shop.ui.activity.MainActivity;
import com.alretra.shop.ui.dialog.CustomUpdareDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13 (update dialog, later, download with progress, install) and the update check's version comparison. */
public class UpdateTest extends ShopTestBase {

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Each call builds a new login activity, whose start runs the check. It waits until the latest
	 * dialog is a CustomUpdareDialog and checks its title before handing the dialog over.
	 */
	private Dialog updateDialog() {
		Robolectric.buildActivity(LogInActivity.class).setup();
		await(() -> ShadowDialog.getLatestDialog() instanceof CustomUpdareDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.soft_update_title), text(dialog, R.id.dialog_textview_layout_tv_title));
		return dialog;
	}

	@Test
	public void newerVersionOffersTheUpdateLaterClosesItUpdateDownloadsTheFile() throws Exception {
		Dialog later = updateDialog();
		// Per the test name, btn_1 is "later"; the dialog closes only once the main looper has
		// run.
		later.findViewById(R.id.dialog_textview_layout_btn_1).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(later.isShowing());

		// External storage must read as mounted for the download to be written. The old file is
		// deleted so that the content compared below comes from this run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(MyGlobalManager.KTROOT + "download/shop-2.0.txt");
		file.delete();
		Dialog update = updateDialog();
		TextView progress = (TextView) update.findViewById(R.id.dialog_update_progress_num);
		update.findViewById(R.id.dialog_textview_layout_btn_2).performClick();
		// Right after the click, the progress area shows and the title switches to the updating
		// text, before any download has finished.
		assertEquals(View.VISIBLE, update.findViewById(R.id.update_downApk).getVisibility());
		assertEquals(app.getString(R.string.soft_updating), text(update, R.id.dialog_textview_layout_tv_title));
		// The dialog closes when the download completes, and by then the progress text must read
		// 100%.
		await(() -> !update.isShowing());
		assertEquals("100%", progress.getText().toString());
		// The install step is an ACTION_VIEW intent on the downloaded file's path with the APK
		// MIME type.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(file.getCanonicalPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file must hold exactly the text that ShopServer sends for the last version's
		// download path.
		assertEquals("示例商城 商户版 2.0\n- 订单统计支持按月查询\n- 修复若干问题\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void sameVersionShowsNoDialogAndToastsOnlyWhenAsked() {
		// Raises the installed versionCode to 2 so that, as the test name says, the check finds
		// the same version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		int[] finished = new int[1];
		// Counts finished requests on the app's queue. Waiting for the check request to finish
		// makes the absence of a dialog and of a toast meaningful rather than merely early.
		ApplicationData.queue.addRequestFinishedListener(request -> finished[0]++);
		Robolectric.buildActivity(LogInActivity.class).setup();
		await(() -> finished[0] == 1);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tuan).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.owner_rel_version).performClick();
		await(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowDialog.getLatestDialog());
	}
}

/*
 * Drives MainActivity's two tabs, its double-Back exit, the merchant menu in OwnerFragment and the
 * about screen. fragment() idles the main looper so pending fragment transactions finish, then
 * returns the first attached fragment of the given type, or null. tab() clicks a tab view and
 * idles the same way. Each test assigns the field main before it uses either helper.
 */
package com.alretra.shop;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alretra.shop.ui.activity.AboutActivity;
import com.alretra.shop.ui.activity.FindCodeActivity;
import com.alretra.shop.ui.activity.FindOrderActivity;
import com.alretra.shop.ui.activity.MainActivity;
import com.alretra.shop.ui.activity.OrderCountActivity;
import com.alretra.shop.ui.dialog.CustomUpdareDialog;
import com.alretra.shop.ui.fragment.HomeFragment;
import com.alretra.shop.ui.fragment.OwnerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (main tabs, Back twice), 6 (merchant menu) and 12 (about). */
public class MainScreenTest extends ShopTestBase {

	/**
	 * Set by each test; fragment() and tab() read it.
	 */
	private MainActivity main;

	private Fragment fragment(Class<? extends Fragment> type) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (type.isInstance(f)) return f;
		return null;
	}

	private void tab(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsSwitchFragmentsAndBackTwiceFinishes() {
		// After recreate() exactly one fragment must be attached, so a restored HomeFragment is
		// not doubled by a newly added one.
		main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		assertTrue(fragment(HomeFragment.class).isVisible());
		assertEquals(1, main.getSupportFragmentManager().getFragments().size());
		// OwnerFragment is not added until its tab is first chosen.
		assertNull(fragment(OwnerFragment.class));
		tab(R.id.main_tuan);
		assertTrue(fragment(OwnerFragment.class).isVisible());
		// Switching tabs hides the other fragment instead of removing it, so both stay attached.
		assertTrue(fragment(HomeFragment.class).isHidden());
		tab(R.id.main_home);
		assertTrue(fragment(HomeFragment.class).isVisible());
		assertTrue(fragment(OwnerFragment.class).isHidden());
		main.onBackPressed();
		// The first Back only shows the hint toast. The second, sent straight after, finishes the
		// activity.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuRowsOpenTheirScreensAndVersionShowsTheUpdateDialog() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(R.id.main_tuan);
		// rows and screens are parallel arrays: the menu row at index i must start the activity at
		// the same index.
		int[] rows = {R.id.owner_rel_findorder, R.id.owner_rel_order_count, R.id.owner_rel_findcode, R.id.owner_rel_about};
		Class<?>[] screens = {FindOrderActivity.class, OrderCountActivity.class, FindCodeActivity.class, AboutActivity.class};
		for (int i = 0; i < rows.length; i++) {
			fragment(OwnerFragment.class).getView().findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		fragment(OwnerFragment.class).getView().findViewById(R.id.owner_rel_version).performClick();
		// The update dialog appears asynchronously, so the test polls until the latest dialog is a
		// CustomUpdareDialog before reading it.
		await(() -> ShadowDialog.getLatestDialog() instanceof CustomUpdareDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("软件更新", ((TextView) dialog.findViewById(R.id.dialog_textview_layout_tv_title)).getText().toString());
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.dialog_textview_layout_btn_2)).getText().toString());
	}

	@Test
	public void aboutShowsItsTitleAndBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The about screen's title bar shows this text, and its left back view finishes the
		// screen.
		assertEquals("关于示例商城", ((TextView) about.findViewById(R.id.title_tv_name)).getText().toString());
		about.findViewById(R.id.title_left_back).performClick();
		assertTrue(about.isFinishing());
	}
}

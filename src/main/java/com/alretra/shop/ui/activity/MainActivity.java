/*
 * Main screen whose bottom RadioGroup swaps HomeFragment and OwnerFragment in one container.
 * onCreate first removes the fragments the manager restored, then builds the views and shows tab
 * 0. A tab's fragment is created once, recorded in isAdd and hashFragments, and after that is only
 * hidden and shown. Back has to be pressed twice in a row to finish, since any other key or any
 * touch resets the count. When the activity is finishing, onDestroy also calls the application's
 * exitActivity.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alretra.shop.R;
import com.alretra.shop.ui.fragment.HomeFragment;
import com.alretra.shop.ui.fragment.OwnerFragment;
import com.alretra.shop.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 主页面
 * 
 **/

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private static final int COM_NUM_ONE = 0;
	private static final int COM_NUM_TWO = 1;
	/**
	 * Static, so all instances share it; removeAllView and initView both set it from the current
	 * activity before it is used.
	 */
	private static FragmentManager mFragmentManager;

	/**
	 * Keyed by the fragment's class string, so each tab class has at most one entry; hideFragments
	 * hides every value before a tab is shown.
	 */
	private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();

	private HomeFragment mFrgHome;
	private OwnerFragment mFrgOwner;

	/**
	 * One flag per tab index; true once that tab's fragment is added, after which it is only
	 * shown.
	 */
	private boolean[] isAdd = new boolean[2];
	private int mCurIndex = -1;
	private RadioGroup mGroup;
	private RadioButton mRab_Home;

	private int mBackKeyTimes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		removeAllView();
		initView();
		initData();
		registerListener();
		mCurIndex = 0;
		switchFrame(mCurIndex, null);
	}

	@Override
	protected void initView() {
		mFragmentManager = getSupportFragmentManager();
		mGroup = (RadioGroup) findViewById(R.id.main_bottom_tabs);
		mRab_Home = (RadioButton) findViewById(R.id.main_home);
		// Checked before registerListener attaches the listener, so this triggers no switch;
		// onCreate shows tab 0 itself.
		mRab_Home.setChecked(true);
	}

	@Override
	protected void registerListener() {
		mGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initData() {
	}

	/**
	 * main_home maps to index 0 (HomeFragment) and main_tuan to index 1 (OwnerFragment); any other
	 * id is ignored.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_home:
			switchFrame(COM_NUM_ONE, null);
			break;
		case R.id.main_tuan:
			switchFrame(COM_NUM_TWO, null);
			break;
		}
	}

	/**
	 * One transaction hides every recorded fragment, then adds or shows the fragment for index;
	 * showFrame commits it.
	 */
	private void switchFrame(int index, Bundle bundle) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case COM_NUM_ONE:
			if (!isAdd[index]) {
				mFrgHome = new HomeFragment();
				showFrame(ft, mFrgHome, false, bundle);
				hashFragments.put(mFrgHome.getClass().toString(), new SoftReference<Fragment>(mFrgHome));
				isAdd[index] = true;
			} else {
				showFrame(ft, mFrgHome, true, bundle);
			}
			break;
		case COM_NUM_TWO:
			if (!isAdd[index]) {
				mFrgOwner = new OwnerFragment();
				showFrame(ft, mFrgOwner, false, bundle);
				hashFragments.put(mFrgOwner.getClass().toString(), new SoftReference<Fragment>(mFrgOwner));
				isAdd[index] = true;
			} else {
				showFrame(ft, mFrgOwner, true, bundle);
			}
			break;
		}
	}

	private void showFrame(FragmentTransaction fragTrans, Fragment fragment, boolean isAdd, Bundle bundle) {
		if (!isAdd) {
			fragment.setArguments(bundle != null ? bundle : new Bundle());
			fragTrans.add(R.id.main_content, fragment);
		} else {
			if (bundle != null) {
				if (fragment.getArguments() != null) {
					fragment.getArguments().putAll(bundle);
				}
			}
			fragTrans.show(fragment);
		}
		fragTrans.commit();
	}

	/**
	 * Hides every recorded fragment, including the target, which the show step in the same
	 * transaction makes visible again.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		Iterator<Map.Entry<String, SoftReference<Fragment>>> iterator = hashFragments.entrySet().iterator();
		while (iterator.hasNext()) {
			SoftReference<Fragment> fragment = iterator.next().getValue();
			if (fragment != null) {
				transaction.hide(fragment.get());
			}
		}
	}

	/** 要在切换之前进行移除 **/
	private void removeAllView() {
		// onCreate calls this before initView, so it has to get the manager itself.
		mFragmentManager = getSupportFragmentManager();
		if (mFragmentManager != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			List<Fragment> mList = mFragmentManager.getFragments();
			for (Fragment frg : mList) {
				if (frg != null) {
					ft.remove(frg);
				}
			}
			// commitNow completes the removal before switchFrame adds fresh fragments, while every
			// isAdd flag is still false; null list entries are skipped.
			ft.commitNow();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing is false when the activity is destroyed to be recreated, so only a real
		// finish calls exitActivity, and any exception it throws is ignored.
		if (isFinishing() && ApplicationData.globalContext != null) {
			try {
				ApplicationData.globalContext.exitActivity();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		mBackKeyTimes++;
		if (mBackKeyTimes == 1) {
			// The first back press only shows the quit hint; a second one with nothing in between
			// finishes the activity.
			Tools.showToast(Tools.getString(R.string.quitapp), true);
		} else {
			finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Key events other than back, both down and up, reset the count, so only back presses in a
		// row count toward finishing.
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			mBackKeyTimes = 0;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch also resets the count, so a back press after interacting shows the hint again.
		mBackKeyTimes = 0;
		return super.dispatchTouchEvent(ev);
	}

}

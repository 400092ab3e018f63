/*
 * Shows a two-tab order screen where tapping one of two header labels swaps which fragment fills a
 * single container. onCreate builds the views, removes any fragments the manager restored, wires
 * the clicks and then shows tab 0. A tab's fragment is created and added the first time that tab
 * is picked, recorded in isAdd and hashFragments, and after that it is only shown. Every switch
 * first hides all recorded fragments in the same transaction, so one tab is visible at a time.
 * switchFrame needs mFragmentManager, which initView sets.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.shop.R;
import com.alretra.shop.ui.fragment.DeliverShopFragment;
import com.alretra.shop.ui.fragment.NoSendShopFragment;
import com.alretra.shop.utils.ViewSelectTools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 订单去向
 * 
 **/
public class FindOrderActivity extends BaseActivity {

	private static final int COM_NUM_ONE = 0;
	private static final int COM_NUM_TWO = 1;

	/**
	 * Keyed by the fragment's class string, so each tab fragment class has at most one entry;
	 * hideFragments walks these values to hide every tab before one is shown.
	 */
	private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();

	private FragmentManager mFragmentManager;
	private NoSendShopFragment mFrgSendShop;
	private DeliverShopFragment mFrgDeliveShop;

	/**
	 * One flag per tab index, 0 or 1; true once that tab's fragment has been added, after which
	 * switchFrame only shows the existing instance.
	 */
	private boolean[] isAdd = new boolean[2];
	private int mCurIndex = -1;
	private ImageView mImg_Back;

	private LinearLayout mLinerParent;
	private TextView mTv_NoShop, mTv_DeliverShop, mTv_TitleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_order);
		initView();
		initData();
		registerListener();
		mCurIndex = 0;
		switchFrame(mCurIndex, null);
	}

	@Override
	protected void initView() {
		mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
		mTv_TitleName.setText("我的订单");
		mImg_Back = (ImageView) findViewById(R.id.title_left_back);
		mImg_Back.setVisibility(View.VISIBLE);
		mTv_NoShop = (TextView) findViewById(R.id.find_tv_no_shop);
		mTv_DeliverShop = (TextView) findViewById(R.id.find_tv_devi_shop);
		mLinerParent = (LinearLayout) findViewById(R.id.find_order_top_liner);
		if (mFragmentManager == null) {
			mFragmentManager = getSupportFragmentManager();
		}
		// 移除重建时恢复的Fragment，由switchFrame重新添加
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		for (Fragment frg : mFragmentManager.getFragments()) {
			ft.remove(frg);
		}
		// commitNow finishes the removal at once, so it is done before onCreate's first
		// switchFrame adds fresh fragments to the same container while every isAdd flag is still
		// false.
		ft.commitNow();
	}

	@Override
	protected void registerListener() {
		mTv_NoShop.setOnClickListener(this);
		mTv_DeliverShop.setOnClickListener(this);
		mImg_Back.setOnClickListener(this);
		// performClick runs onClick for the first label, which highlights it and calls
		// switchFrame(0), adding the fragment and setting isAdd[0]; onCreate's own switchFrame(0)
		// that follows then just hides and re-shows it.
		mTv_NoShop.performClick();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int tag = v.getId();
		switch (tag) {
		case R.id.find_tv_no_shop:
			// Moves the selected state within the header row to the tapped label before the body
			// fragment is swapped.
			updateBellowItem(mLinerParent, v);
			switchFrame(COM_NUM_ONE, null);
			break;
		case R.id.find_tv_devi_shop:
			updateBellowItem(mLinerParent, v);
			switchFrame(COM_NUM_TWO, null);
			break;
		case R.id.title_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one transaction that hides every recorded fragment and then adds or shows the
	 * fragment for index; showFrame commits it.
	 */
	private void switchFrame(int index, Bundle bundle) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case COM_NUM_ONE:
			if (!isAdd[index]) {
				mFrgSendShop = new NoSendShopFragment();
				showFrame(ft, mFrgSendShop, false, bundle);
				hashFragments.put(mFrgSendShop.getClass().toString(), new SoftReference<Fragment>(mFrgSendShop));
				isAdd[index] = true;
			} else {
				showFrame(ft, mFrgSendShop, true, bundle);
			}
			break;
		case COM_NUM_TWO:
			if (!isAdd[index]) {
				mFrgDeliveShop = new DeliverShopFragment();
				showFrame(ft, mFrgDeliveShop, false, bundle);
				hashFragments.put(mFrgDeliveShop.getClass().toString(), new SoftReference<Fragment>(mFrgDeliveShop));
				isAdd[index] = true;
			} else {
				showFrame(ft, mFrgDeliveShop, true, bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The isAdd parameter is the caller's already-added flag and hides the field of the same name.
	 * On first use the arguments are set, an empty Bundle when none is given, and the fragment is
	 * added to frame_order_body; later a given bundle is merged into the existing arguments and
	 * the fragment is shown.
	 */
	private void showFrame(FragmentTransaction fragTrans, Fragment fragment, boolean isAdd, Bundle bundle) {
		if (!isAdd) {
			fragment.setArguments(bundle != null ? bundle : new Bundle());
			fragTrans.add(R.id.frame_order_body, fragment);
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
	 * Hides every recorded fragment, including the one about to be shown; the show step later in
	 * the same transaction makes that one visible again.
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

	private void removeAllView() {
	}

	private void updateBellowItem(View parent, View v) {
		ViewSelectTools.getInstance().swithchSelectView(parent, v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeAllView();
	}

}

/*
 * Menu fragment in which each row opens an activity, except the version row, which runs an update
 * check; a single click handler routes by view id.
 */
package com.alretra.shop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretra.shop.R;
import com.alretra.shop.manager.UpdateManager;
import com.alretra.shop.ui.activity.AboutActivity;
import com.alretra.shop.ui.activity.FindCodeActivity;
import com.alretra.shop.ui.activity.FindOrderActivity;
import com.alretra.shop.ui.activity.OrderCountActivity;

/**
 * 我的（商户菜单）
 */
public class OwnerFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_owner, container, false);
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// There is no initView step: rows are looked up where their listeners are set.
		registerListener();
		initData();
	}

	@Override
	protected void registerListener() {
		// Each row uses this fragment as its listener, so onClick below must handle every id set
		// here; an id missing from the switch falls to default and does nothing.
		mMainView.findViewById(R.id.owner_rel_findorder).setOnClickListener(this);
		mMainView.findViewById(R.id.owner_rel_order_count).setOnClickListener(this);
		mMainView.findViewById(R.id.owner_rel_findcode).setOnClickListener(this);
		mMainView.findViewById(R.id.owner_rel_version).setOnClickListener(this);
		mMainView.findViewById(R.id.owner_rel_about).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.owner_rel_findorder: // 我的订单
			goActivity(FindOrderActivity.class, null);
			break;
		case R.id.owner_rel_order_count: // 订单统计
			goActivity(OrderCountActivity.class, null);
			break;
		case R.id.owner_rel_findcode: // 验证记录
			goActivity(FindCodeActivity.class, null);
			break;
		case R.id.owner_rel_version: // 版本检测
			// Passing true makes the check show a toast when no newer version exists or when the
			// reply lacks version data; a newer version opens the update dialog.
			new UpdateManager(getActivity()).isUpdate(true);
			break;
		case R.id.owner_rel_about: // 关于
			goActivity(AboutActivity.class, null);
			break;
		default:
			break;
		}
	}
}

/*
 * Base for list fragments that tracks page-view analytics, switches between the list body and a
 * no-network image, and resets an XListView after each load. A subclass inflates mMainView before
 * calling initViews. onCreate builds the page name, and onResume and onPause report the start and
 * end of that page. updateXlistUI hands fresh data to the adapter and then, on a later message,
 * stops the list's refresh and load-more state and sets up the footer.
 */
package com.alretra.shop.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.alretra.shop.R;
import com.alretra.shop.adapter.BaseResultAdapter;
import com.alretra.shop.utils.NetWorkUtils;
import com.alretra.shop.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * Fragment 抽象基类 父类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Shown while data is displayed; hidden when the no-network image is shown.
	 */
	protected View mBody_layout;// 当前fragment内容对象
	protected ImageView mNoNetworkImage;

	private int mNum;
	private String mPageName;

	protected View mMainView;

	/**
	 * mMainView must be set first. When it is, its layout needs an iv_nonetwork view, because the
	 * click listener is set without a null check.
	 */
	protected void initViews() {
		if (mMainView != null) {
			mBody_layout = mMainView.findViewById(R.id.layout_body);
			// 网络异常图片
			mNoNetworkImage = (ImageView) mMainView
					.findViewById(R.id.iv_nonetwork);
			// 给网络异常图片对象注册单击事件监听器
			mNoNetworkImage.setOnClickListener(this);
		}
	}

	/**
	 * 控件的注册监听事件
	 */
	protected abstract void registerListener();

	/**
	 * 数据初始化操作 设置适配器
	 */
	protected abstract void initData();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the number is 1, giving "fragment 1". If arguments exist but lack
		// "num", getInt returns 0, giving "fragment 0".
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		mPageName = String.format("fragment %d", mNum);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same name as onPageStart so the two calls pair up.
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	/**
	 * 底部列表刷新,显示最后底部标题设置
	 * 
	 * @param mXlistView
	 *            对象
	 * @param mSendData
	 *            对象集合
	 * @param mShopGoodsAdapter
	 *            适配器
	 * @param isMore
	 *            true 允许上拉加载更多，false 显示已到底部提示，不让pull增加数据
	 * @param isShow
	 *            没有更多数据时是否隐藏footer
	 */
	@SuppressWarnings("rawtypes")
	public void updateXlistUI(final XListView mXlistView, List mSendData,
                              BaseResultAdapter<?> mShopGoodsAdapter, final boolean isMore,
                              final boolean isShow) {
		// 设置刷新显示隐藏
		if (mSendData != null) {
			if (mSendData.size() >= 0) {
				// Data is pushed to the adapter first; the body is shown by default and swapped
				// for the no-network image only when the list is empty and no network is
				// available.
				mShopGoodsAdapter.setItemsAndUpdate(mSendData);

				if (mNoNetworkImage != null) {
					mNoNetworkImage.setVisibility(View.GONE);
					if (mBody_layout != null) {
						mBody_layout.setVisibility(View.VISIBLE);
					}
				}

				// 没有数据返回异常,无网络连接 提示
				if (mSendData.size() == 0
						&& !NetWorkUtils.isNetworkAvailable(getActivity())) {
					if (mNoNetworkImage != null) {
						mNoNetworkImage.setVisibility(View.VISIBLE);
						if (mBody_layout != null) {
							mBody_layout.setVisibility(View.GONE);
						}
					}
				}
			} else {
				if (mNoNetworkImage != null) {
					mNoNetworkImage.setVisibility(View.VISIBLE);
					if (mBody_layout != null) {
						mBody_layout.setVisibility(View.GONE);
					}
				}
			}
		}

		// 底部 设置或隐藏此View
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mXlistView.stopRefresh();
				mXlistView.stopLoadMore();
				mXlistView.setRefreshTime("刚刚");
				mXlistView.setShowFooterView(true);

				// Footer outcomes: isMore true keeps the footer and load-more enabled; isMore
				// false with isShow false shows the end hint and disables loading; isMore false
				// with isShow true hides the footer.
				if (!isMore) {
					mXlistView.setFootTextId(R.string.xlistview_footer_hint_end);

					if (isShow) {
						mXlistView.setShowFooterView(false);// 隐藏footer
					}
				}

				// 设置是否允许上拉加载更多
				mXlistView.setPullLoadEnable(isMore);
			}
		});
	}

	protected void goActivity(Class<?> cls, Bundle bundle) {
		Tools.intentClass(getActivity(), cls, bundle);
	}
}

/*
 * Abstract base for the app's activities. onCreate hides the title bar, creates a
 * SharePreferenceManager and registers the activity with ApplicationData. Subclasses must
 * implement initView, registerListener and initData and call them from their own onCreate.
 * onResume and onPause report to Umeng analytics. Shared helpers show or hide a progress dialog
 * and apply a page of list data to an XListView, switching between the body layout and a
 * no-network image.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alretra.shop.R;
import com.alretra.shop.adapter.BaseResultAdapter;
import com.alretra.shop.manager.MyDialogManager;
import com.alretra.shop.manager.SharePreferenceManager;
import com.alretra.shop.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.maxwin.view.XListView;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Created in onCreate, so subclasses can use it only after calling super.onCreate.
     */
    protected SharePreferenceManager mShareInstacen = null;
    protected View mBody_layout;
    protected ImageView mNoNetworkImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which subclasses call after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mShareInstacen == null) {
            mShareInstacen = new SharePreferenceManager();
        }
        // Depends on ApplicationData.onCreate having set globalContext.
        ApplicationData.globalContext.addActivityMaps(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected abstract void initView();

    protected abstract void registerListener();

    protected abstract void initData();

    protected void showDialog() {
        MyDialogManager.getManagerInstance().showDialog(this);
    }

    protected void hideDialog() {
        MyDialogManager.getManagerInstance().hideDialog();
    }

    @SuppressWarnings({"rawtypes"})
    public void updateXlistUI(final XListView mXlistView, List mFeederData, BaseResultAdapter<?> mFeeAdapter, final boolean isMore, final boolean isShow) {
        if (mFeederData != null) {
            if (mFeederData.size() >= 0) {
                if (mFeeAdapter != null) {
                    mFeeAdapter.setItemsAndUpdate(mFeederData);

                    if (mNoNetworkImage != null) {
                        mNoNetworkImage.setVisibility(View.GONE);

                        if (mBody_layout != null) {
                            mBody_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (mFeederData.size() == 0 && !NetWorkUtils.isNetworkAvailable(this) && mNoNetworkImage != null) {
                        mNoNetworkImage.setVisibility(View.VISIBLE);
                        if (mBody_layout != null) {
                            mBody_layout.setVisibility(View.GONE);
                        }

                    }
                }
            } else if (mNoNetworkImage != null) {
                mNoNetworkImage.setVisibility(View.VISIBLE);
                if (mBody_layout != null) {
                    mBody_layout.setVisibility(View.GONE);
                }
            }

        }
        // Posts to a Handler on the calling thread's Looper, so the refresh and footer updates run
        // after the current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mXlistView.stopRefresh();
                mXlistView.stopLoadMore();
                mXlistView.setRefreshTime("刚刚");
                mXlistView.setShowFooterView(isMore);
                if (!isMore) {
                    mXlistView.setFootTextId(R.string.xlistview_footer_hint_end);
                    if (isShow) {
                        mXlistView.setShowFooterView(false);

                    }
                }
                mXlistView.setPullLoadEnable(isMore);
            }
        });

    }
}

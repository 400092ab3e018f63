/*
 * Lists ticket codes fetched from the server in three status tabs, with optional filtering by
 * product name, pull-to-refresh and paged loading in an XListView. Each tab click, search, refresh
 * or load-more builds request parameters in getWeb, using the current list size as the start
 * offset. The response callback appends the page to mWillData and calls
 * BaseActivity.updateXlistUI. A full page of mCount items keeps load-more enabled; anything
 * shorter ends paging. isRefresh decides whether the callbacks clear existing rows first.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.R;
import com.alretra.shop.adapter.TickCodeAdapter;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.TickCodeBean;
import com.alretra.shop.utils.NetWorkUtils;
import com.alretra.shop.utils.Tools;
import com.alretra.shop.utils.ViewSelectTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class FindCodeActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private LinearLayout mLin_Back, mLinTopBar;
    private EditText mEdt_Input;
    private TextView mTvFind, mTv_OldOrder, mTv_WillOrder, mTv_TrashOrder;
    private XListView mXlistView;
    /**
     * Status value sent to the server: "2" for the old-order tab, "1" for the will-order tab, "3"
     * for the trash-order tab.
     */
    private String mStrKeyFind = "2";
    /**
     * Page size; a response of exactly this many items is taken to mean more pages exist.
     */
    private static int mCount = 10;
    private Map<String, String> mKeyValues = new HashMap<String, String>();
    private List<TickCodeBean> mWillData;
    private TickCodeAdapter mTickAdapter;
    /**
     * True for a first load or refresh, so callbacks replace rows; onLoadMore sets it false so
     * rows are appended.
     */
    private boolean isRefresh = false;
    private String mStrKeyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_code);

        isRefresh = true;

        initView();
        // initData must run before registerListener, because registerListener's performClick
        // reaches onClick, which calls mWillData.clear(); mWillData is null until initData creates
        // it.
        initData();
        registerListener();
    }

    @Override
    protected void initView() {
        mLin_Back = (LinearLayout) findViewById(R.id.title_find_back);
        mEdt_Input = (EditText) findViewById(R.id.title_find_tv_name);
        mTvFind = (TextView) findViewById(R.id.title_tv_find);
        mTv_OldOrder = (TextView) findViewById(R.id.find_tv_oldorder);
        mTv_WillOrder = (TextView) findViewById(R.id.find_tv_willorder);
        mTv_TrashOrder = (TextView) findViewById(R.id.find_tv_trashorder);
        mXlistView = (XListView) findViewById(R.id.find_xlist);
        mTickAdapter = new TickCodeAdapter(this);
        mXlistView.init(mTickAdapter, this, this);
        mLinTopBar = (LinearLayout) findViewById(R.id.findorder_lin_top);
        mBody_layout = findViewById(R.id.layout_body);
        mNoNetworkImage = (ImageView) findViewById(R.id.iv_nonetwork);
    }

    @Override
    protected void registerListener() {
        mLin_Back.setOnClickListener(this);
        mTvFind.setOnClickListener(this);
        mTv_OldOrder.setOnClickListener(this);
        mTv_WillOrder.setOnClickListener(this);
        mTv_TrashOrder.setOnClickListener(this);
        mNoNetworkImage.setOnClickListener(this);
        // Simulates a tap on the old-order tab, which selects it and starts the first fetch with
        // status "2".
        mTv_OldOrder.performClick();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int tag = v.getId();
        switch (tag) {
            case R.id.find_tv_oldorder:
                mKeyValues.clear();
                mStrKeyFind = "2";
                // Emptying the list resets the request offset to 0 for the new tab.
                mWillData.clear();
                updateBellowItem(mLinTopBar, v);
                getWeb();
                break;
            case R.id.find_tv_willorder:
                mKeyValues.clear();
                mWillData.clear();
                mStrKeyFind = "1";
                updateBellowItem(mLinTopBar, v);
                getWeb();
                break;
            case R.id.find_tv_trashorder:
                mKeyValues.clear();
                mWillData.clear();
                mStrKeyFind = "3";
                updateBellowItem(mLinTopBar, v);
                getWeb();
                break;
            case R.id.iv_nonetwork:
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    Tools.showToast("网络没有连接，请检查！", true);
                } else {
                    onRefresh();
                }
                break;
            case R.id.title_find_back:
                finish();
                break;
            case R.id.title_tv_find:
                // 未输入商品名称时提示，否则按名称查询
                if (Tools.isEmpty(mEdt_Input.getText().toString().trim())) {
                    Tools.showToast("请输入商品名称后再查询，谢谢~", false);
                } else {
                    // Clears the list so the name search starts at offset 0, with the current
                    // tab's status.
                    mWillData.clear();
                    getWeb();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取服务器数据
     */
    private void getWeb() {
        showDialog();
        mKeyValues.clear();
        // Parameters are rebuilt from scratch on every call, so values left over from a previous
        // filter are not sent.
        mKeyValues.put("token", Api.getToken());
        mKeyValues.put("status", mStrKeyFind);
        // Offset equals the rows already held; for example, after two full pages of 10 the next
        // request asks from 20.
        mKeyValues.put("iDisplayStart", String.valueOf(mWillData.size()));
        // productName is sent only when the trimmed input is non-empty, so clearing the box
        // removes the filter on the next fetch.
        if (!Tools.isEmpty(mEdt_Input.getText().toString().trim())) {
            mKeyValues.put("productName", mEdt_Input.getText().toString().trim());
        }
        Api.postCodeList(mKeyValues, new ResponseListener<JSONObject, List<TickCodeBean>>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Tools.showToast("网络异常，请稍后重试", false);

                // After a failed refresh the list is emptied; a failed load-more keeps the rows
                // already shown.
                if (isRefresh) {
                    mWillData.clear();
                }

                updateXlistUI(mXlistView, mWillData, mTickAdapter, false, true);

                hideDialog();
            }

            @Override
            public void onResponse(Result<List<TickCodeBean>> response) {
                if (isRefresh) {
                    mWillData.clear();
                }
                if (response != null) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        List<TickCodeBean> mData = response.getData("ticketCodes", new TypeToken<List<TickCodeBean>>() {
                        });
                        if (mData != null) {
                            // Example with mCount 10: 10 items are appended and load-more stays
                            // on; 7 items are appended and paging ends; 0 items add nothing and
                            // paging ends.
                            if (mData.size() == mCount) {
                                mWillData.addAll(mData);
                                updateXlistUI(mXlistView, mWillData, mTickAdapter, true, false);
                            } else if (mData.size() < mCount && mData.size() != 0) {
                                mWillData.addAll(mData);
                                updateXlistUI(mXlistView, mWillData, mTickAdapter, false, true);
                            } else if (mData.size() == 0) {
                                updateXlistUI(mXlistView, mWillData, mTickAdapter, false, true);
                            }
                        } else {
                            updateXlistUI(mXlistView, mWillData, mTickAdapter, false, true);
                        }
                    } else {
                        // No toast is shown for the token-failure code; every other non-success
                        // code shows the server message.
                        if (response.getRet() != Api.RECODE_TOKEN_FAIL) {
                            Tools.showToast(response.getMsg(), false);
                        }
                        updateXlistUI(mXlistView, mWillData, mTickAdapter, false, true);
                    }
                } else {
                    updateXlistUI(mXlistView, mWillData, mTickAdapter, false, true);
                }

                hideDialog();
            }
        });
    }

    @Override
    protected void initData() {
        mWillData = new ArrayList<TickCodeBean>();
    }

    @Override
    public void onRefresh() {
        // Clearing before getWeb makes the offset 0, so a refresh always reloads from the first
        // page.
        mWillData.clear();
        isRefresh = true;
        getWeb();
    }

    @Override
    public void onLoadMore() {
        // Keeps the current rows, so getWeb requests from offset mWillData.size() and the callback
        // appends.
        isRefresh = false;
        getWeb();
    }

    private void updateBellowItem(View parent, View v) {
        ViewSelectTools.getInstance().swithchSelectView(parent, v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}

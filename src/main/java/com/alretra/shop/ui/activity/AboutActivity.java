/*
 * Shows a static "about" screen: it sets the title text, makes the back arrow visible and closes
 * the activity when that arrow is tapped.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.shop.R;

public class AboutActivity extends BaseActivity {

    private TextView mTv_TitleName;
    private ImageView mImg_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initView();
        // Must run after initView, because mImg_Back is only assigned there and would be null here
        // otherwise.
        registerListener();
        initData();
    }

    @Override
    protected void initView() {
        mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
        mImg_Back = (ImageView) findViewById(R.id.title_left_back);
        mTv_TitleName.setText("关于示例商城");
        mImg_Back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void registerListener() {
        mImg_Back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // BaseActivity.onClick has an empty body, so this call adds no behaviour today.
        super.onClick(v);
        int tag = v.getId();
        switch (tag) {
            case R.id.title_left_back:
                finish();
                break;

            default:
                break;
        }
    }
}

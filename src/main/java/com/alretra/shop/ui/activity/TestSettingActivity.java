/*
 * Lets the user switch the static Api.HOST_2 among three server hosts with radio buttons, then
 * continue to LoadingActivity. On start, the button whose host matches HOST_2 is checked. Each
 * button's listener writes its host into HOST_2 when that button becomes checked. The value stays
 * in Api.HOST_2 until it is changed again, so it affects requests built after the switch.
 */
package com.alretra.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.alretra.shop.R;
import com.alretra.shop.api.Api;

public class TestSettingActivity extends BaseActivity {
	private RadioButton rbn_developer, rbn_test, rbn_line;
	private String line_1 = "api.mp.example/kongtongapp/";
	private String line_2 = "mall.mp.example/";
	private String test_2 = "172.25.0.244:8484/api/";
	private String test_1 = "172.25.0.244:8484/api/";
	private String developer_2 = "172.25.0.241:8888/";
	private String developer_1 = "192.168.1.100:8484/kongtongapp/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity);
		rbn_developer = (RadioButton) findViewById(R.id.rbn_developer);
		rbn_test = (RadioButton) findViewById(R.id.rbn_test);
		rbn_line = (RadioButton) findViewById(R.id.rbn_line);
		// The initial check compares HOST_2 against the *_2 strings that the buttons leave in it.
		// If nothing matches, no button starts checked.
		if (line_2.equals(Api.HOST_2)) {
			// These initial setChecked calls run before any listener is attached, so they do not
			// write to HOST_2.
			rbn_line.setChecked(true);
		}else if(test_2.equals(Api.HOST_2)){
			rbn_test.setChecked(true);
		}else if(developer_2.equals(Api.HOST_2)){
			rbn_developer.setChecked(true);
		}
		rbn_developer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Calls with isChecked false, such as when another button takes the selection,
				// leave HOST_2 unchanged.
				if (isChecked) {
					Api.HOST_2 = developer_1;
					Api.HOST_2 = developer_2;
				}
			}
		});

		rbn_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Api.HOST_2 = test_1;
					Api.HOST_2 = test_2;
				}
			}
		});

		rbn_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Api.HOST_2 = line_1;
					Api.HOST_2 = line_2;
				}
			}
		});
		// LoadingActivity is started without finishing this screen, so pressing back returns here.
		findViewById(R.id.btn_next).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(TestSettingActivity.this,
								LoadingActivity.class));
					}
				});
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void registerListener() {
	}

	@Override
	protected void initData() {
	}

}

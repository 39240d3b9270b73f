/*
 * Hosts four child activities as tabs tagged index, orders, share and myinfo, and switches between
 * them when the radio group's selection changes.
 */
package com.example.houseworkhelper;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.example.houseworkhelper.order.OrderTypeActivity;

public class TabIndexActivity extends TabActivity {
	private TabHost th;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_index);
		th = getTabHost();

		TabHost.TabSpec ts1 = th.newTabSpec("index").setIndicator("index");// 设置标题
		ts1.setContent(new Intent(this, MainActivity.class));// 设置内容
		th.addTab(ts1);
		TabHost.TabSpec ts2 = th.newTabSpec("orders").setIndicator("orders");// 设置标题
		Intent intent = new Intent(this, OrderTypeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP is set only on the orders and myinfo intents; the index and
		// share tabs launch with plain intents.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ts2.setContent(intent);// 设置内容
		th.addTab(ts2);

		TabHost.TabSpec ts3 = th.newTabSpec("share").setIndicator("share");// 设置标题
		ts3.setContent(new Intent(this, ShareActivity.class));// 设置内容
		th.addTab(ts3);

		TabHost.TabSpec ts4 = th.newTabSpec("myinfo").setIndicator("myinfo");// 设置标题
		Intent intent1 = new Intent(this, MyInfoActivity.class);
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ts4.setContent(intent1);// 设置内容 
		th.addTab(ts4);
		
		RadioGroup rgtab = (RadioGroup) findViewById(R.id.radioGroup1);
		// Tags here must match those given to newTabSpec. A checked id other than the four radio
		// buttons leaves the current tab unchanged, and the first tab added, index, is shown until
		// a selection is made.
		rgtab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio0) {
					th.setCurrentTabByTag("index");
				} else if (checkedId == R.id.radio1) {
					th.setCurrentTabByTag("orders");
				} else if (checkedId == R.id.radio2) {
					th.setCurrentTabByTag("share");
				} else if (checkedId == R.id.radio3) {
					th.setCurrentTabByTag("myinfo");
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tab_index, menu);
		return true;
	}
}

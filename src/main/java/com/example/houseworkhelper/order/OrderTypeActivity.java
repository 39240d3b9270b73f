/*
 * Lists the four order categories; tapping one opens OrderListActivity for that category, or
 * registration when no user id is stored.
 */
package com.example.houseworkhelper.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelper.BasActivityMain;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.RegisterActivity;

public class OrderTypeActivity extends BasActivityMain {

	private TextView head;
	private Long id = 0l;
	private SharedPreferences sp;
	private ImageView backarr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordertype);
        sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// The id is read only here, so a user who registers later still goes to registration until
		// onCreate runs again.
		id = sp.getLong("uid", 0l);
		head = (TextView)findViewById(R.id.headtext);
		head.setText("订单管理");
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The tapped view's id picks the category code, and row1 or any unlisted view gets "1000".
	 */
	public void chooseOrderType(View v){
		if(id==0l){
			Intent intent = new Intent(this,RegisterActivity.class);
			startActivity(intent);
			return;
		}
		String type = "1000";
		Intent intent = new Intent(this,OrderListActivity.class);
		switch (v.getId()) {
		case R.id.row1:
			break;
		case R.id.row2:
			type = "4000";
			break;
		case R.id.row3:
			type = "3000";
			break;
		case R.id.row4:
			type = "2000";
			break;
		default:
			break;
		}
		intent.putExtra("type", type);
		startActivity(intent);
	}
	
}

/*
 * Shows the confirmation screen for an order that has just been placed. It reads the service time
 * and location from the shared order in UserInfoHelper into two text views. It then replaces that
 * shared order with a new empty bean and clears the selected worker and cash fields. The back
 * control returns to TabIndexActivity, and the phone icon dials the service number from string
 * resources through UserInfoHelper.callPhone.
 */
package com.example.houseworkhelper.movehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.TabIndexActivity;
import com.example.houseworkhelper.conn.entity.CreateOrderReqBean;
import com.example.houseworkhelper.util.UserInfoHelper;

public class ConfirmOrderActivity extends BaseActivity {
	private TextView tv_time,tv_loc;
	private RelativeLayout backarrlin;
	private ImageView call;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		
		init();
	}
	public void init(){
		tv_time=(TextView) findViewById(R.id.serv_time);
		tv_loc=(TextView) findViewById(R.id.serv_loc);
		// These reads must come before the reset at the end of init, since afterwards myOrder is a
		// new empty bean with none of the placed values.
		tv_time.setText(UserInfoHelper.myOrder.getSubTime());
		tv_loc.setText(UserInfoHelper.myOrder.getMyLocation());
		
		backarrlin=(RelativeLayout) findViewById(R.id.backarrlin);
		call=(ImageView) findViewById(R.id.call_img);
		backarrlin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ConfirmOrderActivity.this,TabIndexActivity.class);
				// With CLEAR_TOP, if TabIndexActivity is already in the task, the activities above
				// it are finished instead of a copy being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number is taken from resources on each click rather than stored in a field.
				String number = getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(number,ConfirmOrderActivity.this);
			}
		});
		
		// The order has been placed: reset the shared order state
		UserInfoHelper.myOrder=new CreateOrderReqBean();
		// Together with the new bean above, this leaves no earlier selection to carry into the
		// next order.
		UserInfoHelper.selworker=null;
		UserInfoHelper.usecash=null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.confirm_order, menu);
		return true;
	}

}

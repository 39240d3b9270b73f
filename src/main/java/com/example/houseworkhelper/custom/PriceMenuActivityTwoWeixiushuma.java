/*
 * Shows a shorter price menu screen with a phone icon and two rows. The icon dials the service
 * number from string resources through UserInfoHelper.callPhone. Each row opens PriceDetilActivity
 * with its own "typecode" extra, the same way the six-row price menu does.
 */
package com.example.houseworkhelper.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.PriceDetilActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class PriceMenuActivityTwoWeixiushuma extends BaseActivity {
	private ImageView phone_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiushuma);
		super.init_x();
		phone_img=(ImageView)findViewById(R.id.phone_img);
		// 设置事件
		phone_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The number comes from resources on each click, so changing the string resource
				// changes the number dialled.
				String phone=getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, PriceMenuActivityTwoWeixiushuma.this);
			}			
		});
	}
	
	
	/**
	 * Only row1 (3301) and row2 (3302) start the detail screen; any other id does nothing.
	 */
	public void choosecar(View view){
		switch (view.getId()) {
		case R.id.row1:
			Intent intent=new Intent(this,PriceDetilActivity.class);
			intent.putExtra("typecode", "3301");
			startActivity(intent);
			break;
		case R.id.row2:
			Intent intent2=new Intent(this,PriceDetilActivity.class);
			intent2.putExtra("typecode", "3302");
			startActivity(intent2);
			break;
		default:
			break;		
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.price_menu, menu);
		return true;
	}

}

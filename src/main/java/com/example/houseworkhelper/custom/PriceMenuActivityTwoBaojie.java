/*
 * Price submenu with three rows, each opening the price detail screen with its own "typecode"
 * extra (2100, 2200 or 2300); a phone icon dials the service number.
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

public class PriceMenuActivityTwoBaojie extends BaseActivity {
	private ImageView phone_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menubaojie);
		super.init_x();
		phone_img = (ImageView) findViewById(R.id.phone_img);
		phone_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The number comes from the serv_phone resource, the same one each of these menu
				// screens dials, so changing it there changes them all.
				String phone = getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, PriceMenuActivityTwoBaojie.this);
			}
		});

	}

	/**
	 * 选择订单类型
	 * 
	 * @param view
	 */

	public void choosecar(View view) {
		// Dispatches on the tapped view's id; the code is what PriceDetilActivity receives under
		// "typecode", and any other id starts nothing.
		switch (view.getId()) {
		case R.id.row1:
			Intent intent1 = new Intent(this, PriceDetilActivity.class);
			intent1.putExtra("typecode", "2100");
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this, PriceDetilActivity.class);
			intent2.putExtra("typecode", "2200");
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this, PriceDetilActivity.class);
			intent3.putExtra("typecode", "2300");
			startActivity(intent3);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.price_menu, menu);
		return true;
	}

}

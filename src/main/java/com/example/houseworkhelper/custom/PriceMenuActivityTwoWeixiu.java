/*
 * Price submenu that only branches further: each of four rows opens a separate submenu activity
 * and passes no extras, unlike the sibling menus that put a typecode on the intent. A phone icon
 * dials the serv_phone resource number through UserInfoHelper.
 */
package com.example.houseworkhelper.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class PriceMenuActivityTwoWeixiu extends BaseActivity {
	private ImageView phone_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiu);
		super.init_x();
		phone_img = (ImageView) findViewById(R.id.phone_img);
		phone_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read at click time, so the current resource value is always the one dialed.
				String phone = getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, PriceMenuActivityTwoWeixiu.this);
			}
		});

	}

	/**
	 * 选择订单类型
	 * 
	 * @param view
	 */
	public void choosecar(View view) {
		// Each row maps to exactly one submenu class; an id outside row1 to row4 starts nothing.
		switch (view.getId()) {
		case R.id.row1:
			Intent intent1 = new Intent(this, PriceMenuActivityTwoWeixiuFangwu.class);

			startActivity(intent1);
			break;

		case R.id.row2:
			Intent intent2 = new Intent(this, PriceMenuActivityTwoWeixiujiadian.class);
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this, PriceMenuActivityTwoWeixiushuma.class);
			startActivity(intent3);
			break;
		case R.id.row4:
			Intent intent4 = new Intent(this, PriceMenuActivityTwoWeixiujiaju.class);
			startActivity(intent4);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.price_menu, menu);
		return true;
	}

}

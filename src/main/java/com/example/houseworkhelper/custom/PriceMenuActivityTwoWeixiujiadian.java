/*
 * Price submenu with ten rows, each opening the price detail screen with a "typecode" extra in the
 * 32xx range. A phone icon dials the serv_phone number through UserInfoHelper.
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

public class PriceMenuActivityTwoWeixiujiadian extends BaseActivity {
	private ImageView phone_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiujiadian);
		super.init_x();
		phone_img = (ImageView) findViewById(R.id.phone_img);
		phone_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Fetched from resources on each click and passed with this activity to the
				// dialing helper.
				String phone = getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone,
						PriceMenuActivityTwoWeixiujiadian.this);
			}
		});
	}

	/**
	 * 选择订单类型
	 * 
	 * @param view
	 */

	public void choosecar(View view) {
		// The code is 32 followed by the two-digit row number, so row11 sends "3211" and row7
		// sends "3207". The order of the case labels has no effect, because a switch jumps
		// straight to the matching id. An id with no case starts nothing.
		switch (view.getId()) {

		case R.id.row1:
			Intent intent5 = new Intent(this, PriceDetilActivity.class);
			intent5.putExtra("typecode", "3201");
			startActivity(intent5);
			break;
		case R.id.row2:
			Intent intent1 = new Intent(this, PriceDetilActivity.class);
			intent1.putExtra("typecode", "3202");
			startActivity(intent1);
			break;
		case R.id.row3:
			Intent intent2 = new Intent(this, PriceDetilActivity.class);
			intent2.putExtra("typecode", "3203");
			startActivity(intent2);
			break;
		case R.id.row4:
			Intent intent3 = new Intent(this, PriceDetilActivity.class);
			intent3.putExtra("typecode", "3204");
			startActivity(intent3);
			break;
		case R.id.row5:
			Intent intent4 = new Intent(this, PriceDetilActivity.class);
			intent4.putExtra("typecode", "3205");
			startActivity(intent4);
			break;
		case R.id.row6:
			Intent intent6 = new Intent(this, PriceDetilActivity.class);
			intent6.putExtra("typecode", "3206");
			startActivity(intent6);
			break;
		case R.id.row8:
			Intent intent8 = new Intent(this, PriceDetilActivity.class);
			intent8.putExtra("typecode", "3208");
			startActivity(intent8);
			break;
		case R.id.row9:
			Intent intent9 = new Intent(this, PriceDetilActivity.class);
			intent9.putExtra("typecode", "3209");
			startActivity(intent9);
			break;
		case R.id.row11:
			Intent intent11 = new Intent(this, PriceDetilActivity.class);
			intent11.putExtra("typecode", "3211");
			startActivity(intent11);
			break;

		// Placed after row11 but matched the same as any other case.
		case R.id.row7:
			Intent intent7 = new Intent(this, PriceDetilActivity.class);
			intent7.putExtra("typecode", "3207");
			startActivity(intent7);
			break;
		}
	}

	/**
	 * Inflates the same price_menu menu resource that the other price screens use.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.price_menu, menu);
		return true;
	}

}

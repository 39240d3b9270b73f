/*
 * Top-level price menu: a phone icon dials the service number from string resources, and
 * chooseOrderType routes the tapped row. Rows 1 and 2 open the price detail screen with a
 * "typecode" extra of 1000 or 4100. Rows 3 and 4 open the two price submenus without any extra.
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

public class PriceMenuActivity extends BaseActivity {
	private ImageView phone_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menu);
		super.init_x();
		phone_img = (ImageView) findViewById(R.id.phone_img);
		phone_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Read from resources at click time and handed, with this activity, to the dialing
				// helper.
				String phone = getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, PriceMenuActivity.this);
			}
		});
	}

	/**
	 * 选择订单类型
	 * 
	 * @param view
	 */
	public void chooseOrderType(View view) {

		// Only the view id decides the destination; any id other than the four rows starts
		// nothing.
		switch (view.getId()) {
		case R.id.row1:
			Intent intent1 = new Intent(this, PriceDetilActivity.class);
			intent1.putExtra("typecode", "1000");
			startActivity(intent1);
			break;
		case R.id.row2:
			Intent intent2 = new Intent(this, PriceDetilActivity.class);
			intent2.putExtra("typecode", "4100");
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3 = new Intent(this, PriceMenuActivityTwoWeixiu.class);
			startActivity(intent3);
			break;
		case R.id.row4:
			Intent intent4 = new Intent(this, PriceMenuActivityTwoBaojie.class);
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

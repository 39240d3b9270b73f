/*
 * Shows a price menu screen with a phone icon and six price rows. Tapping the icon reads the
 * service number from string resources and passes it to UserInfoHelper.callPhone. Tapping a row
 * opens PriceDetilActivity with a "typecode" string extra that names the price entry to show.
 * Nothing in this class calls choosecar; its public, single-View-argument signature is the one a
 * layout onClick attribute needs.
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

public class PriceMenuActivityTwoWeixiujiaju extends BaseActivity {
	private ImageView phone_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_menuweixiujiaju);
		super.init_x();
		phone_img=(ImageView)findViewById(R.id.phone_img);
		// 设置事件
		phone_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The number is read from resources on each click, not stored in a field.
				String phone=getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, PriceMenuActivityTwoWeixiujiaju.this);
			}			
		});
	}
	
	
	/**
	 * Picks the typecode by the id of the tapped view, and each case starts a new detail screen.
	 * An id with no case falls to default and does nothing.
	 */
	public void choosecar(View view){
		switch (view.getId()) {
		case R.id.row1:
			Intent intent=new Intent(this,PriceDetilActivity.class);
			intent.putExtra("typecode", "3401");
			startActivity(intent);
			break;
		case R.id.row2:
			Intent intent2=new Intent(this,PriceDetilActivity.class);
			intent2.putExtra("typecode", "3402");
			startActivity(intent2);
			break;
		case R.id.row3:
			Intent intent3=new Intent(this,PriceDetilActivity.class);
			intent3.putExtra("typecode", "3403");
			startActivity(intent3);
			break;
		// Row 4 sends 3405, not 3404; the code, not the row order, selects the price detail.
		case R.id.row4:
			Intent intent4=new Intent(this,PriceDetilActivity.class);
			intent4.putExtra("typecode", "3405");
			startActivity(intent4);
			break;
		case R.id.row5:
			Intent intent5=new Intent(this,PriceDetilActivity.class);
			// Row 5 sends 3407, so 3406 is never sent from this menu.
			intent5.putExtra("typecode", "3407");
			startActivity(intent5);
			break;
		
		case R.id.row6:
			Intent intent6=new Intent(this,PriceDetilActivity.class);
			intent6.putExtra("typecode", "3408");
			startActivity(intent6);
			break;
		default:
			break;		
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.price_menu, menu);
		// Returning true lets the inflated price_menu be shown.
		return true;
	}

}

/*
 * Lets the user pick a household-appliance repair type and opens the order screen for it.
 * choosecar plays the inherited anim on the tapped view and maps the view id to a code from 3201
 * to 3211. It writes that code as text into the shared UserInfoHelper.myOrder and puts it in the
 * int extra "typecode". RepairOrderActivity is started only when the animation ends, after the
 * order has already been updated.
 */
package com.example.houseworkhelper.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

//家电维修选择
public class EquipmentChooseActivity extends BaseActivity {

	private TextView tv_head;

	/**
	 * Kept in a field so the anonymous animation listener can reach the intent built in choosecar
	 * after that method has returned.
	 */
	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equipment_choose);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("家电维修");

		super.init_x();
	}

	/**
	 * A row's icon, info text, arrow and container ids all give the same code; for example,
	 * tapping car2info gives 3202, stored as "3202". Codes 3207 and 3210 have no case, and any
	 * unmatched id falls back to 3201.
	 */
	public void choosecar(View v) {
		int car = 3201;
		int id = v.getId();
		v.startAnimation(anim);

		switch (id) {
		case R.id.car1:
		case R.id.car1info:
		case R.id.car1arrow:
		case R.id.row1:
			car = 3201;

			break;
		case R.id.car2:
		case R.id.car2info:
		case R.id.car2arrow:
		case R.id.row2:
			car = 3202;
			break;
		case R.id.car3:
		case R.id.car3info:
		case R.id.car3arrow:
		case R.id.row3:
			car = 3203;
			break;
		case R.id.car4:
		case R.id.car4arrow:
		case R.id.row4:
			car = 3204;
			break;
		case R.id.car5:
		case R.id.car5arrow:
		case R.id.row5:
			car = 3205;
			break;
		case R.id.car6:
		case R.id.car6arrow:
		case R.id.row6:
			car = 3206;
			break;
		case R.id.car8:
		case R.id.car8arrow:
		case R.id.row8:
			car = 3208;
			break;

		case R.id.car9:
		case R.id.car9arrow:
		case R.id.row9:
			car = 3209;
			break;
		case R.id.car11:
		case R.id.car11arrow:
		case R.id.row11:
			car = 3211;
			break;

		default:
			car = 3201;
			break;
		}
		UserInfoHelper.myOrder.setBusType(car+"");
		intent = new Intent(EquipmentChooseActivity.this,
				RepairOrderActivity.class);
		intent.putExtra("typecode", car);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.equipment_choose, menu);
		return true;
	}

}

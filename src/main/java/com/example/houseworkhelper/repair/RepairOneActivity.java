/*
 * Handles the first step of the repair flow, where a tap on one of four category rows picks a
 * category code and the screen for it. choosecar animates the tapped view with the inherited anim
 * and sets the code (3100, 3200, 3300 or 3400) and the matching chooser activity (ShuTong,
 * Equipment, shuma or JiaJu). It writes the code to the shared UserInfoHelper.myOrder and starts
 * the chooser when the animation ends. Each chooser then overwrites the order's type with a code
 * from the same hundred block.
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

public class RepairOneActivity extends BaseActivity {

	private TextView tv_head;

	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repaire_one);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("维修");
		super.init_x();
	}

	public void choosecar(View v) {

		int car = 3100;
		int id = v.getId();
		
		v.startAnimation(anim);

		switch (id) {
		case R.id.car1:
		case R.id.car1info:
		case R.id.car1arrow:
		case R.id.row1:
			car = 3100;
			intent = new Intent(RepairOneActivity.this,
					ShuTongChooseActivity.class);
			break;
		case R.id.car2:
		case R.id.car2info:
		case R.id.car2arrow:
		case R.id.row2:
			car = 3200;
			intent = new Intent(RepairOneActivity.this,
					EquipmentChooseActivity.class);
			break;
		case R.id.car3:
		case R.id.car3info:
		case R.id.car3arrow:
		case R.id.row3:
			car = 3300;
			intent = new Intent(RepairOneActivity.this,
					shumaChooseActivity.class);
			break;
		case R.id.car4:
		case R.id.car4arrow:
		case R.id.row4:
			car = 3400;
			intent = new Intent(RepairOneActivity.this,
					JiaJuChooseActivity.class);

			break;

		default:
			car = 3100;
			break;
		}
		UserInfoHelper.myOrder.setBusType(car+"");
		// Unlike the choosers, which put an int, this screen puts "typecode" as a String, for
		// example "3200" for row 2.
		intent.putExtra("typecode", car+"");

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
		getMenuInflater().inflate(R.menu.repair_one, menu);
		return true;
	}

	
}

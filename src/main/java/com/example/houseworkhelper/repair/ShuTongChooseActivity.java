/*
 * Lets the user pick a house repair type and opens the order screen for it. choosecar animates the
 * tapped view with the inherited anim and maps its id to a code from 3101 to 3104. It saves the
 * code as text in the shared UserInfoHelper.myOrder and as the int extra "typecode", then starts
 * RepairOrderActivity when the animation ends.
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

//房屋维修选择
public class ShuTongChooseActivity extends BaseActivity {

	private TextView tv_head;

	/**
	 * Kept in a field because the anonymous listener starts it later, after choosecar returns.
	 */
	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_tong_choose);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("房屋维修");
		super.init_x();
	}

	public void choosecar(View v) {

		int car = 3100;
		int id = v.getId();

		v.startAnimation(anim);

		// Each row's icon, info, arrow and container ids give one code; for example, row3 gives
		// 3103. Any other id gives 3100, the category code RepairOneActivity chose when opening
		// this screen.
		switch (id) {
		case R.id.car1:
		case R.id.car1info:
		case R.id.car1arrow:
		case R.id.row1:
			car = 3101;

			break;
		case R.id.car2:
		case R.id.car2info:
		case R.id.car2arrow:
		case R.id.row2:
			car = 3102;
			break;
		case R.id.car3:
		case R.id.car3info:
		case R.id.car3arrow:
		case R.id.row3:
			car = 3103;
			break;
		case R.id.car4:
		case R.id.car4arrow:
		case R.id.row4:
			car = 3104;
			break;

		default:
			car = 3100;
			break;
		}

		intent = new Intent(ShuTongChooseActivity.this,
				RepairOrderActivity.class);
		UserInfoHelper.myOrder.setBusType(car+"");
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
		getMenuInflater().inflate(R.menu.shu_tong_choose, menu);
		return true;
	}

	
}

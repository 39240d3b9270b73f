/*
 * Lets the user pick a home furnishing or building-material type and opens the order screen for
 * it. choosecar plays the inherited anim on the tapped view and turns the view id into a code from
 * 3401 to 3408. It stores the code as text in the shared UserInfoHelper.myOrder and as the int
 * extra "typecode", then starts RepairOrderActivity once the animation ends.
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

//家居建材选择
public class JiaJuChooseActivity extends BaseActivity {

	private TextView tv_head;

	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jia_ju_choose);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("家居建材");
		super.init_x();
	}

	public void choosecar(View v) {

		int car = 3400;
		int id = v.getId();

		v.startAnimation(anim);

		// Rows 4 and 6 have no case, so, like any other id, they fall to the default 3400, the
		// category code RepairOneActivity uses for this screen. For example, row7 gives 3407.
		switch (id) {
		case R.id.car1:
		case R.id.car1info:
		case R.id.car1arrow:
		case R.id.row1:
			car = 3401;

			break;
		case R.id.car2:
		case R.id.car2info:
		case R.id.car2arrow:
		case R.id.row2:
			car = 3402;
			break;
		case R.id.car3:
		case R.id.car3info:
		case R.id.car3arrow:
		case R.id.row3:
			car = 3403;
			break;
		case R.id.car5:
		case R.id.car5arrow:
		case R.id.row5:
			car = 3405;
			break;
		case R.id.car7:
		case R.id.car7arrow:
		case R.id.row7:
			car = 3407;
			break;
		case R.id.car8:
		case R.id.car8arrow:
		case R.id.row8:
			car = 3408;
			break;

		default:
			car = 3400;
			break;
		}

		intent = new Intent(JiaJuChooseActivity.this, RepairOrderActivity.class);
		UserInfoHelper.myOrder.setBusType(car+"");
		intent.putExtra("typecode", car);

		// Starting the next screen waits until the tap animation has finished playing.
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

/*
 * Lets the user pick a digital-device repair type and opens the order screen for it. choosecar
 * animates the tapped view with the inherited anim and maps its id to 3301 or 3302. It saves the
 * code as text in the shared UserInfoHelper.myOrder and as the int extra "typecode", then starts
 * RepairOrderActivity when the animation ends.
 */
package com.example.houseworkhelper.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

//数码维修选择
public class shumaChooseActivity extends BaseActivity {

	private TextView tv_head;

	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_ma_choose);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("数码维修");
		super.init_x();
	}

	public void choosecar(View v) {

		int car = 3301;
		int id = v.getId();
		v.startAnimation(anim);

		// Only rows 1 and 2 have cases. Any other id gives 3301 through the default, not the 3300
		// category code set by RepairOneActivity.
		switch (id) {
		case R.id.car1:
		case R.id.car1info:
		case R.id.car1arrow:
		case R.id.row1:
			car = 3301;

			break;
		case R.id.car2:
		case R.id.car2info:
		case R.id.car2arrow:
		case R.id.row2:
			car = 3302;
			break;
		

		default:
			car = 3301;
			break;
		}

		intent = new Intent(shumaChooseActivity.this,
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

}

package com.example.houseworkhelper.unlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.repair.RepairOrderActivity;
import com.example.houseworkhelper.util.UserInfoHelper;

//开锁选择：民用锁 4100、车锁 4200、保险锁 4300，然后进入维修下单页
public class UnlockOneActivity extends BaseActivity {

	private TextView tv_head;

	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unlock_one);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("开锁");
		super.init_x();
	}

	/**
	 * XML onClick of the three rows and their views. The order screen opens when the click
	 * animation ends.
	 */
	public void choosecar(View v) {
		int car;
		v.startAnimation(anim);
		switch (v.getId()) {
		case R.id.car2:
		case R.id.car2arrow:
		case R.id.row2:
			car = 4200;
			break;
		case R.id.car3:
		case R.id.car3arrow:
		case R.id.row3:
			car = 4300;
			break;
		default:
			car = 4100;
			break;
		}
		intent = new Intent(UnlockOneActivity.this, RepairOrderActivity.class);
		UserInfoHelper.myOrder.setBusType(car + "");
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
		getMenuInflater().inflate(R.menu.unlock_one, menu);
		return true;
	}
}

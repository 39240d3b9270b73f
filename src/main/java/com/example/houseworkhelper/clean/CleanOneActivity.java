/*
 * First cleaning menu with three rows. Each row leads to its own page and business code: 2100 for
 * normal cleaning, 2200 for deep cleaning and 2300 for home care. A tap plays the inherited click
 * animation, saves the code to the shared order and starts the chosen page once the animation
 * ends.
 */
package com.example.houseworkhelper.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class CleanOneActivity extends BaseActivity {
private TextView tv_head;
Intent intent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_one);
		
		tv_head = (TextView)findViewById(R.id.headtext);
		tv_head.setText("保洁");
		
		super.init_x();
	}
	
	/**
	 * A row's icon, info text, arrow or the row itself all count as the same choice, so a tap
	 * anywhere on a row gives the same result.
	 */
	public void choosecar(View v){
		int id = v.getId();
		int car = 2100;
		
		v.startAnimation(anim);
		if (id == R.id.car1 || id == R.id.car1info || id == R.id.car1arrow || id == R.id.row1) {
			car = 2100;
			intent = new Intent(this, CleanNormalOrderActivity.class);
		} else if (id == R.id.car2 || id == R.id.car2info || id == R.id.car2arrow || id == R.id.row2) {
			car = 2200;
			intent = new Intent(this, DeepCleanOneActivity.class);
		} else if (id == R.id.car3 || id == R.id.car3info || id == R.id.car3arrow || id == R.id.row3) {
			car = 2300;
			intent = new Intent(this, LiveTendActivity.class);
		}
			// The code is saved to the shared order and sent as the "typecode" extra, so the next
			// page gets it either way.
			UserInfoHelper.myOrder.setBusType(car+"");
			intent.putExtra("typecode", car+"");
			
			// the chosen page opens once the click animation has finished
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
		getMenuInflater().inflate(R.menu.clean_one, menu);
		return true;
	}

}

/*
 * Home-care menu with three services: 2300 floor waxing, 2301 leather sofa care and 2302 dust and
 * mite removal. Tapping a row plays the inherited animation, saves that code to the shared order
 * and opens LiveTendDesActivity with the code once the animation ends. The price link in the
 * header shows the 2300 category's price details.
 */
package com.example.houseworkhelper.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.PriceDetilActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class LiveTendActivity extends BaseActivity {
private TextView tv_head;
private TextView priceText;
Intent intent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_tend);
		
		tv_head = (TextView)findViewById(R.id.headtext);
		tv_head.setText("居家养护");
		super.init_x();

		priceText = (TextView) findViewById(R.id.priceText);
		priceText.setVisibility(View.VISIBLE);
		priceText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					Intent intent = new Intent(LiveTendActivity.this,PriceDetilActivity.class);
					intent.putExtra("typecode", "2300");
					startActivity(intent);
			}
		});

	}

	/**
	 * All three rows open the same description page and differ only in the code they send. Any
	 * view in a row, such as its icon, text or arrow, counts as that row.
	 */
	public void choosecar(View v) {
		int id = v.getId();
		// 2300 is the starting value; a matched row then sets the final code.
		int car = 2300;
		
		v.startAnimation(anim);
		if (id == R.id.car1 || id == R.id.car1info || id == R.id.car1arrow
				|| id == R.id.row1) {
			car = 2300;
		} else if (id == R.id.car2 || id == R.id.car2info || id == R.id.car2arrow
				|| id == R.id.row2) {
			car = 2301;
		} else if (id == R.id.car3 || id == R.id.car3info || id == R.id.car3arrow
				|| id == R.id.row3) {
			car = 2302;
		}
		UserInfoHelper.myOrder.setBusType(car+"");
		intent = new Intent(this, LiveTendDesActivity.class);
		intent.putExtra("typecode", car+"");
		// the description page opens once the click animation has finished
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

/*
 * First step of the moving flow, where the user picks a vehicle type. choosecar plays the
 * inherited anim on the clicked view and sets a numeric car code. Only when the animation ends
 * does it store that code in the shared order and open MoveHomeTwoActivity with it. The price link
 * opens PriceDetilActivity with a fixed type code.
 */
package com.example.houseworkhelper.movehome;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.PriceDetilActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.util.UserInfoHelper;

public class MoveHomeOneActivity extends BaseActivity {
	private TextView tv_head;
	private ImageView backarr;
	/**
	 * Starts at 1100, the first car's code. A view id matching no case in choosecar keeps whatever
	 * value was set last.
	 */
	int car = 1100;
	private TextView priceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_move_home_one);
		super.init_x();
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("搬家");
		
		priceText=(TextView) findViewById(R.id.priceText);
		priceText.setVisibility(View.VISIBLE);
		
		priceText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(MoveHomeOneActivity.this, PriceDetilActivity.class);
				intent.putExtra("typecode", "1000");
				startActivity(intent);
			}
		});

	}

	// 车型选择
	public void choosecar(View v) {
		// The animation is started before its listener is set below. Each call replaces the
		// listener on the shared anim, so the end callback uses this call's intent and car value.
		v.startAnimation(anim);
				final int vid = v.getId();
				Intent intent = new Intent(this, MoveHomeTwoActivity.class);
				// Each car row has four clickable ids (image, info, arrow, row) that map to one
				// code: car1 gives 1100, car2 gives 1200 and car3 gives 1300.
				switch (vid) {
				// 车型1
				case R.id.car1:
				case R.id.car1info:
				case R.id.car1arrow:
				case R.id.row1:
					car = 1100;
					break;
				// 车型2
				case R.id.car2:
				case R.id.car2info:
				case R.id.car2arrow:
				case R.id.row2:
					car = 1200;
					break;
				// 车型3
				case R.id.car3:
				case R.id.car3info:
				case R.id.car3arrow:
				case R.id.row3:
					car = 1300;
					break;
				}
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The code is saved as a string in the order, for example 1200 becomes
						// "1200", and is also passed as the int extra "car".
						UserInfoHelper.myOrder.setBusType(car + "");
						intent.putExtra("car", car);
						startActivity(intent);
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.move_home_one, menu);
		return true;
	}

}

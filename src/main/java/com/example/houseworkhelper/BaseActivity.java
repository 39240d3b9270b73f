/*
 * Gives screens a back control: init_x loads the press animation and finds the backarrlin layout,
 * then wires it so that a tap plays the animation and finishes the activity when the animation
 * ends.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * 具有返回按钮功能
 * 
 * 
 */
public class BaseActivity extends Activity {
	public Animation anim;
	public RelativeLayout backarrlin;
	
	/**
	 * Must run after setContentView, because backarrlin is looked up in the current layout.
	 */
	public void init_x(){
		anim = AnimationUtils.loadAnimation(this, R.drawable.button_anim);  
		backarrlin = (RelativeLayout) findViewById(R.id.backarrlin);
		back();
		
	}
	
	public void back(){
		BaseActivity.this.backarrlin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(anim);
				// The listener is set again on each tap and replaces the previous one on the
				// shared animation.
				anim.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						finish();
						
					}
            	
				});
				
			}
		});
	}
	
}

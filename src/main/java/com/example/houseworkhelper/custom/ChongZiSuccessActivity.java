/*
 * Shows the recharge amount and the new balance passed in by AddMoneyToAccountActivity. The back
 * arrow plays the inherited animation and, when it ends, returns to TabIndexActivity and closes
 * this screen.
 */
package com.example.houseworkhelper.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.TabIndexActivity;

public class ChongZiSuccessActivity extends BaseActivity {
    private TextView chongzhi_price,yue_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zi_success);
        super.init_x();
        // backarrlin and anim are not declared in this class, so they come from BaseActivity.
        backarrlin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(anim);
                // The listener is attached right after startAnimation but before the animation can
                // end, so the end callback still fires.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        final Intent intent = new Intent(ChongZiSuccessActivity.this, TabIndexActivity.class);
                        // CLEAR_TOP removes any activities above an existing TabIndexActivity in
                        // the task, so the payment screens are not left on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        chongzhi_price = (TextView)findViewById(R.id.tv_zhifumm);
        yue_price = (TextView)findViewById(R.id.tv_yue);
        Intent intent = getIntent();
         // Both extras were put as strings by ChongzhiTask and are shown as is, e.g. "50.0".
         String zhifu_price =intent.getStringExtra("zhifu_price");
         String yue =intent.getStringExtra("yue_price");
        chongzhi_price.setText(zhifu_price);
        yue_price.setText(yue);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chong_zi_success, menu);
        return true;
    }

}

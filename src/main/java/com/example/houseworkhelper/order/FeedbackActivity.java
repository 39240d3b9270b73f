/*
 * Collects a service review for one order: an overall level from a radio group, three star ratings
 * and a text comment. The submit button checks the comment, worker rating, service rating and
 * arrival rating in that order, and stops at the first missing one with a prompt. Only when all
 * four are present does sub_feedback build a request from the user, worker and order ids plus the
 * ratings, and post it with SubFeedBackTask. On success the user is sent to TabIndexActivity; on a
 * null or failed response the button is restored.
 */
package com.example.houseworkhelper.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.TabIndexActivity;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.pinglun.CreateUserDiscussReqBean;
import com.example.houseworkhelper.conn.entity.pinglun.CreateUserDiscussRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

/**
 * 反馈评论界面
 * 
 * 显示订单反馈的相关信息并将其反馈到服务器
 * */
public class FeedbackActivity extends Activity {
	private TextView tv_head;
	private ImageView backarr;
	private RatingBar worker_bar, cus_servbar, arrive_time;
	private EditText et_content;
	private Button but_sub;
	private RadioGroup rgzp;
	/**
	 * zongping defaults to the top level, so an untouched radio group submits that level; the
	 * three star values stay 0 until they are read on submit.
	 */
	private int zongping = CreateUserDiscussReqBean.dis_level_above, wbar = 0, cusbar = 0, arrive_vv = 0;
	private String ping_content;
	private SharedPreferences sp;
	SubFeedBackTask task;
	private Long uid;// 用户id
	private Long worker_id;// 工人id
	private Long orderid;// 订单id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	public void init() {
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		uid = sp.getLong("uid", 0);
		if (uid != null) {
			Intent intent = getIntent();
			// Missing extras arrive as 0, not null.
			worker_id = intent.getLongExtra("wid", 0);
			orderid = intent.getLongExtra("oid", 0);
			if (worker_id != null && orderid != null) {
				tv_head = (TextView) findViewById(R.id.headtext);
				backarr = (ImageView) findViewById(R.id.backarr);
				rgzp = (RadioGroup) findViewById(R.id.zongping);
				et_content = (EditText) findViewById(R.id.ping_content);
				worker_bar = (RatingBar) findViewById(R.id.workerbar);
				cus_servbar = (RatingBar) findViewById(R.id.cusserv);
				arrive_time = (RatingBar) findViewById(R.id.timebegin);
				but_sub = (Button) findViewById(R.id.but_sub);
				tv_head.setText("服务评价");
				backarr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts TabIndexActivity without extra flags and then closes this screen.
						Intent intent = new Intent(FeedbackActivity.this,TabIndexActivity.class);
						FeedbackActivity.this.startActivity(intent);
						FeedbackActivity.this.finish();
					}
				});
				rgzp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.radio_good) {
							zongping = CreateUserDiscussReqBean.dis_level_above;
						} else if (checkedId == R.id.radio_ok) {
							zongping = CreateUserDiscussReqBean.dis_level_middl;
						} else if (checkedId == R.id.radio_no) {
							zongping = CreateUserDiscussReqBean.dis_level_below;
						}
					}
				});
				but_sub.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ping_content = et_content.getText().toString();
						if (TextUtils.isEmpty(ping_content)) {
							Toast.makeText(FeedbackActivity.this, "请输入评价内容", Toast.LENGTH_SHORT).show();
						} else {
							// The cast truncates, so 2.5 stars becomes 2 and any rating below 1
							// becomes 0, which is rejected with a prompt.
							wbar = (int) worker_bar.getRating();
							if (wbar == 0) {
								Toast.makeText(FeedbackActivity.this, "请给师傅评分", Toast.LENGTH_SHORT).show();
							} else {
								cusbar = (int) cus_servbar.getRating();
								if (cusbar == 0) {
									Toast.makeText(FeedbackActivity.this, "请给客服评分", Toast.LENGTH_SHORT).show();
								} else {
									arrive_vv = (int) arrive_time.getRating();
									if (arrive_vv == 0) {
										Toast.makeText(FeedbackActivity.this,"请对上门速度评分", Toast.LENGTH_SHORT).show();
									} else {
										sub_feedback();
									}
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 总评级别1：好评；2：一般；3：差评
	 * */
	public void sub_feedback() {
		// A new task is created on each submit because an AsyncTask can execute only once.
		task = new SubFeedBackTask();
		String url = TimeHelperParam.location + "discussPhone.action";
		CreateUserDiscussReqBean reqBean = new CreateUserDiscussReqBean();
		reqBean.setWorkerId(worker_id);
		reqBean.setUserInfoId(uid);
		reqBean.setOrdersId(orderid);
		reqBean.setCustomerServiceLevel(cusbar);
		reqBean.setSpeedDoorLevel(arrive_vv);
		reqBean.setOrderLevel(zongping);
		reqBean.setWorkerLevel(wbar);
		reqBean.setDiscussContent(ping_content);
		String jsonStr = Common.tojson(reqBean);
		// The arguments are the URL, the action name and the JSON body, read as param[0], param[1]
		// and param[2] in doInBackground.
		task.execute(url, "createDiscuss",jsonStr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.feedback, menu);
		return true;
	}

	class SubFeedBackTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1],param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("testww","result:"+result);
			// A null result is treated as a timeout, and the button disabled in onPreExecute is
			// restored.
			if (result == null) {
				Toast.makeText(FeedbackActivity.this, "访问超时，请重试", 2000).show();
				but_sub.setClickable(true);
				but_sub.setText("提交评价");
			} else {
				Gson gson = new Gson();
				MessageRespBean resbean = gson.fromJson(result,MessageRespBean.class);// 接口作用类
				CreateUserDiscussRespBean respbean = gson.fromJson(resbean.getContent(),CreateUserDiscussRespBean.class);// 业务类
				// The null check covers content that yields no bean, and calling equals on the
				// constant avoids a NullPointerException when the state is null.
				if (respbean != null && CreateUserDiscussRespBean.state_success.equals(respbean.getState())) {
					Toast.makeText(FeedbackActivity.this, "反馈已提交，谢谢您对我们的支持",2000).show();
					Intent intent = new Intent(FeedbackActivity.this,TabIndexActivity.class);
					FeedbackActivity.this.startActivity(intent);
					FeedbackActivity.this.finish();
				} else {
					// 提交失败时恢复按钮，允许重新提交
					but_sub.setClickable(true);
					but_sub.setText("提交评价");
				}
			}
		}
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request starts, blocking duplicate submissions
			// until onPostExecute restores the button or the screen closes.
			but_sub.setClickable(false);
			but_sub.setText("正在提交数据，请稍等");
		}
	}
}

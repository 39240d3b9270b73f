/*
 * Collects free-text feedback and posts it, with the stored user id, to the server's
 * addUserFeedBack action. The id is read from shared preferences once in init and is 0 when no uid
 * is saved. The reply is parsed in SuggestionTask back on the main thread.
 */
package com.example.houseworkhelper;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.sug.AddUserFeedBackReqBean;
import com.example.houseworkhelper.conn.entity.sug.AddUserFeedBackRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

public class SuggestionActivity extends BaseActivity {
	private EditText et_sug;
	private Button but_sub;
	private TextView tv_head;
	SuggestionTask task;
	private SharedPreferences sp;
	private Long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		super.init_x();
		init();
	}

	public void init() {
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("意见反馈");
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		// Read once here, so a uid saved while this screen is open is not used until the screen is
		// created again.
		id = sp.getLong("uid", 0);
		et_sug = (EditText) findViewById(R.id.suggestion);
		but_sub = (Button) findViewById(R.id.but_sub);
		but_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The trimmed text is sent with no length check, so blank input goes out as an
				// empty description.
				String con = et_sug.getText().toString().trim();
				String url = TimeHelperParam.location + "userPhone.action";
				AddUserFeedBackReqBean reqBean = new AddUserFeedBackReqBean();
				reqBean.setUserInfoID(id);
				reqBean.setDescrContent(con);

				String jsonStr = Common.tojson(reqBean);
				task = new SuggestionTask();
				// Arguments are URL, action name and JSON body, matching param[0] to param[2] in
				// doInBackground.
				task.execute(url, "addUserFeedBack", jsonStr);

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.suggestion, menu);
		return true;
	}

	class SuggestionTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {

			return HttpConnection.httpPost(param[0], param[1], param[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply shows a timeout toast and leaves the screen open, so the user can
			// submit again.
			if (result == null) {

				Toast.makeText(SuggestionActivity.this, "访问超时，请重试", 2000).show();

			} else {
				Gson gson = new Gson();
				// Two-step parse: the outer bean's content string holds the JSON for
				// AddUserFeedBackRespBean.
				MessageRespBean resbean = gson.fromJson(result,
						MessageRespBean.class);

				Gson gson1 = new Gson();
				AddUserFeedBackRespBean respbean = gson1.fromJson(
						resbean.getContent(), AddUserFeedBackRespBean.class);
				// Only a success state shows the thank-you toast and closes the screen; any other
				// state leaves it open with no message.
				if (respbean.getState().equals(AddUserFeedBackRespBean.state_success)) {
					Toast.makeText(SuggestionActivity.this, "反馈已提交，谢谢您对我们的支持",
							2000).show();
					finish();
				}
			}

		}
	}

}

/*
 * Lets the user pick a service area in two levels, a district list and a road list, both loaded
 * from the server. onCreate asks for the children of area code "1". The first response fills the
 * district list and then at once requests the roads of the first district. Each later response
 * fills the road list. Tapping a district requests its roads. Tapping a road passes that road to
 * ChooseManActivity and closes this screen.
 */
package com.example.houseworkhelper.fragement;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.ChooseManActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.adapter.AreaAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBeanReqBean;
import com.example.houseworkhelper.conn.entity.WorkerServiceAdressBeanRespBean;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

import java.util.List;

public class AreaChooseActivity extends FragmentActivity {
	/**
	 * Holds the code whose children the next request asks for. It starts at the top-level code and
	 * later takes the code of the chosen district.
	 */
	private String areacode = "1";
	private String areaname = "郑州";
	/**
	 * Counts parsed responses. While it is 1, the next response is treated as the district list;
	 * after that, every response goes to the road list.
	 */
	private int flag=1;
	private ListView qxlv,roadlv;
	private ImageView backarr;
	private TextView tv_head;
	private List<WorkerServiceAdressBean> qxdatas, roaddatas ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_choose);
		tv_head = (TextView) findViewById(R.id.headtext);
		tv_head.setText("选择地区-" + areaname);
		init();
		getNetData();
	}

	public void init() {
		qxlv = (ListView) findViewById(R.id.qxlv);
		roadlv = (ListView) findViewById(R.id.roadlv);
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AreaChooseActivity.this.finish();
			}
		});
		qxlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The list position indexes qxdatas, which is the same list given to the district
				// adapter.
				WorkerServiceAdressBean qx = qxdatas.get(arg2);
				areacode = qx.getAdress_code();
				getNetData();
			}
		});
		roadlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				WorkerServiceAdressBean road = roaddatas.get(arg2);
				tv_head.setText("选择地区-" + road.getAdress_name());
				Intent intent=new Intent(AreaChooseActivity.this,ChooseManActivity.class);
				// This putExtra compiles only if the bean is Serializable or Parcelable.
				intent.putExtra("area", road);
				startActivity(intent);
				// Finishing here means pressing back in ChooseManActivity does not return to this
				// picker.
				AreaChooseActivity.this.finish();
			}
		});
	}

	/** 请求所有的地区 ，异步请求 ,根据每次的不一样，判断 成区,路段 */
	public void getNetData() {
		WorkerServiceAdressBeanReqBean reqBean = new WorkerServiceAdressBeanReqBean();
		// The server returns the child areas of this code.
		reqBean.setCode(areacode);// 设置地区码
        String url=TimeHelperParam.location+"systemDataUpdatePhone.action";
		AreaDataTask task = new AreaDataTask();
		String jsonstr = Common.tojson(reqBean);
		// 地址、请求名称、数据
		task.execute(url, "getWorkerAdressByCode", jsonstr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.area_choose, menu);
		return true;
	}

	/** 内部类，连接服务器 */
	class AreaDataTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = HttpConnection.httpPost(param[0], param[1], param[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result, such as a timeout, only shows a toast; flag stays the same, so the
			// same level is filled on the next try.
			if (result == null) {
				Toast.makeText(AreaChooseActivity.this, "访问超时，请重试", 2000).show();
			} else {// 数据转成一个个实体
				// The reply is parsed twice: the outer MessageRespBean has a content string, which
				// is itself JSON for the area list.
				MessageRespBean resbean = new Gson().fromJson(result,MessageRespBean.class);
				WorkerServiceAdressBeanRespBean resBean = new Gson().fromJson(resbean.getContent(), WorkerServiceAdressBeanRespBean.class);
				if (flag==1) {
					qxdatas=resBean.getWorkerServiceAdressBeanList();
					// Returning here skips flag++, so a null district list keeps the next response
					// going to the district list.
					if (qxdatas == null)
						return;
					Log.d("testww", "list:" + qxdatas.size());
					AreaAdapter adapter = new AreaAdapter(AreaChooseActivity.this, qxdatas);
					qxlv.setAdapter(adapter);
					// Selects the first district without a tap and loads its roads. For example,
					// if the first district has code "12", areacode becomes "12" and the second
					// response fills roadlv. If the list is empty, no second request is sent.
					if (!qxdatas.isEmpty()) {
						WorkerServiceAdressBean qx=qxdatas.get(0);
						areacode=qx.getAdress_code();
						getNetData();//获取下一级数据
					}
				}else {
					roaddatas=resBean.getWorkerServiceAdressBeanList();
					if (roaddatas == null)
						return;
					Log.d("testww", "list:" + roaddatas.size());
					AreaAdapter adapter = new AreaAdapter(AreaChooseActivity.this, roaddatas);
					roadlv.setAdapter(adapter);
				}
				// Runs after any non-null list, so every response after the first goes to roadlv.
				flag++;
			}

		}
	}

}

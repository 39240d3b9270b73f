/*
 * Shows one worker's profile from the starting Intent, lets the user call the worker or choose
 * them for the current order, and loads the first page of that worker's user reviews from the
 * server. onCreate sets the header text and calls init. init binds each view from the
 * WorkerMoudle, maps its credit level onto one of four rating bars, and starts
 * FindWorkerPinglunTask. The task posts off the main thread, then shows the review count and
 * appends the reviews to allp behind a new WorkManDetailAdapter. Choosing the worker writes
 * UserInfoHelper's static state and returns result code 2.
 */
package com.example.houseworkhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.adapter.WorkManDetailAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.QueryDiscussListReqBean;
import com.example.houseworkhelper.conn.entity.QueryDiscussListRespBean;
import com.example.houseworkhelper.entity.UserDiscussMoudle;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.FileCache;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.example.houseworkhelper.util.UserInfoHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkerManDetailActivity extends Activity {

	private ImageView backarr;
	private RatingBar rbar;
	private RatingBar rbar1;
	private RatingBar rbar2;
	private RatingBar rbar3;
	private TextView wname;
	private TextView tv_head;
	private TextView wbaseinfo;

	private TextView shenfenid;

	private ImageView phonpic;
	private TextView phonenum;
	private TextView pinglunnum;
	private ImageView wwpic;
	private Button yuyue;
	WorkerMoudle selworker;
	private ListView lv;

	/**
	 * Reviews backing the list; each reply is appended at the end, and nothing here clears it.
	 */
	List<UserDiscussMoudle> allp=new ArrayList<UserDiscussMoudle>();
	private int page=1;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_man_detail);
		tv_head=(TextView) this.findViewById(R.id.headtext);
		tv_head.setText("师傅详情");

		init();
	}

	public void init(){
		// The starting Intent must carry a WorkerMoudle under "selworker"; every later step reads
		// from it, so it is fetched first.
		selworker=(WorkerMoudle) getIntent().getSerializableExtra("selworker");

		lv=(ListView) this.findViewById(R.id.listView1);

		
		rbar=(RatingBar) this.findViewById(R.id.xinyubar);
		rbar1=(RatingBar) this.findViewById(R.id.xinyubar1);
		rbar2=(RatingBar) this.findViewById(R.id.xinyubar2);
		rbar3=(RatingBar) this.findViewById(R.id.xinyubar3);
		wname=(TextView) this.findViewById(R.id.wname);
		wbaseinfo=(TextView) this.findViewById(R.id.baseinfo);
		shenfenid=(TextView) this.findViewById(R.id.shenfenid);
		pinglunnum=(TextView) this.findViewById(R.id.pinglunnum);
		wwpic=(ImageView) this.findViewById(R.id.wwpic);
		yuyue=(Button) this.findViewById(R.id.yuyue);
		wname.setText(selworker.getUserName());

		phonpic=(ImageView) this.findViewById(R.id.phonpic);
		phonenum=(TextView) this.findViewById(R.id.phonenum);
		phonenum.setText(selworker.getTelphone());
		// Tapping the phone icon asks for confirmation first; only the positive button dials,
		// through UserInfoHelper.callPhone.
		phonpic.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(WorkerManDetailActivity.this).setTitle("是否拨打帮客电话？")
 .setMessage(selworker.getTelphone())
 .setNeutralButton("取消",new DialogInterface.OnClickListener() {
   // Cancel needs no work of its own, because the dialog closes itself when one of its buttons is
   // pressed.
   public void onClick(DialogInterface dialog, int which) {



   }
  }).setPositiveButton("确定",new DialogInterface.OnClickListener(){
  public void onClick(DialogInterface dialog, int whichButton) {
  	
      UserInfoHelper.callPhone(selworker.getTelphone(),WorkerManDetailActivity.this);
  }}).show();
			}
			
		});
		// Joins sex, home address and age with spaces and appends the age unit.
		wbaseinfo.setText(selworker.getSex()+"   "+selworker.getHomeAddress()+"  "+selworker.getAge()+"岁");
		backarr=(ImageView) this.findViewById(R.id.backarr);
		backarr.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				WorkerManDetailActivity.this.finish();
			}
			
		});
		shenfenid.setText(selworker.getIdentityCard());

		
		// Credit level picks one of four rating bars and a progress of 1 to 5 on it: 1–30 uses
		// rbar, 31–260 rbar1, 261–960 rbar2, and 961–6000 rbar3. The ranges do not overlap, so at
		// most one bar is set. For example, 45 falls in 31–50 and shows rbar1 at progress 1. A
		// level below 1 or above 6000 sets no bar.
		if(selworker.getCreditLevel()<=3&&selworker.getCreditLevel()>=1){
			rbar.setProgress(1);
			rbar.setVisibility(View.VISIBLE);
		}

		if(selworker.getCreditLevel()<=6&&selworker.getCreditLevel()>=4){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(2);
		}

		if(selworker.getCreditLevel()<=10&&selworker.getCreditLevel()>=7){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(3);
		}
		if(selworker.getCreditLevel()<=18&&selworker.getCreditLevel()>=11){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(4);
		}
		if(selworker.getCreditLevel()<=30&&selworker.getCreditLevel()>=19){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(5);
		}
		if(selworker.getCreditLevel()>=31&&selworker.getCreditLevel()<=50){
            rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(1);
		}
		if(selworker.getCreditLevel()>=51&&selworker.getCreditLevel()<=80){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(2);
		}
		if(selworker.getCreditLevel()>=81&&selworker.getCreditLevel()<=140){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(3);
		}
		if(selworker.getCreditLevel()>=141&&selworker.getCreditLevel()<=200){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(4);
		}
		if(selworker.getCreditLevel()>=201&&selworker.getCreditLevel()<=260){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(5);
		}
		if(selworker.getCreditLevel()>=261&&selworker.getCreditLevel()<=360){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(1);
		}
		if(selworker.getCreditLevel()>=361&&selworker.getCreditLevel()<=460){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(2);
		}
		if(selworker.getCreditLevel()>=461&&selworker.getCreditLevel()<=560){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(3);
		}
		if(selworker.getCreditLevel()>=561&&selworker.getCreditLevel()<=760){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(4);
		}
		if(selworker.getCreditLevel()>=761&&selworker.getCreditLevel()<=960){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(5);
		}
		if(selworker.getCreditLevel()>=961&&selworker.getCreditLevel()<=1300){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(1);
		}
		if(selworker.getCreditLevel()>=1301&&selworker.getCreditLevel()<=1800){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(2);
		}
		if(selworker.getCreditLevel()>=1801&&selworker.getCreditLevel()<=2600){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(3);
		}
		if(selworker.getCreditLevel()>=2601&&selworker.getCreditLevel()<=3600){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(4);
		}
		if(selworker.getCreditLevel()>=3601&&selworker.getCreditLevel()<=6000){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(5);
		}
		FileCache fcache=new FileCache(this);

		// The face image is loaded only when a path is given; the path is resolved to a file
		// through FileCache and read as a drawable.
		if(selworker.getUserFacePath()!=null){
			File pic=fcache.getFile(selworker.getUserFacePath());
			wwpic.setImageDrawable(Drawable.createFromPath(pic.getAbsolutePath()));
		}
		// Stores the worker id on the shared order and the worker in UserInfoHelper, then finishes
		// with result code 2 for the calling screen to act on.
		yuyue.setOnClickListener(new OnClickListener(){

			
			public void onClick(View arg0) {
				UserInfoHelper.myOrder.setWorkerID(selworker.getId());
				UserInfoHelper.selworker=selworker;
				setResult(2);
				WorkerManDetailActivity.this.finish();
			}
			
		});
		// Asks for page 1 of this worker's reviews; the request bean is serialized to JSON and
		// sent as the task's third argument.
		String urlstr1 = TimeHelperParam.location + "discussPhone.action";

		QueryDiscussListReqBean wreqBean = new QueryDiscussListReqBean();
		wreqBean.setPageNO(1);
		wreqBean.setWorkerId(selworker.getId());
		String jsonStr = Common.tojson(wreqBean);
		FindWorkerPinglunTask task = new FindWorkerPinglunTask();
       task.execute(urlstr1,"queryList",jsonStr);		
		
	}
	/**
	 * doInBackground does the blocking HTTP post, and onPostExecute updates the views on the main
	 * thread.
	 */
	class FindWorkerPinglunTask extends AsyncTask<String, String, String> {
		

		@Override
		protected String doInBackground(String... param) {
			// The parameter order matches execute in init: the URL, then "queryList", then the
			// JSON body. A null result is passed on and handled below.
			String result = HttpConnection.httpPost(param[0],param[1],param[2]);
			return result;
		} 
	 
		
		protected void onPostExecute(String json) {
			// Null means the post gave no reply; only a toast is shown, and the list stays as it
			// was.
			if (json == null) {
				Toast.makeText(WorkerManDetailActivity.this,"访问超时，请重试", 2000).show();
			}else{
	// The reply has two layers: an outer MessageRespBean whose content string is itself JSON for
	// QueryDiscussListRespBean.
	MessageRespBean resbean=new Gson().fromJson(json, MessageRespBean.class);				
QueryDiscussListRespBean resBean=new Gson().fromJson(resbean.getContent(), QueryDiscussListRespBean.class);
       pnum=resBean.getUserDiscussCount();
	pinglunnum.setText(" 用户评价("+pnum+"人评价)");		   				
				// A null list still leaves the count shown but adds no rows. Otherwise the rows
				// are appended and a new adapter over allp replaces any earlier one.
				List<UserDiscussMoudle> listx=resBean.getUserDiscussMoudleList();
				if(listx!=null){
	
					
					allp.addAll(allp.size(),listx);
               WorkManDetailAdapter adapter=new WorkManDetailAdapter(WorkerManDetailActivity.this,allp);
               lv.setAdapter(adapter);
               }
              
			
			}
		}  
    }	

	
	private int pnum;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.worker_man_detail, menu);
		return true;
	}

}

/*
 * Lists the logged-in user's saved addresses and lets a long-press edit one, delete it or make it
 * the default. GetAddresssTask fetches the list behind a progress dialog and fills the ListView.
 * Delete and set-default go through AddressNetData, and a list fetch is started right after each
 * one. The list is fetched again in onRestart, for example after returning from
 * AddAddressActivity. With no stored user ID, only a not-logged-in notice is shown.
 */
package com.example.houseworkhelper.custom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelper.BaseActivity;
import com.example.houseworkhelper.R;
import com.example.houseworkhelper.adapter.MyAddressAdapter;
import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.myaddress.DeleteUserAddressLibraryReqBean;
import com.example.houseworkhelper.conn.entity.myaddress.FindUserAddressLibraryListReqBean;
import com.example.houseworkhelper.conn.entity.myaddress.FindUserAddressLibraryListRespBean;
import com.example.houseworkhelper.conn.entity.myaddress.UserAddressLibraryMoudle;
import com.example.houseworkhelper.util.Common;
import com.example.houseworkhelper.util.TimeHelperParam;
import com.google.gson.Gson;

import java.util.List;

public class MyAddressActivity extends BaseActivity {
    private ListView lv_address;
    private ImageView add;
    private TextView nulltv,nolog;
    /**
     * The list from the latest fetch; the adapter is built from this same list, so a long-press
     * position indexes straight into it.
     */
    private List<UserAddressLibraryMoudle> all_addresss;
    private SharedPreferences sp;
    String urlstr = TimeHelperParam.location+"userPhone.action";
    /**
     * The most recent list task; the progress dialog's cancel listener cancels whichever task this
     * field holds.
     */
    GetAddresssTask task;
    private int pageNum = 1;
    /**
     * User ID from preferences; 0 means no user is logged in.
     */
    Long id = 0L;
    /**
     * Replaced on every fetch in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        init();
    }

    public void init(){
        super.init_x();
        sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
        id = sp.getLong("uid", 0);
        lv_address = (ListView)findViewById(R.id.lv_address);
        add = (ImageView)findViewById(R.id.add_img);
        nulltv = (TextView)findViewById(R.id.nulltv);
        nolog = (TextView)findViewById(R.id.nolog);
        // The null check comes first so the unboxing in id==0 cannot fail.
        if(id==null || id==0){
            add.setVisibility(View.GONE);
            nolog.setVisibility(View.VISIBLE);
        }else{
            getNetData();
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAddressActivity.this,AddAddressActivity.class);
                startActivity(intent);
            }
        });
        lv_address.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The parameter id here shadows the user-ID field but is not used.
                UserAddressLibraryMoudle mm = all_addresss.get(position);
                showListDia(mm);
                return true;
            }
        });
    }

    /**
     * Shows a menu of three actions for one address; which is the index into mList, so 0 is edit,
     * 1 is delete and 2 is set default.
     */
    private void showListDia(final UserAddressLibraryMoudle mm) {
        final String[] mList = new String[]{"编辑","删除","设为默认地址"};
        AlertDialog.Builder listDia = new  AlertDialog.Builder(this);
        listDia.setTitle("列表对话框");
        listDia.setItems(mList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new task is created on each click because an AsyncTask can be executed only
                // once.
                AddressNetData task =new AddressNetData(MyAddressActivity.this);
                // Delete and set-default both send this same body holding only the address ID;
                // they differ only in the method name.
                DeleteUserAddressLibraryReqBean delBean = new DeleteUserAddressLibraryReqBean();
                delBean.setUserAddressLibraryID(mm.getId());
                String jsonStr = Common.tojson(delBean);			//数据对象转化为json字符串
                switch (which){
                    case 0://编辑
                        Intent intent=new Intent(MyAddressActivity.this,AddAddressActivity.class);
                        // AddAddressActivity gets the address ID and text under "aid" and
                        // "address".
                        intent.putExtra("aid",mm.getId());
                        intent.putExtra("address",mm.getAdressContent());
                        startActivity(intent);
                        break;
                    case 1://删除
                        task.execute(urlstr, "deleteUserAddressLibrary", jsonStr);			//提交数据,发送响应
                        // The refresh runs as a separate task started right after the request
                        // above.
                        getNetData();
                        break;
                    case 2://设为默认地址
                        task.execute(urlstr, "setDefaultUserAddressLibrary", jsonStr);			//提交数据,发送响应
                        getNetData();
                        break;
                    default:
                        break;
                }
            }
        });

        listDia.create().show();//显示对话框
    }

    /**
     * Each call creates a new task and stores it in the task field.
     */
    public void getNetData(){
        task = new GetAddresssTask();
        FindUserAddressLibraryListReqBean wreqBean = new FindUserAddressLibraryListReqBean();
        wreqBean.setUserInfoID(id);
        String jsonStr = Common.tojson(wreqBean);			//数据对象转化为json字符串
        task.execute(urlstr, "findUserAddressLibraryList", jsonStr);			//提交数据,发送响应
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_address, menu);
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getNetData();
    }

    class GetAddresssTask extends AsyncTask<String,String, String> {

        @Override
        protected String doInBackground(String... param) {				//doInBackground()方法表示后台在完成任务时需要调用的函数，我们可以通过publishProgress去回调函数onProgressUpdate实时更新任务的进度。
            String result = HttpConnection.httpPost(param[0],param[1],param[2]);//统一连接接口
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            if(null==result){
                // The dialog is dismissed here too, because a timeout skips the branches below.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                Toast.makeText(MyAddressActivity.this,"访问超时，请重试",2000).show();
            }else{
                Log.d("testww", result);
                MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);//将json字符串转成MessageRespBean实例
                // The envelope's content is a second JSON string that holds the list.
                FindUserAddressLibraryListRespBean rBean = new Gson().fromJson(resbean.getContent(), FindUserAddressLibraryListRespBean.class);
                all_addresss = rBean.getUserAddressLibraryMoudleList();
                // A null list shows the "no addresses" text and clears the adapter so no old rows
                // remain.
                if(all_addresss==null){
                    if(progressDialog!=null){
                        progressDialog.dismiss();
                    }
                    nulltv.setVisibility(View.VISIBLE);
                    lv_address.setAdapter(null);
                }else{
                    nulltv.setVisibility(View.GONE);
                    MyAddressAdapter adapter = new MyAddressAdapter(MyAddressActivity.this, all_addresss);
                    lv_address.setAdapter(adapter);
                    progressDialog.dismiss();
                }

            }
        }
        @Override
        protected void onPreExecute() {
            try {
                progressDialog = new ProgressDialog(MyAddressActivity.this);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // After cancel(true), AsyncTask runs onCancelled instead of onPostExecute,
                        // so the list is not updated.
                        task.cancel(true);
                    }
                });
                progressDialog.setMessage("正在加载……");
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

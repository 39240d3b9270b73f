/*
 * Runs one address request in the background from a URL, a server method name and a JSON body, and
 * on success shows an "address set" toast in the given context. Any reply is parsed as
 * AddUserAddressLibraryRespBean, whatever method was called.
 */
package com.example.houseworkhelper.custom;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.example.houseworkhelper.conn.HttpConnection;
import com.example.houseworkhelper.conn.entity.MessageRespBean;
import com.example.houseworkhelper.conn.entity.myaddress.AddUserAddressLibraryRespBean;
import com.google.gson.Gson;

public class AddressNetData extends AsyncTask<String, String,String>{
	private Context context;
	/**
	 * The context is used only to show toasts once the request finishes.
	 */
	public AddressNetData(Context context) {
		this.context = context;
	}
	   @Override
	    protected String doInBackground(String... param) {				//doInBackground()方法表示后台在完成任务时需要调用的函数，我们可以通过publishProgress去回调函数onProgressUpdate实时更新任务的进度。
	       // Logs the JSON request body before it is sent.
	       Log.d("testadd", param[2]);
		   String result = HttpConnection.httpPost(param[0],param[1],param[2]);//统一连接接口
		   return result;
	    }
		@Override
		protected void onPostExecute(String result) {
			if(null==result){
				Toast.makeText(context,"访问超时，请重试",2000).show();
			}else{
				Log.d("testadd", result);
				MessageRespBean resbean = new Gson().fromJson(result, MessageRespBean.class);//将json字符串转成MessageRespBean实例
				// The envelope's content is a second JSON string, which is parsed here.
				AddUserAddressLibraryRespBean rBean = new Gson().fromJson(resbean.getContent(), AddUserAddressLibraryRespBean.class);
				if(rBean.getState().equals(AddUserAddressLibraryRespBean.state_success)){
					Toast.makeText(context, "地址设置成功", 2000).show();
				}
			}
		}
}

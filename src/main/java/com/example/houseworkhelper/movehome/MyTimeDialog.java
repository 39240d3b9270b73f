/*
 * An AlertDialog whose custom layout holds two lists, one filled from dateArr and one from
 * timeArr, each through its own MyAdapter. The constructor sets the view and both adapters, so the
 * lists are filled before the dialog is shown.
 */
package com.example.houseworkhelper.movehome;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.movehome.adapter.MyAdapter;

public class MyTimeDialog extends AlertDialog {
	private ListView datelv,timelv;
	private TextView cancel,ok;
	public MyTimeDialog(Context context, String[] dateArr,String[] timeArr) {
		super(context);
		// Inflated with a null parent because the dialog attaches the view itself through setView.
		View dialogview = LayoutInflater.from(context).inflate(R.layout.time_dialog, null);
		super.setView(dialogview);
		datelv = (ListView) dialogview.findViewById(R.id.cdate);
		timelv = (ListView) dialogview.findViewById(R.id.ctime);
		
		MyAdapter ada1 = new MyAdapter(context, dateArr);
		datelv.setAdapter(ada1);
		MyAdapter ada2 = new MyAdapter(context, timeArr);
		timelv.setAdapter(ada2);
	}
}

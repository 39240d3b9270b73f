/*
 * Fills one comment row per list element with the commenter's phone, the comment time, the text
 * and the worker rating. Each getView call inflates a new row and ignores convertView, and the row
 * count follows the list's size.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.UserDiscussMoudle;

import java.util.List;

/**
 * 技工评论适配器
 */
public class WorkManDetailAdapter extends BaseAdapter
{
	private Context context;
	private List<UserDiscussMoudle> list;
	
	public WorkManDetailAdapter(Context cont, List<UserDiscussMoudle> listdata) {
		context = cont;
		list = listdata;
	}

	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inf = LayoutInflater.from(context);
		View vv = inf.inflate(R.layout.pinglun_list_item, null);
		TextView phone = (TextView) vv.findViewById(R.id.pphone);
		TextView time = (TextView) vv.findViewById(R.id.ptime);
		TextView plcontent = (TextView) vv.findViewById(R.id.plcontent);
		RatingBar rbar = (RatingBar) vv.findViewById(R.id.ratingBar1);
		//获得评论对象
		UserDiscussMoudle dis = list.get(position);
		
		phone.setText(dis.getUserInfoTelPhone());
		time.setText(dis.getDiscussTime());
		plcontent.setText(dis.getDiscussContent());
		// The worker level goes straight to setRating as a star count, unlike WorkManAdapter,
		// which maps a credit level through ranges.
		rbar.setRating(dis.getWorkerLevel());
		
		return vv;
	}

}

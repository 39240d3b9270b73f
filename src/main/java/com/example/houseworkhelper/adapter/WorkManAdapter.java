/*
 * Shows a list of workers, one row per list element, with photo, name, a sex/address/age line,
 * distance and a credit rating. getView inflates a fresh row on every call and ignores
 * convertView, so nothing from an earlier row carries over. The photo is loaded through an
 * ImageLoader that the constructor creates once with the adapter's context. The credit level
 * selects one of four rating bars and a progress of 1 to 5 on it through twenty ranges. setList
 * swaps the list that getCount and getView read.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.entity.WorkerMoudle;
import com.example.houseworkhelper.util.ImageLoader;

import java.util.List;

/**
 * 技工列表适配器
 */
public class WorkManAdapter extends BaseAdapter
{
	private Context context;
	private List<WorkerMoudle> list;
	/**
	 * Created once in the constructor and shared by every row's photo request.
	 */
	ImageLoader imgLoader;
	
	public WorkManAdapter(Context cont, List<WorkerMoudle> listdata) {
		context = cont;
		list = listdata;
		imgLoader = new ImageLoader(cont);
	}
	
	/**
	 * Replaces only the list reference and does not call notifyDataSetChanged, so the list view
	 * redraws from the new list only after that call.
	 */
	public void setList(List<WorkerMoudle> list){
		this.list=list;
	}

	@Override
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
		// A new row on each call starts with the layout's own visibility and progress values,
		// which is why the credit checks below only set a bar and never reset one.
		View vv = inf.inflate(R.layout.workman_list_view, null);
		ViewHolders holder = new ViewHolders();
		//获得对象
		holder.pic = (ImageView)vv.findViewById(R.id.wwpic);
		holder.xxname = (TextView) vv.findViewById(R.id.wname);
		holder.baseinfo = (TextView) vv.findViewById(R.id.baseinfo);
		holder.distance = (TextView) vv.findViewById(R.id.distance);
		holder.rbar = (RatingBar) vv.findViewById(R.id.xinyubar);
		holder.rbar1 = (RatingBar) vv.findViewById(R.id.xinyubar1);
		holder.rbar2 = (RatingBar) vv.findViewById(R.id.xinyubar2);
		holder.rbar3 = (RatingBar) vv.findViewById(R.id.xinyubar3);
		
		//获得worker对象
		WorkerMoudle worker = list.get(position);
		
		//技工头像
		String imageUri = worker.getUserFacePath();//头像URL
		// The URL and the target ImageView are handed to the loader, which puts the picture into
		// that view.
		imgLoader.DisplayImage(imageUri, holder.pic);
		
		//技工姓名
		holder.xxname.setText(worker.getUserName());

		//基本信息
		holder.baseinfo.setText(worker.getSex()+"     "+worker.getHomeAddress()+"     "+worker.getAge()+"岁");
		
		//离我距离
		holder.distance.setText(worker.getRange());
		
		//信誉度
		if((worker.getCreditLevel()<=3)
				&&(worker.getCreditLevel()>=1)){
			// The ranges from 1 to 6000 are contiguous and do not overlap, so any level in that
			// span sets exactly one bar. rbar covers 1 to 30, rbar1 31 to 260, rbar2 261 to 960
			// and rbar3 961 to 6000, each in five steps. Levels below 1 or above 6000 match no
			// range and leave every bar as inflated.
			holder.rbar.setProgress(1);
			holder.rbar.setVisibility(View.VISIBLE);
		}
		if((worker.getCreditLevel()<=6)
				&&(worker.getCreditLevel()>=4)){
			holder.rbar.setVisibility(View.VISIBLE);
			holder.rbar.setProgress(2);
		}
		if((worker.getCreditLevel()<=10)
				&&(worker.getCreditLevel()>=7)){
			holder.rbar.setVisibility(View.VISIBLE);
			holder.rbar.setProgress(3);
		}
		if((worker.getCreditLevel()<=18)
				&&(worker.getCreditLevel()>=11)){
			holder.rbar.setVisibility(View.VISIBLE);
			holder.rbar.setProgress(4);
		}
		if((worker.getCreditLevel()<=30)
				&&(worker.getCreditLevel()>=19)){
			holder.rbar.setVisibility(View.VISIBLE);
			holder.rbar.setProgress(5);
		}
		if((worker.getCreditLevel()>=31)
				&&(worker.getCreditLevel()<=50)){
			holder.rbar1.setVisibility(View.VISIBLE);
			holder.rbar1.setProgress(1);
		}
		if((worker.getCreditLevel()>=51)
				&&(worker.getCreditLevel()<=80)){
			holder.rbar1.setVisibility(View.VISIBLE);
			holder.rbar1.setProgress(2);
		}
		if((worker.getCreditLevel()>=81)
				&&(worker.getCreditLevel()<=140)){
			holder.rbar1.setVisibility(View.VISIBLE);
			holder.rbar1.setProgress(3);
		}
		// For example, a level of 150 falls in 141 to 200, so rbar1 is shown with progress 4.
		if((worker.getCreditLevel()>=141)
				&&(worker.getCreditLevel()<=200)){
			holder.rbar1.setVisibility(View.VISIBLE);
			holder.rbar1.setProgress(4);
		}
		if((worker.getCreditLevel()>=201)
				&&(worker.getCreditLevel()<=260)){
			holder.rbar1.setVisibility(View.VISIBLE);
			holder.rbar1.setProgress(5);
		}
		
		if((worker.getCreditLevel()>=261)
				&&(worker.getCreditLevel()<=360)){
			holder.rbar2.setVisibility(View.VISIBLE);
			holder.rbar2.setProgress(1);
		}
		if((worker.getCreditLevel()>=361)
				&&(worker.getCreditLevel()<=460)){
			holder.rbar2.setVisibility(View.VISIBLE);
			holder.rbar2.setProgress(2);
		}
		if((worker.getCreditLevel()>=461)
				&&(worker.getCreditLevel()<=560)){
			holder.rbar2.setVisibility(View.VISIBLE);
			holder.rbar2.setProgress(3);
		}
		if((worker.getCreditLevel()>=561)
				&&(worker.getCreditLevel()<=760)){
			holder.rbar2.setVisibility(View.VISIBLE);
			holder.rbar2.setProgress(4);
		}
		if((worker.getCreditLevel()>=761)
				&&(worker.getCreditLevel()<=960)){
			holder.rbar2.setVisibility(View.VISIBLE);
			holder.rbar2.setProgress(5);
		}
		
		// The steps widen on the last bar: 961–1300, 1301–1800, 1801–2600, 2601–3600 and
		// 3601–6000.
		if((worker.getCreditLevel()>=961)
				&&(worker.getCreditLevel()<=1300)){
			holder.rbar3.setVisibility(View.VISIBLE);
			holder.rbar3.setProgress(1);
		}
		if((worker.getCreditLevel()>=1301)
				&&(worker.getCreditLevel()<=1800)){
			holder.rbar3.setVisibility(View.VISIBLE);
			holder.rbar3.setProgress(2);
		}
		if((worker.getCreditLevel()>=1801)
				&&(worker.getCreditLevel()<=2600)){
			holder.rbar3.setVisibility(View.VISIBLE);
			holder.rbar3.setProgress(3);
		}
		if((worker.getCreditLevel()>=2601)
				&&(worker.getCreditLevel()<=3600)){
			holder.rbar3.setVisibility(View.VISIBLE);
			holder.rbar3.setProgress(4);
		}
		if((worker.getCreditLevel()>=3601)
				&&(worker.getCreditLevel()<=6000)){
			holder.rbar3.setVisibility(View.VISIBLE);
			holder.rbar3.setProgress(5);
		}
		return vv;
	}

	/**
	 * Holds the row's views only during one getView call; it is never stored as a tag, so no later
	 * call reads it back.
	 */
	public class ViewHolders
	{
		 ImageView pic;
		 TextView xxname;
		 TextView baseinfo;
		 TextView distance;
		 RatingBar rbar;
		 RatingBar rbar1;
		 RatingBar rbar2;
		 RatingBar rbar3;
	}
}

/*
 * Binds a list of orders to rows of an order list, one row per list element. getView inflates a
 * row only when no recycled view is passed in, keeps its child views in a ViewHolders stored as
 * the row's tag, and then fills the row from the order at that position. The order's business type
 * code is mapped to a display name and a drawable, and the row also shows the order number, state,
 * submit time and address. The type and image fields are shared across getView calls, so each call
 * resets them before the switch chooses new values.
 */
package com.example.houseworkhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.houseworkhelper.R;
import com.example.houseworkhelper.conn.entity.UserOrderMoudle;
import com.example.houseworkhelper.util.TimeHelperParam;

import java.util.List;

/**
 * 我的订单列表适配器
 */
public class MyOrderAdapter extends BaseAdapter
{
	private Context context;
	private List<UserOrderMoudle> list;
	/**
	 * Drawable resource picked for the row being bound; every getView call overwrites it, so it
	 * carries nothing from one row to the next.
	 */
	private int imgs =0;
	private String type;
	public MyOrderAdapter(Context cont, List<UserOrderMoudle> listdata) {
		context = cont;
		list = listdata;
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
		ViewHolders holder;
		View vv = convertView;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are looked up once. Recycled rows skip the findViewById calls and reuse the
		// holder.
		if(convertView==null){
			holder = new ViewHolders();
			vv = inf.inflate(R.layout.activity_order_list_item, null);
			holder.orderText = (TextView)vv.findViewById(R.id.orderText);
			holder.orderImg = (ImageView)vv.findViewById(R.id.orderimg);
			holder.ordernum = (TextView)vv.findViewById(R.id.ordernum);
			holder.orderState = (TextView)vv.findViewById(R.id.orderstateText);
			holder.orderTime = (TextView)vv.findViewById(R.id.ordertime);
			holder.orderAddress = (TextView)vv.findViewById(R.id.orderlocation);
			holder.orderPhone = (LinearLayout)vv.findViewById(R.id.lin4);
			OnClick listener = new OnClick();
			holder.orderPhone.setOnClickListener(listener);
			// The keyed tag uses the phone area's view id, a resource id as View.setTag(int,
			// Object) requires; the plain tag holds the holder that the else branch reads back.
			vv.setTag(holder.orderPhone.getId(), listener);
			vv.setTag(holder);
		}else{
			holder = (ViewHolders) vv.getTag();
			OnClick listener = (OnClick)vv.getTag(holder.orderPhone.getId());
		}
		
		UserOrderMoudle order = list.get(position);
		// Types without their own image show the van; unknown types show no name.
		type = "";
		imgs = R.drawable.mb;
		//服务类型
		switch (order.getBusType()) {
		// Switching on a String throws NullPointerException when getBusType returns null. For
		// example, "2100" sets 日常保洁 and has no image of its own, so it keeps the mb drawable set
		// above.
		case "1100":
			type = "小型面包";
			imgs = R.drawable.mb;
			break;
		case "1200":
			type = "金杯";
			imgs = R.drawable.jb;
			break;
		case "1300":
			type = "箱货";
			imgs = R.drawable.xh;
			break;
		case "2100":
			type = "日常保洁";
			break;
		case "2200":
			type = "深度保洁";
			break;
		case "2300":
			type = "居家养护";
			break;
		case "3100":
			type = "疏通";
			break;
		case "3200":
			type="电器维修";
			break;
		case "3300":
			type = "安装";
			break;
		case "4100":
			type = "民用锁";
			imgs = R.drawable.ms;
			break;
		case "4200":
			type = "车锁";
			imgs = R.drawable.cs;
			break;
		case "4300":
			type = "保险锁";
			imgs = R.drawable.bc;
			break;
		default:
			break;
		}
		
		//服务类型
		holder.orderText.setText(type);
		//服务类型图片
		holder.orderImg.setImageResource(imgs);
		
		//订单号
		holder.ordernum.setText(order.getOrderID().toString());
		//订单状态
		holder.orderState.setText(order.getOrderStateName());
		//下单时间
		holder.orderTime.setText(TimeHelperParam.dateFormate.format(order.getSubTime()));
		//地址
		holder.orderAddress.setText(order.getMyLocation());
		
		// Returns the recycled or new row, now filled with this position's order.
		return vv;
	}

	/**
	 * Caches one row's child views so a recycled row can be refilled without searching its view
	 * tree again.
	 */
	private class ViewHolders
	{
		TextView orderText;
		ImageView orderImg;
		TextView ordernum;
		TextView orderState;
		TextView orderTime;
		TextView orderAddress;
		LinearLayout orderPhone;
	}
	private class OnClick implements OnClickListener{

		@Override
		public void onClick(View v) {
			
		}
	}
}

/*
 * Shows a list of card records as rows with a name and a validity period, recycling row views
 * through a holder stored as the view's tag. The list can be swapped wholesale with addData, which
 * also triggers a redraw, and each row's position doubles as its item id.
 */
package com.dalmenix.ihomebank.adapter.key;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.bean.ICCardListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemICCardAdapter extends BaseAdapter {
	private Context context;
	 private LayoutInflater inflater;
	List<ICCardListBean.ICCardBean> mList;

	public ItemICCardAdapter(Context context,List<ICCardListBean.ICCardBean> mList) {
		super();
		this.context = context;
		this.mList=mList;
        this.inflater = LayoutInflater.from(context);
        Log.d("==========", ""+mList.size());
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}
 
	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder=null;
		// A fresh row is inflated and its two text views are looked up once, then the holder is
		// stored as the tag so recycled rows skip findViewById.
		if(convertView==null){
			myViewHolder=new MyViewHolder();
			convertView = inflater.inflate(R.layout.item_iccard,null,false);
			myViewHolder.time=(TextView) convertView.findViewById(R.id.time);
			myViewHolder.title=(TextView)convertView.findViewById(R.id.title);
			convertView.setTag(myViewHolder);
		}else{
			myViewHolder = (MyViewHolder) convertView.getTag();
		}
		myViewHolder.title.setText(mList.get(position).getCard_name());
		// Start and end are second counts, scaled by 1000 into milliseconds for Date; only the end
		// is tested, and an end of 0 or less selects the fixed label instead of a "start-end"
		// range.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		// an end time of 0 means the card never expires
		if(Long.parseLong(mList.get(position).getEnd()) > 0){
			String startTime = sdf.format(new Date(Long.parseLong(mList.get(position).getStart()) * 1000));
			String endTime = sdf.format(new Date(Long.parseLong(mList.get(position).getEnd()) * 1000));
			myViewHolder.time.setText(startTime+"-"+endTime);
		}else{
			myViewHolder.time.setText("永久");
		}
		return convertView;
	}

	class MyViewHolder{
		TextView time;
		TextView title;
	}

	/**
	 * Replaces the held list reference rather than appending to it, so the passed list becomes the
	 * adapter's only data.
	 */
	public void addData(List<ICCardListBean.ICCardBean> mList){
		this.mList = mList;
		this.notifyDataSetChanged();
	}
}

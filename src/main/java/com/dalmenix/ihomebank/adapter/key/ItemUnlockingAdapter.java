/*
 * Fills a list of rows from maps keyed by "img", "name", "state" and "time", each row showing a
 * round image and three texts. Views are recycled through a ViewHolder stored as the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.dalmenix.ihomebank.adapter.key;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.custom.RoundImageView;

import java.util.List;
import java.util.Map;

public class ItemUnlockingAdapter extends BaseAdapter{
private Context context;
private List<Map<String, Object>> list;
	public ItemUnlockingAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_unlocking_record, null);
			viewHolder=new ViewHolder();
			viewHolder.unlock_roundview=(RoundImageView) convertView.findViewById(R.id.unlock_roundview);
			viewHolder.unlock_name=(TextView) convertView.findViewById(R.id.unlock_name);
			viewHolder.unlock_state=(TextView) convertView.findViewById(R.id.unlock_state);
			viewHolder.unlock_time=(TextView) convertView.findViewById(R.id.unlock_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The "img" value goes through its string form with Integer.valueOf, so it must be an
		// integer such as a drawable resource id; a missing key or null value under any of the
		// four keys throws NullPointerException at toString.
		viewHolder.unlock_roundview.setBackgroundResource(Integer.valueOf(list.get(position).get("img").toString()));
		viewHolder.unlock_name.setText(list.get(position).get("name").toString());
		viewHolder.unlock_state.setText(list.get(position).get("state").toString());
		viewHolder.unlock_time.setText(list.get(position).get("time").toString());
		return convertView;
	}
	/**
	 * Caches the four looked-up views of one row so later getView calls reuse them.
	 */
	class ViewHolder{
		RoundImageView unlock_roundview;
		TextView unlock_name;
		TextView unlock_state;
		TextView unlock_time;
	}
}

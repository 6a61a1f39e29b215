/*
 * Turns a list of maps into user rows, each with a round image whose background comes from the
 * "img" value and three text views filled from the other values. Row views are recycled through a
 * holder kept in the view's tag.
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

public class ItemUserManAdapter extends BaseAdapter{
private Context context;
private List<Map<String, Object>> list;
	public ItemUserManAdapter(Context context, List<Map<String, Object>> list) {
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// Holder lookups happen only on first inflation; later calls reuse the tagged holder.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_user_mangment, null);
			viewHolder=new ViewHolder();
			viewHolder.user_image=(RoundImageView) convertView.findViewById(R.id.user_image);
			viewHolder.user_tel=(TextView) convertView.findViewById(R.id.user_tel);
			viewHolder.user_key=(TextView) convertView.findViewById(R.id.user_key);
			viewHolder.user_type=(TextView) convertView.findViewById(R.id.user_type);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// The map keys do not match the view names: "name" goes to user_tel, "state" to user_key
		// and "time" to user_type, so callers must fill the map under these keys. "img" must parse
		// as an integer through Integer.valueOf, and every key needs a non-null value or toString
		// throws.
		viewHolder.user_image.setBackgroundResource(Integer.valueOf(list.get(position).get("img").toString()));
		viewHolder.user_tel.setText(list.get(position).get("name").toString());
		viewHolder.user_key.setText(list.get(position).get("state").toString());
		viewHolder.user_type.setText(list.get(position).get("time").toString());
		return convertView;
	}
	
	class ViewHolder{
		RoundImageView user_image;
		TextView user_tel;
		TextView user_key;
		TextView user_type;
	}

}

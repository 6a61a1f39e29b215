/*
 * Renders a list of Key objects as rows showing a role label and icon, a status, a lock alias, a
 * battery reading and two optional badges. The role comes from the types string, split by lock
 * type, and the rent badge can appear in only one branch. Rows are recycled through a tagged
 * ViewHolder, so each text and visibility set here must be set again on every call.
 */
package com.dalmenix.ihomebank.adapter.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.ttKey.Key;
import com.dalmenix.ihomebank.util.AutoMarqueeTextView;
import com.dalmenix.ihomebank.widget.BatteryView;

import java.util.List;

public class KeyTwoAdapter extends BaseAdapter {
	List<Key> list;
	Context context;

	public KeyTwoAdapter(Context context, List<Key> list) {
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
		// First inflation looks up all eight views once; later calls take the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_key, null);
			viewHolder = new ViewHolder();
			viewHolder.my_key_type = (TextView) convertView
					.findViewById(R.id.my_key_type);
			viewHolder.item_my_zhuangtai =(TextView) convertView
					.findViewById(R.id.item_my_zhuangtai);
			viewHolder.my_key_name = (AutoMarqueeTextView) convertView
					.findViewById(R.id.my_key_name);
			viewHolder.item_my_dianliang = (TextView) convertView
					.findViewById(R.id.item_my_dianliang);
			viewHolder.my_key_xianshi =(TextView) convertView
					.findViewById(R.id.my_key_xianshi);
			viewHolder.batteryView = (BatteryView)convertView.
					findViewById(R.id.batteryView);
			viewHolder.personIv = (ImageView)convertView.findViewById(R.id.personIv);
			viewHolder.hasValidRent_status = (TextView) convertView.findViewById(R.id.hasValidRent_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Locks of type "6587" set the role in the same way but never show hasValidRent_status.
		// The badge is hidden first so a recycled row does not keep its last visibility.
		viewHolder.hasValidRent_status.setVisibility(View.GONE);
		// A null lock type falls to the else branch. In this branch types "0" and "2" use the
		// guanli drawable and "1" and any other value use the putong drawable, each with a label;
		// "1" and unknown values share one label.
		if(null != list.get(position).getLock_type() && list.get(position).getLock_type().equals("6587")){
			if (list.get(position).getTypes().equals("0")) {
				viewHolder.my_key_type.setText("管理员");
				Drawable dra=context.getResources().getDrawable(R.drawable.guanli);
				viewHolder.personIv.setImageDrawable(dra);
			} else if (list.get(position).getTypes().equals("1")) {
				viewHolder.my_key_type.setText("普通用户");
				Drawable dra=context.getResources().getDrawable(R.drawable.putong);
				viewHolder.personIv.setImageDrawable(dra);
			} else if (list.get(position).getTypes().equals("2")) {
				viewHolder.my_key_type.setText("租户管理员");
				Drawable dra=context.getResources().getDrawable(R.drawable.guanli);
				viewHolder.personIv.setImageDrawable(dra);
			}
			else {
				viewHolder.my_key_type.setText("普通用户");
				Drawable dra=context.getResources().getDrawable(R.drawable.putong);
				viewHolder.personIv.setImageDrawable(dra);
			}
		}else{
			// Same role mapping as above, except that type "0" also reveals hasValidRent_status
			// unless getHas_valid_rent() is "0", so a value of "1" makes it visible.
			if (list.get(position).getTypes().equals("0")) {
				viewHolder.my_key_type.setText("管理员");
				Drawable dra=context.getResources().getDrawable(R.drawable.guanli);
				viewHolder.personIv.setImageDrawable(dra);
				if(list.get(position).getHas_valid_rent().equals("0")){
					viewHolder.hasValidRent_status.setVisibility(View.GONE);
				}else {
					viewHolder.hasValidRent_status.setVisibility(View.VISIBLE);
				}
			} else if (list.get(position).getTypes().equals("1")) {
				viewHolder.my_key_type.setText("普通用户");
				Drawable dra=context.getResources().getDrawable(R.drawable.putong);
				viewHolder.personIv.setImageDrawable(dra);
			} else if (list.get(position).getTypes().equals("2")) {
				viewHolder.my_key_type.setText("租户管理员");
				Drawable dra=context.getResources().getDrawable(R.drawable.guanli);
				viewHolder.personIv.setImageDrawable(dra);
			}
			else {
				viewHolder.my_key_type.setText("普通用户");
				Drawable dra=context.getResources().getDrawable(R.drawable.putong);
				viewHolder.personIv.setImageDrawable(dra);
			}
		}
		// my_key_xianshi is hidden only when both dates are 0; a key with start 0 and a non-zero
		// end still shows it.
		if(list.get(position).getStartDate() == 0 && list.get(position).getEndDate() == 0){
			viewHolder.my_key_xianshi.setVisibility(View.GONE);
		}else{
			viewHolder.my_key_xianshi.setVisibility(View.VISIBLE);
		}
		viewHolder.item_my_zhuangtai.setText(list.get(position).getKeyStatus());
		viewHolder.my_key_name.setText(list.get(position).getLockAlias());
		Log.d("keytwoadapter", list.get(position).getBattery()+"");
		// A battery of 80 shows "80%", while 0 or below shows an empty string; the BatteryView
		// still receives the raw value either way.
		viewHolder.item_my_dianliang.setText(list.get(position).getBattery()>0?list.get(position).getBattery()+"%":"");
		viewHolder.batteryView.setPower(list.get(position).getBattery());
		return convertView;
	}

	/**
	 * Holds the row's looked-up views so getView reuses them after the first inflation.
	 */
	class ViewHolder {
		TextView my_key_type;
		TextView item_my_zhuangtai;
		AutoMarqueeTextView my_key_name;
		TextView item_my_dianliang;
		TextView my_key_xianshi;
		ImageView personIv;
		BatteryView batteryView;
		TextView hasValidRent_status;
	}

}

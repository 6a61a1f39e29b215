/*
 * Writes each item's string form into two text views and shows a toast with the row's position
 * when the item_img view is tapped.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;

import java.util.List;

public class NewAdapter extends MutiplyCommonAdapter<Object>{

    public NewAdapter(Context context, List<Object> data, int... layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Holds the last value passed to getItemPosition. convert stores it as item_img's tag, so the
     * tag reflects that call rather than the row being bound.
     */
    int position;
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int FirstPos) {
        this.position=FirstPos;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int firstViewLayoutId,final int position) {
          holder.setText(R.id.item_img,""+o);
        holder.setText(R.id.text2,""+o);
        holder.setTag(R.id.item_img,this.position);
        holder.setOnClickListener(R.id.item_img, position, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast shows the position parameter captured when this row was bound, not the
                // position field.
                Toast.makeText(mContext, ""+position, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Lets the user pick household items from a fixed list, give each a count, and return the choice
 * as text to the calling screen. onInit builds one item view per entry of biao inside the
 * FlowLayout and stores its name view and count view in two lists at the same index. Tapping a
 * name toggles its selection and shows or hides its count, and tapping a count adds one. On save,
 * every shown count is joined into one string, the free text from hh_three_et is appended, and the
 * result goes back with result code 102.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.custom.FlowLayout;
import com.dalmenix.ihomebank.util.ByAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityTianXieHeTongThree extends BaseOtherActivity{
    ImageView close_icon;
    TextView add_lift_tv,save;
    Button yulan,next;
    View v_statusbar;
    FlowLayout flowLayout;
    EditText hh_three_et;
    /**
     * The order here sets the order of the views and of the result string; a repeated name becomes
     * a separate item.
     */
    String[] biao={
            "彩电","机顶盒","空调","冰箱","油烟机","煤气灶","浴霸","煤气瓶",
            "热水器","洗衣机","微波炉","钥匙","床","床头柜","衣柜","书桌",
            "沙发","茶几","电视机","餐桌","椅子","床头柜","衣柜"





    };
 /**
  * arrayListTitle and arrayListNum are parallel, so index i in both refers to the same inflated
  * item.
  */
 ArrayList<TextView> arrayListTitle=new ArrayList<>();
    ArrayList<TextView> arrayListNum =new ArrayList<>();
  StringBuffer selectedDevice = new StringBuffer();




    @Override
    protected int layout_id() {
        return R.layout.activity_tianxiehetong_three;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:

                Map<String, String> map = new HashMap();
                for (int i = 0 ; i < arrayListTitle.size();i++){

                   // A visible count view is what marks an item as selected here, not the name's
                   // tag; an item with count 3 adds its name, then "x3", then the "、" separator.
                   if(arrayListNum.get(i).getVisibility()==View.VISIBLE){  selectedDevice.append(arrayListTitle.get(i).getText().toString()+"x"+arrayListNum.get(i).getText().toString()+"、");}


                }
               // Nothing selected means nothing was appended, so the screen stays open with an
               // alert.
               if(selectedDevice.length()<=0){
                    ByAlert.alert("请选择资产信息");

                }else{
                   String hhTest1 = hh_three_et.getText().toString();
Intent i=new Intent();
                   // The buffer is non-empty in this branch, so the extra is the selected items
                   // followed directly by the typed text.
                   i.putExtra("selectDevice", (selectedDevice.length()>0?selectedDevice.toString():"")+hhTest1);
                   // The caller has to check for result code 102 to read "selectDevice".
                   setResult(102,i);
                   System.out.println("select"+selectedDevice);
                   finish();

               }

                break;



        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_lift_tv.setText("选择资产清单");
        save.setVisibility(View.VISIBLE);
        save.setTextSize(16);

        for(int i=0;i<biao.length;i++){
            View j = LayoutInflater.from(this).inflate(R.layout.item_jiaju, null);
            final TextView num= (TextView) j.findViewById(R.id.num);
            arrayListNum.add(num);
            final TextView btn_name= (TextView) j.findViewById(R.id.btn_name);
            arrayListTitle.add(btn_name);

            btn_name.setText(biao[i]);
            // The Boolean tag holds the selection state; false means unselected, and the click
            // listener reads and flips it.
            btn_name.setTag(false);
            btn_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean flag= (boolean) v.getTag();
                    if(!flag){
                        btn_name.setBackgroundResource(R.drawable.shape_blue02);
                        num.setVisibility(View.VISIBLE);
                    }else {
                        btn_name.setBackgroundResource(R.drawable.shape_gray);
                        num.setVisibility(View.GONE);
                        // Resetting the count to 1 on deselect means a later reselection starts
                        // again from 1.
                        num.setText(1+"");
                    }

                    v.setTag(!(boolean)v.getTag());
                }
            });
            num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap parses the shown number and adds one, with no upper limit.
                    num.setText(Integer.parseInt(num.getText().toString())+1+"");
                }
            });
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the spacing is not scaled for screen density.
            layoutParams.setMargins(10, 10, 10, 10);
            flowLayout.addView(j,layoutParams);
        }
    }




}

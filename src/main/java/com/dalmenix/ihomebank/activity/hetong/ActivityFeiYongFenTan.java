/*
 * Shows six fee categories in a grid, lets the user toggle each one on or off, and returns the
 * chosen and unchosen names to the calling screen. The bean list and the two drawable lists are
 * parallel by index: position i in the grid takes its name and state from arrayList and its icon
 * from the same position in one of the drawable lists, so all three are filled in matching order
 * in onInit. A tap flips the bean's selected flag and refreshes the grid, and the adapter redraws
 * every cell from the beans. Save joins the names of each group with "、", drops the trailing
 * separator and finishes with result code 104.
 */
package com.dalmenix.ihomebank.activity.hetong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.FeiYongFenTanChooseBean;

import java.util.ArrayList;

public class ActivityFeiYongFenTan extends BaseOtherActivity {
    TextView add_shap_title_tv;
    View v_statusbar;
    private ImageView close_icon;
    /**
     * Fee beans in display order; the grid position is the index into this list and into both
     * drawable lists.
     */
    ArrayList<FeiYongFenTanChooseBean> arrayList = new ArrayList<>();
    /**
     * Icons for the selected state, indexed by grid position, so it needs an entry for every bean;
     * arrayListImgUnSelected below plays the same role for the unselected state.
     */
    ArrayList<Drawable> arrayListImgSelected = new ArrayList<>();
    ArrayList<Drawable> arrayListImgUnSelected  = new ArrayList<>();
    /**
     * Both buffers are replaced with fresh instances on every save press, so their initial values
     * are never read.
     */
    StringBuffer stringBufferSelected = new StringBuffer();
    StringBuffer stringBufferUnSelected = new StringBuffer();

    GridView gridView;
    TextView save;
    private MyAadpter adapter;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_icon:
                finish();
                break;
            case R.id.save:
                 // Fresh buffers so that pressing save again does not repeat names appended by an
                 // earlier press.
                 stringBufferSelected = new StringBuffer();
                 stringBufferUnSelected = new StringBuffer();

                // Each bean goes into exactly one of the two buffers, and every name is followed
                // by the separator "、".
                for (int i = 0; i < arrayList.size(); i++) {
                    if( arrayList.get(i).isSelected()){

                        stringBufferSelected.append(arrayList.get(i).getName() +"、");
                    }else{

                        stringBufferUnSelected.append(arrayList.get(i).getName() +"、");

                    }
                }

                Intent intent = new Intent();
                // Removes the last character, which is always the trailing separator. For example,
                // with only the fourth and fifth items selected the buffer is "电费、水费、", length 6,
                // and substring(0, 5) gives "电费、水费". An empty buffer sends "".
                intent.putExtra("select", stringBufferSelected.length() > 0 ? stringBufferSelected.toString().substring(0, stringBufferSelected.length() - 1)  : "");
                intent.putExtra("unselect", stringBufferUnSelected.length() > 0 ? stringBufferUnSelected.toString().substring(0, stringBufferUnSelected.length() - 1)  :"");
                // The caller has to check result code 104 to read the "select" and "unselect"
                // extras.
                setResult(104,intent);
                finish();
                break;
        }

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("费用分摊选择");
        save.setVisibility(View.VISIBLE);
        save.setTextSize(15);
        // Each pair is added at the same index as the bean created later with the matching name,
        // so the adapter's lookup by position finds the right icon.
        arrayListImgSelected.add( getResources().getDrawable(R.drawable.wuyefei_selected));
        arrayListImgUnSelected.add( getResources().getDrawable(R.drawable.wuyefei));

        arrayListImgSelected.add( getResources().getDrawable(R.drawable.wifi_selected));
        arrayListImgUnSelected.add( getResources().getDrawable(R.drawable.wifi));

        arrayListImgSelected.add( getResources().getDrawable(R.drawable.weishengfei_selected));
        arrayListImgUnSelected.add( getResources().getDrawable(R.drawable.weishengfei));

        arrayListImgSelected.add( getResources().getDrawable(R.drawable.dianfei_selected));
        arrayListImgUnSelected.add( getResources().getDrawable(R.drawable.dianqifei));

        arrayListImgSelected.add( getResources().getDrawable(R.drawable.shuifei_selected)); //4
        arrayListImgUnSelected.add( getResources().getDrawable(R.drawable.shuifei));

        arrayListImgSelected.add( getResources().getDrawable(R.drawable.ranqifei_selected));//5
        arrayListImgUnSelected.add( getResources().getDrawable(R.drawable.ranqifei));

        // Bean order here must match the drawable order above. The first bean is index 0 and the
        // last, 燃气费, is index 5.
        FeiYongFenTanChooseBean feiYongFenTanChooseBean = new FeiYongFenTanChooseBean();
        feiYongFenTanChooseBean.setName("物业费");
        arrayList.add(feiYongFenTanChooseBean);

        FeiYongFenTanChooseBean feiYongFenTanChooseBean1 = new FeiYongFenTanChooseBean();
        feiYongFenTanChooseBean1.setName("wifi");
        arrayList.add(feiYongFenTanChooseBean1);

        FeiYongFenTanChooseBean feiYongFenTanChooseBean2 = new FeiYongFenTanChooseBean();
        feiYongFenTanChooseBean2.setName("卫生费");
        arrayList.add(feiYongFenTanChooseBean2);

        FeiYongFenTanChooseBean feiYongFenTanChooseBean3 = new FeiYongFenTanChooseBean();
        feiYongFenTanChooseBean3.setName("电费");
        arrayList.add(feiYongFenTanChooseBean3);

        FeiYongFenTanChooseBean feiYongFenTanChooseBean4 = new FeiYongFenTanChooseBean();
        feiYongFenTanChooseBean4.setName("水费");
        arrayList.add(feiYongFenTanChooseBean4);

        FeiYongFenTanChooseBean feiYongFenTanChooseBean5 = new FeiYongFenTanChooseBean();
        feiYongFenTanChooseBean5.setName("燃气费");
        arrayList.add(feiYongFenTanChooseBean5);
        adapter = new MyAadpter();
        gridView.setAdapter(adapter);
        // A tap inverts the tapped bean's flag. Because nothing else changes, two taps restore the
        // original state, and notifyDataSetChanged makes getView repaint the icon and text colour.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                boolean selected = arrayList.get(i).isSelected();
                arrayList.get(i).setSelected(!selected);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_feiyongfentanxuanze;
    }

    @Override
    protected void onInitController() {

    }

    @Override
    protected void onReadIntent(Bundle intent) {

    }


    /**
     * Reads the activity's lists directly, so getCount and the index lookups always reflect the
     * current beans and need no copy.
     */
    class MyAadpter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the passed-in view is ignored, so every
            // visible cell is rebuilt from its bean's current state.
            view = LayoutInflater.from(ActivityFeiYongFenTan.this).inflate(R.layout.item_feiyongfentan, null);
            TextView txt = (TextView) view.findViewById(R.id.txt);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            // Selected cells get the selected icon and blue text, and unselected cells get the
            // plain icon and black text.
            if(arrayList.get(i).isSelected()){
                img.setBackgroundDrawable(arrayListImgSelected.get(i));
                txt.setTextColor(Color.parseColor("#6183EF"));
            }else{
                img.setBackgroundDrawable(arrayListImgUnSelected.get(i));
                txt.setTextColor(Color.parseColor("#000000"));
            }

            txt.setText(arrayList.get(i).getName());
            return view;
        }
    }

}

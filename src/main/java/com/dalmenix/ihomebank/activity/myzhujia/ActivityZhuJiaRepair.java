/*
 * A repair form with text fields and an image grid whose extra last cell opens a camera popup. The
 * grid adapter reports one more cell than there are image paths. A tap on that trailing cell
 * creates and shows a CameraPopupWindow. The camera cancel view then dismisses it through onClick.
 * Once nine paths are present, the add cell is hidden.
 */
package com.dalmenix.ihomebank.activity.myzhujia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.CameraPopupWindow;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityZhuJiaRepair extends BaseOtherActivity {

    View v_statusbar;
    TextView add_shap_title_tv,zhujia_repair_ok;
    ImageView close_icon;
    EditText zhujia_repair_name,zhujia_repair_phone,zhujia_repair_leixing,zhujia_repair_xx;
    GridView zhujia_repair_img;
    protected CameraPopupWindow cameraPopupWindow;
    RelativeLayout zhujia_repair_layout01,zhujia_repair_layout02,zhujia_repair_layout03,zhujia_repair_layout04;

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            case R.id.camera_cancel_tv:
                // The popup only exists after the add cell has been tapped, hence the null check.
                if(cameraPopupWindow!=null)cameraPopupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("住家维修");
        // The list must exist before the adapter is built, because the adapter keeps this same
        // reference.
        list = new ArrayList<>();
        ImageAdpater adapter = new ImageAdpater(ActivityZhuJiaRepair.this, list, R.layout.item_fabiao_tiezi_image_select);
        zhujia_repair_img.setAdapter(adapter);
        zhujia_repair_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int path_size = list.size();
                // With 3 paths, positions 0 to 2 are images and position 3 is the add cell, so
                // only i == 3 opens the popup.
                if (i == path_size){
                    // A new popup is built on each tap. The field keeps the latest one so the
                    // cancel view can dismiss it.
                    cameraPopupWindow = new CameraPopupWindow(ActivityZhuJiaRepair.this, ActivityZhuJiaRepair.this);
                    // showAtLocation(View parent, int gravity, int x, int y)
                    cameraPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    private ArrayList<String> list;

    class ImageAdpater extends MutiplyCommonAdapter<String> {
        /**
         * Same list instance as the activity's, so changes to it show up once the grid refreshes.
         */
        List<String> datas;

        public ImageAdpater(Context context, List<String> datas, int... layoutIds) {
            super(context, datas, layoutIds);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            // The extra item is the add-picture cell after the last image.
            return datas.size() + 1;
        }

        @Override
        public void convert(ViewHolder holder, String path, int layoutIndex, int position) {
            // The trailing position holds the add icon. At 9 paths that position is 9, so the icon
            // is hidden and the grid stops offering more.
            if (position == datas.size()) {
                holder.setImageResource(R.id.img, R.drawable.icon_addpic_unfocused);
                if (position == 9) {
                    holder.setVisible(R.id.img, false);
                }
            } else {
                // Views are recycled, so an image cell re-shows the view that may have been hidden
                // as a full add cell.
                holder.setVisible(R.id.img, true);
                ImageView imageView = holder.getView(R.id.img);
                XImageLoader.load("file://" + path, imageView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every cell uses the one image layout.
            return 0;
        }

        @Override
        public void getItemPosition(int position) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class. Results are not read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int layout_id() {
        return R.layout.activity_zhujia_repair;
    }

}

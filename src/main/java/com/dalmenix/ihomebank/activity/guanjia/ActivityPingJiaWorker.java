/*
 * Lets the user rate a repair worker with stars and tags, then submit the rating. onInit reads the
 * worker's picture, name, phone and id from the intent, shows the picture and name, and asks
 * RepairPersenter for the tag list. That reply reaches update, which hands the tags to biaoqian to
 * build one toggle chip per tag in the flow layout. Each chip flips a selected flag on the
 * matching BiaoQianBean. The submit button joins the ids of the selected tags with commas and
 * sends them along with the star count and the worker id. A successful submit shows the reply and
 * closes the screen.
 */
package com.dalmenix.ihomebank.activity.guanjia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.adapter.BiaoQianBean;
import com.dalmenix.ihomebank.base.BaseOtherActivity;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.custom.FlowLayout;
import com.dalmenix.ihomebank.custom.RoundImageView;
import com.dalmenix.ihomebank.presenter.RepairPersenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ActivityPingJiaWorker extends BaseOtherActivity implements Observer {


    @Override
    protected int layout_id() {
        return R.layout.activity_pingjia_worker;
    }

    @Override
    protected void onReadIntent(Bundle savedInstanceState) {

    }

    @Override
    protected void onInit() {
        setStatusBarHeight(v_statusbar);
        add_shap_title_tv.setText("评价师傅");
        intent = this.getIntent();
        if (intent != null) {
            head = intent.getStringExtra("head");
            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("phone");
            id = intent.getStringExtra("id");
        }
        XImageLoader.load(head, pingjia_im);
        pingjia_name.setText(name);
        repairPersenter = new RepairPersenter(this);
        repairPersenter.biaoQian();
        listBean = new ArrayList<BiaoQianBean>();
        pingjia_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

               // The rating is truncated to an int, so 3.5 counts as 3. Up to 2 shows
               // dissatisfied, 3 and 4 show satisfied, and 5 shows very satisfied.
               xingji = (int)rating;
                if(xingji <= 2){
                    pingjia_cd.setText("不满意");
                }
                if(xingji>2&&xingji <= 4){
                    pingjia_cd.setText("满意");
                }
                if(xingji == 5){
                    pingjia_cd.setText("非常满意");
                }
            }
        });
    }

    @Override
    protected void onInitController() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.close_icon:
                finish();
                break;

            case R.id.fabu_house_ok:
                stringB = new StringBuffer();
                // listBean and text line up by index because biaoqian adds one bean and one id for
                // each tag in the same loop. The id for a selected bean is therefore read from
                // text at the same index.
                for (int i = 0; i < listBean.size(); i++) { // tga(true)
                        if (listBean.get(i).isTga()) {
                            stringB.append(text.get(i) + ",");
                        }
                }
                repairPersenter02 = new RepairPersenter(this);
                // A rating that was never changed leaves xingji at 0 and is sent as 3. Tag ids are
                // joined with a trailing comma that is then cut off, so ids 5 and 9 become "5,9";
                // with no tag selected, an empty string is sent.
                repairPersenter02.xiuLiEndAndPingJia(this.id, xingji==0?"3":xingji+"", stringB.toString().length()>0?stringB.substring(0,stringB.length()-1):"");
                break;

        }
    }


    View v_statusbar;
    private TextView add_shap_title_tv;
    private ImageView close_icon;

    private RoundImageView pingjia_im;
    private TextView pingjia_name, pingjia_cd;
    private RatingBar pingjia_bar;
    private TextView fabu_house_ok;
    private FlowLayout fabu_flowLayout01;

    Intent intent;
    String head, name, phone, id;

    //标签
    private List<BiaoQianBean> listBean;
    /**
     * Star count from the rating bar; 0 means the user never moved it.
     */
    private int xingji = 0;
    /**
     * Tag ids in chip order, filled by biaoqian and read when the rating is submitted.
     */
    private List<String> text = new ArrayList<>();
    StringBuffer stringB;

    /**
     * Buffers in which biaoqian joins tag names and ids before splitting them back apart.
     */
    private StringBuffer biao = new StringBuffer();
    private StringBuffer biao02 = new StringBuffer();
    private RepairPersenter repairPersenter02;

    /**
     * Builds the tag chips from the tags currently in listBean. Names and ids are joined with
     * commas and split again, and listBean is replaced by fresh beans holding just a name and an
     * id. For each tag, a chip is inflated into the flow layout and its id is added to text. With
     * no tags, nothing is added.
     */
    private void biaoqian() {
        stringB = new StringBuffer();
        String[] split = null;
        String[] split2 = null;
        if (listBean.size() > 0) {
            for (int j = 0; j < listBean.size(); j++) {
                biao.append(listBean.get(j).getName() + ",");
                biao02.append(listBean.get(j).getId() + ",");
            }
            split = biao.toString().split(",");
            split2 = biao02.toString().split(",");
            listBean = new ArrayList<BiaoQianBean>();
            for (int i = 0; i < split.length; i++) {
                BiaoQianBean bean = new BiaoQianBean();
                bean.setName(split[i]);
                bean.setId(split2[i]);
                listBean.add(bean);
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_jiaju, null);
                final TextView btn_name = (TextView) inflate
                        .findViewById(R.id.btn_name);
                btn_name.setText(split[i]);
                // The view tag holds the chip's selected state and starts as unselected; the click
                // handler reads it and flips it.
                btn_name.setTag(false);
                text.add(split2[i]);
                btn_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        // 判断标签是否已选中
                        if ((Boolean) v.getTag()) {
                            // 已选中，取消选中
                            for (int m = 0; m < listBean.size(); m++) {
                                // Beans are matched by the chip's label, so every bean with that
                                // name changes its selected flag.
                                if (listBean.get(m).getName().equals(tv.getText())){
                                    listBean.get(m).setTga(false);
                                }
                            }
                            btn_name.setBackgroundResource(R.drawable.shape_gray);
                        } else {
                            // 未选中，改为选中
                            for (int n = 0; n < listBean.size(); n++) {
                                if (listBean.get(n).getName().equals(tv.getText())){
                                    listBean.get(n).setTga(true);
                                }
                            }
                            btn_name.setBackgroundResource(R.drawable.shape_blue02);
                        }
                        // 改变按钮状态
                        v.setTag(!(Boolean) v.getTag());
                    }
                });
                // Each chip gets a 10-pixel margin on all sides inside the flow layout.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10, 10,
                        10);
                fabu_flowLayout01.addView(inflate, layoutParams);
            }
        }

    }
    @Override
    public void update(Observable observable, Object data) {
        ResultEntity resultEntity = handlerError(data);

        if (resultEntity != null) {
            // Tag-list events are handled only when the code is not 0, while the submit events
            // below are handled whatever the code.
            if (!resultEntity.getCode().equals(0)) {
                if (resultEntity.getEventType() == "_biaoQian_success") {  //  	标签列表
                    List<BiaoQianBean> list01 = (List<BiaoQianBean>) resultEntity.getData();
                    if (list01 != null) {
                        listBean.addAll(list01);
                    }
                    // biaoqian runs even when no list came back, and it then builds chips only
                    // from tags already in listBean.
                    biaoqian();
                } else if (resultEntity.getEventType() == "_biaoQian_fail") {  // 	标签列表

                    ByAlert.alert(resultEntity.getData());
                }
            }
            if (resultEntity.getEventType() == "_theEndAndPingJia_success") {  //  	维修结束并进行评价
                ByAlert.alert(resultEntity.getData());
                // The screen closes once the rating has been accepted.
                finish();
            } else if (resultEntity.getEventType() == "_theEndAndPingJia_fail") {  // 	维修结束并进行评价

                ByAlert.alert(resultEntity.getData());
            }
        }
    }


    private RepairPersenter repairPersenter;
}

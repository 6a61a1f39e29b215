/*
 * Binds a list of string rows with a single layout type, each row carrying buttons that open the
 * tenant-selection screen, call housePresenter.xiajia for that row, or open the certification
 * screen for a result. The adapter observes HousePresenter, and replies come back through update
 * into handlerError, which alerts the server's message on error. setItemAuthor records which row
 * position shows the in-progress certification label on its next bind.
 */
package com.dalmenix.ihomebank.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityRenZheng;
import com.dalmenix.ihomebank.activity.home.ActivityXuanZuKe;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyFaBuAdapter extends MutiplyCommonAdapter<String> implements Observer {
    List<String> list = new ArrayList<>();
    private Activity context;
    private String author_position;
    /**
     * Request code passed to startActivityForResult by the renzheng button; the host Activity
     * receives it back in its result callback.
     */
    public static int MyFaBuAdapter_REQUEST = 2;
    HousePresenter housePresenter;
    /**
     * Read once from SPUtils in the constructor, with "" as default, so a later change to the
     * stored id is not seen by this adapter.
     */
    protected String uid;
    /**
     * Event type given to replies that report an error.
     */
    private String EVENT_TYPE_UNKNOWN = "请求错误";
    public MyFaBuAdapter(Activity context, List<String> list, int... layoutIds) {
        super(context,list, layoutIds);
        this.context=context;
        this.list=list;
        housePresenter=new HousePresenter(this);
        uid=SPUtils.get(context,null,"user_ID","")+"";
    }

    @Override
    public void getItemPosition(int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, final String t, int viewType, final int position) {
        // author_position is either null or the text of an int, never empty. This sets the label
        // only on the row whose position matches it.
        if((position+"").equals(author_position) ){
            holder.setText(R.id.renzheng,"认证中");
        }


        holder.setOnClickListener(R.id.xuanzuke, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityXuanZuKe.class);
                context.startActivity(intent);
            }
        });


        holder.setOnClickListener(R.id.xiajia, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the cached uid and this row's string t.
                housePresenter.xiajia(uid,t);
            }
        });

        holder.setOnClickListener(R.id.renzheng, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityRenZheng.class);

                // The row position goes as an int extra under "position".
                intent.putExtra("position",position);
                context.startActivityForResult(intent,MyFaBuAdapter_REQUEST);
            }
        });

        holder.setOnClickListener(R.id.shuaxin, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void update(Observable o, Object arg) {
        // The returned entity is discarded; only the error alert has an effect.
        handlerError(arg);
    }

    @Override
    public ResultEntity handlerError(Object arg1) {

        ResultEntity resultEntity = (ResultEntity) arg1; //返回服务器的数据解析
        if (resultEntity == null) {
            return new ResultEntity("-1","数据格式错误!~",arg1);
        }
        if (resultEntity.hasError()) {
            ByAlert.alert(resultEntity.getMsg());
            resultEntity.setEventType(EVENT_TYPE_UNKNOWN);
        }
        return resultEntity;
    }

    /**
     * Stored as text so convert can compare it with position+""; e.g. 3 becomes "3" and matches
     * only row 3.
     */
    public void setItemAuthor(int author_position) {
        this.author_position=author_position+"";
    }
}

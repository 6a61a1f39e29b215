/*
 * Binds each rental listing the user has applied for to a row: title, rooms, halls, area and
 * direction, monthly rent, watermarked image, tag chips and an application status label. Clicking
 * the fangyuan_quxiao button saves the house number in tempHouseNo. It then sends a
 * shenQingQianYue request with type "2" through the HousePresenter, which the constructor creates
 * with this adapter as its observer. The presenter's result arrives in update, the Observer
 * callback. On the success event, the saved house number picks which listing to remove from beans
 * before the list is redrawn; on failure only the message is shown.
 */
package com.dalmenix.ihomebank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.constants.SPContants;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WodeFangyYuanAdapter02 extends MutiplyCommonAdapter<WoDeFangYuanBean> implements Observer {
    /**
     * The list passed to the constructor; update removes the matched listing from it and then
     * calls notifyDataSetChanged.
     */
    private List<WoDeFangYuanBean> beans;
    int position ;
    @Override
    public int getItemViewType(int position) {
        // Both branches yield 0, so every row uses the same layout.
        return position % 2 == 0 ? 0 : 0;
    }

    public WodeFangyYuanAdapter02(Context context, List<WoDeFangYuanBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        this.beans = datas;
        housePresenter = new HousePresenter(this);
        // Reads the stored "user_ID" with "" as the default; prefixing "" turns whatever object
        // SPUtils returns into a String.
        uid = "" + SPUtils.get(context, null, "user_ID", "");

    }

    @Override
    public void getItemPosition(int position) {
        this.position = position;
    }

    @Override
    public void convert(ViewHolder holder, final WoDeFangYuanBean t, int position, int itemType) {
        holder.setText(R.id.fangyuan_title, t.getTitle());
        holder.setText(R.id.fangyuan_addr, t.getHouseRoom() + "室/" + t.getHouseHall() + "厅/" + t.getHouseArea() + "㎡/" + t.getHouseDir());
        // Rent is stored in hundredths and divided by 100 as a double, so "350000" shows as
        // "¥3500.0元/月"; a null or non-numeric rent throws here.
        holder.setText(R.id.fangyuan_money, "¥" + (Double.parseDouble(t.getRent())) / 100 + "元/月");

        XImageLoader.load(NetPublicConstant.IMAGE_URL + t.getImgId() + SPContants.SHUIYIN, (ImageView) holder.getView(R.id.fangyuan_img));
        String tag = t.getTags();
        // Starts as an empty array so a null tags string adds no chips; "a,b" becomes two chips.
        String[] mVals = new String[]{};
        if (tag != null) {
            mVals = tag.split(",");
        }

        // Clears chips first so a reused row does not keep the chips of the item it showed before.
        holder.removeAllViews(R.id.fabu_flowLayout02);
        for (int i = 0; i < mVals.length; i++) {

            View viewTwo = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
            TextView tv = (TextView) (viewTwo.findViewById(R.id.btn_name));
            tv.setText(mVals[i]);
            tv.setTextSize(13);
            tv.setPadding(10, 5, 10, 5);
            holder.addView(R.id.fabu_flowLayout02, viewTwo);
        }

        holder.setOnClickListener(R.id.fangyuan_quxiao, itemType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembered so update can find this listing when the reply comes back.
                tempHouseNo = t.getHouseNo();
                housePresenter.shenQingQianYue(uid, t.getHouseNo(), "", "2", "", "", "", "");
            }
        });
        // Only "0" shows the landlord-review text; any other value shows approved, and a null
        // status throws.
        if (t.getApplyStatus().equals("0")) {
            holder.setText(R.id.fangyuan_tag, "房东审核中");
        } else {
            holder.setText(R.id.fangyuan_tag, "审核通过");
        }
    }
    protected String uid;
    /**
     * Holds only the most recent click, so a second click before the first reply changes which
     * listing a success removes.
     */
    protected String tempHouseNo;
    @Override
    public void update(Observable observable, Object data) {
        // A null result from handlerError ends handling with nothing shown or removed.
        ResultEntity entity = handlerError(data);
        if (entity == null) {
            return;
        }
        if (entity.getEventType() == HousePresenter.qianYueShenQing_success) {
            ByAlert.alert(entity.getData());
            // Removes the first listing whose house number matches and stops at once; continuing a
            // for-each after remove would throw ConcurrentModificationException.
            for (WoDeFangYuanBean temp : beans) {
                if (tempHouseNo.equals(temp.getHouseNo())) {
                    beans.remove(temp);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else if (entity.getEventType() == HousePresenter.qianYueShenQing_fail) {
            ByAlert.alert(entity.getData());
        }
    }

     HousePresenter housePresenter ;
}

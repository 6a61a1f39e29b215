/*
 * Lists rental contracts and maps each one's signing state to up to four buttons. The left
 * button's label and target screen depend on the user's role and on which sides have written. The
 * right button opens the contract in a web view, and there is a center confirm button and a
 * landlord-only cancel button. Confirm and cancel taps store the contract number in tempContractNo
 * and call a presenter. Results return through update, which edits orderQueryModel in place and
 * then calls notifyDataSetChanged.
 */
package com.dalmenix.ihomebank.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.hetong.ActivityEditHeTongFangdong;
import com.dalmenix.ihomebank.activity.hetong.ActivityHuaBan;
import com.dalmenix.ihomebank.activity.hetong.TianXieHeTongActivityFangDong;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.QianYueManageBean;
import com.dalmenix.ihomebank.bean.RedDotBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.XImageLoader;
import com.dalmenix.ihomebank.web.WebActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class QianYueAdapter extends MutiplyCommonAdapter<QianYueManageBean> implements Observer {
    Activity context;
    /**
     * update edits this list in place: one row is removed after a confirm, and the whole content
     * is replaced after a reload.
     */
    private List<QianYueManageBean> orderQueryModel;
    UserPresenter userPresenter;
    /**
     * uid and password are read once from preferences at construction, and both go into the
     * contract-view URL.
     */
    protected String uid;
    /**
     * Contract number from the last confirm or cancel tap; update matches rows against it.
     */
    protected String tempContractNo;
    protected String password;
    HousePresenter mHousePresenter;

    public QianYueAdapter(Activity context, List<QianYueManageBean> orderQueryModel, int... layoutId) {
        super(context, orderQueryModel, layoutId);
        this.orderQueryModel = orderQueryModel;
        this.context = context;
        uid = "" + SPUtils.get(context, null, "user_ID", "");
        password = "" + SPUtils.get(context, null, "password", "");
        userPresenter = new UserPresenter(this);
        mHousePresenter = new HousePresenter(this);
        this.orderQueryModel = orderQueryModel;
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null from handlerError means the result needs no handling here.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity == null) {
            return;
        }
        // After a confirm succeeds, the row with the matching contract number is removed, and the
        // break ensures at most one row goes.
        if (resultEntity.getEventType() == "_QueRenHeTong_success") {
            ByAlert.alert(resultEntity.getMsg());
            Iterator<QianYueManageBean> iterator = orderQueryModel.iterator();
            while (iterator.hasNext()) {
                QianYueManageBean next = iterator.next();
                if (next.getContractNo().equals(tempContractNo)) {
                    // The red-dot query is issued before the row is removed, and its answer comes
                    // back later through the queryRedDot_success branch of this same method.
                    mHousePresenter.queryRedDot(uid, MyApplcation.device_token);
                    iterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
        } else if (resultEntity.getEventType() == "_QueRenHeTong_fail") {
            ByAlert.alert(resultEntity.getMsg());
        } else if (resultEntity.getEventType() == HousePresenter.cancelContract_success) {
            // After a cancel, the list is reloaded from the presenter rather than edited locally,
            // and the answer arrives through the _QianYueGuanLi_success branch.
            ByAlert.alert(resultEntity.getMsg());
            mHousePresenter.qianYueGuanLi(uid, "0");
        } else if (resultEntity.getEventType() == HousePresenter.cancelContract_fail) {
            ByAlert.alert(resultEntity.getMsg());
        } else if (resultEntity.getEventType() == "_QianYueGuanLi_success") {
            // Clearing and refilling the existing list, rather than assigning a new one, keeps
            // orderQueryModel pointing at the list given to the constructor.
            List<QianYueManageBean> data = (List<QianYueManageBean>) resultEntity.getData();
            orderQueryModel.clear();
            orderQueryModel.addAll(data);
            notifyDataSetChanged();
        } else if (resultEntity.getEventType() == "_QianYueGuanLi_fail") {
            ByAlert.alert(resultEntity.getMsg());
        }else if (resultEntity.getEventType()==HousePresenter.queryRedDot_success){
            Log.d("hongdian=","true");
            // Only a need-write-facility count above zero writes the fujiandan flag and sends the
            // showRedDot broadcast. A zero count leaves the stored flag unchanged.
            RedDotBean data = (RedDotBean) resultEntity.getData();

            if (data.getNeed_write_facility_count()>0) {
                SPUtils.put(context, null, "fujiandan", true);
                context.sendBroadcast(new Intent("showRedDot"));
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, final QianYueManageBean manageBean, int id, final int position) {
        // parseInt throws NumberFormatException if either written flag is null or not numeric.
        int lester_pic = Integer.parseInt(manageBean.getLesserWritten());
        int tennet_pic = Integer.parseInt(manageBean.getRenterWritten());
        //按钮设置
        if (manageBean.getUserType().equals("lesser")) {//房东
            if (tennet_pic == 0 && lester_pic == 0) {
                holder.setText(R.id.all_left, "\u586b\u5199\u5408\u540c");
                holder.setText(R.id.all_right, "\u67e5\u770b\u5408\u540c");
                holder.setVisible(R.id.all_center, false);
                holder.setVisible(R.id.all_left, true);
            } else if (tennet_pic == 0 && lester_pic == 1) {
                holder.setText(R.id.all_left, "\u4fee\u6539\u5408\u540c");
                holder.setText(R.id.all_right, "\u67e5\u770b\u5408\u540c");
                holder.setVisible(R.id.all_center, false);
                holder.setVisible(R.id.all_left, true);
            } else if (tennet_pic == 1 && lester_pic == 1) {
                holder.setText(R.id.all_center, "\u786e\u8ba4\u5b8c\u6210");
                holder.setText(R.id.all_left, "\u4fee\u6539\u5408\u540c");
                holder.setText(R.id.all_right, "\u67e5\u770b\u5408\u540c");
                holder.setVisible(R.id.all_center, true);
                holder.setVisible(R.id.all_left, true);
            }
            //房东取消合同
            if (manageBean.getRenter_confirm().equals("0")) {//租客未确认时显示取消合同
                holder.setVisible(R.id.cancelContractTv, true);
                holder.setText(R.id.cancelContractTv, "\u53d6\u6d88\u5408\u540c");
                ((TextView) holder.getView(R.id.cancelContractTv)).setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_red));
            } else {
                holder.setVisible(R.id.cancelContractTv, false);
            }
        } else {//租客
            holder.setVisible(R.id.cancelContractTv, false);//隐藏按钮

            // With neither side written, only the right button is left visible.
            if (tennet_pic == 0 && lester_pic == 0) {
                holder.setVisible(R.id.all_left, false);
                holder.setVisible(R.id.all_center, false);
                holder.setText(R.id.all_right, "\u67e5\u770b\u5408\u540c");

            } else if (tennet_pic == 0 && lester_pic == 1) {
                holder.setVisible(R.id.all_left, true);
                holder.setText(R.id.all_left, "\u7b7e\u8ba2\u5408\u540c");
                holder.setText(R.id.all_right, "\u67e5\u770b\u5408\u540c");
                holder.setVisible(R.id.all_center, false);

            } else if (tennet_pic == 1 && lester_pic == 1) {
                holder.setVisible(R.id.all_left, true);
                holder.setText(R.id.all_center, "\u786e\u8ba4\u5b8c\u6210");
                holder.setText(R.id.all_left, "\u91cd\u65b0\u7b7e\u540d");
                holder.setText(R.id.all_right, "\u67e5\u770b\u5408\u540c");
                holder.setVisible(R.id.all_center, true);
            }
        }
        holder.setText(R.id.txt_name, manageBean.getTitle());
                /*房屋几室几厅*/
        holder.setText(R.id.tv_shuxing, manageBean.getHouseRoom() + "\u5ba4/" + manageBean.getHouseHall() + "\u5385/" + manageBean.getHouseArea() + "\u33a1");
        //合同号
        holder.setText(R.id.hetong, "\u5408\u540c\u53f7:" + manageBean.getContractNo());
        // The image address is IMAGE_URL with imgId appended.
        XImageLoader.load(NetPublicConstant.IMAGE_URL + manageBean.getImgId(), (ImageView) holder.getView(R.id.img_house));
        /*房租*/
        holder.setText(R.id.txt_zujin, Double.parseDouble(manageBean.getRent()) / 100 + "\u5143/\u6708");
        holder.setOnClickListener(R.id.all_left, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String king = manageBean.getUserType();
                // The action is chosen by the button's current label, which convert set from role
                // and flags, so every literal here must match one written above.
                String s = ((TextView) v).getText().toString();
                if (s.equals("\u586b\u5199\u5408\u540c")) {
                    if (king.equals("renter")) {
                        Intent intent = new Intent(context, ActivityHuaBan.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, TianXieHeTongActivityFangDong.class);
                        intent.putExtra("contractNo", manageBean.getContractNo());
                        intent.putExtra("verify_time", manageBean.getVerify_expire_time());
                        context.startActivity(intent);
                    }
                } else if (s.equals("\u4fee\u6539\u5408\u540c")) {
                    if (king.equals("renter")) {
                        // Editing is refused once either side's confirm flag is "1".
                        if (manageBean.getLesser_confirm().equals("1") || manageBean.getRenter_confirm().equals("1")) {
                            ByAlert.alert("\u5df2\u7ecf\u786e\u8ba4");//房东或房客确认后不能修改合同
                        } else {
                            Intent intent = new Intent(context, ActivityHuaBan.class);
                            intent.putExtra("contractNo", manageBean.getContractNo());
                            context.startActivity(intent);
                        }
                    } else {//房东
                        if (manageBean.getLesser_confirm().equals("1") || manageBean.getRenter_confirm().equals("1")) {
                            ByAlert.alert("\u5df2\u7ecf\u786e\u8ba4");//房东或房客确认后不能修改合同
                        } else {
                            Intent intent = new Intent(context, ActivityEditHeTongFangdong.class);
                            intent.putExtra("contractNo", manageBean.getContractNo());
                            // The landlord edit screen also receives the role value "lesser" as
                            // shenfen.
                            intent.putExtra("shenfen", "lesser");
                            context.startActivity(intent);
                        }
                    }
                } else if (s.equals("\u7b7e\u8ba2\u5408\u540c")) {
                    Intent intent = new Intent(context, ActivityHuaBan.class);
                    intent.putExtra("contractNo", manageBean.getContractNo());
                    context.startActivity(intent);
                } else if (s.equals("\u91cd\u65b0\u7b7e\u540d")) {
                    Intent intent = new Intent(context, ActivityHuaBan.class);
                    intent.putExtra("contractNo", manageBean.getContractNo());
                    context.startActivity(intent);
                }
            }
        });
        holder.setOnClickListener(R.id.all_right, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                // The URL is built by plain concatenation, appending uid, password, contract_no
                // and pc=1 to HETONG_URL.
                String url = NetPublicConstant.HETONG_URL + "?uid=" + uid + "&psw=" + password + "&contract_no=" + manageBean.getContractNo() + "&pc=1";
                intent.putExtra("url", url);
                intent.putExtra("title", "\u67e5\u770b\u5408\u540c");
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.all_center, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tempContractNo is set before the request so update can find this row when the
                // confirm result returns.
                tempContractNo = manageBean.getContractNo();
                userPresenter.wanChengHeTong(uid, manageBean.getContractNo());
            }
        });
        holder.setOnClickListener(R.id.cancelContractTv, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful cancel leads to a full list reload in update, not a single-row
                // removal.
                tempContractNo = manageBean.getContractNo();
                mHousePresenter.cancleContract(uid, tempContractNo);
            }
        });
    }

    private int type;

    public void setStatus(int status) {
        type = status;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int FirstPos) {

    }
}

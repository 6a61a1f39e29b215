/*
 * Binds contract-management rows, whose buttons and labels depend on whether the row's user type
 * is "lesser" and on its status, contract type and flag fields. Clicks either open a screen for
 * the contract or call one of the two presenters, which report back through update because the
 * adapter registers itself as their observer. Clicks store tempHouseNo and tempContractNo, and the
 * commission popup's listener and update read them later. setRole must be called before a
 * commission popup is confirmed, and setRvClickListener before a visible rent button is tapped.
 */
package com.dalmenix.ihomebank.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.homefragment.ActivityFuYongOne;
import com.dalmenix.ihomebank.activity.qianyue.HeTongYanZhengActivity;
import com.dalmenix.ihomebank.activity.qianyue.OrderDetailActivity;
import com.dalmenix.ihomebank.activity.qianyue.ZhongZhiHeTongActivity;
import com.dalmenix.ihomebank.activity.qianyue.ZiChanQingDanActivity;
import com.dalmenix.ihomebank.bean.QianYueManageBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.WriteZhangHaoPopupWindow;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 合同管理adapter
 *
 */
public class QianYueAdapterTwo extends MutiplyCommonAdapter<QianYueManageBean> implements Observer {
    /**
     * Same list reference the constructor received; update clears, refills or removes from it in
     * place and then calls notifyDataSetChanged.
     */
    private List<QianYueManageBean> orderQueryModel;
    Activity context;
    protected String uid;
    private RvClickListener mClickListener;
    protected String password;
    protected String money;

    protected WriteZhangHaoPopupWindow mCameraPopupWindow;

    UserPresenter userPresenter; //清单presenter

    HousePresenter mHousePresenter; //逾期催租presenter
    /**
     * Only one shelving request is tracked: a second shelving click before the first result
     * arrives overwrites it, and shangJia_success removes the row with this house number.
     */
    String tempHouseNo = ""; //待上架的房源编号

    /**
     * Set by the commission and overdue-reminder clicks; the popup's OK handler sends it as the
     * contractNo extra.
     */
    String tempContractNo;

    /**
     * uid is read from preferences under "user_ID" with "" as the default, and prefixing "" turns
     * whatever is stored into a String. Both presenters get this adapter as observer, so their
     * results arrive in update.
     */
    public QianYueAdapterTwo(Activity context, List<QianYueManageBean> datas, int... layoutId) {
        super(context, datas, layoutId);
        orderQueryModel = datas;
        this.context = context;
        uid = "" + SPUtils.get(context, null, "user_ID", "");
        userPresenter = new UserPresenter(this);
        mHousePresenter = new HousePresenter(this);
    }

    /**
     * Compared with "jingjiren" when the commission popup is confirmed, so it must be set before
     * then.
     */
    String role;

    public void setRole(String role) {
        this.role = role;
    }


    public void setRvClickListener(RvClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    UserPresenter presenter;

    /**
     * Most branches set the visibility of each button they touch in both the true and false paths,
     * so a reused holder does not keep the previous row's buttons.
     */
    @Override
    public void convert(ViewHolder holder, final QianYueManageBean qianYueManageBean, int type, int position) {
        View jiaofeio = holder.getView(R.id.clockin);
        holder.setText(R.id.contract_no, "合同号:" + qianYueManageBean.getContractNo());
        holder.setText(R.id.home_title, qianYueManageBean.getTitle());
        holder.setText(R.id.home_xq, qianYueManageBean.getHouseRoom() + "室" + qianYueManageBean.getHouseHall() + "厅  " + qianYueManageBean.getHouseArea() + "m²");
        // Rent is stored in hundredths, e.g. "350000" / 100 gives "3500.0元/月"; a non-numeric rent
        // string makes parseDouble throw.
        holder.setText(R.id.txt_money, Double.parseDouble(qianYueManageBean.getRent()) / 100 + "元/月");
        XImageLoader.load(NetPublicConstant.IMAGE_URL + qianYueManageBean.getImgId(), (ImageView) holder.getView(R.id.home_adapter));
        // Decides the whole layout below: lessor rows get the red dot, commission, attachment and
        // overdue controls, and other rows get the pay-rent and terminate controls.
        boolean isLesser = qianYueManageBean.getUserType().equals("lesser");
        if (isLesser) {
            jiaofeio.setVisibility(View.GONE);

            holder.setVisible(R.id.iv_reddot, true);
            holder.setText(R.id.txt_detail, "查看详情");

            if (qianYueManageBean.getPay_brokerage().equals("0")) {
                holder.setText(R.id.txt_fuyong, "付佣金");
                holder.setVisible(R.id.txt_fuyong, true);
            } else {
                holder.setVisible(R.id.txt_fuyong, false);
            }

            if (qianYueManageBean.getCan_write_facility().equals("1")) {
                holder.setVisible(R.id.txt_zichan, true);
                holder.setVisible(R.id.rl_zichan, true);
                holder.setText(R.id.txt_zichan, "附件单");
            } else {
                holder.setVisible(R.id.rl_zichan, false);
                holder.setVisible(R.id.txt_zichan, false);
            }
            // Status "0" is the only state with active-contract actions; any other status shows
            // the stamp image and reuses txt_zichan as the "上架" button.
            if (qianYueManageBean.getStatus().equals("0")) {
                holder.setVisible(R.id.img_yinchuo, false);
                // Read from preferences with "" as default, so a missing value counts as not "1"
                // and the agree/refuse button can show.
                String brokerValidate = (String) SPUtils.get(context,null,"brokerValidate","");
                //终止申请为1且brokerValidate不为1时才有同意和拒绝按钮

                if (qianYueManageBean.getTerminate_apply().equals("1") && !brokerValidate.equals("1")){
                    holder.setText(R.id.txt_zhiyue, "同意和拒绝");
                    holder.setVisible(R.id.txt_zhiyue, true);
                }else {
                    holder.setVisible(R.id.txt_zhiyue, false);
                }
                if (qianYueManageBean.getOverdue().equals("1")) { //是否逾期
                    holder.setVisible(R.id.tex_overdue, true);
                    holder.setText(R.id.tex_overdue, "逾期催租");
                    // can_notify "1" keeps the reminder red and clickable; any other value grays
                    // it out and disables it.
                    if (qianYueManageBean.getCan_notify().equals("1")) { //提醒过后变灰色
                        ((TextView) holder.getView(R.id.tex_overdue)).setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_red));
                        ((TextView) holder.getView(R.id.tex_overdue)).setEnabled(true);
                    } else {
                        ((TextView) holder.getView(R.id.tex_overdue)).setBackground(context.getResources().getDrawable(R.drawable.shape_overdue_gray));
                        ((TextView) holder.getView(R.id.tex_overdue)).setEnabled(false);
                    }

                } else {
                    holder.setVisible(R.id.tex_overdue, false);  //不是逾期
                }
            } else {
                holder.setVisible(R.id.txt_zhiyue, false);
                holder.setVisible(R.id.tex_overdue, false);
                holder.setVisible(R.id.iv_reddot, false);
                // The txt_zichan click handler checks status again, so for these rows the same
                // button shelves the house instead of opening the attachment list.
                holder.setText(R.id.txt_zichan, "上架");
                holder.setVisible(R.id.txt_zichan, true);
                holder.setVisible(R.id.img_yinchuo, true);
            }
        } else {
            holder.setVisible(R.id.iv_reddot, false);
            if (qianYueManageBean.getStatus().equals("0")) {
                // Contract type "4" hides the rent button and relabels the detail button, in both
                // the active and the ended branch.
                if(qianYueManageBean.getContract_type().equals("4")){
                    holder.setText(R.id.txt_detail, "支付详情");
                    jiaofeio.setVisibility(View.GONE);
                }
                else {
                    holder.setText(R.id.txt_detail, "支付租金");
                    jiaofeio.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.txt_zhiyue, "终止合同");
                holder.setVisible(R.id.img_yinchuo, false);
                holder.setVisible(R.id.txt_zhiyue, true);
                holder.setVisible(R.id.txt_fuyong, false);
                holder.setVisible(R.id.tex_overdue, false);
            } else {
                if(qianYueManageBean.getContract_type().equals("4")){
                    holder.setText(R.id.txt_detail, "支付详情");
                    jiaofeio.setVisibility(View.GONE);
                }
                else {
                    holder.setText(R.id.txt_detail, "支付租金");
                    jiaofeio.setVisibility(View.VISIBLE);
                }
                holder.setVisible(R.id.img_yinchuo, true);
                holder.setVisible(R.id.txt_fuyong, false);
                holder.setVisible(R.id.tex_overdue, false);
                holder.setVisible(R.id.txt_zhiyue, false);
            }
            // In the tenant branch this overrides the txt_zhiyue visibility set above. The
            // terminate button shows only when terminate_apply is not "1" and the status is "0".
            if (qianYueManageBean.getTerminate_apply().equals("1")) {  // 终止申请  1 则不显示终止按钮
                holder.setVisible(R.id.txt_zhiyue, false);
            } else {
                holder.setVisible(R.id.txt_zhiyue, qianYueManageBean.getStatus().equals("0"));
            }

            // Tenants see "确认附件单" only when can_write_facility is "1".
            if (qianYueManageBean.getCan_write_facility().equals("1")) {
                holder.setVisible(R.id.txt_zichan, true);
                holder.setVisible(R.id.rl_zichan, true);
                holder.setText(R.id.txt_zichan, "确认附件单");
            } else {
                holder.setVisible(R.id.txt_zichan, false);
            }

        }
        //电子附件单监听
        holder.setOnClickListener(R.id.txt_zichan, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice repeats the binding's branches: for a lessor, status "0" opens the
                // attachment list and any other status shelves the house, and every other user
                // type confirms the attachment list.
                if (qianYueManageBean.getUserType().equals("lesser")) {
                    if (qianYueManageBean.getStatus().equals("0")) {
                        Intent intent = new Intent(context, ZiChanQingDanActivity.class);
                        intent.putExtra("contractNo", qianYueManageBean.getContractNo());
                        context.startActivity(intent);
                    } else {
                        //上架
                        tempHouseNo = qianYueManageBean.getHouseNo();
                        mHousePresenter.shangjia(uid, qianYueManageBean.getHouseNo());
                    }
                } else {
                    // The result comes back to update through the observer registration made in
                    // the constructor.
                    userPresenter.querenZichan(uid, qianYueManageBean.getContractNo(), "0");
                }
            }

        });

        //终止协议监听
        holder.setOnClickListener(R.id.txt_zhiyue, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lessors go to the verification screen to answer a termination request, and other
                // users go to the terminate-contract screen; both get only the contract number.
                if (qianYueManageBean.getUserType().equals("lesser")) {
                    Intent intent = new Intent(context, HeTongYanZhengActivity.class);
                    intent.putExtra("contractNo", qianYueManageBean.getContractNo());
                    context.startActivity(intent);
                } else {
                    //跳转到终止合同页面
                    Intent intent = new Intent(context, ZhongZhiHeTongActivity.class);
                    intent.putExtra("contractNo", qianYueManageBean.getContractNo());
                    context.startActivity(intent);
                }
            }
        });

        //查看详情
        holder.setOnClickListener(R.id.txt_detail, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("contractNo", qianYueManageBean.getContractNo());
                context.startActivity(intent);
            }
        });

        //付佣金
        holder.setOnClickListener(R.id.txt_fuyong, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //合同编号【目的： 请求参数】
                tempContractNo = qianYueManageBean.getContractNo();
                // A new popup is built on every click, but all popups share onclickListener, which
                // reads from the pass field set on the next line.
                mCameraPopupWindow = new WriteZhangHaoPopupWindow(context, onclickListener);
                pass = (EditText) mCameraPopupWindow.getContentView().findViewById(R.id.pass);
                mCameraPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                mCameraPopupWindow.setFocusable(true);
                mCameraPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                // The second call replaces the mode set by the first, so SOFT_INPUT_ADJUST_RESIZE
                // is the mode in effect when the popup shows.
                mCameraPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mCameraPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });

        //逾期催租
        holder.setOnClickListener(R.id.tex_overdue, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //合同编号【目的： 请求参数】
                tempContractNo = qianYueManageBean.getContractNo();
                Log.e("tempContractNo==",qianYueManageBean.toString());
                // On success update reloads the list with qianYueGuanLi(uid, "1"), and the
                // refreshed can_notify value is what turns this button gray.
                mHousePresenter.remindOverdue(tempContractNo);
            }
        });

        //付租金

        if (jiaofeio.getVisibility()==View.VISIBLE){
            jiaofeio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.rvItemClick(qianYueManageBean,null);
                }
            });
        }
    }

    /**
     * Points at the account field of the most recently opened commission popup.
     */
    EditText pass;
    /**
     * Shared by every commission popup: OK validates the typed account and opens the commission
     * screen, and Cancel only dismisses.
     */
    protected View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_ok) {
                String zhangHu = pass.getText().toString();
                // Empty input shows an alert and returns before dismiss, so the popup stays open
                // for correction.
                if (zhangHu.equals("")) {
                    ByAlert.alert("请输入对方账户");
                    return;
                }
                mCameraPopupWindow.dismiss();
                //付佣金--跳转到付佣详情页面
                Intent intent = new Intent(context, ActivityFuYongOne.class);
                intent.putExtra("phone", zhangHu);
                intent.putExtra("contractNo", tempContractNo);
                // leixing is "1" for role "jingjiren" and "2" for any other value; role must be
                // non-null here.
                if (role.equals("jingjiren")) {
                    intent.putExtra("leixing", "1");
                } else {
                    intent.putExtra("leixing", "2");
                }
                context.startActivity(intent);

            } else if (v.getId() == R.id.btn_cancel) {
                mCameraPopupWindow.dismiss();
            }
        }
    };

    public void setStatus(int status) {
        this.type = status;
    }

    private int type;

    @Override
    public void getItemPosition(int position) {
    }

    /**
     * Every row reports view type 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * 处理presenter返回的结果
     */
    @Override
    public void update(Observable observable, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType() == "_qingdan_success") {
                ByAlert.alert(resultEntity.getData());
                notifyDataSetChanged();
                // After an attachment-list success the rows are redrawn and a "showRedDot"
                // broadcast is sent.
                context.sendBroadcast(new Intent("showRedDot"));
            } else if (resultEntity.getEventType() == "_qingdan_fail") {
                ByAlert.alert(resultEntity.getData());

            } else if (resultEntity.getEventType() == HousePresenter.remindOverdue_success) {

                //查另外一个合同列表  --于更新列表中逾期变灰色
                mHousePresenter.qianYueGuanLi(uid, "1");
                ByAlert.alert("操作成功");
            } else if (resultEntity.getEventType() == HousePresenter.remindOverdue_fail) {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType() == "_QianYueGuanLiOne_success") {//合同刷新
                // Replaces the contents of the existing list instead of the reference, so the
                // adapter keeps the same list object; the data is cast unchecked to a list of
                // beans.
                orderQueryModel.clear();
                orderQueryModel.addAll((List<QianYueManageBean>) resultEntity.getData());
                notifyDataSetChanged();
            } else if (resultEntity.getEventType() == "_QianYueGuanLiOne_fail") {//合同刷新
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType() == HousePresenter.shangJia_fail) {//上架
                //fail
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == HousePresenter.shangJia_success) {//上架成功
                //success
                Iterator<QianYueManageBean> iterator = orderQueryModel.iterator();
                while (iterator.hasNext()) {
                    QianYueManageBean manageBean = iterator.next();
                    if (tempHouseNo.equals(manageBean.getHouseNo())) {
                        iterator.remove();
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

}

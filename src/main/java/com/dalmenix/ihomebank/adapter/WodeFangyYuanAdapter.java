/*
 * Lists house entries and drives the actions on each row. convert fills a row from a
 * WoDeFangYuanBean and picks which buttons are visible and how they are labeled from the status
 * and tagId strings. The click handlers then read those labels back to decide what to do. Actions
 * that change a house store the house in tempHouseNo and open showDelDialog, which calls
 * HousePresenter on confirmation. The presenter's event types are handled in update, which patches
 * the matching item in datas, redraws, shows a message and closes both dialogs.
 */
package com.dalmenix.ihomebank.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenix.ihomebank.R;
import com.dalmenix.ihomebank.activity.home.ActivityEditHouse;
import com.dalmenix.ihomebank.activity.home.ActivityRenZheng;
import com.dalmenix.ihomebank.activity.home.ActivityXuanZuKe;
import com.dalmenix.ihomebank.activity.home.YuYueZuKeDetail;
import com.dalmenix.ihomebank.activity.homefragment.ActivityFuYongOne;
import com.dalmenix.ihomebank.activity.homefragment.ActivityYuYueList;
import com.dalmenix.ihomebank.activity.me.AuthorIngActivity;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.bean.WoDeFangYuanBean;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.presenter.HousePresenter;
import com.dalmenix.ihomebank.support.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.ihomebank.support.commonadapter.ViewHolder;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.LoadingDialog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.UIAlertView;
import com.dalmenix.ihomebank.util.WriteZhangHaoPopupWindow;
import com.dalmenix.ihomebank.util.XImageLoader;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WodeFangyYuanAdapter extends MutiplyCommonAdapter<WoDeFangYuanBean> implements Observer {

    /**
     * Holds the confirmation dialog from the latest showDelDialog call; update dismisses it after
     * each result.
     */
    private UIAlertView uiAlertView;

    List<WoDeFangYuanBean> datas;
    String role;
    LoadingDialog loadDialog;
    HousePresenter housePresenter;
    Activity activity;
    protected String uid;
    /**
     * tempHouseNo is the house of the last clicked action and is read later by showDelDialog's
     * confirm callback and by update; money and tempContractNo are read only by onclickListener.
     */
    String money, tempHouseNo, tempContractNo;
    /**
     * Request code used when AuthorIngActivity is started for a result.
     */
    public static int WodeFangyYuanAdapter_REQUEST = 2;

    public void setRole(String role) {
        this.role = role;
    }

    public WodeFangyYuanAdapter(Activity context, List<WoDeFangYuanBean> list, int... layouttypes) {
        super(context, list, layouttypes);
        this.activity = context;
        // The adapter passes itself to the presenter; update handles the presenter's event types.
        housePresenter = new HousePresenter(this);
        // Concatenating with "" turns whatever SPUtils returns into a String.
        uid = SPUtils.get(activity, null, "user_ID", "") + "";
        this.datas = list;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void getItemPosition(int position) {

    }

    @Override
    public void convert(ViewHolder holder, final WoDeFangYuanBean item, int index, final int position) {
        if (null != item) {
            holder.setText(R.id.house_name, item.getTitle());
            String hallroom = item.getHouseRoom() + "室" + item.getHouseHall() + "厅/" + item.getHouseArea()
                    + "㎡/" + item.getHouseDir();
            holder.setText(R.id.addr, hallroom);

            // rent is a numeric string divided by 100 for display; e.g. "350000" gives 3500.0,
            // shown as ¥3500.0元/月.
            holder.setText(R.id.house_price, "¥" + Double.parseDouble(item.getRent()) / 100 + "元/月");
            XImageLoader.load(NetPublicConstant.IMAGE_URL + item.getImgId(), (ImageView) holder.getView(R.id.img_top));
            holder.setText(R.id.other, item.getApply() + "位租客已经申请租房");
            // The contract marker is shown when a contract number exists, and hidden otherwise.
            if (!item.getContractNo().equals("")) {
                holder.setVisible(R.id.house_tag, true);
            } else {
                holder.setVisible(R.id.house_tag, false);
            }

            String tags = item.getTags();
            if (null != tags) {
                tags.split(",");
            }
            holder.setText(R.id.tv_house_no, "/" + item.getHouseNo());
            holder.setTag(R.id.xuanzuke, item.getTagId());
            // Status "1": the row offers 下架 and refresh. tagId "0" shows the 认证 button and
            // relabels xuanyuyue 修改 (edit), while tagId "1" shows the certified mark and 选租客. Any
            // other tagId leaves those views as a reused row had them.
            if (item.getStatus().equals("1")) {
                holder.setText(R.id.xiajia, "下架");
                if (item.getTagId().equals("0")) {
                    holder.setVisible(R.id.shuaxin, true);
                    holder.setVisible(R.id.certified, false);
                    // Any other verify_status shows 认证.
                    if (item.getVerify_status().equals("1")) {
                        holder.setText(R.id.renzheng, "认证中");
                    } else {
                        holder.setText(R.id.renzheng, "认证");
                    }
                    holder.setVisible(R.id.renzheng, true);
                    holder.setVisible(R.id.xiajia, true);
                    holder.setVisible(R.id.xuanzuke, false);
                    holder.setVisible(R.id.xuanyuyue, true);
                    holder.setText(R.id.xuanyuyue, "修改");

                } else if (item.getTagId().equals("1")) {
                    holder.setVisible(R.id.renzheng, false);
                    holder.setVisible(R.id.certified, true);
                    holder.setVisible(R.id.xuanyuyue, false);
                    holder.setVisible(R.id.xuanzuke, true);
                    holder.setVisible(R.id.shuaxin,true);
                    holder.setText(R.id.xuanzuke, "选租客");
                    holder.setVisible(R.id.xiajia, true);
                }
            } else if (item.getStatus().equals("2")) {
                if (item.getTagId().equals("0")) {
                    holder.setVisible(R.id.certified, false);
                } else if (item.getTagId().equals("1")) {
                    holder.setVisible(R.id.certified, true);
                }
                holder.setVisible(R.id.shuaxin, false);
                holder.setVisible(R.id.xuanzuke, false);
                holder.setVisible(R.id.renzheng, false);
                holder.setText(R.id.xuanyuyue, "删除");
                holder.setVisible(R.id.xuanyuyue, true);
                holder.setVisible(R.id.xiajia, true);
                holder.setText(R.id.xiajia, "上架");

            } else if (item.getStatus().equals("-1")) {
                holder.setText(R.id.xiajia, "已删除");
            } else if (item.getStatus().equals("3")) {
                holder.setVisible(R.id.renzheng, false);
                holder.setVisible(R.id.xuanyuyue, false);
                holder.setVisible(R.id.xuanzuke, true);
                holder.setVisible(R.id.shuaxin, false);
                holder.setVisible(R.id.xiajia, false);
                holder.setText(R.id.xuanzuke, "查看租客信息");
                holder.setText(R.id.other, "已选租客");
            }

        }
        // Tag chips are rebuilt on every bind, and the container is cleared first so a reused row
        // does not keep another house's chips. Tags form a comma-separated string; e.g. "a,b"
        // gives two chips, "a" gives one, and "" hides the container.
        if (item.getTags() != null) {
            holder.removeAllViewsLinearLayout(R.id.tag);
            holder.setVisible(R.id.tag, true);
            if (item.getTags().equals("")) {
                holder.setVisible(R.id.tag, false);
            } else if (item.getTags().contains(",")) {
                // split drops trailing empty strings, so "a," gives one chip, but a leading comma
                // as in ",a" yields an empty first chip.
                String[] biaozhi = item.getTags().split(",");
                for (int i = 0; i < biaozhi.length; i++) {
                    // Chips are inflated without a parent, so their margins are set in code
                    // through explicit layout params.
                    View inflate = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                    TextView btn_name = (TextView) inflate.findViewById(R.id.btn_name);
                    btn_name.setText(biaozhi[i]);
                    btn_name.setTextSize(13);
                    btn_name.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lin.setMargins(5, 5, 5, 5);
                    inflate.setLayoutParams(lin);
                    holder.addViewLinearLayout(R.id.tag, inflate);
                }
            } else {
                View inflate = LayoutInflater.from(MyApplcation.ctx).inflate(R.layout.item_biaoqian, null);
                ((TextView) inflate.findViewById(R.id.btn_name)).setText(item.getTags());
                ViewGroup.MarginLayoutParams lin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                lin.setMargins(5, 5, 5, 5);
                inflate.setLayoutParams(lin);
                holder.addViewLinearLayout(R.id.tag, inflate);

            }
        }


        // 看房预约
        holder.setOnClickListener(R.id.kanfang, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ActivityYuYueList.class).putExtra("house_no", item.getHouseNo()));
            }
        });
        holder.setOnClickListener(R.id.shuaxin, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The house is saved before the dialog opens because the confirm callback reads
                // tempHouseNo, not the item; opening another row's dialog before confirming
                // changes which house is sent.
                tempHouseNo = item.getHouseNo();
                showDelDialog(4);
            }
        });
        holder.setOnClickListener(R.id.xuanyuyue, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label decides the action: 删除, set only for status "2", deletes
                // after confirmation, and any other label opens the edit screen.
                if (((TextView) v).getText().toString().equals("删除")) {
                    tempHouseNo = item.getHouseNo();
                    showDelDialog(1);
                } else {
                    Intent intent = new Intent(activity, ActivityEditHouse.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("house_no", item.getHouseNo());
                    activity.startActivity(intent);
                }
            }
        });
        holder.setOnClickListener(R.id.renzheng, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView text_btn = ((TextView) v);
                // 认证 with tagId "1" opens AuthorIngActivity for a result; otherwise
                // ActivityRenZheng gets the house number, address and role. A 认证中 label always
                // opens AuthorIngActivity.
                if (text_btn.getText().toString().equals("认证")) {
                    if (item.getTagId().equals("1")) {

                        Intent intent = new Intent(activity, AuthorIngActivity.class);
                        activity.startActivityForResult(intent, WodeFangyYuanAdapter_REQUEST);
                    } else {
                        Intent intent = new Intent(activity, ActivityRenZheng.class);
                        intent.putExtra("house_no", item.getHouseNo());
                        intent.putExtra("address", item.getAddressDetail());
                        intent.putExtra("role", role);
                        activity.startActivity(intent);
                    }
                } else if (text_btn.getText().toString().equals("认证中")) {
                    Intent intent = new Intent(activity, AuthorIngActivity.class);
                    activity.startActivityForResult(intent, WodeFangyYuanAdapter_REQUEST);
                }
            }
        });
        holder.setOnClickListener(R.id.xiajia, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView text_btn = ((TextView) v);
                tempHouseNo = item.getHouseNo();
                // 下架 maps to dialog type 3 (delist); any other label, as 上架 set for status "2",
                // maps to type 2 (list).
                if (text_btn.getText().toString().equals("下架")) {
                    showDelDialog(3);
                } else {
                    showDelDialog(2);
                }

            }
        });
        holder.setOnClickListener(R.id.xuanzuke, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView text_btn = ((TextView) v);
                // apply is parsed as an int, and a non-numeric value throws NumberFormatException.
                // With no applicants only a message is shown; otherwise the 查看租客信息 label opens the
                // tenant details and any other label opens the tenant chooser.
                if (Integer.parseInt(item.getApply()) > 0) {

                    if (text_btn.getText().equals("查看租客信息")) {
                        Intent intent = new Intent(activity, YuYueZuKeDetail.class);
                        intent.putExtra("house_no", item.getHouseNo());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, ActivityXuanZuKe.class);
                        intent.putExtra("house_no", item.getHouseNo());
                        activity.startActivity(intent);
                    }
                } else {
                    ByAlert.alert("当前没有租客申请");
                }
            }
        });
    }


    @Override
    public void update(Observable observable, Object data) {
        // When handlerError yields null, no event is handled, but both dialogs below are still
        // closed.
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity != null) {
            // After delisting, the first item matching tempHouseNo gets status "2" locally, so
            // convert redraws it with 上架 and 删除 without a reload.
            if (resultEntity.getEventType() == HousePresenter.xiaJia_success) {
                for (WoDeFangYuanBean dataBean : datas) {
                    if (tempHouseNo.equals(dataBean.getHouseNo())) {
                        dataBean.setStatus("2");
                        notifyDataSetChanged();
                        break;
                    }
                }
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType().equals(HousePresenter.xiaJia_fail)) {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType().equals(HousePresenter.refrshHouse_success)) {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType().equals(HousePresenter.refrshHouse_fail)) {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType().equals(HousePresenter.shangJia_fail)) {
                ByAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType() == HousePresenter.shangJia_success) {
                // The row is marked listed locally, without reloading, so its buttons switch to
                // 下架. Only the first matching house is changed.
                Iterator<WoDeFangYuanBean> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    WoDeFangYuanBean dataItem = iterator.next();
                    if (tempHouseNo.equals(dataItem.getHouseNo())) {
                        dataItem.setStatus("1");
                        notifyDataSetChanged();
                        break;
                    }
                }
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == HousePresenter.deleteHouse_success) {

                // After deletion, the matching item is removed through the iterator, which avoids
                // ConcurrentModificationException during the loop. The list is then redrawn
                // without it.
                Iterator<WoDeFangYuanBean> iterator = datas.iterator();
                while (iterator.hasNext()) {
                    WoDeFangYuanBean dataBean = iterator.next();
                    if (tempHouseNo.equals(dataBean.getHouseNo())) {
                        iterator.remove();
                        dataBean.setStatus("1");
                        notifyDataSetChanged();
                        break;
                    }
                }
                ByAlert.alert(resultEntity.getData());
            } else if (resultEntity.getEventType() == HousePresenter.deleteHouse_fail) {
                ByAlert.alert(resultEntity.getMsg());
            }
        }
        // Both dialogs are closed after every result; each try ignores the exception thrown when a
        // field is still null, e.g. for an update that arrives before any dialog was created.
        try {

            uiAlertView.dismiss();
        } catch (Exception e) {
        }
        try {
            loadDialog.dismiss();
        } catch (Exception e) {
        }
    }


    /**
     * Handles the two buttons of the account popup in mCameraPopupWindow. btn_ok requires a
     * non-empty account in pass, then opens ActivityFuYongOne with the phone and money, plus the
     * contract number for any role other than "fangdong". btn_cancel only closes the popup.
     */
    protected View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_ok) {
                String str = pass.getText().toString();
                if (str.equals("")) {
                    ByAlert.alert("请输入对方账户");
                } else {
                    mCameraPopupWindow.dismiss();
                    Intent intent = new Intent(activity, ActivityFuYongOne.class);
                    intent.putExtra("phone", str);
                    intent.putExtra("money", money);
                    // role must have been set through setRole before this runs, since equals is
                    // called on it.
                    if (!role.equals("fangdong")) {
                        intent.putExtra("contractNo", tempContractNo);
                    }
                    activity.startActivity(intent);

                }
            } else if (v.getId() == R.id.btn_cancel) {
                mCameraPopupWindow.dismiss();
            }
        }
    };
    protected WriteZhangHaoPopupWindow mCameraPopupWindow;
    EditText pass;

    // Confirmation dialog; type 1 deletes, 2 lists, 3 delists, 4 refreshes the house
    private void showDelDialog(final int type) {


        // The user id is read again for each dialog, so a value stored after the adapter was built
        // is used.
        uid = SPUtils.get(activity, null, "user_ID", "") + "";
        uiAlertView = new UIAlertView(activity, "温馨提示！", "是否继续操作？", "是", "取消");
        uiAlertView.show();
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            // The right button closes the dialog and sends no request.
            @Override
            public void doRight() {
                uiAlertView.dismiss();
            }

            @Override
            public void doLeft() {

                // 启动loaddialog
                loadDialog = new LoadingDialog();
                loadDialog.setMsg("请求中,请稍后");
                // The loading dialog cannot be cancelled by the user and stays open until update
                // dismisses it.
                loadDialog.setCancelable(false);
                loadDialog.show(activity.getFragmentManager(), "");
                // An unknown type still shows the loading dialog but sends no request, so that
                // dialog stays open until some later update closes it.
                switch (type) {
                    case 1:
                        housePresenter.deleteHouse(uid, tempHouseNo);
                        break;
                    case 2:
                        housePresenter.shangjia(uid, tempHouseNo);
                        break;
                    case 3:
                        housePresenter.xiajia(uid, tempHouseNo);
                        break;
                    case 4:
                        housePresenter.refreshHouse(uid, tempHouseNo);
                        break;

                }
                // The confirmation dialog closes right after the request is sent, while the
                // loading dialog remains until the result arrives.
                uiAlertView.dismiss();
            }
        });
    }

}

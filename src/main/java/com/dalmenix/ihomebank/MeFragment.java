/*
 * Personal-centre screen that shows one of three layouts: logged out, personal, or broker. The
 * choice comes from the stored values "user_ID" (empty means logged out) and "brokerValidate".
 * onActivityCreated creates the presenter, lays out the screen, sets up pull-to-refresh and
 * registers loginReceiver. onResume, each refresh and updateBrakerValidate then ask the presenter
 * for wallet data (brokerValidate "0" or "2") or agent-centre data ("1"). Results come back
 * through update, which fills the rolling number views and ends the refresh. Clicks check login
 * and identity-verification flags before opening login, settings, wallet, web pages or
 * LoginController actions.
 */
package com.dalmenix.ihomebank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmenix.ihomebank.activity.home.ActivitySwitchRoles;
import com.dalmenix.ihomebank.activity.login.LoginActivity;
import com.dalmenix.ihomebank.activity.me.ActivityMyData;
import com.dalmenix.ihomebank.activity.me.ActivitySetting;
import com.dalmenix.ihomebank.activity.myzhujia.ActivityMyWallte;
import com.dalmenix.ihomebank.activity.myzhujia.qianbao.ActivityZhiFuPassSheZhi;
import com.dalmenix.ihomebank.base.BaseFragment;
import com.dalmenix.ihomebank.bean.AgentCenterBean;
import com.dalmenix.ihomebank.bean.MyWalletBean;
import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.bean.ResultEntity;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.dalmenix.ihomebank.custom.LoweLinearLayout;
import com.dalmenix.ihomebank.presenter.UserPresenter;
import com.dalmenix.ihomebank.util.ByAlert;
import com.dalmenix.ihomebank.util.DoubleUtil;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.SavePersonData;
import com.dalmenix.ihomebank.util.controller.LoginController;
import com.dalmenix.ihomebank.web.WebActivity;
import com.dalmenix.ihomebank.widget.rollingtv.NumberRollingView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * 用户个人中心
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, Observer {

    /**
     * Personal total: balance + financial + p2p, formatted by DoubleUtil.
     */
    NumberRollingView me_money;
    /**
     * Broker contract count; me_qianyue_num1 holds the vacancy count and me_qianyue_num2 the house
     * count.
     */
    NumberRollingView me_qianyue_num;
    NumberRollingView me_qianyue_num1;
    NumberRollingView me_qianyue_num2;
    /**
     * Broker rent sum, shown as the stored value divided by 100 with two decimals.
     */
    NumberRollingView rentNumTv;
    LoweLinearLayout lin_housekeeper;
    LoweLinearLayout lin_rental;
    LoweLinearLayout lin_collection;
    LoweLinearLayout lin_appointment;//我的预约
    LoweLinearLayout lin_beifen;//备份钥匙
    LoweLinearLayout lin_detailed;
    LoweLinearLayout lin_wallet;
    LoweLinearLayout lin_sign;
    //经纪人和个人布局切换
    LinearLayout layout_jingjiren;
    LinearLayout layout_geren;
    LinearLayout layout_unlogin;
    //设置
    ImageView person_shezhi;
    //切换按钮（个人和经纪人切换）
    LinearLayout person_qiehuan;
    ImageView mySign_img;//我的签约小红点
    LoweLinearLayout exchangeLl;
    LoweLinearLayout card_voucher;
    /**
     * Pull-to-refresh is enabled only while uid is non-empty.
     */
    SmartRefreshLayout refresh;
    View v_statusbar;
    /**
     * "" means logged out. It is re-read from storage in onActivityCreated, onResume and
     * loginReceiver.
     */
    String uid = "";
    /**
     * Read in onActivityCreated, loginReceiver and updateBrakerValidate, but not in onResume,
     * which reads storage directly. titleShow needs it to be non-null.
     */
    String broker_validate;
    /**
     * Created in onActivityCreated, which the fragment lifecycle runs before onResume, so onResume
     * and the refresh listener can use it.
     */
    private UserPresenter userPresenter;

    public MeFragment() {
    }

    @Override
    public int initView() {
        return R.layout.activity_person_centre;
    }

    /**
     * Each return to the screen reloads data for the stored role. A brokerValidate other than "0",
     * "1" or "2", such as "" when missing, requests nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("====Me", "=========");
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        isShowRedDot();
        if (SPUtils.get(getActivity(), null, "brokerValidate", "").equals("0") || SPUtils.get(getActivity(), null, "brokerValidate", "").equals("2")) {
            //显示个人信息
            Log.d("====Me", "====myWallet=====");
            userPresenter.myWallet(uid);
        } else if (SPUtils.get(getActivity(), null, "brokerValidate", "").equals("1")) {
            //经纪人信息
            userPresenter.agentCenter(uid);
            Log.d("====Me", "====agentCenter=====");
        }
    }

    @Override
    public void onMyActivityCreated() {

    }

    /**
     * When uid is empty, refresh is disabled and nothing is loaded. Otherwise an automatic refresh
     * starts.
     */
    private void caozuo() {
        if (uid.equals("")) {
            refresh.setEnableRefresh(false);
        } else {
            refresh.setEnableRefresh(true);
            refresh.autoRefresh();
        }


        refresh.setOnRefreshListener(new OnRefreshListener() {
            // Reads brokerValidate again on every pull, so a role change is picked up. The spinner
            // stops only when update receives the matching success or fail event.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SPUtils.get(getActivity(), null, "brokerValidate", "").equals("0") || SPUtils.get(getActivity(), null, "brokerValidate", "").equals("2")) {
                            userPresenter.myWallet(uid);
                        } else if (SPUtils.get(getActivity(), null, "brokerValidate", "").equals("1")) {
                            userPresenter.agentCenter(uid);
                        }
                    }
                }, 0);
            }
        });

        //Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //指定为经典Header
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        //Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        // The static default creators above apply to refresh layouts created later. This
        // fragment's own layout gets a MaterialHeader set directly here.
        refresh.setRefreshHeader(new MaterialHeader(getActivity()).setShowBezierWave(true));

        refresh.finishLoadmore();


    }

    /**
     * Logged out shows only layout_unlogin. Logged in shows only layout_geren for "0" or "2", or
     * only layout_jingjiren for "1". Any other value leaves visibility unchanged.
     */
    public void titleShow() {
        if (uid.equals("")) {
            layout_unlogin.setVisibility(View.VISIBLE);
            layout_geren.setVisibility(View.GONE);
            layout_jingjiren.setVisibility(View.GONE);
            return;
        }
        if (broker_validate.equals("0") || broker_validate.equals("2")) {
            //显示个人信息
            layout_geren.setVisibility(View.VISIBLE);
            layout_unlogin.setVisibility(View.GONE);
            layout_jingjiren.setVisibility(View.GONE);
        } else if (broker_validate.equals("1")) {
            //经纪人信息
            layout_geren.setVisibility(View.GONE);
            layout_unlogin.setVisibility(View.GONE);
            layout_jingjiren.setVisibility(View.VISIBLE);
        }
    }

    //获取本地标记，显示红点
    public void isShowRedDot() {
        // Falls back to false when the key is absent, so the dot stays hidden.
        boolean fujiandan = (Boolean) SPUtils.get(getActivity(), null, "fujiandan", false);
        if (fujiandan) {
            mySign_img.setVisibility(View.VISIBLE);//我的签约
        } else {
            mySign_img.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter must exist before caozuo, whose auto refresh can call it. Both intent actions
     * register the same loginReceiver, which onDestroy unregisters.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarHeight(v_statusbar);//强行占位
        userPresenter = new UserPresenter(MeFragment.this);
        uid = "" + SPUtils.get(getActivity(), null, "user_ID", "");
        //判断是否属于经纪人  "0"为普通业主   "1"为经纪人
        broker_validate = SPUtils.get(getActivity(), null, "brokerValidate", "") + "";
        titleShow();
        caozuo();
        IntentFilter intentFilter = new IntentFilter(ActivityMyData.AVARTACTION);
        getActivity().registerReceiver(loginReceiver, intentFilter);

        IntentFilter loginFilter = new IntentFilter("changeavart");
        getActivity().registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //切换
            case R.id.person_qiehuan:
                // A logged-out user is sent to login instead of switching roles.
                if ((SPUtils.get(getActivity(), null, "user_ID", "") + "").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                String identityvalidate = SPUtils.get(getActivity(), null, "identityvalidate", "") + "";
                // If the cached flag is not "1", fresh person data is fetched, and update decides
                // whether to open role switching on "_persondata_success".
                if (!identityvalidate.equals("1")) {
                    showProgressDialog("正在获取信息", false);
                    userPresenter.getPersonData(uid);
                    break;
                }
                startActivity(new Intent(getActivity(), ActivitySwitchRoles.class));
                break;
            //设置
            case R.id.person_shezhi:
                startActivity(new Intent(getActivity(), ActivitySetting.class));
                break;
            //我的收藏
            case R.id.lin_collection:
                LoginController.onMyCollectionClick(getActivity(), null);
                break;
            case R.id.lin_appointment:
                LoginController.onMyAppointmentClick(getActivity(), null);
                break;
            case R.id.lin_beifen:
                LoginController.beifen(getActivity(), null);
                break;
            //资金交易明细
            case R.id.lin_detailed:
                if ((SPUtils.get(getActivity(), null, "user_ID", "") + "").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", NetPublicConstant.WEB_URL02 + "/wallet/index?uid=" + uid + "&psw=" + SPUtils.get(getActivity(), null, "password", ""));
                    intent.putExtra("title", "资金交易明细");
                    startActivity(intent);
                }
                break;
            //我的钱包
            case R.id.lin_wallet:
                if ((SPUtils.get(getActivity(), null, "user_ID", "") + "").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // Example: identityvalidate "1" with walletpass set opens ActivityMyWallte for
                    // brokerValidate "0", or the web balance page for "1". An empty walletpass
                    // opens pay-password setup first. "0" or "" means not verified, and "2" means
                    // under review.
                    String s = SPUtils.get(getActivity(), null, "identityvalidate", "") + "";
                    if (s.equals("0") || s.equals("")) {
                        ByAlert.alert("还没有实名认证哦!");
                    } else if ((SPUtils.get(getActivity(), null, "identityvalidate", "") + "").equals("2")) {
                        ByAlert.alert("实名认证还在审核中哦!");
                    } else {
                        if ((SPUtils.get(getActivity(), null, "walletpass", "") + "").equals("")) {
                            startActivity(new Intent(getActivity(), ActivityZhiFuPassSheZhi.class));
                        } else {
                            if ((SPUtils.get(getActivity(), null, "brokerValidate", "") + "").equals("1")) {

                                intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", NetPublicConstant.WEB_URL + "/wallet/balance?uid=" + uid + "&psw=" + SPUtils.get(getActivity(), null, "password", ""));
                                intent.putExtra("title", "收支明细");
                                startActivity(intent);
                            } else {
                                if ((SPUtils.get(getActivity(), null, "identityvalidate", "") + "").equals("1")) {
                                    startActivity(new Intent(getActivity(), ActivityMyWallte.class));
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.card_voucher:
                ByAlert.alert("待开发...");
                break;
            case R.id.exchangeLl:
                ByAlert.alert("待开发...");
                break;
            case R.id.lin_housekeeper:
                //我的管家
                LoginController.onMyHousekeeper(getActivity(), null);
                break;
            case R.id.layout_unlogin:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.lin_rental:
                //我的出租
                LoginController.onMyRental(getActivity(), null);
                break;
            case R.id.lin_sign:
                //我的签约
                LoginController.onMySignClick(getActivity(), null);
                break;
        }
    }

    /**
     * handlerError from the base class gives the result entity or null. Whatever the outcome, the
     * progress dialog is closed at the end and any exception from closing it is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (null != resultEntity) {
            if (resultEntity.getEventType() == "_Wallet_success") {
                refresh.finishRefresh();
                MyWalletBean myWalletBean = (MyWalletBean) resultEntity.getData();
                if (null != myWalletBean) {
                    // Example: balance 100.5, financial 0 and p2p 20 give "120.5", which is passed
                    // to DoubleUtil.doubleTransform.
                    me_money.setContent(DoubleUtil.doubleTransform((myWalletBean.getBalance() + myWalletBean.getFinancial() + myWalletBean.getP2p()) + ""));
                }
            } else if (resultEntity.getEventType() == "_Wallet_fail") {
                refresh.finishRefresh();
            } else if (resultEntity.getEventType() == "_persondata_success") {
                PersonDataBean personDataBean = (PersonDataBean) resultEntity.getData();
                // Saves the fetched data, then branches on IdentityValidate: "2" means under
                // review, "1" opens ActivitySwitchRoles, and any other value means not verified.
                SavePersonData.saveData(getActivity(), personDataBean);

                if (personDataBean.getIdentityValidate().equals("2")) {
                    ByAlert.alert("实名认证还在审核中哦!");
                } else if (personDataBean.getIdentityValidate().equals("1")) {
                    //已经通过实名认证，可以切换到经济人
                    startActivity(new Intent(getActivity(), ActivitySwitchRoles.class));
                } else {
                    ByAlert.alert("还没有实名认证哦!");
                }
            } else if (resultEntity.getEventType() == "_persondata_fail") {
                ByAlert.alert(resultEntity.getData() + "");
            } else if (resultEntity.getEventType() == "_agentCenter_success") {
                AgentCenterBean agentCenterBean = (AgentCenterBean) resultEntity.getData();
                refresh.finishRefresh();
                me_qianyue_num.setContent(agentCenterBean.getContract_count());
                me_qianyue_num1.setContent(agentCenterBean.getVacancy_count());
                me_qianyue_num2.setContent(agentCenterBean.getHouse_count());
                DecimalFormat format = new DecimalFormat("##0.00");
                // Example: rent sum "123456" gives 1234.56, shown as "1234.56", and "5" gives
                // "0.05" because the pattern keeps a leading zero. A non-numeric value makes
                // parseDouble throw NumberFormatException.
                String rentSumStr = format.format(Double.parseDouble(agentCenterBean.getRent_sum()) / 100);
                rentNumTv.setContent(rentSumStr);
            } else if (resultEntity.getEventType() == "_agentCenter_fail") {
                refresh.finishRefresh();

            }
        }
        try {
            closeProgressDialog();
        } catch (Exception e) {

        }
    }

    /**
     * 更新小红点
     */

    public void updateRedDot(ImageView imageView, boolean isShow) {
        // Shows the view when isShow is true and hides it otherwise.
        if (isShow == true) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Like titleShow, but it re-reads brokerValidate and also requests that role's data. It uses
     * the uid already held rather than reading it again.
     */
    public void updateBrakerValidate() {
        broker_validate = SPUtils.get(getActivity(), null, "brokerValidate", "") + "";
        if (uid.equals("")) {
            layout_unlogin.setVisibility(View.VISIBLE);
            layout_geren.setVisibility(View.GONE);
            layout_jingjiren.setVisibility(View.GONE);
            return;
        }
        if (broker_validate.equals("0") || broker_validate.equals("2")) {
            //显示个人信息
            layout_geren.setVisibility(View.VISIBLE);
            layout_unlogin.setVisibility(View.GONE);
            layout_jingjiren.setVisibility(View.GONE);
            userPresenter.myWallet(uid);
        } else if (broker_validate.equals("1")) {
            //经纪人信息
            layout_geren.setVisibility(View.GONE);
            layout_unlogin.setVisibility(View.GONE);
            layout_jingjiren.setVisibility(View.VISIBLE);
            userPresenter.agentCenter(uid);
        }
    }


    BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        // Fires for ActivityMyData.AVARTACTION and "changeavart". It re-reads login and role, then
        // restarts refresh, whose listener loads data. The null check covers a refresh view that
        // is not yet bound.
        @Override
        public void onReceive(Context context, Intent intent) {

            uid = SPUtils.get(getActivity(), null, "user_ID", "") + "";
            //判断是否属于经纪人  "0"为普通业主   "1"为经纪人
            broker_validate = SPUtils.get(getActivity(), null, "brokerValidate", "") + "";

            Log.e("Home----", "true");
            if (refresh != null) {
                if (uid.equals("")) {
                    refresh.setEnableRefresh(false);
                } else {
                    refresh.setEnableRefresh(true);
                    refresh.autoRefresh();
                }
            }
            titleShow();
            isShowRedDot();
        }
    };

    /**
     * One unregister removes both registrations, because both used the same receiver on the same
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(loginReceiver);

    }
}

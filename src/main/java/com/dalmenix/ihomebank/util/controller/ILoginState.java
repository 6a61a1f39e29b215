package com.dalmenix.ihomebank.util.controller;

import android.app.Activity;

public interface ILoginState {
    /**
     * 我的出租/我的求租
     *
     * @param activity
     * @param object
     */
    void onMyRental(Activity activity, Object object);

    /**
     * 我的钱包
     *
     * @param activity
     * @param object
     */
    void onMyMoneyClick(Activity activity, Object object);

    /**
     * 我的管家
     *
     * @param activity
     * @param object
     */
    void onMyHousekeeper(Activity activity, Object object);

    /**
     * 我的预约
     *
     * @param activity
     * @param object
     */
    void onMyAppointmentClick(Activity activity, Object object);

    /**
     * 我的收藏
     *
     * @param activity
     * @param object
     */
    void onMyCollectionClick(Activity activity, Object object);

    /**
     * 我的签约
     *
     * @param activity
     * @param object
     */
    void onMySignClick(Activity activity, Object object);

    /**
     * 个人中心
     *
     * @param activity
     * @param object
     */
    void onMyPersonalCenter(Activity activity, Object object);

    /**
     * 添加收藏
     *
     * @param activity
     * @param object
     */
    void collection(Activity activity, Object object);

    /**
     * 我的密匙
     *
     * @param activity
     * @param object
     */
    void beifen(Activity activity, Object object);
}

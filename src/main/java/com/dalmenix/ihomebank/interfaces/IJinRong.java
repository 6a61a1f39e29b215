package com.dalmenix.ihomebank.interfaces;

/**
 * JinRongBean here is a type variable, not a bean class, and no method uses it. listP2p and
 * listP2p02 share one parameter list and differ only by name. sendJinRongPay takes cashout_is_pay
 * as an int, while its other arguments are strings.
 */
public interface IJinRong<JinRongBean>{
    /**
     * 金融首页
     *
     * @param city
     */
    public void indexJinRong(String city);

    /**
     * 招金宝首页
     *
     * @param phone
     */
    public void zjbShouYe(String phone);

    /**
     * 项目列表
     *
     * @param city
     * @param product_line_ids
     * @param page
     * @param profit_rate0
     * @param profit_rate1
     */
    public void listP2p(String city, String product_line_ids, String page, String profit_rate0, String profit_rate1);

    /**
     * 项目列表02
     *
     * @param city
     * @param product_line_ids
     * @param page
     * @param profit_rate0
     * @param profit_rate1
     */
    public void listP2p02(String city, String product_line_ids, String page, String profit_rate0, String profit_rate1);

    /**
     * 项目详情
     *
     * @param p2p_id
     */
    public void detailP2p(String p2p_id);

    /**
     * 转让文件上传
     *
     * @param order_id
     * @param transfer_order_number
     */
    public void fabuZhuangRang(String order_id, String transfer_order_number);

    /**
     * 支付
     *
     * @param phone
     * @param order_id
     * @param cashout_is_pay
     */
    public void sendJinRongPay(String phone, String order_id, int cashout_is_pay, String ic_card, String bucket, String order, String session_token);


    /**
     * 我的购买
     *
     * @param address
     * @param city
     * @param p2p_user_phone
     */
    public void myGoumai(String address, String city, String p2p_user_phone);

    /**
     * 我的投资
     *
     * @param address
     * @param city
     * @param token 用户登录验证
     * @param phone 自己手机号【直投的传自己手机号】
     */
    public void onMyTouZhi(String address, String city, String token, String phone);

    /**
     * 打包列表
     *
     * @param token
     * @param order_id
     */
    public void onXiangQing(String token, String order_id);

    /**
     * 点击去投资
     *
     * @param city
     * @param files_require
     * @param token
     * @param phone
     * @param order_id
     * @param amount
     */
    public void onBenJinLiXi(String city, String files_require, String token, String phone, String order_id, String amount);

    /**
     * 点击转入
     *
     * @param token
     * @param phone
     * @param amount
     */
    public void onZhuanRu(String token, String phone, String amount);

    /**
     * 点击转出
     *
     * @param token
     * @param bank_card_id    银行id[用户银行信息(转出用户必传)]
     * @param user_withdrawal 额度[本金]
     */
    public void onZhuanChu(String token, String bank_card_id, String user_withdrawal);

    /**
     * 回款
     *
     * @param token
     */
    public void onHuiKuan(String token, String user_investment_record);

    /**
     * 借款记录
     *
     * @param token
     * @param type
     * @param page
     */
    public void jiekuanHistory(String token, String type, String page);

    /**
     * 用户当前借款接口
     *
     * @param token
     */
    public void currentJieKuan(String token);

    /**
     * 用户还款详情
     *
     * @param token
     * @param repayment_loan_id
     */
    public void huanKuanDetail(String token, String repayment_loan_id);

    /**
     * 投资记录
     *
     * @param token
     */
    public void touZiJiLu(String token);

    /**
     * 通讯录
     *
     * @param phone
     * @param image
     */
    public void tongXunLu(String phone, String image);
}

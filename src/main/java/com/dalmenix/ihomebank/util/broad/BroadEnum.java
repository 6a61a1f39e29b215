/*
 * String constants shared by broadcast senders and receivers: action values for each kind of
 * event, the extra key that carries the received value, and a permission name for registering
 * receivers.
 */
package com.dalmenix.ihomebank.util.broad;

public class BroadEnum {
    //广播穿过来的值
    public static final String APP_START_TanKuang="app_tankuang";
    public static final String FuJianDan="Fu_JianDan";//抢单
    public static final String ZhiFuZuJin="ZhiFu_ZuJin";//支付房租和押金
    public static final String newDevice="new_Device";//硬件
    public static final String ZuKeShenQing="ZuKe_ShenQing";//签订合同
    public static final String JingJiRenTianXie="JingJiRen_TianXie";//协助填写合同
    //广播收到的值传值
    public static final String TanKuangType="tankuang_tpe";
    //只有本应用(同一签名)能发给带这个权限注册的接收者
    public static final String Permission="com.dalmenix.ihomebank.permission.BROADCAST";
}

/*
 * String keys for categories of unread records, where each constant's value is spelled exactly
 * like its field name.
 */
package com.dalmenix.ihomebank.util.broad;

public class RedDotEnum {
    public static final String TotalMessage="TotalMessage";//全部记录
    public static final String UnfinishRepair="UnfinishRepair";//未完成报修
    public static final String UnfinishBiLL="UnfinishBiLL";//未完成订单
    public static final String SystemMessage="SystemMessage";//系统消息
    public static final String ContractMessage="ContractMessage";//合同消息
    public static final String LockMessage="LockMessage";//门锁消息
    public static final String FuJianOrder="FuJianOrder";//抢单订单
}

/*
 * Collects shared string constants in one place, so code that writes a stored value and code that
 * reads it use the same key.
 */
package com.dalmenix.ihomebank.constants;

/**
 * SharedPreferences 的键及其他常量
 */
public class SPContants {
    public static final String SELECT_CITY = "select_city";//选择的城市
    public static final String SELECT_AREA = "select_area";//选择的区域
    public static final String IS_ZHIFU_PASS = "is_zhifu_pass";//是否设置了支付密码
    public static final String IS_BIND_PHONE = "is_bind_phone";//是否绑定了手机
    public static final String BaichuanUID = "baichuan_uid";//百川IM账号
    public static final String YW_APPKEY = "ihomebank_yw";//百川IM appKey
    /**
     * Starts with a question mark, so when appended to an image address it forms that address's
     * query string.
     */
    public static final String SHUIYIN = "?wm=1";//图片水印后缀
}

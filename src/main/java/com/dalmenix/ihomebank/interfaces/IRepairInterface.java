package com.dalmenix.ihomebank.interfaces;

/**
 * HouseBean is only a type variable here, and no method uses it. The token parameter is spelled
 * tooken in this interface. Most methods key on apply_id, several together with apply_no, and all
 * return void.
 */
public interface IRepairInterface<HouseBean> {
    /**
     * 标签
     */
    public void biaoQian();
    /**
     * 地址列表
     * @param tooken
     */
    public void getWeiXiuDiZhi(String tooken);
    /**
     * 申请维修
     * @param tooken
     * @param item_id
     * @param apply_man_name
     * @param apply_man_phone
     * @param address_id  维修地址
     * @param enter_store_id
     * @param situation_desc 具体情况
     * @param img
     * @param xiugai_address
     * @param house_id
     * @param situation_tag
     */
    public void shenQingWeiXiu(String tooken, String item_id, String apply_man_name, String apply_man_phone, String address_id, String enter_store_id, String situation_desc, String img, String xiugai_address, String house_id, String situation_tag);
    /**
     * 维修信息
     * @param apply_id
     */
    public void weiXiuXinXi(String apply_id);
    /**
     * 查看维修
     * @param apply_id
     */
    public void chanKanWeiXiu(String apply_id,String apply_no);
    /**
     * 修改金额
     * @param apply_id
     */
    public void xiuGaiMoney(String apply_id,String disagree_rea,String disagree_img,String apply_no);
    /**
     * 验证合同
     * @param stage_no
     * @param type
     */
    public void getYanZhengHeTong(String stage_no,String img,String address,String type);
    /**
     * 终止合同
     * @param apply_id
     * @param shifu_price
     * @param is_yanshou
     */
    public void ZhongZhiHeTong(String apply_id,String shifu_price,String is_yanshou);
    /**
     * 师傅已到
     * @param apply_id
     */
    public void shiFuYiDao(String apply_id);
    /**
     * @param apply_id
     * @param img
     * @param apply_no
     * @param phone
     */
    public void P2PQuery(String apply_id,String img,String apply_no,String phone);
    /**
     * 结束申请
     * @param apply_id
     * @param apply_no
     */
    public void endApply(String apply_id,String apply_no);
    /**
     * 维修结束
     * @param apply_id
     * @param jieguo_id
     */
    public void xiuLiEnd(String apply_id,String jieguo_id);
    /**
     * 维修结束并评价
     * @param apply_id
     * @param desc
     * @param star
     */
    public void xiuLiEndAndPingJia(String apply_id,String desc,String star);
    }

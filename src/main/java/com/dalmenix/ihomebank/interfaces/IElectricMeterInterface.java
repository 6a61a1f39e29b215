package com.dalmenix.ihomebank.interfaces;

/***
 * 电表热水接口
 */
public interface IElectricMeterInterface {
	/**
	 * 查询我的电表
	 * @param token
	 * @param phone
	 */
	public void queryMyEmeter(String token,String phone,String mac);
	/**
	 * 查询电表信息
	 * @param token
	 * @param phone
	 * @param houseno
	 * @param address
	 * @param xiaoqu
	 */
	public void queryEmeter(String token,String phone,String houseno,String address,String xiaoqu);
	/**
	 * 绑定电表
	 * @param token
	 * @param phone
	 * @param houseno
	 * @param device_id
	 */
	public void bindHouseNo(String token,String phone,String houseno,String device_id);
	/**
	 * 解绑电表
	 * @param token
	 * @param phone
	 * @param houseno
	 */
	public void unbindHouseNo(String token,String phone,String houseno);

	/**
	 * 编辑电表信息
	 * @param token
	 * @param phone
	 * @param device_id
	 * @param device_name
	 * @param money
	 * @param pass
	 */
	public void emeterEdit(String token,String phone,String device_id,String device_name,String money,String pass);
	/**
	 * 电表明细
	 * @param token
	 * @param device_id
	 */
	public void emeterDetaile(String token,String device_id);
	/**
	 * 编辑电表新增字段
	 */
	public void emeterEditField(String token,String phone,String detail_address,String detail_contact);
	/**
	 * 同步数据
	 * @param token
	 * @param uuid
	 */
	public void emeterSyn(String token,String uuid);
	/**
	 * 绑定完之后拉闸
	 * @param token
	 * @param phone
	 * @param device_id
	 */
	public void emeterPullOff(String token,String phone,String device_id);
	/**
	 * 电表日报表
	 * @param token
	 * @param device_id
	 * @param recommend_status
	 */
	public void feeDaily(String token,String device_id,String date,String type,String recommend_status);
	/**
	 * 电表月报表
	 * @param token
	 * @param device_id
	 * @param type
	 * @param month
	 */
	public void feeMonth(String token,String device_id,String type,String month);
}

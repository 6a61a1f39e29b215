package com.dalmenix.ihomebank.interfaces;

/**
 * HouseBean here is a type variable, not a reference to any bean class, and no method of this
 * interface uses it. All methods return void, so results come back through some path other than a
 * return value.
 */
public interface IHouseInterface<HouseBean> {

	/**
	 * Every filter is passed as a string, numeric ones such as lng, lat, page and limit included,
	 * so formatting is left to the caller. The arguments are positional, and swapping two of these
	 * same-typed strings still compiles.
	 */
	public void queryHouse(String token, String city_code, String district,
			String street, String cate, String area_type, String lng,
			String lat, String dis, String area, String price, String farther_type, String residential,
			String key_words, String page, String limit);

	public void queryHouseDetail(String token, String house_id);

	/**
	 * language is an int, while every other argument of this method is a string.
	 */
	public void collection(String token, String house_id, String type,
			int language);

	/**
	 * Desc:申请验证
	 * 
	 * @param token
	 * @param phone
	 */
	public void verifyApply(String token, String phone, String truename,
			String password, String idcard, String pic);

	/**
	 * Desc:房管家认证
	 * 
	 * @param token
	 */
	public void fangYuanRenZheng(String token, String real_name,
			String real_id, String house_ids);

	/**
	 * 房源修改信息（承租人、房客）
	 * 
	 * @param token
	 * @param id
	 */
	public void houseEdit(String token, String id);

	/**
	 * 房客获取房管家圈子信息列表
	 * 
	 * @param token
	 */
	public void getFangKeXiangQing(String token);

	/**
	 * Desc:房客预约看房
	 * 
	 * @param token
	 * @param content
	 * @param time
	 * @param imgs
	 * @param house_id
	 */
	public void yuYueKanFang(String token, String content, String time,
			String imgs, String video, String house_id);

	/**
	 * Desc:房客预约看房列表
	 * 
	 * @param token
	 */
	public void yuyuekanfangList(String token);

	/**
	 * Desc:房管家认证通过的房间列表
	 * 
	 * @param token
	 */
	public void getVerifyRoomList(String token, String coordinate);

	/**
	 * Desc:房客管理
	 * 
	 * @param token
	 */
	public void getZuKeList(String token);

	/**
	 * 
	 * 预约看房验证通过
	 * 
	 */
	public void tongGuoYuYueKanFang(String token, String content,
			String room_id);

	/**
	 * 承租人获取挂卖，挂租的房源信息
	 * 
	 * @param token
	 */
	public void getMyRentHouse(String token);

	/**
	 * 房管家拉取求租信息
	 * 
	 * @param token
	 */
	public void getQiuZu(String token);

	/**
	 * 获取小区类别
	 * 
	 * @param city_code
	 */
	public void getQuyuLieBiao(String city_code);

	/**
	 * Same parameter list as getQuyuLieBiao, so the two can only be told apart by name.
	 */
	public void getQuyuLieBiao02(String city_code);

	/**
	 * 找租客选租客
	 * 
	 * @param token
	 * @param looker_uid
	 * @param type
	 */
	public void xuanZuKe(String token, String looker_uid, String type,
			String house_id);

	/**
	 * 申请签约（在房客认证租客状态里面可获取房客信息）
	 * 
	 * @param token
	 * @param type
	 * @param percent
	 * @param substitute
	 */
	public void shenQingQianYue(String token, String type, String percent,
			String starttime, String endtime, String substitute, String fee,
			String agent_user_id);

	/**
	 * 地址区域获取
	 * 
	 * @param token
	 * @param id
	 * @param pid
	 */
	public void getHouseArea(String token, String id, String pid,String city_code);

	/***
	 * 签约管理 (中介、房主、承租人、房客)
	 *
	 * @param token
	 * @param page
	 */
	public void qianYueGuanLi(String token, String page);


	/**
	 * 热门房源
	 * 
	 */
	public void getHotTag(String token);

	/**
	 * 取消签约
	 * 
	 * @param token
	 * @param id
	 */
	public void cancleContract(String token, String id);

	/**** 我的房源中点击刷新 */
	public void refreshHouse(String token, String id);

	/**
	 * Desc:我发布的状态结果展示
	 * 
	 * @param token
	 */
	public void getWoDeFaBu(String token);

	/**
	 * 删除房源
	 * 
	 * @param token
	 * @param id
	 */
	public void deleteHouse(String token, String id);

	/**
	 * Takes only city_code and no token, unlike most methods in this interface.
	 */
	public void getAreaByCityCode(String city_code);

	/**
	 * Desc:房客发布求租
	 */
	public void getHouseAdd(String token, String city_code, String contact,
			int limitstart, String browse_num, String subway_around,
			int density, int hall_number, String category, int area,
			int floor, String gender_demand, String category_demand,
			String floor_demand, String price_demand);

	/**
	 * 我的房源点击下架
	 * @param token
	 * @param id
	 */
	public void xiajia(String token, String id);

	/**
	 * 我的房源点击上架
	 * @param token
	 * @param id
	 */
	public void shangjia(String token, String id);

	/**
	 * 逾期提醒
	 * @param token
	 */
	public void remindOverdue(String token);

	/**
	 * 房源字典
	 * @param token
	 */
	public void houseZiDian(String token);

	/**
	 * 查询红点数据
	 * @param query_time
	 * @param city_code
	 */
	public void queryRedDot(String query_time, String city_code);
}

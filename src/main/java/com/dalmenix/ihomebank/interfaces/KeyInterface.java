/*
 * Declares lock and key requests as void methods: authorization, feedback, keyboard passwords, key
 * backups, push settings, freezing and unfreezing, unlock records and adding an admin. Because
 * nothing is returned, outcomes must reach callers by some other route. The methods share no state
 * here, and no call order is fixed.
 */
package com.dalmenix.ihomebank.interfaces;

/**
 * HouseBean is a type variable here, not the bean class, and no method uses it. initQuadefen,
 * regQuadefen, onJudge, onRentInfo and onSetPower have the same parameter types as in
 * KeyTwoInterface, so a class implementing both needs only one method for each.
 */
public interface KeyInterface<HouseBean> {

	public void getShouQuan(String shop_id, String name, String imei, String key_id, String position, String check_num);

	public void getSuoXinXi();

	public void getFankui(String shop_id, String feedback_info);

	/**
	 * This method and getDeleteBeiFen both carry locker_password_security_password alongside the
	 * token.
	 */
	public void getJianPanPass(String token, String locker_id, String password, String locker_password_security_password);

	public void getDeleteBeiFen(String token, String key_id_list, String locker_password_security_password);

	public void getYiDu(String tooken, String random_pass);

	public void getBeifeiList(String token);

	public void getDownKeyBeiFen(String shop_id, String file_id, String file_key);

	public void initQuadefen(String shop_id, String token, String key, String key_random_pass, String autograph_message_to_owner_id, String name);

	public void getBeiFei(String tooken, String shop_id, String type, String message,
							String password, String access_token);

	public void getTuiSong(String lock_id, String is_push, String random_pass);

	public void getRegister(String number);

	public void regQuadefen(String dest_uids);

	public void getWeiDu(String token);

	/**
	 * Has the same four String parameters as getDongJie, so the method name alone decides which
	 * one runs.
	 */
	public void getJieDong(String token, String lock_id, String first_over_id, String out_time);

	public void getDongJie(String token, String lock_id, String first_over_id, String out_time);

	public void getKaiSuoJiLu(String token, String lock_id, String last_id, String return_num);

	public void getShanChu(String lock_id, String lock_card_id, String random_pass, String shop_id);

	/**
	 * Takes sixteen arguments, all Strings except the final int authority, so the String ones
	 * compile in any order.
	 */
	public void getAddMain(String token, String lock_id, String key_id, String house_number, String ek, String second_name, String full_name, String old_full_name, String identity, String system_model,
						   String mac_address, String admin_start_time, String admin_end_time, String name, String name_city, int authority);

	/**
	 * Adds a boolean to the two Strings of IUserInterface.myKey, so the two are overloads rather
	 * than one method.
	 */
	public void myKey(String access_token, String shop_id, boolean isAdmin);

	public void getYouXiaoQi(String keyboard_pwd, String type, String date1, String date2, String model);

	public void getYuYue(String lock_id, String key_ids, String start_time, String end_time);

	public void getKeyboardPwd(String access_token, String lock_id, String type, String pwd, String start_date, String end_date, String pwdStr);

	public void onJudge(String token);

	public void onRentInfo(String token, String lock_id);

	/**
	 * power is an int here, unlike the String power of IUserInterface.updateDianLiang.
	 */
	public void onSetPower(String token, String lock_id, int power);
}

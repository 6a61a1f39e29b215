/*
 * Declares another set of void lock and key requests. Most of them take a userId and session pair
 * where KeyInterface takes a token or shop_id. They cover sending keys, keyboard and custom
 * passwords, freezing and unfreezing, push and power settings, unlock-record uploads, alias
 * changes, unbinding and adding an admin. No state or call order is defined here.
 */
package com.dalmenix.ihomebank.interfaces;

public interface KeyTwoInterface<HouseBean> {

	/**
	 * Same parameter types as KeyInterface.initQuadefen, so a single implementation satisfies both
	 * interfaces.
	 */
	public void initQuadefen(String shop_id, String token, String key, String key_random_pass, String autograph_message_to_owner_id, String name);

	public void regQuadefen(String dest_uids);

	/**
	 * Takes shop_id first instead of the userId and session pair.
	 */
	public void onSendKey(String shop_id,String name, String mobile_phone_number, String key_start_time, String key_end_time, String start_time, String end_time);

	public void onKeyboardPwd(String shop_id,String key_id, String pass_type,String pass_str, String key_start_time, String key_end_time, String start_time);

	public void onJudge(String shop_id);

	public void onYouXiaoQi(String userId, String session, String keyId, String starTime, String endTime);

	public void onRegister(String loginName);

	public void onMyKey(String userId, String session);

	public void onPassJiLu(String userId, String session, String type, String start);

	/**
	 * Has the same userId, session, keyId and eKey parameters as onJianPanPass, so only the name
	 * separates them.
	 */
	public void onDongJie(String userId, String session, String keyId, String eKey) ;

	public void onEditkey(String userId, String session, String eKeyAfter);

	/**
	 * pwd_type is an int; the other arguments are Strings.
	 */
	public void authCustomPwd(String userId, String session, int pwd_type, String eCustomPwd);

	public void onJianPanPass(String userId, String session, String keyId, String eKey);

	public void onDeletePass(String userId, String session, String keyId);

	/**
	 * Like the few methods around it, it omits public but is still public, since interface methods
	 * are implicitly public.
	 */
	void onTuiSong(String userId, String session, int ifOpen);

	void onAddPass(String userId, String session, String keyId, String username, String phone, String startTime, String endTime);

	void onJieDong(String userId, String session, String e_keynew, String e_keychange);

	void onSetPower(String userId, String session, int num);

	void onKeyOfLock(String userId, String session);
	void onModifyPass(String userId, String session, String keyId, String username, String startTime, String endTime);
	public void onQianZhi(String userId, String session);
	/**
	 * keyId comes before userId and session here, the reverse of the other methods; since all
	 * three are Strings, a call with them misordered still compiles.
	 */
	public void onUpdateKey(String keyId, String userId, String session);
	public void onKaiSuoJiLu(String userId, String session, String keyId, String logic);
	public void onUploadHistoryOfUnlock(String userId,String session,String disturbArr, String random_pass,int num);
	/**
	 * Same as onUploadHistoryOfUnlock, but with caoPath inserted before num.
	 */
	public void onUploadHistoryOfUnlockTwo(String userId,String session,String disturbArr, String random_pass, String caoPath,int num);

	public void onRentInfo(String userId, String session);

	public void onModifyAlias(String userId, String session,String ids,String alias);

	public void onUnbindLock(String userId, String session, String keyId, String lockId);

	/**
	 * Takes fifteen String parameters, so any two can be swapped without a compile error.
	 */
	public void onAddMain(String userId, String session, String eKey, String starTime, String endTime, String name,
						  String phone, String shouquan, String keyId,String lockId,String eCustomPwd,
						  String admin_shouquan,String lock_power,String is_cycle,String all);
}

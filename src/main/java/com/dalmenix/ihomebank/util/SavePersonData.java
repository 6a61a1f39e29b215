/*
 * Copies a logged-in user's profile from PersonDataBean into shared preferences through SPUtils
 * and marks the session as logged in. It also derives the phone-binding and payment-password
 * flags, and on every call it clears the stored lock keys through SaveKeyBean.
 */
package com.dalmenix.ihomebank.util;

import android.app.Activity;
import android.util.Log;

import com.dalmenix.ihomebank.bean.PersonDataBean;
import com.dalmenix.ihomebank.constants.SPContants;

public class SavePersonData {
	public static void saveData(Activity ctx, PersonDataBean data) {
		Log.i("result", data.toString());
		SPUtils.put(ctx, null, "username", data.getUsername());
		SPUtils.put(ctx, null, "mobile", data.getMobile());
		SPUtils.put(ctx, null, "birthday", data.getBirthday());
		SPUtils.put(ctx, null, "email", data.getEmail());
		SPUtils.put(ctx, null, "qq", data.getQq());
		SPUtils.put(ctx, null, "sign", data.getSign());
		// IS_BIND_PHONE is true only for a non-null, non-empty mobile; both null and "" store
		// false.
		if (data.getMobile()!=null){
			if(!data.getMobile().equals("")){
				SPUtils.put(ctx, null, SPContants.IS_BIND_PHONE,true);
			}else {
				SPUtils.put(ctx, null, SPContants.IS_BIND_PHONE,false);
			}

		}else {
			SPUtils.put(ctx, null, SPContants.IS_BIND_PHONE,false);
		}
		SPUtils.put(ctx, null, "is_logined",true);
		SPUtils.put(ctx, null, "email", data.getEmail());
		SPUtils.put(ctx,null, "nickname",data.getNickname());
		// The password and wallet password are written only when non-null, so an earlier stored
		// value survives otherwise.
		if(data.getPassword()!=null){
			SPUtils.put(ctx,null,"password",data.getPassword());
		}

		SPUtils.put(ctx,null,"user_ID",data.getId());
		// Any isLock other than "1" takes the clearing branch, which never touches data, so null
		// is accepted here.
		SaveKeyBean.saveData("2",null);//TT---输密码跟着清空

		// ------fragment4+mine信息
		SPUtils.put(ctx, null, "avatarurl", data.getHead());
		SPUtils.put(ctx, null, "sex", data.getSex());
		SPUtils.put(ctx, null, "identityvalidate",data.getIdentityValidate());
		SPUtils.put(ctx, null, "brokerValidate",
				data.getBrokerValidate());
		SPUtils.put(ctx, null, "scienerUsername",
				data.getScienerUsername());
		SPUtils.put(ctx, null, "idNumber",data.getIdnumber());
		if (data.getWalletPassword()!=null){
		SPUtils.put(ctx, null,"walletpass",data.getWalletPassword()); /*设置钱包密码*/}
		SPUtils.put(ctx, null, "huankuan","1");
		SPUtils.put(ctx, null, "realName",data.getRealname());

		SPUtils.put(ctx,null, SPContants.BaichuanUID,data.getBaichuanUid());
		// When the wallet password is null, the IS_ZHIFU_PASS flag keeps whatever value was stored
		// before.
		if(data.getWalletPassword()!=null){
			if(!data.getWalletPassword().equals("")){
				SPUtils.put(ctx,null, SPContants.IS_ZHIFU_PASS,true);
			}else {
				SPUtils.put(ctx, null, SPContants.IS_ZHIFU_PASS, false);
			}
		}

	}
}

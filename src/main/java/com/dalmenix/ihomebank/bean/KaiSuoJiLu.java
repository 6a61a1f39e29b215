/*
 * Wraps a list of entries that hold lock ids, dates and record types, one KaiSuoJiLuList per
 * entry, with some keys mapped through Gson annotations. Every entry field is text and passes
 * through its accessors unchanged.
 */
package com.dalmenix.ihomebank.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KaiSuoJiLu {
	List<KaiSuoJiLuList> list;

	
	public List<KaiSuoJiLuList> getList() {
		return list;
	}


	public void setList(List<KaiSuoJiLuList> list) {
		this.list = list;
	}


	/**
	 * Static nested, so Gson can create entries without an enclosing KaiSuoJiLu instance.
	 */
	public static class KaiSuoJiLuList{
		String nickname;
		String uid;
		@SerializedName("keyboardPwd")
		String keyboardPwd;
		/**
		 * Dates arrive and stay as strings; no parsing or time-zone handling happens here.
		 */
		@SerializedName("lockDate")
		String lockDate;//	时间
		@SerializedName("lockId")
		String lockId;
		@SerializedName("recordType")
		String recordType;
		@SerializedName("serverDate")
		String serverDate;
		String success;
		
		
		
		
		
		public String getServerDate() {
			return serverDate;
		}


		public void setServerDate(String serverDate) {
			this.serverDate = serverDate;
		}


		public String getLockDate() {
			return lockDate;
		}


		public void setLockDate(String lockDate) {
			this.lockDate = lockDate;
		}


		public String getRecordType() {
			return recordType;
		}


		public void setRecordType(String recordType) {
			this.recordType = recordType;
		}


		public String getNickname() {
			return nickname;
		}


		public void setNickname(String nickname) {
			this.nickname = nickname;
		}


		public String getUid() {
			return uid;
		}


		public void setUid(String uid) {
			this.uid = uid;
		}


		public String getSuccess() {
			return success;
		}


		public void setSuccess(String success) {
			this.success = success;
		}


		public String getKeyboardPwd() {
			return keyboardPwd;
		}


		public void setKeyboardPwd(String keyboardPwd) {
			this.keyboardPwd = keyboardPwd;
		}


		public String getLockId() {
			return lockId;
		}


		public void setLockId(String lockId) {
			this.lockId = lockId;
		}


		
	}

}

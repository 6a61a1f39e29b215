/*
 * Pairs a key_id with a lock_id, both strings that stay null until their setters run.
 */
package com.dalmenix.ihomebank.bean;

public class BangDingBean {
	
	String key_id;
	String lock_id;
	public String getLock_id() {
		return lock_id;
	}
	public void setLock_id(String lock_id) {
		this.lock_id = lock_id;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
}

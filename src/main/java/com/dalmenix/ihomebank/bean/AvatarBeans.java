/*
 * Wraps a response made of an integer code, a list of AvatarDataBeans and a notify_id string, with
 * one accessor pair per field.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AvatarBeans implements Serializable{
	/**
	 * Fixed at 1, so serialized copies still load after the class changes shape.
	 */
	private static final long serialVersionUID = 1L;
	private int code;
	private ArrayList<AvatarDataBeans> data;
	private String notify_id;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	public ArrayList<AvatarDataBeans> getData() {
		return data;
	}
	public void setData(ArrayList<AvatarDataBeans> data) {
		this.data = data;
	}
	public String getNotify_id() {
		return notify_id;
	}
	public void setNotify_id(String notify_id) {
		this.notify_id = notify_id;
	}
	
}

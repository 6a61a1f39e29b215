/*
 * Holds one month of fee figures together with start, end and used values, all as strings with
 * plain accessors.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;

/**
 *
 * 费用月实体
 */
public class FeeMonthBean implements Serializable {
	/**
	 * Amounts are strings, and nothing here ties fee to fee_pay plus fee_unpay, so a caller
	 * checking that 100 = 60 + 40 must parse each value first.
	 */
	String fee;//应交费用
	String balance_charge;//欠费金额
	String fee_pay;//已交费用
	String fee_unpay;//未交费用
	String month;
	/**
	 * start, end and value_used are kept exactly as given, and nothing here subtracts start from
	 * end.
	 */
	String start;
	String value_used;
	String end;


	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getBalance_charge() {
		return balance_charge;
	}

	public void setBalance_charge(String balance_charge) {
		this.balance_charge = balance_charge;
	}

	public String getFee_pay() {
		return fee_pay;
	}

	public void setFee_pay(String fee_pay) {
		this.fee_pay = fee_pay;
	}

	public String getFee_unpay() {
		return fee_unpay;
	}

	public void setFee_unpay(String fee_unpay) {
		this.fee_unpay = fee_unpay;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getValue_used() {
		return value_used;
	}

	public void setValue_used(String value_used) {
		this.value_used = value_used;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}

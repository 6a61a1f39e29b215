/*
 * Holds a repayment schedule: an id, the repayment-type code and name, and an ordered list of Plan
 * entries, one per instalment, each with its time window, amounts and overdue data. Plan is a
 * static nested class, so entries can be built without an outer instance. Both classes are
 * Serializable, so the whole schedule can be passed between components as one object.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 还款计划
 */
public class HuanKuansBean implements Serializable
{
	/**
	 * A primitive int, so an unset id reads as 0 rather than null.
	 */
	private int id;

	/**
	 * @Fields 还款方式
	 */
	String dt_repayment_type;
	private String dt_repayment_type_name;

	/**
	 * Plan mixes types: times are long, counters and the paid flag are int, and amounts are
	 * double, while the overdue figures and the total are String and must be parsed before any
	 * arithmetic with the doubles.
	 */
	public static class Plan implements Serializable{
		private long can_pay_end;
		private long can_pay_start;
		private long pay_time;
		private int item;
		private int rank;
		private int has_pay;
		private double pay_money;
		private double accrual;
		private double principal;

		public double getPrincipal() {
			return principal;
		}

		public void setPrincipal(double principal) {
			this.principal = principal;
		}

		public double getAccrual() {
			return accrual;
		}

		public void setAccrual(double accrual) {
			this.accrual = accrual;
		}

		public double getPay_money() {
			return pay_money;
		}

		public void setPay_money(double pay_money) {
			this.pay_money = pay_money;
		}

		public int getHas_pay() {
			return has_pay;
		}

		public void setHas_pay(int has_pay) {
			this.has_pay = has_pay;
		}

		public int getRank() {
			return rank;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}

		public int getItem() {
			return item;
		}

		public void setItem(int item) {
			this.item = item;
		}

		public long getPay_time() {
			return pay_time;
		}

		public void setPay_time(long pay_time) {
			this.pay_time = pay_time;
		}

		public long getCan_pay_start() {
			return can_pay_start;
		}

		public void setCan_pay_start(long can_pay_start) {
			this.can_pay_start = can_pay_start;
		}

		public long getCan_pay_end() {
			return can_pay_end;
		}

		public void setCan_pay_end(long can_pay_end) {
			this.can_pay_end = can_pay_end;
		}

		String overdue_money;
		String total;
		String overdue_day;


		public String getOverdue_day() {
			return overdue_day;
		}

		public void setOverdue_day(String overdue_day) {
			this.overdue_day = overdue_day;
		}

		public String getOverdue_money() {
			return overdue_money;
		}

		public void setOverdue_money(String overdue_money) {
			this.overdue_money = overdue_money;
		}

		public String getTotal() {
			return total;
		}

		public void setTotal(String total) {
			this.total = total;
		}


	}



	/**
	 * Public as well as exposed through getPlan and setPlan, so callers can replace or change the
	 * schedule either way; it stays null until assigned.
	 */
	public ArrayList<Plan> plan ;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDt_repayment_type() {
		return dt_repayment_type;
	}

	public void setDt_repayment_type(String dt_repayment_type) {
		this.dt_repayment_type = dt_repayment_type;
	}

	public String getDt_repayment_type_name() {
		return dt_repayment_type_name;
	}

	public void setDt_repayment_type_name(String dt_repayment_type_name) {
		this.dt_repayment_type_name = dt_repayment_type_name;
	}

	public ArrayList<Plan> getPlan() {
		return plan;
	}

	public void setPlan(ArrayList<Plan> plan) {
		this.plan = plan;
	}
}

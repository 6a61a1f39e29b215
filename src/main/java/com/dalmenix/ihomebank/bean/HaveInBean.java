/*
 * Holds a list of investment-holding records, each an InfoList whose fields are all kept as raw
 * text exactly as set. A HaveInBean owns the list and exposes it through one getter and setter
 * pair. The records are plain getter/setter pairs with no logic, validation or conversion, so
 * amounts, rates, dates and flags all reach callers as strings that they must parse themselves.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

public class HaveInBean {
	/**
	 * Stays null until setInfo is called; getInfo hands back this same list object, so changes
	 * made through the returned list show here too.
	 */
	private List<InfoList> list;

	
	
	/**
	 * The accessor pair is named Info while the field is named list, so anything that goes by
	 * accessor names sees a property called info, and anything that goes by field names sees list.
	 */
	public List<InfoList> getInfo() {
		return list;
	}

	public void setInfo(List<InfoList> list) {
		this.list = list;
	}



	/**
	 * Declared without static, so each InfoList is an inner instance bound to an enclosing
	 * HaveInBean, and code outside must write outer.new InfoList() to build one.
	 */
	public class InfoList{
		/**
		 * Every field here is a String and none is checked or converted, so an amount such as
		 * "1000.00" or a month count such as "12" keeps whatever text it was given, and arithmetic
		 * needs an explicit parse first.
		 */
		private String has_transfered;//已发起转让
		private String transfer_principal;//可转让本金
		private String transfer_accrual;//可转让利息
		private String transfer_ranks;//可转让期数
		/**
		 * Flags such as this one and has_transfered are text too, so tests on them must compare
		 * strings rather than booleans.
		 */
		private String can_transfer;//是否可以转让
		private String next_interest_time;//下次付息时间
		private String dt_ttsci;//到账时间
		private String interest_start_time;//起息日
		private String interest_end_time;//到期日
		private String dt_tag_name;//标签
		private String id;
		private String investment;//出借本金
		private String status;//状态
		private String title;//标题
		private String dt_type;//投资类型
		private String total_money;//预期收益
		/**
		 * The duration is split into a month field and a day field that are stored independently;
		 * nothing here keeps them consistent or derives one from the other.
		 */
		private String project_duration_month;//'出借期限(月)',
		private String project_duration_day;//'出借期限(天)',
		private String expected_annualize;//'年化收益',
		private String min_invest_amount;//'最小出借金额',
		private String dt_come_from;//'来源',
		/**
		 * These status codes are stored as strings, so a check for the repaying state compares
		 * against "3", not the integer 3.
		 */
		private String b_status;//'1未满嘉, 2已满嘉,3 还款中(发送短信,更新短信的状态)',
		private String dt_tag;//'初审标签序列化数据',
		private String remaining_amount;//'可投金额',
		private String dt_repayment_type;//'还款方式',
		/**
		 * The name fields sit beside their coded counterparts dt_type, dt_repayment_type and
		 * dt_come_from but are set separately, and no code here derives a name from its code.
		 */
		private String dt_type_name;//'投资类型名称',
		private String dt_repayment_type_name;//'还款方式名称',
		private String dt_come_from_name;//'来源名称',
		public String getHas_transfered() {
			return has_transfered;
		}
		public void setHas_transfered(String has_transfered) {
			this.has_transfered = has_transfered;
		}
		public String getTransfer_principal() {
			return transfer_principal;
		}
		public void setTransfer_principal(String transfer_principal) {
			this.transfer_principal = transfer_principal;
		}
		public String getTransfer_accrual() {
			return transfer_accrual;
		}
		public void setTransfer_accrual(String transfer_accrual) {
			this.transfer_accrual = transfer_accrual;
		}
		public String getTransfer_ranks() {
			return transfer_ranks;
		}
		public void setTransfer_ranks(String transfer_ranks) {
			this.transfer_ranks = transfer_ranks;
		}
		public String getCan_transfer() {
			return can_transfer;
		}
		public void setCan_transfer(String can_transfer) {
			this.can_transfer = can_transfer;
		}
		public String getNext_interest_time() {
			return next_interest_time;
		}
		public void setNext_interest_time(String next_interest_time) {
			this.next_interest_time = next_interest_time;
		}
		public String getDt_ttsci() {
			return dt_ttsci;
		}
		public void setDt_ttsci(String dt_ttsci) {
			this.dt_ttsci = dt_ttsci;
		}
		public String getInterest_start_time() {
			return interest_start_time;
		}
		public void setInterest_start_time(String interest_start_time) {
			this.interest_start_time = interest_start_time;
		}
		public String getInterest_end_time() {
			return interest_end_time;
		}
		public void setInterest_end_time(String interest_end_time) {
			this.interest_end_time = interest_end_time;
		}
		public String getDt_tag_name() {
			return dt_tag_name;
		}
		public void setDt_tag_name(String dt_tag_name) {
			this.dt_tag_name = dt_tag_name;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getInvestment() {
			return investment;
		}
		public void setInvestment(String investment) {
			this.investment = investment;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getDt_type() {
			return dt_type;
		}
		public void setDt_type(String dt_type) {
			this.dt_type = dt_type;
		}
		public String getTotal_money() {
			return total_money;
		}
		public void setTotal_money(String total_money) {
			this.total_money = total_money;
		}
		public String getProject_duration_month() {
			return project_duration_month;
		}
		public void setProject_duration_month(String project_duration_month) {
			this.project_duration_month = project_duration_month;
		}
		public String getProject_duration_day() {
			return project_duration_day;
		}
		public void setProject_duration_day(String project_duration_day) {
			this.project_duration_day = project_duration_day;
		}
		public String getExpected_annualize() {
			return expected_annualize;
		}
		public void setExpected_annualize(String expected_annualize) {
			this.expected_annualize = expected_annualize;
		}
		public String getMin_invest_amount() {
			return min_invest_amount;
		}
		public void setMin_invest_amount(String min_invest_amount) {
			this.min_invest_amount = min_invest_amount;
		}
		public String getDt_come_from() {
			return dt_come_from;
		}
		public void setDt_come_from(String dt_come_from) {
			this.dt_come_from = dt_come_from;
		}
		public String getB_status() {
			return b_status;
		}
		public void setB_status(String b_status) {
			this.b_status = b_status;
		}
		public String getDt_tag() {
			return dt_tag;
		}
		public void setDt_tag(String dt_tag) {
			this.dt_tag = dt_tag;
		}
		public String getRemaining_amount() {
			return remaining_amount;
		}
		public void setRemaining_amount(String remaining_amount) {
			this.remaining_amount = remaining_amount;
		}
		public String getDt_repayment_type() {
			return dt_repayment_type;
		}
		public void setDt_repayment_type(String dt_repayment_type) {
			this.dt_repayment_type = dt_repayment_type;
		}
		public String getDt_type_name() {
			return dt_type_name;
		}
		public void setDt_type_name(String dt_type_name) {
			this.dt_type_name = dt_type_name;
		}
		public String getDt_repayment_type_name() {
			return dt_repayment_type_name;
		}
		public void setDt_repayment_type_name(String dt_repayment_type_name) {
			this.dt_repayment_type_name = dt_repayment_type_name;
		}
		public String getDt_come_from_name() {
			return dt_come_from_name;
		}
		public void setDt_come_from_name(String dt_come_from_name) {
			this.dt_come_from_name = dt_come_from_name;
		}
		
		
	
	}

}

/*
 * Models a list payload: a count plus a list of detail records, each of which holds its own
 * schedule of Plan entries. A detail record mixes strings, doubles and ints for its amounts, dates
 * and states. Plan keeps pay_time and the can_pay window as long values and the repayment state as
 * an int. All three levels implement Serializable, so Java serialization can write out the whole
 * nested graph.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 初始化数据
 */
public class CurrentDaiKuanBean implements Serializable {

	/**
	 * Stored separately from list, and nothing here keeps it equal to list.size(), so a count of
	 * 10 alongside three loaded entries is possible.
	 */
	private int count;

	/**
	 * getList returns this same ArrayList, so callers that add or remove entries change the bean's
	 * contents directly.
	 */
	private ArrayList<HuanKUanDetailBean> list;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<HuanKUanDetailBean> getList() {
		return list;
	}

	public void setList(ArrayList<HuanKUanDetailBean> list) {
		this.list = list;
	}

	/**
	 * Static nested, so instances exist without an enclosing CurrentDaiKuanBean; it must stay
	 * Serializable, because serializing the outer bean writes each list element and would
	 * otherwise throw NotSerializableException.
	 */
	public static class HuanKUanDetailBean implements Serializable {

		/**
		 * Overdue days and money are text, while principal, accrual and total_money are doubles,
		 * so arithmetic that spans them needs parsing first.
		 */
		private String overdue_day;
		private String overdue_money;

		/**
		 * 总额
		 */
		private String total;
		/**
		 * 本金
		 */
		private double principal;
		private int item;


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

		public double getPrincipal() {
			return principal;
		}

		public void setPrincipal(double principal) {
			this.principal = principal;
		}

		public int getItem() {
			return item;
		}

		public void setItem(int item) {
			this.item = item;
		}

		/**
		 * Returns the plan list itself, not a copy; the field is also public, so code can replace
		 * it without calling setPlan.
		 */
		public ArrayList<Plan> getPlan() {
			return plan;
		}

		public void setPlan(ArrayList<Plan> plan) {
			this.plan = plan;
		}

		public String getDt_repayment_type_name() {
			return dt_repayment_type_name;
		}

		public void setDt_repayment_type_name(String dt_repayment_type_name) {
			this.dt_repayment_type_name = dt_repayment_type_name;
		}

		public ArrayList<Plan> plan;
		private String has_pay;
		private String dt_repayment_type_name;
		private String next_pay_time;
		/**
		 * 待还款日
		 */
		private String next_pay;
		/**
		 * accrual and total_money are doubles while total is a String, so combining them requires
		 * converting one side.
		 */
		private double accrual;
		private String dt_repayment_type;
		private String can_pay_start;
		private String can_pay_end;
		private String rank;
		private String b_status;
		private double total_money;
		private int id;
		private String expected_annualize;
		private String pay_start_time;

		private String pay_end_time;
		private String loan_time;

		private String ranks;


		/**
		 * 代偿时间
		 */
		private String pay_time;

		public String getHas_pay() {
			return has_pay;
		}

		public void setHas_pay(String has_pay) {
			this.has_pay = has_pay;
		}

		public String getPay_time() {
			return pay_time;
		}

		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}

		public String getDt_repayment_type() {
			return dt_repayment_type;
		}

		public void setDt_repayment_type(String dt_repayment_type) {
			this.dt_repayment_type = dt_repayment_type;
		}

		public String getRanks() {
			return ranks;
		}

		public void setRanks(String ranks) {
			this.ranks = ranks;
		}

		public double getAccrual() {
			return accrual;
		}

		public void setAccrual(double accrual) {
			this.accrual = accrual;
		}

		public String getCan_pay_start() {
			return can_pay_start;
		}

		public void setCan_pay_start(String can_pay_start) {
			this.can_pay_start = can_pay_start;
		}

		public String getCan_pay_end() {
			return can_pay_end;
		}

		public void setCan_pay_end(String can_pay_end) {
			this.can_pay_end = can_pay_end;
		}

		public String getRank() {
			return rank;
		}

		public void setRank(String rank) {
			this.rank = rank;
		}

		public String getB_status() {
			return b_status;
		}

		public void setB_status(String b_status) {
			this.b_status = b_status;
		}

		public double getTotal_money() {
			return total_money;
		}

		public void setTotal_money(double total_money) {
			this.total_money = total_money;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getExpected_annualize() {
			return expected_annualize;
		}

		public void setExpected_annualize(String expected_annualize) {
			this.expected_annualize = expected_annualize;
		}

		public String getPay_start_time() {
			return pay_start_time;
		}

		public void setPay_start_time(String pay_start_time) {
			this.pay_start_time = pay_start_time;
		}

		public String getNext_pay_time() {
			return next_pay_time;
		}

		public void setNext_pay_time(String next_pay_time) {
			this.next_pay_time = next_pay_time;
		}

		public String getPay_end_time() {
			return pay_end_time;
		}

		public void setPay_end_time(String pay_end_time) {
			this.pay_end_time = pay_end_time;
		}

		public String getLoan_time() {
			return loan_time;
		}

		public void setLoan_time(String loan_time) {
			this.loan_time = loan_time;
		}

		public String getNext_pay() {
			return next_pay;
		}

		public void setNext_pay(String next_pay) {
			this.next_pay = next_pay;
		}

		/**
		 * Static and Serializable for the same reason as its enclosing record: each Plan in a plan
		 * list is written along with it.
		 */
		public static class Plan implements Serializable {
			/**
			 * has_pay and rank are ints here but strings in the enclosing record, so copying
			 * between the two levels needs conversion.
			 */
			private int has_pay;
			private int item;
			private double pay_money;
			/**
			 * pay_time, can_pay_start and can_pay_end are longs here but strings in the enclosing
			 * record, so the same names carry different types.
			 */
			private long pay_time;

			/**
			 * total and the overdue fields are package-private strings, while pay_money, principal
			 * and accrual are doubles.
			 */
			String total;
			String overdue_day;
			String overdue_money;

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

			private double principal;
			private double accrual;
			private long can_pay_start;
			private long can_pay_end;
			private int rank;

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

			/**
			 * Overload taking int, whose value widens to double: setPrincipal(1200) stores 1200.0,
			 * while a call with a double argument picks the double overload instead.
			 */
			public void setPrincipal(int principal) {
				this.principal = principal;
			}

			/**
			 * The same widening overload for accrual, so setAccrual(35) stores 35.0.
			 */
			public void setAccrual(int accrual) {
				this.accrual = accrual;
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

			/**
			 * Widens as well, so setPay_money(500) stores 500.0, and the getter returns a double.
			 */
			public void setPay_money(int pay_money) {
				this.pay_money = pay_money;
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
		}
	}
}

/*
 * Carries the filled-in values of a rental contract draft as plain strings: property details, both
 * parties' identity, contact and signature data, dates, meter readings, fees and penalty terms.
 * The fields have package access, so classes in the same package can read and write them directly,
 * bypassing the accessors. Several fields can be reached through more than one getter/setter pair
 * with different spellings. Every alias reads and writes the same single field, so a value set
 * through one is visible through all of them, and the last write wins.
 */
package com.dalmenix.ihomebank.bean;

public class HetongCaoGao {
	/**
	 * No field has a default other than null, and no accessor validates, trims or converts, so
	 * numeric terms like area or deposit stay as the exact text supplied.
	 */
	String address; // 房地址
	String house_property; // 房产证号
	String area; // 建筑面积
	String id_renter; // 承租方证件号
	String id_leaser;// 出租方证件号
	String renter; // 承租方
	String lesser; // 出租方
	String pay_type; // 缴纳类别
	/**
	 * Has no label of its own; it is read and written only through getPay_before_day and
	 * setPay_before_day and is independent of pay_type.
	 */
	String pay_before_day;
	String deposit; // 租赁保证金
	String arrears_months; // 累计超过多少个月未缴纳租金即属违约
	String repair_period; // 保修期
	String phone_renter; // 承租方电话
	String sign_renter; // 承租方签字
	String phone_leaser; // 出租方电话
	String sign_leaser; // 出租方签字
	String rent_info; // 签字信息
	String start_date; // 租赁开始时间
	String end_date; // 租赁结束时间
	String people_number; // 预计居住人数
	String water_meter_reading; // 水表读数
	String electric_instrument_reading; // 电表读数
	String gas_reading; // 燃气表读数
	String sign_renter_day; // 签字承租方日期
	/**
	 * The renter's signing date is stored as three separate text parts (year, month, day); nothing
	 * combines or checks them, so a day of "31" with a month of "2" is kept as given.
	 */
	String sign_renter_month;
	String sign_renter_year;
	String sign_leaser_day; // 签字出租方日期
	/**
	 * sign_leaser_date is a field separate from sign_leaser_day and from the leaser's year and
	 * month parts; setting one never changes the others.
	 */
	String sign_leaser_date; // 签字出租方日期
	String sign_leaser_year;
	String sign_leaser_month;
	String facility; // 附属设施
	String renter_fee_items; // 承租方应交费用类目
	String lessor_fee_items; // 出租方应交费用类目
	String other_note; // 其它说明
	String is_stage; // 是否分期扣款
	/**
	 * Stored as text, so this flag is compared as a string such as "1", not as a number or
	 * boolean.
	 */
	String is_bank_stage; // 是否托管金融结构 0 否 1是
	String max_people; // 最多居住人数
	String rent_use; // 租赁用途
	String break_month; // 无故提前中止的罚约数量

	public String getSign_leaser_date() {
		return sign_leaser_date;
	}

	public void setSign_leaser_date(String sign_leaser_date) {
		this.sign_leaser_date = sign_leaser_date;
	}

	/**
	 * Alias of getSign_renter; both return the same sign_renter field.
	 */
	public String getSignRenter() {
		return sign_renter;
	}

	/**
	 * Alias of setSign_renter; whichever of the two setters runs last decides the stored signature
	 * value.
	 */
	public void setSignRenter(String signRenter) {
		this.sign_renter = signRenter;
	}

	/**
	 * Alias of getPhone_renter, returning the same phone_renter field.
	 */
	public String getPhoneRenter() {
		return phone_renter;
	}

	/**
	 * Alias of setPhone_renter, writing the same field.
	 */
	public void setPhoneRenter(String phoneRenter) {
		this.phone_renter = phoneRenter;
	}

	public String getSign_renter_year() {
		return sign_renter_year;
	}

	public void setSign_renter_year(String sign_renter_year) {
		this.sign_renter_year = sign_renter_year;
	}

	public String getSign_renter_month() {
		return sign_renter_month;
	}

	public void setSign_renter_month(String sign_renter_month) {
		this.sign_renter_month = sign_renter_month;
	}

	public String getSign_renter_day() {
		return sign_renter_day;
	}

	public void setSign_renter_day(String sign_renter_day) {
		this.sign_renter_day = sign_renter_day;
	}

	public String getIs_bank_stage() {
		return is_bank_stage;
	}

	public void setIs_bank_stage(String is_bank_stage) {
		this.is_bank_stage = is_bank_stage;
	}

	public String getIs_stage() {
		return is_stage;
	}

	public void setIs_stage(String is_stage) {
		this.is_stage = is_stage;
	}

	public String getOther_note() {
		return other_note;
	}

	public void setOther_note(String other_note) {
		this.other_note = other_note;
	}

	public String getBreak_month() {
		return break_month;
	}

	public void setBreak_month(String break_month) {
		this.break_month = break_month;
	}

	public String getPay_before_day() {
		return pay_before_day;
	}

	public void setPay_before_day(String pay_before_day) {
		this.pay_before_day = pay_before_day;
	}

	public String getSign_renter() {
		return sign_renter;
	}

	public void setSign_renter(String sign_renter) {
		this.sign_renter = sign_renter;
	}

	public String getPhone_renter() {
		return phone_renter;
	}

	public void setPhone_renter(String phone_renter) {
		this.phone_renter = phone_renter;
	}

	public String getArrears_months() {
		return arrears_months;
	}

	public void setArrears_months(String arrears_months) {
		this.arrears_months = arrears_months;
	}

	public String getElectric_instrument_reading() {
		return electric_instrument_reading;
	}

	public void setElectric_instrument_reading(
			String electric_instrument_reading) {
		this.electric_instrument_reading = electric_instrument_reading;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getGas_reading() {
		return gas_reading;
	}

	public void setGas_reading(String gas_reading) {
		this.gas_reading = gas_reading;
	}

	public String getHouse_property() {
		return house_property;
	}

	public void setHouse_property(String house_property) {
		this.house_property = house_property;
	}

	public String getId_leaser() {
		return id_leaser;
	}

	public void setId_leaser(String id_leaser) {
		this.id_leaser = id_leaser;
	}

	public String getId_renter() {
		return id_renter;
	}

	public void setId_renter(String id_renter) {
		this.id_renter = id_renter;
	}

	public String getLessor_fee_items() {
		return lessor_fee_items;
	}

	public void setLessor_fee_items(String lessor_fee_items) {
		this.lessor_fee_items = lessor_fee_items;
	}

	public String getMax_people() {
		return max_people;
	}

	public void setMax_people(String max_people) {
		this.max_people = max_people;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPeople_number() {
		return people_number;
	}

	public void setPeople_number(String people_number) {
		this.people_number = people_number;
	}

	public String getPhone_leaser() {
		return phone_leaser;
	}

	public void setPhone_leaser(String phone_leaser) {
		this.phone_leaser = phone_leaser;
	}

	public String getRent_use() {
		return rent_use;
	}

	public void setRent_use(String rent_use) {
		this.rent_use = rent_use;
	}

	public String getRenter_fee_items() {
		return renter_fee_items;
	}

	public void setRenter_fee_items(String renter_fee_items) {
		this.renter_fee_items = renter_fee_items;
	}

	public String getRepair_period() {
		return repair_period;
	}

	public void setRepair_period(String repair_period) {
		this.repair_period = repair_period;
	}

	public String getSign_leaser() {
		return sign_leaser;
	}

	public void setSign_leaser(String sign_leaser) {
		this.sign_leaser = sign_leaser;
	}

	public String getSign_leaser_day() {
		return sign_leaser_day;
	}

	public void setSign_leaser_day(String sign_leaser_day) {
		this.sign_leaser_day = sign_leaser_day;
	}

	public String getSign_leaser_month() {
		return sign_leaser_month;
	}

	public void setSign_leaser_month(String sign_leaser_month) {
		this.sign_leaser_month = sign_leaser_month;
	}

	public String getSign_leaser_year() {
		return sign_leaser_year;
	}

	public void setSign_leaser_year(String sign_leaser_year) {
		this.sign_leaser_year = sign_leaser_year;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getWater_meter_reading() {
		return water_meter_reading;
	}

	public void setWater_meter_reading(String water_meter_reading) {
		this.water_meter_reading = water_meter_reading;
	}

	public String getRent_info() {
		return rent_info;
	}

	public void setRent_info(String rent_info) {
		this.rent_info = rent_info;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Three getters, getArrears_months, getArrearsMonths and getarrearsMonths, all return the same
	 * arrears_months field.
	 */
	public String getArrearsMonths() {
		return arrears_months;
	}

	/**
	 * Like setArrears_months and setarrearsMonths, this overwrites arrears_months: for example,
	 * setArrearsMonths("3") followed by setarrearsMonths("2") leaves getArrears_months() returning
	 * "2".
	 */
	public void setArrearsMonths(String arrearsMonths) {
		this.arrears_months = arrearsMonths;
	}

	/**
	 * Lower-case alias of getAddress, returning the same address field.
	 */
	public String getaddress() {
		return address;
	}

	/**
	 * Writes the same address field as setAddress.
	 */
	public void setaddress(String address) {
		this.address = address;
	}

	/**
	 * Lower-case alias of getArea over the same area field.
	 */
	public String getarea() {
		return area;
	}

	/**
	 * Writes the same area field as setArea.
	 */
	public void setarea(String area) {
		this.area = area;
	}

	public String getarrearsMonths() {
		return arrears_months;
	}

	public void setarrearsMonths(String arrearsMonths) {
		this.arrears_months = arrearsMonths;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getFacility() {
		return facility;
	}

	public void setFacility(String facility) {
		this.facility = facility;
	}

	/**
	 * Returns the lesser field; the leaser-side identity and phone data live in the separately
	 * named id_leaser and phone_leaser fields.
	 */
	public String getLesser() {
		return lesser;
	}

	public void setLesser(String lesser) {
		this.lesser = lesser;
	}

	public String getRenter() {
		return renter;
	}

	public void setRenter(String renter) {
		this.renter = renter;
	}

}

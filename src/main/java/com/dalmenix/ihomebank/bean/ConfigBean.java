/*
 * Carries a configuration record: per-platform versions, download links and pay types, customer
 * phone entries, several URLs, a duty-free price limit, a refresh value, an agreement template,
 * and server time with its timezone offset. The link and phone lists hold name/value pairs built
 * from the nested C, A and B shapes. Only serverTime and timezoneRawOffset carry @SerializedName,
 * and their keys equal their field names, so under Gson's default naming every key matches its
 * field.
 */
package com.dalmenix.ihomebank.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigBean {

	/**
	 * iOS links are typed on C and Android links on A, so a list of one cannot be passed to the
	 * other field's setter even though both shapes hold a name and a value.
	 */
	private List<C> iosDownloadUrl;
	private String androidVersion;
	private List<A> androidDownloadUrl;
	private List<String> iosPayType;
	private List<String> androidPayType;
	private List<CustomerPhoneEntry> customerPhone;
	private String dutyFreePrice;// 免租期的限额
	private String refresh;
	private String imgApiUrl;
	private String boyeRootUrl;
	private String boyeApiUrl;
	private String iosVersion;
	private String tenancyAgreementTpl;
	@SerializedName("serverTime")
	private String serverTime;

	@SerializedName("timezoneRawOffset")
	private String timezoneRawOffset;

	/**
	 * Returns the offset as the raw string received; no number is parsed from it here.
	 */
	public String getTimezoneRawOffset() {
		return timezoneRawOffset;
	}

	public void setTimezoneRawOffset(String timezoneRawOffset) {
		this.timezoneRawOffset = timezoneRawOffset;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}



	/**
	 * The Android accessors begin with a lowercase a, as in getandroidDownloadUrl, so callers must
	 * use that exact spelling.
	 */
	public List<A> getandroidDownloadUrl() {
		return androidDownloadUrl;
	}

	public void setandroidDownloadUrl(List<A> androidDownloadUrl) {
		this.androidDownloadUrl = androidDownloadUrl;
	}

	public List<String> getandroidPayType() {
		return androidPayType;
	}

	public void setandroidPayType(List<String> androidPayType) {
		this.androidPayType = androidPayType;
	}

	public String getandroidVersion() {
		return androidVersion;
	}

	public void setandroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getBoyeApiUrl() {
		return boyeApiUrl;
	}

	public void setBoyeApiUrl(String boyeApiUrl) {
		this.boyeApiUrl = boyeApiUrl;
	}

	public String getBoyeRootUrl() {
		return boyeRootUrl;
	}

	public void setBoyeRootUrl(String boyeRootUrl) {
		this.boyeRootUrl = boyeRootUrl;
	}


	public List<CustomerPhoneEntry> getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(List<CustomerPhoneEntry> customerPhone) {
		this.customerPhone = customerPhone;
	}


	public String getDutyFreePrice() {
		return dutyFreePrice;
	}

	public void setDutyFreePrice(String dutyFreePrice) {
		this.dutyFreePrice = dutyFreePrice;
	}


	public String getImgApiUrl() {
		return imgApiUrl;
	}

	public void setImgApiUrl(String imgApiUrl) {
		this.imgApiUrl = imgApiUrl;
	}

	public List<C> getIosDownloadUrl() {
		return iosDownloadUrl;
	}

	public void setIosDownloadUrl(List<C> iosDownloadUrl) {
		this.iosDownloadUrl = iosDownloadUrl;
	}

	public List<String> getIosPayType() {
		return iosPayType;
	}

	public void setIosPayType(List<String> iosPayType) {
		this.iosPayType = iosPayType;
	}

	public String getIosVersion() {
		return iosVersion;
	}

	public void setIosVersion(String iosVersion) {
		this.iosVersion = iosVersion;
	}

	public String getRefresh() {
		return refresh;
	}

	public void setRefresh(String refresh) {
		this.refresh = refresh;
	}

	public String getTenancyAgreementTpl() {
		return tenancyAgreementTpl;
	}

	public void setTenancyAgreementTpl(String tenancyAgreementTpl) {
		this.tenancyAgreementTpl = tenancyAgreementTpl;
	}

	/**
	 * Name/value pair of strings used for each iOS download link; as an inner class, each instance
	 * is tied to an enclosing ConfigBean.
	 */
	public class C {
		String name;
		String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Same name/value layout as C, used for each Android download link.
	 */
	public class A {
		String name;
		String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Name/value pair that CustomerPhoneEntry extends; the phone list is typed on the subclass, so
	 * it can hold entries but not plain B objects.
	 */
	public class B {
		String name;
		String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * 客服电话的一项；也是 B，按 B 读取的代码照旧可用
	 */
	public class CustomerPhoneEntry extends B {
	}
}

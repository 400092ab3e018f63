/*
 * Serializable holder for one ticket code record: status, product name, use and end times, the
 * code and a phone number, all strings with no checks or conversion.
 */
package com.alretra.shop.bean;

import java.io.Serializable;

/**
 * 卡券码
 */
public class TickCodeBean implements Serializable, Comparable<TickCodeBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * Status stays a raw string; this class defines no values for it.
	 */
	private String status;

	private String productName;

	private String useTime;

	private String endTime;

	private String code;

	private String phone;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int compareTo(TickCodeBean another) {
		// Always 0: every record ranks equal, so a stable sort keeps the incoming order.
		return 0;
	}

}

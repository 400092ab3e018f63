/*
 * Holds one delivery company as four strings, set together by the constructor or one at a time by
 * the setters. MyDialogManager.showDeliverDialog takes a list of these for its company picker.
 */
package com.alretra.shop.bean;

import java.io.Serializable;

public class DeliverCompanyBean implements Serializable, Comparable<DeliverCompanyBean> {
	
	/**
	 * Arguments come in id, name, pinyin, code order and are stored exactly as passed, nulls
	 * included.
	 */
	public DeliverCompanyBean(String deliveryCorpId, String deliveryCorpName,
			String deliveryCorpUname,String deliveryCorpSn) {
		super();
		this.deliveryCorpId = deliveryCorpId;
		this.deliveryCorpName = deliveryCorpName;
		this.deliveryCorpUname = deliveryCorpUname;
		this.deliveryCorpSn = deliveryCorpSn;
	}

	private String deliveryCorpId; // 快递公司id

	private String deliveryCorpName; // 快递公司名称
	
	private String deliveryCorpUname; // 快递公司拼音

	private String deliveryCorpSn; // 快递公司编码

	public String getDeliveryCorpId() {
		return deliveryCorpId;
	}

	public void setDeliveryCorpId(String deliveryCorpId) {
		this.deliveryCorpId = deliveryCorpId;
	}

	public String getDeliveryCorpName() {
		return deliveryCorpName;
	}

	public void setDeliveryCorpName(String deliveryCorpName) {
		this.deliveryCorpName = deliveryCorpName;
	}

	public String getDeliveryCorpUname() {
		return deliveryCorpUname;
	}

	public void setDeliveryCorpUname(String deliveryCorpUname) {
		this.deliveryCorpUname = deliveryCorpUname;
	}

	public String getDeliveryCorpSn() {
		return deliveryCorpSn;
	}

	public void setDeliveryCorpSn(String deliveryCorpSn) {
		this.deliveryCorpSn = deliveryCorpSn;
	}

	/**
	 * Every pair compares equal, so a stable sort such as Collections.sort keeps a list of these
	 * in its existing order.
	 */
	@Override
	public int compareTo(DeliverCompanyBean another) {
		return 0;
	}
	
}

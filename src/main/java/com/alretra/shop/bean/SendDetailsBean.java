/*
 * Serializable holder for one order's shipping details: order id and serial, the ship-to name,
 * mobile and address, and a list of DeliverCompanyBean entries. Getters and setters pass values
 * through with no checks, so a field absent from the source stays null.
 */
package com.alretra.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发货详情
 */
public class SendDetailsBean implements Serializable, Comparable<SendDetailsBean> {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private String orderSn;

	private String shipName;

	private String shipMobile;

	private String shipAddress;

	private List<DeliverCompanyBean> deliveryCorpList;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getShipName() {
		return shipName;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public String getShipMobile() {
		return shipMobile;
	}

	public void setShipMobile(String shipMobile) {
		this.shipMobile = shipMobile;
	}

	public String getShipAddress() {
		return shipAddress;
	}

	public void setShipAddress(String shipAddress) {
		this.shipAddress = shipAddress;
	}

	public List<DeliverCompanyBean> getDeliveryCorpList() {
		return deliveryCorpList;
	}

	public void setDeliveryCorpList(List<DeliverCompanyBean> deliveryCorpList) {
		this.deliveryCorpList = deliveryCorpList;
	}

	@Override
	public int compareTo(SendDetailsBean another) {
		// Every pair compares equal, so a stable sort keeps the given order, and a TreeSet would
		// keep only the first instance added.
		return 0;
	}

}

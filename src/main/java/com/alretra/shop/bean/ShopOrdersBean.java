/*
 * Serializable holder for one shop order: its id, ship-to name, creation date and total price kept
 * as strings, and the list of ShopProductBean lines in it.
 */
package com.alretra.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家订单
 */
public class ShopOrdersBean implements Serializable, Comparable<ShopOrdersBean> {

	private static final long serialVersionUID = 1L;

	private String id;

	private String shipName;

	private String createDate;

	/**
	 * Kept as text, so sums or comparisons need parsing first.
	 */
	private String totalPrice;

	private List<ShopProductBean> products;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShipName() {
		return shipName;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public List<ShopProductBean> getProducts() {
		return products;
	}

	public void setProducts(List<ShopProductBean> products) {
		this.products = products;
	}

	@Override
	public int compareTo(ShopOrdersBean another) {
		// Always 0, so sorting leaves orders as received and a sorted set keeps just one of them.
		return 0;
	}

}

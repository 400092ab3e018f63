/*
 * Wraps a list of ShopOrdersBean under orders, with a plain getter and setter; compareTo treats
 * every instance as equal.
 */
package com.alretra.shop.bean;

import java.io.Serializable;
import java.util.List;

public class ShopGoodsBeen implements Serializable, Comparable<ShopGoodsBeen> {

	private static final long serialVersionUID = 1L;

	private List<ShopOrdersBean> orders;

	public List<ShopOrdersBean> getOrders() {
		return orders;
	}

	public void setOrders(List<ShopOrdersBean> orders) {
		this.orders = orders;
	}

	@Override
	public int compareTo(ShopGoodsBeen another) {
		return 0;
	}

}

/*
 * Serializable holder for one product line of an order: image, name, unit price, count and line
 * total, each stored as an unparsed string.
 */
package com.alretra.shop.bean;

import java.io.Serializable;

/**
 * 订单中的商品
 */
public class ShopProductBean implements Serializable, Comparable<ShopProductBean> {

	private static final long serialVersionUID = 1L;

	private String productImg;

	private String productName;

	private String productprice;

	/**
	 * The count is a string too, so a value such as "3" must be parsed before any arithmetic.
	 */
	private String count;

	private String totalproductPrice;

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductprice() {
		return productprice;
	}

	public void setProductprice(String productprice) {
		this.productprice = productprice;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotalproductPrice() {
		return totalproductPrice;
	}

	public void setTotalproductPrice(String totalproductPrice) {
		this.totalproductPrice = totalproductPrice;
	}

	@Override
	public int compareTo(ShopProductBean another) {
		// Returns 0 for any pair, so sorting keeps the list's order unchanged.
		return 0;
	}

}

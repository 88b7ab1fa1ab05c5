/*
 * One settlement line, set only through the constructor: a product id, a cart id and a quantity,
 * with both ids boxed so they may be null.
 */
package com.sytalor.comm.beans;

public class SubmitSettlementChild {
	
	private Integer productId;
	private Integer cartId;
	private int qty;
	public SubmitSettlementChild(Integer productId, Integer cartId, int qty)
	{
		this.productId = productId;
		this.cartId = cartId;
		this.qty = qty;
	}


}

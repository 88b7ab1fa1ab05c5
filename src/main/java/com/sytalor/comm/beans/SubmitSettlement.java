/*
 * Pairs a list of settlement lines with an address id; the no-argument constructor leaves the list
 * null and the id 0.
 */
package com.sytalor.comm.beans;

import java.util.List;

public class SubmitSettlement {
	
	private List<SubmitSettlementChild> list;
	private int addressId;
	public SubmitSettlement()
	{
		
	}
	public SubmitSettlement(List<SubmitSettlementChild> list, int addressId)
	{
		this.list = list;
		this.addressId = addressId;
	}

}

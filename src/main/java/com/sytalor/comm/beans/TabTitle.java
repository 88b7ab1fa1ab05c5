/*
 * Pairs an id with a title for tabs and supplies a fixed set of order-status tabs.
 */
package com.sytalor.comm.beans;

import java.util.ArrayList;
import java.util.List;

public class TabTitle {
	private int id;
	private String title;
	public TabTitle(int id , String title)
	{
		this.id = id;
		this.title = title;
	}
	
	public int getId()
	{
		return id;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Builds a new list on each call with ids 0 to 4 in display order, so callers may change it
	 * without affecting later calls.
	 */
	public static List<TabTitle> createTabTitleList()
	{
		List<TabTitle> list = new ArrayList<>();
		list.add(new TabTitle(0, "全部"));
		list.add(new TabTitle(1, "待付款"));
		list.add(new TabTitle(2, "待发货"));
		list.add(new TabTitle(3, "待收货"));
		list.add(new TabTitle(4, "已完成"));
		return list;
	}
	
}

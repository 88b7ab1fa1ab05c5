/*
 * Order detail data: an Address, an AllOrder summary and a list of AllOrderChild lines, each with
 * a getter and setter.
 */
package com.sytalor.comm.beans;

import java.util.List;

/**
 * @desc : 订单详情
 */
public class OrderDetail {
    private Address address;
    private AllOrder orders;
    private List<AllOrderChild> ordersDetail;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<AllOrderChild> getOrdersDetail() {
        return ordersDetail;
    }

    public void setOrdersDetail(List<AllOrderChild> ordersDetail) {
        this.ordersDetail = ordersDetail;
    }

    public AllOrder getOrders() {
        return orders;
    }

    public void setOrders(AllOrder orders) {
        this.orders = orders;
    }
}

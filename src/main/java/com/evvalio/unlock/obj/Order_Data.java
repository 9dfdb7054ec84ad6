package com.evvalio.unlock.obj;

/**
 * 兑换订单
 */
public class Order_Data {

}

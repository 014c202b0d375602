/*
 * Plain mutable record of a channel with a getter and setter for every field; being Serializable,
 * it can be passed whole in an Intent or Bundle.
 */
package com.syvodex.android.databean;

import java.io.Serializable;

/**
 * 频道或城市：selected 1 已选 0 未选，location 0 全国频道 -1 城市
 */
public class ChannelItem implements Serializable {

	private int id;
	private String name;
	/**
	 * orderId and orderNum are separate ints with separate setters; nothing here keeps them in
	 * step.
	 */
	private int orderId;
	/**
	 * An int flag rather than a boolean, so values other than 0 and 1 are not rejected here.
	 */
	private int selected;
	private String status;
	private int location;
	private int orderNum;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
}

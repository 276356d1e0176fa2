/*
 * Holds one group's id and display name. The launcher lists the name and passes the id on as the
 * idiom screen's category.
 */
package com.jaldeto.french.bean;

/**
 * グループの保存Bean
 *
 */
public class GroupBean {
	
	//ID
	private int id;
	//グループ名
	private String groupName;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

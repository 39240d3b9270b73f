/*
 * Request body for adding or editing a saved address: the address text and owner id, plus an
 * address id only when an existing entry is edited.
 */
package com.example.houseworkhelper.conn.entity.myaddress;

/**
 * 用于地址列表内容的增加与编辑
 */
public class AddUserAddressLibraryReqBean {
	private String adressContent;
	private Long userInfoID;
	/**
	 * AddAddressActivity sets this only in edit mode; when adding it stays null.
	 */
	private Long  addressID;
	public Long getUserInfoID() {
		return userInfoID;
	}
	public void setUserInfoID(Long userInfoID) {
		this.userInfoID = userInfoID;
	}
	public String getAdressContent() {
		return adressContent;
	}
	public void setAdressContent(String adressContent) {
		this.adressContent = adressContent;
	}
	public Long getAddressID() {
		return addressID;
	}
	public void setAddressID(Long addressID) {
		this.addressID = addressID;
	}
	
	

}

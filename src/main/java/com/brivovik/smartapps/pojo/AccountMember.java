/*
 * Holds one account's MbrSep value from the login reply, fixed at construction.
 */
package com.brivovik.smartapps.pojo;

public class AccountMember {
	private String memberSep;

	public AccountMember(String memberSep) {
		this.memberSep = memberSep;
	}

	public String getMemberSep() {
		return memberSep;
	}
}

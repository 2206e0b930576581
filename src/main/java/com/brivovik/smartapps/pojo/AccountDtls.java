/*
 * Holds the logged-in user's name and list of AccountMember entries in one shared instance reached
 * through getAccountDtls; Login_xlarge.fillSession overwrites both on each parsed login reply.
 */
package com.brivovik.smartapps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user and the members (accounts) the login reply listed.
 */
public class AccountDtls {
	private static final AccountDtls accountDtls = new AccountDtls();
	private String userName;
	/**
	 * Starts as an empty list, so readers see no members rather than null before any login sets
	 * it.
	 */
	private List<AccountMember> memberList = new ArrayList<AccountMember>();

	public static AccountDtls getAccountDtls() {
		return accountDtls;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<AccountMember> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<AccountMember> memberList) {
		this.memberList = memberList;
	}
}

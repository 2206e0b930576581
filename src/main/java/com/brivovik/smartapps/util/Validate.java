/*
 * Validates a user ID and first and last names, each method returning a display-ready error
 * message, or null when the value is accepted.
 */
package com.brivovik.smartapps.util;

import com.brivovik.smartapps.pojo.AccountDtls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validate {

	private AccountDtls accountDtls = AccountDtls.getAccountDtls();

	public String validateUserID(String Username)
	{
		String errorMessage = null;
		Pattern patternNumeric = Pattern.compile("[0-9]*");
		Matcher matcherNumeric = null;
		if(Username!=null)
		{
			matcherNumeric = patternNumeric.matcher(Username);
		}


		// Null is tested first, so the matcher, left null for null input, is never reached; digits
		// are checked on the untrimmed text, so "123 " passes.
		if (Username == null || Username.trim().length() <= 0) {
			errorMessage = "User ID: The required field is empty.";
		} else if (matcherNumeric.matches()) {
			errorMessage = "User ID: " + "Cannot contain all numeric characters.  At least one non-numeric character is required.";

		}

		return errorMessage;

	}

	public String validateFirstName(String strEditText)
	{
		String errorMessage = null;

		// A blank name is an error only while the account has no user name, and the same rule
		// guards last names.
		if (accountDtls.getUserName() == null && (strEditText == null || strEditText.trim().length() <= 0)) {
			errorMessage = "First Name:  The required field is empty.";

		} 
		return errorMessage;

	}
	public String validateLastName(String strEditText)
	{
		String errorMessage = null;

		if (accountDtls.getUserName() == null && (strEditText == null || strEditText.trim().length() <= 0)) {
			errorMessage = "Last Name:  The required field is empty.";

		}

		return errorMessage;

	}

}

package com.brivovik.smartapps.util;

/**
 * Checks payment amounts against their accounts. Each method returns null when the payment may
 * go ahead, else the error text naming the account.
 */
public class PaymentValidator {

	/**
	 * The amount must be a number of at least 0 with at most two decimals; for an account whose
	 * status is not active it may not be above the balance, unless it is zero (nothing is paid).
	 */
	public String validatePayment(String mbrsep, String status, String balance, String amount) {
		String value = amount == null ? "" : amount.replace(",", "").trim();
		if (!value.matches("\\d+(\\.\\d{0,2})?|\\.\\d{1,2}")) {
			return "Account " + mbrsep + ": Invalid payment amount.";
		}
		if (!"Active".equalsIgnoreCase(status.trim()) && Double.parseDouble(value) > 0
				&& Double.parseDouble(value) > Double.parseDouble(balance.replace(",", ""))) {
			return "Account " + mbrsep + ": The payment amount cannot be more than the balance of an inactive account.";
		}
		return null;
	}

	/** validatePayment over the parallel arrays; null entries are skipped, the first error is returned. */
	public String validateMulPayments(String[] mbrseps, String[] statuses, String[] balances, String[] amounts) {
		for (int i = 0; i < mbrseps.length; i++) {
			if (mbrseps[i] == null) {
				continue;
			}
			String error = validatePayment(mbrseps[i], statuses[i], balances[i], amounts[i]);
			if (error != null) {
				return error;
			}
		}
		return null;
	}
}

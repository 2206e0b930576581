package com.brivovik.smartapps;

/**
 * Session data: set by Splash and by the login reply, read by every screen.
 */
public class Data {

	public static class Account {
		public static String Host;
		public static double osVersion;
		public static boolean xlargeScreen;
		/** Row 0 holds the utility's settings from the login reply. */
		public static String[][] AppSettings;
		/**
		 * A row per account: 0 account number (mbrsep), 2 type or status text ("PPM" marks
		 * prepaid), 3 due date, 4 balance, 6 share amount, 13 status, 15 PPM pay amount, 16 PPM
		 * minimum-pay label, 17 "1" when 15 is the default payment. Columns the utility does not
		 * send are "".
		 */
		public static String[][] accountname;
		/** The accounts checked for payment, index-aligned with accountname. */
		public static boolean[] arrayBoolean;
		public static int position;
		public static String membersep;
		public static boolean cilckSingle;
		public static int currentActivity;
		public static int countretry;
		public static boolean inAccList;
		public static boolean potrait;
		/** The decrypted reply of GetECheckProfile. */
		public static String ECheckProfile = "";
	}
}

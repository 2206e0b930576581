package com.brivovik.smartapps.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.brivovik.smartapps.MainActivity;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.pojo.AccountDtls;
import com.brivovik.smartapps.pojo.AlertDtls;
import com.brivovik.smartapps.pojo.AlertItem;
import com.brivovik.smartapps.pojo.AppSettingsPOJO;

import java.text.DecimalFormat;

/**
 * Background getters all read the same key from the same preferences file and differ only in their
 * fallback drawable, so a value saved by setPrefBackground overrides every default.
 */
public class Utils {

	/**
	 * Created eagerly; the constructor is still public, but every instance uses the same key and
	 * so reads and writes the same preference.
	 */
	private static final Utils instance = new Utils();
	private final String backgroundKey;

	public Utils() {
		backgroundKey = "backgroundKey";
	}

	public static Utils getInstance() {
		return instance;
	}

	public void setPrefBackground(Context ctx, String value) {
		ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).edit().putString(backgroundKey, value).apply();
	}

	public String getPrefBackground(Context ctx) {

		// This drawable name is returned only while nothing has been stored under backgroundKey.
		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_1_small");
	}

	public String getPrefBackgroundLogin9(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_9_small");
	}

	public String getPrefBackgroundLogin7(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_7_small");
	}

	public String getPrefBackgroundLoginSouthPlains(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_10_small");
	}

	public String getPrefBackgroundLoginWater(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_water_8");

	}

	public String getPrefBackgroundLoginGas(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_gas_6");

	}

	public String getPrefBackgroundLoginYorkCountyGas(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/york_gas_12");
	}

	public String getPrefBackgroundLoginJoCarroll(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_8_small");
	}

	public String getPrefBackgroundLoginDiversepower(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_diversepower_default");
	}

	public String getPrefBackgroundLogin8(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_8_small");
	}

	public String getPrefBackgroundLoginTriCountyFL(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/tricountyfl_1");
	}

	public String getPrefBackgroundLoginHeartland(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/heartland_original");
	}

	public String getPrefBackgroundLoginBowieCass(Context ctx) {

		return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bowiecass");
	}

    public String getPrefBackgroundLoginBARC(Context ctx) {

        return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/bg_login_9_barc");
    }

    public String getPrefBackgroundLoginCoast(Context ctx) {

        return ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE).getString(backgroundKey, "@drawable/coast_background");

    }

	/**
	 * Returns the member sep at MainActivity.pos, or "" when the member list is null or empty. Any
	 * exception, such as an out-of-range position, is logged and also gives "".
	 */
	public String getCurrentMbrSep() {

		String mbrsep = "";
		int position = MainActivity.pos;
		AccountDtls accountDtls = AccountDtls.getAccountDtls();

		try {
			if (accountDtls.getMemberList() != null && accountDtls.getMemberList().size() > 0) {
				mbrsep = accountDtls.getMemberList().get(position).getMemberSep();
			}
		}catch (Exception e) {
			MyLog.print(e);
		}

		return mbrsep;
	}

	/**
	 * Method to get Checkbox Enable value
	 * Available Alert types based on Bitwise calculation
	 * @param value
	 * @param bitwise
	 * @return
	 */
	public static boolean getCheckTypeEnable(String value, int bitwise)
	{
		boolean type = false;
		// This is true only when exactly one flag is left after masking, so callers should pass a
		// single-flag mask. For example, value "3" with bitwise 2 gives 2 (true), and with bitwise
		// 3 gives 3 (false). A non-numeric value throws NumberFormatException.
		int a = Integer.parseInt(value) & bitwise;
		// a +1 = SMS , a + 2 = Email , a + 4 = Voice & a + 8 = Push Notification
		if( (a == 1) || (a == 2) || (a == 4) || (a == 8) )
		{
			type = true ;
		}

		return type;
	}

	/**
	 * Method to set Checkbox value
	 * @param item
	 * @param sms
	 * @param email
	 * @param voice
	 * @param push
	 */
	public static void setCheckTypeEnable(AlertItem item, boolean sms, boolean email, boolean voice, boolean push) {

		// Email = 2, sms = 1, Voice = 4, push = 8
		Integer type = 0;
		// Each flag is a distinct bit, so the order of additions does not matter. For example, sms
		// and push give 1 + 8 = "9", and nothing selected stores "0".
		if(email){
			type = type + 2;
		}
		if(sms){
			type = type + 1;
		}
		if(voice){
			type = type + 4;
		}
		if(push){
			type = type + 8;
		}

		item.setAlertType(type.toString());
	}

	/**
	 * Utility method to Validate Usage Alerts Threshold Values
	 * @param context
	 * @param alertList
	 * @return String
	 */
	public static String validateUsgAlertList(final Context context,AlertDtls alertList)
	{
		// Returns the first error found, or null when every item passes. An exception anywhere in
		// the loop (a non-numeric id or $ threshold) is printed and returns an invalid-value error.
		String errorMessage = null;
		boolean alertChecked;
		boolean smsAlert = false;
		boolean emailAlert = false;
		boolean pushAlert = false;
		boolean voiceAlert = false;
		String alertName;
		String eng = "";

		try
		{
			UtilMethods utilMethods = new UtilMethods(context);
			DecimalFormat formatter = UtilMethods.getFormatter();
			AppSettingsPOJO appSettings = AppSettingsPOJO.getAppSetings();

			boolean allowThreshold = false;
			int appParmValue = appSettings.getParam498();
			int emuPlat = appSettings.getThirdParam_128();

			// param498 must be 1 and emuplat 0 for the voice channel to count as a selected alert
			if( (appParmValue == 1) && (emuPlat == 0) )
			{
				allowThreshold = true;
			}

			for(AlertItem aItem : alertList.getAlertList())
			{
				// Channel flags are reset for each item so one item's choices never carry into the
				// next.
				alertChecked = false;
				alertName = "";
				emailAlert = false;
				smsAlert = false;
				pushAlert = false;
				voiceAlert = false;

				// Ids not listed below leave alertChecked false and are not validated. A
				// non-numeric id throws and ends validation with the invalid-value error.
				switch (Integer.parseInt(aItem.getAlertId())) {

				case 12:
					// Energy Usage Alert
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.energyUsgAlert);
					break ;

				case 14:
					// High Energy Usage Alert
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.highEngyUsgAlert);
					break ;

				case 32:
					// Low Usage Alert DAY
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.lowUsgAlertDay);
					break ;

				case 38:
					// High Usage Alert DAY
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.highUsgAlert);
					break ;

				case 39:
					// High Usage Alert HR
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.highUsgAlertHr);
					break ;

				case 40:
					// Low Usage Alert MONTH
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.lowUsgAlertMnth);
					break ;

				case 41:
					// Low Usage Alert HR
					alertChecked = true;
					smsAlert = aItem.isSmsChecked();
					emailAlert = aItem.isEmailChecked();
					pushAlert = aItem.isPushChecked();
					voiceAlert = aItem.isVoiceChecked();
					alertName = context.getString(R.string.lowUsgAlertHr);
					break ;
				}

				if(alertChecked)
				{
					// Voice counts as a selection only when allowThreshold is set. Otherwise an
					// item with only voice checked is treated as having no channel.
					boolean noneChecked = allowThreshold
							? ( !smsAlert && !emailAlert && !pushAlert && !voiceAlert )
							: ( !smsAlert && !emailAlert && !pushAlert );

					// Threshold Range Validation Start -----------------------
					if( noneChecked && (aItem.isShowTwoCriteria()) ){
						// With no channel chosen, an error is raised only if a threshold was
						// typed; an empty threshold passes.
						if(aItem.getCriteriathresh().length() > 0)
						{
							errorMessage = alertName + ": Select atleast one alert." ;
							// This break leaves the for loop, not a switch, so only the first
							// failing item is reported.
							break;
						}
					}
					else if(!noneChecked && aItem.isShowTwoCriteria())
					{
						// These bounds are used only by the kWh branch; the $ branch checks 0.01
						// through 999.99.
						int minThresholdVal = 1;
						int maxThreshold = 99999;
						eng = aItem.getCriteriathresh();
						int energyVal = 0;

						// Required field validation
						if(aItem.getCriteriathresh().equals(""))
						{
							errorMessage = alertName + " Threshold: The required field is empty." ;
							break;
						}
						else if(aItem.getCriteriaunit().equals("") || aItem.getCriteriaunit().equalsIgnoreCase("Select"))
						{
							errorMessage = alertName + " Unit: The required field is empty." ;
							break;
						}
						// $ Range Validation
						else if(aItem.getCriteriaunit().equals(context.getString(R.string.dollar)))
						{
							// The threshold is reformatted and written back to the item before the
							// range checks, so the item keeps the formatted text even if a check
							// then fails. A parse failure here goes to the outer catch and the
							// method returns the invalid-value error.
							double doubleVal = Double.parseDouble(utilMethods.getdecimal(eng));
							aItem.setCriteriathresh( formatter.format(doubleVal) );
							eng = aItem.getCriteriathresh();

							// Double Format Validation
							double finalValue = 0.00;
							try {
								// Grouping commas from the formatter are stripped before parsing.
								// Text that still fails to parse becomes 0 and then fails the
								// minimum check.
								finalValue = Double.parseDouble(eng.replace(",",""));
							}
							catch (NumberFormatException e) {
								finalValue = 0.00;
							}

							// $ Min Threshold Value Validation
							if(finalValue < 0.01) {
								errorMessage = alertName + " Threshold: The value should be greater than zero." ;
								break;
							}
							// $ Max Threshold Value Validation
							else if(finalValue > 999.99) {
								errorMessage = alertName + " Threshold: Value must be less than 999.99." ;
								break;
							}
						}
						// KWH Format Validation
						else if(aItem.getCriteriaunit().equals(context.getString(R.string.kwh)))
						{
							// KWH Range Validation
							try {
								// Only whole numbers pass. Text such as "10.5" or "" becomes 0 and
								// fails the 1 through 99999 check.
								energyVal = Integer.parseInt(eng);
							} catch (NumberFormatException e) {
								energyVal = 0;
							}

							// Min/Max Threshold Value Validation
							if(energyVal < minThresholdVal || energyVal > maxThreshold){
								errorMessage = alertName + " Threshold: Must be 1 through 99999" ;
								break;
							}
						}
					}
					// Threshold Range Validation End -----------------------
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			errorMessage = "Usage Alerts: Invalid value entered.";
		}
		return errorMessage;
	}

	public static String getApplicationName(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// labelRes is 0 when the label is a literal rather than a string resource, so
		// nonLocalizedLabel is used instead.
		return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
	}
}

/*
 * Budget billing screen whose layout and behavior come from BudgetBillingUI; this subclass only
 * registers itself as the current instance, keeps the keyboard hidden and sets activity code 21.
 */
package com.brivovik.smartapps.xlarge;

import android.os.Bundle;
import android.view.WindowManager;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.comnui.BudgetBillingUI;

public class BudgetBilling_xlarge extends BudgetBillingUI {

    boolean errHandling = false;
    String errMessage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curentInstance = this;

        // If a call here throws, the exception is ignored and the activity code keeps its earlier
        // value.
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Data.Account.currentActivity = 21;

        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        curentInstance = this;
    }

}

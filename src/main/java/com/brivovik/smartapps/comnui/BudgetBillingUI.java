package com.brivovik.smartapps.comnui;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;

public class BudgetBillingUI extends CountTimer {
}

package com.brivovik.smartapps;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;

public class PaymentTab extends CountTimer {
}

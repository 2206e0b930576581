package com.brivovik.smartapps;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;

public class PaymentConfirmation extends CountTimer {
}

package com.brivovik.smartapps;

public class PaymentReceipt extends PaymentConfirmation {
}

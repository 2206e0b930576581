package com.brivovik.smartapps;

/**
 * The tablet's receipt of an approved e-check payment; it shows what PaymentConfirmation shows.
 */
public class PaymentReceipt extends PaymentConfirmation {
}

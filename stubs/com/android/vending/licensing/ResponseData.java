/*
 * Stand-in for the licence verification library's server response data (not served by any
 * registry); extra carries the policy's parameters ("VT=...&GT=...&GR=...").
 */
package com.android.vending.licensing;

public class ResponseData {
    public String extra;
}

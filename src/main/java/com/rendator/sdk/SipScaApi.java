package com.rendator.sdk;

public class SipScaApi {
}

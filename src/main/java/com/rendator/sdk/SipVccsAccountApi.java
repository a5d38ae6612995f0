package com.rendator.sdk;

public class SipVccsAccountApi {
}

package com.rendator.sdk;

public class SipMwiApi {
}

package com.rendator.sdk;

public class SipMwiSubscription {
}

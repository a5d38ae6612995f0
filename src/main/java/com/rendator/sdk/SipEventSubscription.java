package com.rendator.sdk;

public class SipEventSubscription {
}

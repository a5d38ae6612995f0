package com.rendator.sdk;

public class SipRemoteSync {
}

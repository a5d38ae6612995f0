package com.rendator.sdk;

public class SipRemoteSyncApi {
}

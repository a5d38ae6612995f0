package com.rendator.sdk;

public class SipLdapApi {
}

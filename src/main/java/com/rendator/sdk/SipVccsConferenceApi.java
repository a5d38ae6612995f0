package com.rendator.sdk;

public class SipVccsConferenceApi {
}

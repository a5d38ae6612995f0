package com.rendator.sdk;

public class StrettoProvisioningApi {
}

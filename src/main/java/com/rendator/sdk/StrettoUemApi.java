package com.rendator.sdk;

public class StrettoUemApi {
}

package com.rendator.sdk;

public class RcsProvision {
}

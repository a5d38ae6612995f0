package com.lanrilor.sdk;

/** The proxies whose session token the agent keeps. */
public enum ProxyType {
    MAG(0),
    F5(1);

    private final int mValue;

    ProxyType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}

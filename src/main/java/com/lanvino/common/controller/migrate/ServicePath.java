/*
 * Maps a half-open range of build numbers to a service path string, and isInRange tells whether a
 * given build falls inside it.
 */
package com.lanvino.common.controller.migrate;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public class ServicePath
{
    /**
     * A range that ends at CURRENT covers every build from its start up to, but not including,
     * Integer.MAX_VALUE.
     */
    static final int CURRENT = Integer.MAX_VALUE;

    private final int mStartingBuildNumber;
    private final int mEndingBuildNumber;
    private final String mServicePath;

    public ServicePath(@IntRange (from = 162) int startingBuild, int endingBuild, @NonNull String servicePath)
    {
        mStartingBuildNumber = startingBuild;
        mEndingBuildNumber = endingBuild;
        mServicePath = servicePath;
    }

    public boolean isInRange(int buildNumber)
    {
        // The start is included and the end is not: for the range 200 to 300, build 299 matches
        // and build 300 does not.
        return mStartingBuildNumber <= buildNumber && buildNumber < mEndingBuildNumber;
    }

    public String getServicePath()
    {
        return mServicePath;
    }
}

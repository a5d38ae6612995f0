package com.lanvino.common.controller.license;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseUtilTest {

    @Test
    public void thisBuildIsATrialBuild() {
        assertEquals(EBaseLicenseType.eTrial, LicenseUtil.getAppBaseLicenseType(RuntimeEnvironment.getApplication()));
    }
}

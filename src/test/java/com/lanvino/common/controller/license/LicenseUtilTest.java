package com.lanvino.common.controller.license;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseUtilTest {

    @Test
    public void thisBuildIsTheFreeApp() {
        assertEquals(EBaseLicenseType.eFree, LicenseUtil.getAppBaseLicenseType(RuntimeEnvironment.getApplication()));
    }
}

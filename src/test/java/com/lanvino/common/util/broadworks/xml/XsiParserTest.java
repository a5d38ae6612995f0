package com.lanvino.common.util.broadworks.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.object.DirectoryDetails;
import com.lanvino.common.util.broadworks.object.Enterprise;
import com.lanvino.common.util.broadworks.object.SimRingLocation;
import com.lanvino.common.util.broadworks.object.SimultaneousRingPersonal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XsiParserTest {

    @Test
    public void readsTheEnterpriseDirectory() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Enterprise xmlns=\"http://schema.broadsoft.com/xsi\">"
                + "<startIndex>1</startIndex><numberOfRecords>2</numberOfRecords><totalAvailableRecords>2</totalAvailableRecords>"
                + "<enterpriseDirectory>"
                + "<directoryDetails><userId>ann@example.org</userId><firstName>Ann</firstName><lastName>Lee</lastName>"
                + "<groupId>sales</groupId><number>2025550101</number><extension>101</extension></directoryDetails>"
                + "<directoryDetails><userId>bob@example.org</userId><firstName>Bob</firstName><lastName>Ray &amp; Co</lastName>"
                + "<number>2025550102</number></directoryDetails>"
                + "</enterpriseDirectory></Enterprise>";

        Enterprise enterprise = XsiParser.parseEnterprise(xml);

        assertEquals(2, enterprise.getTotalAvailableRecords());
        assertEquals(2, enterprise.getEnterpriseDirectory().getDirectoryDetailsCount());
        DirectoryDetails ann = enterprise.getEnterpriseDirectory().getDirectoryDetails(0);
        assertEquals("ann@example.org", ann.getUserId());
        assertEquals("Lee", ann.getLastName());
        assertEquals("101", ann.getExtension());
        DirectoryDetails bob = enterprise.getEnterpriseDirectory().getDirectoryDetails(1);
        assertEquals("Ray & Co", bob.getLastName());
        assertEquals(null, bob.getExtension());
    }

    @Test
    public void readsCallForwardingAsTheSerializerWritesIt() throws Exception {
        CallForwardingAlways written = new CallForwardingAlways(true, "+12025550199", false);

        CallForwardingAlways read = XsiParser.parseCallForwardingAlways(XsiSerializer.serialize(written));

        assertTrue(read.isActive());
        assertEquals("+12025550199", read.getForwardToPhoneNumber());
        assertFalse(read.isRingSplash());

        SimultaneousRingPersonal simRing = new SimultaneousRingPersonal();
        simRing.setIncomingCalls("Ring for all Incoming Calls");
        simRing.getSimRingLocations().addSimRingLocation(new SimRingLocation("2025550103", true));
        SimultaneousRingPersonal simRingRead = XsiParser.parseSimultaneousRingPersonal(XsiSerializer.serialize(simRing));
        assertEquals("Ring for all Incoming Calls", simRingRead.getIncomingCalls());
        assertEquals("2025550103", simRingRead.getSimRingLocations().getSimRingLocation(0).getAddress());
    }

    @Test
    public void refusesAnotherDocumentAndReadsTheServersError() throws Exception {
        String error = "<ErrorInfo xmlns=\"http://schema.broadsoft.com/xsi\"><summary>Service not assigned</summary>"
                + "<summaryEnglish>Service not assigned</summaryEnglish><errorCode>4410</errorCode></ErrorInfo>";
        try {
            XsiParser.parseCallForwardingAlways(error);
            fail("an ErrorInfo document is no CallForwardingAlways");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("ErrorInfo"));
        }
        assertEquals("4410", XsiParser.parseErrorInfo(error).getErrorCode());
    }
}

package com.lanvino.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    /** One test a class: Robolectric starts the app's Application for each test, and the app starts once a process. */
    @Test
    public void validatorRules() throws Exception {
        phoneNumbersAreToldFromNamesAndSanitized();
        sipUserNamesAndFieldsFollowTheirRules();
        serverAddressesHostsAndPorts();
        linkPatternsFindAddressesInText();
    }

    private void phoneNumbersAreToldFromNamesAndSanitized() {
        assertTrue(Validator.isValidPhoneNumber("+1 (555) 123-4567"));
        assertTrue(Validator.isValidPhoneNumber("*67#"));
        assertFalse(Validator.isValidPhoneNumber("alice"));
        assertFalse(Validator.isValidPhoneNumber(""));
        assertTrue(Validator.isNumeric("555-1234"));
        assertFalse(Validator.isNumeric("*67"));
        assertTrue(Validator.containsCharacters("bob2"));
        assertFalse(Validator.containsCharacters("+1 555"));

        assertEquals("+15551234567", Validator.getSanitizedPhoneNumber("+1 (555) 123-4567"));
        assertEquals("", Validator.getSanitizedPhoneNumber("alice"));
        assertEquals("15551234567", Validator.getNumericPhoneNumber("+1 (555) 123-4567"));
        assertEquals("4321+", Validator.getNumberForPhoneLookup("+1-234"));
        assertEquals("5551234", Validator.prepareNumberForNativeDialer("sip:555-1234@pbx.example.com"));
        assertEquals("", Validator.prepareNumberForNativeDialer("sip:alice@example.com"));
        assertEquals("5551234@host", Validator.cleanSipUri("sip:555-1234@host"));
        assertEquals("(555) 123-4567", Validator.getMetaswitchFormattedNumber("5551234567"));
        assertEquals("123", Validator.getMetaswitchFormattedNumber("123"));

        assertTrue(Validator.isEmergencyNumber(Arrays.asList("911", "112"), "sip:911@example.com"));
        assertFalse(Validator.isEmergencyNumber(Arrays.asList("911", "112"), "9110"));
        assertTrue(Validator.isAnonymousAddress("sip:Anonymous@anonymous.invalid"));
        assertFalse(Validator.isAnonymousAddress("100@example.com"));
    }

    private void sipUserNamesAndFieldsFollowTheirRules() {
        assertTrue(Validator.isValidUserName("alice.smith"));
        assertTrue(Validator.isValidUserName("%40x"));
        assertFalse(Validator.isValidUserName("alice smith"));
        assertTrue(Validator.isValidUserName("alice@example.com"));
        assertFalse(Validator.isValidUserName("alice@"));
        assertTrue(Validator.isValidAuthName("alice@example.com"));
        assertFalse(Validator.isValidDisplayName("Bob \"the\" Builder"));
        assertFalse(Validator.isValidNickname("  "));

        assertTrue(Validator.isValidInteger("56", 0, 56));
        assertFalse(Validator.isValidInteger("57", 0, 56));
        assertFalse(Validator.isValidInteger("x", 0, 56));
        assertFalse(Validator.isValidSipPort("65536"));
        assertFalse(Validator.isValidRegistrationInterval(""));

        HashSet<String> actions = new HashSet<>(Arrays.asList("android.intent.action.CALL"));
        HashSet<String> schemes = new HashSet<>(Arrays.asList("sip", "tel"));
        assertTrue(Validator.isValidCallUriScheme("android.intent.action.CALL", "SIP", actions, schemes));
        assertFalse(Validator.isValidCallUriScheme("android.intent.action.CALL", "http", actions, schemes));
    }

    private void serverAddressesHostsAndPorts() {
        assertTrue(Validator.isValidIpAddress("192.168.0.1"));
        assertFalse(Validator.isValidIpAddress("256.1.1.1"));
        assertTrue(Validator.isValidIpv6Address("2001:db8::1"));
        assertTrue(Validator.isValidIpv6Address("::ffff:192.168.0.1"));
        assertFalse(Validator.isValidIpv6Address("2001:db8::1::2"));
        assertTrue(Validator.isValidHostName("sip.example.com"));
        assertFalse(Validator.isValidHostName("1.2.3"));
        assertFalse(Validator.isValidHostName("bad_host.com"));
        assertTrue(Validator.isValidIPAddressPortCombination("10.0.0.1:5060"));
        assertFalse(Validator.isValidIPAddressPortCombination("10.0.0.1:70000"));
        assertTrue(Validator.isValidIPv6AddressPortCombination("[2001:db8::1]:5061"));
        assertTrue(Validator.isValidHostPortCombination("sip.example.com:5060"));
        assertTrue(Validator.isPrivateIpv4("172.20.1.1:5060"));
        assertFalse(Validator.isPrivateIpv4("172.32.1.1"));
        assertFalse(Validator.isPrivateIpv4("sip.example.com"));
    }

    private void linkPatternsFindAddressesInText() {
        Validator.compileSchemesPattern(RuntimeEnvironment.getApplication());
        assertTrue(Validator.PATTERN_CPC_CALLING_SCHEMES.matcher("cpctel:5551234").matches());
        assertFalse(Validator.PATTERN_CPC_CALLING_SCHEMES.matcher("http://example.com").matches());
        assertTrue(Validator.PATTERN_SIP_URI.matcher("sip:alice@example.com").matches());
        assertTrue(Validator.PATTERN_USER_AT_DOMAIN.matcher("alice@example.com").find());
        assertFalse(Validator.PATTERN_USER_AT_DOMAIN.matcher("alice").find());
        assertTrue(Validator.PATTERN_VCCS.matcher("join vccs://conf.example.com/room1 now").find());
    }
}

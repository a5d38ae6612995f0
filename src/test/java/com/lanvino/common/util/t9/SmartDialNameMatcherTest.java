package com.lanvino.common.util.t9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class SmartDialNameMatcherTest {

    private static String marked(String name, List<SmartDialMatchPosition> positions) {
        StringBuilder sb = new StringBuilder();
        for (SmartDialMatchPosition p : positions) {
            sb.append('[').append(name, p.start, p.end).append(']');
        }
        return sb.toString();
    }

    @Test
    public void findsAContactByTheDigitsOfItsNameAndMarksThem() {
        String name = "José Smith-Jones";
        SmartDialNameMatcher matcher = new SmartDialNameMatcher("76484");
        assertTrue(matcher.matchesName(name));
        assertEquals("[Smith]", marked(name, matcher.getMatchPositions()));

        matcher.setQuery("567");   // jos
        assertTrue(matcher.matchesName(name));
        assertEquals("[Jos]", marked(name, matcher.getMatchPositions()));

        matcher.setQuery("57566"); // j s jon: an initial, then prefixes of later words
        assertTrue(matcher.matchesName(name));
        assertEquals("[J][S][Jon]", marked(name, matcher.getMatchPositions()));

        matcher.setQuery("664");   // "mith" is inside a word: no match
        assertFalse(matcher.matchesName(name));
        assertTrue(matcher.getMatchPositions().isEmpty());
    }

    @Test
    public void numbersMatchFromTheirStartSkippingFormatting() {
        SmartDialNameMatcher matcher = new SmartDialNameMatcher("5551");
        SmartDialMatchPosition match = matcher.matchesNumber("Mobile: (555) 123");
        assertEquals(9, match.start);
        assertEquals(15, match.end);
        assertNull(matcher.matchesNumber("1 555 123"));
        matcher.setQuery("1555");
        assertEquals(1, matcher.matchesNumber("+1 555-1234").start);
    }
}

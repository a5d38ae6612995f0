package org2.kxml2.kdom;

/**
 * Stand-in for the kXML 2 DOM (a repackaged copy the build cannot get): the kinds of child a
 * {@link Element} holds.
 */
public class Node {
    public static final int ELEMENT = 2;
    public static final int TEXT = 4;
}

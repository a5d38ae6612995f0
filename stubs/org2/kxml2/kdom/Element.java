package org2.kxml2.kdom;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the kXML 2 DOM element (a repackaged copy the build cannot get): a named element
 * with text and element children, written out as XML into a SOAP header.
 */
public class Element extends Node {

    private String mNamespace;
    private String mName;
    private final List<Object> mChildren = new ArrayList<>();

    /** A new element; this one only serves as a factory. */
    public Element createElement(String namespace, String name) {
        Element element = new Element();
        element.mNamespace = namespace;
        element.mName = name;
        return element;
    }

    /** Adds a child: a String for {@link Node#TEXT}, an Element for {@link Node#ELEMENT}. */
    public void addChild(int type, Object child) {
        if ((type == TEXT && !(child instanceof String)) || (type == ELEMENT && !(child instanceof Element))) {
            throw new IllegalArgumentException("Child does not match its type " + type);
        }
        mChildren.add(child);
    }

    /** Writes the element and its children as XML. */
    public void write(StringBuilder out) {
        out.append('<').append(mName);
        if (mNamespace != null && !mNamespace.isEmpty()) {
            out.append(" xmlns=\"").append(escape(mNamespace)).append('"');
        }
        out.append('>');
        for (Object child : mChildren) {
            if (child instanceof Element) {
                ((Element) child).write(out);
            } else {
                out.append(escape((String) child));
            }
        }
        out.append("</").append(mName).append('>');
    }

    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}

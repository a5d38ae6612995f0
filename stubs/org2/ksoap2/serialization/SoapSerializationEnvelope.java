package org2.ksoap2.serialization;

import org2.ksoap2.SoapEnvelope;
import org2.ksoap2.SoapFault;
import org2.kxml2.kdom.Element;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ksoap2's serializing envelope (a repackaged copy the build cannot get): writes the
 * request SoapObject, with its KvmSerializable and nested properties, as a SOAP 1.1 envelope and
 * reads the response body back into SoapObjects and strings.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    private final Map<Class<?>, String> mNamespaces = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Objects of clazz are written in namespace. */
    public void addMapping(String namespace, String name, Class clazz) {
        mNamespaces.put(clazz, namespace);
    }

    /**
     * The first property of the response body, or the body itself when it has none.
     *
     * @throws SoapFault when the server answered with a fault
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getPropertyInfo(0).value;
        }
        return bodyIn;
    }

    /** The request as SOAP 1.1 XML. */
    public String write() {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header>");
        if (headerOut != null) {
            for (Element element : headerOut) {
                element.write(out);
            }
        }
        out.append("</v:Header><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject request = (SoapObject) bodyOut;
            writeElement(out, request.getName(), request.getNamespace(), request);
        }
        out.append("</v:Body></v:Envelope>");
        return out.toString();
    }

    private void writeElement(StringBuilder out, String name, String namespace, Object value) {
        out.append('<').append(name);
        if (namespace != null && !namespace.isEmpty()) {
            out.append(" xmlns=\"").append(Element.escape(namespace)).append('"');
        }
        out.append('>');
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = object.getPropertyInfo(i);
                writeElement(out, info.name, namespaceOf(info.value, info.namespace), info.value);
            }
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                Object property = object.getProperty(i);
                writeElement(out, info.name, namespaceOf(property, info.namespace), property);
            }
        } else if (value != null) {
            out.append(Element.escape(value.toString()));
        }
        out.append("</").append(name).append('>');
    }

    private String namespaceOf(Object value, String declared) {
        if (declared != null) {
            return declared;
        }
        return value == null ? null : mNamespaces.get(value.getClass());
    }

    /** Reads the Body element of a response into {@link #bodyIn}. */
    public void parseBody(org.w3c.dom.Element body) {
        org.w3c.dom.Element first = firstElement(body.getChildNodes());
        if (first == null) {
            bodyIn = null;
        } else if ("Fault".equals(localName(first))) {
            bodyIn = new SoapFault(childText(first, "faultcode"), childText(first, "faultstring"));
        } else {
            bodyIn = read(first);
        }
    }

    private static Object read(org.w3c.dom.Element element) {
        if (firstElement(element.getChildNodes()) == null) {
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                org.w3c.dom.Element child = (org.w3c.dom.Element) children.item(i);
                object.addProperty(localName(child), read(child));
            }
        }
        return object;
    }

    private static org.w3c.dom.Element firstElement(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return (org.w3c.dom.Element) nodes.item(i);
            }
        }
        return null;
    }

    private static String childText(org.w3c.dom.Element element, String name) {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE && name.equals(localName(children.item(i)))) {
                return children.item(i).getTextContent();
            }
        }
        return "";
    }

    private static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}

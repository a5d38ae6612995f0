/*
 * Holds one custom GUI view, with a name, icon, url, expandable flag and named segments of items,
 * and converts it to and from XML as setting data. parseXml runs an inner SAX handler that writes
 * straight into the outer object's fields. composeXml writes the same element and attribute layout
 * back, escaping attribute values.
 */
package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.controller.settings_old.types.SettingXml;
import com.lanvino.common.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CustomGuiView implements SettingXml.ISettingXmlData {

	public String name;
	public String icon;
	public String url;
	public boolean expandable;

	public ArrayList<CustomGuiViewSegment> segments = new ArrayList<CustomGuiViewSegment>();

	private static final String LOG_TAG = "CustomGuiView";

	/**
	 * Any parse failure is logged with its cause and rethrown as a RuntimeException carrying only
	 * a message.
	 */
	@Override
	public void parseXml(String str) {
		try {
			// Get a factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// The handler matches on localName, which SAX parsers need not fill in unless
			// namespace awareness is on.
			spf.setNamespaceAware(true);
			// Get a new instance of a SAX parser
			SAXParser sp = spf.newSAXParser();
			// Get the wrapped XMLReader
			XMLReader xr = sp.getXMLReader();
			// Create a new ContentHandler
			CustomGuiViewXmlHandler customHandler = new CustomGuiViewXmlHandler();
			// Set the ContentHandler of the XMLReader
			xr.setContentHandler(customHandler);

			String xml = str;
			xr.parse(new InputSource(new ByteArrayInputStream(xml.getBytes())));
		} catch (Exception e) {
			String err = "parseBranding() - exception while parsing XML";
			Log.e(LOG_TAG, err, e);
			throw new RuntimeException(err);
		}

	}

	public class CustomGuiViewSegment {
		public String name;
		public ArrayList<CustomGuiViewItem> items = new ArrayList<CustomGuiViewItem>();
	}

	public class CustomGuiViewItem {
		public String name;
		public String icon;
		public String url;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public class CustomGuiViewXmlHandler extends DefaultHandler {

		/**
		 * Segment that receives items; it is null outside a segment, so items outside any segment
		 * are skipped.
		 */
		private CustomGuiViewSegment mCurrentSegment = null;

		@Override
		public void startElement(String namespaceURI, String localName, String qName,
								 Attributes attributes) throws SAXException {

			// A root element clears earlier segments, so parsing replaces content rather than
			// appending. Without name, icon or url the trim call fails and parseXml throws.
			// Without expandable, the flag is false; otherwise Variant reads the text as a
			// boolean.
			if (localName.equalsIgnoreCase("gui_custom_view")) {
				name = attributes.getValue("name").trim();
				icon = attributes.getValue("icon").trim();
				url = attributes.getValue("url").trim();
				String expandableStr = attributes.getValue("expandable");
				expandable = expandableStr == null ? false : new Variant(Variant.EVariantType.eBoolean,
						expandableStr).getBoolean();
				segments.clear();
			} else if (localName.equalsIgnoreCase("segment")) {
				// The segment is added before its attributes are read, so it stays in the list
				// even if reading its name fails.
				mCurrentSegment = new CustomGuiViewSegment();
				segments.add(mCurrentSegment);
				mCurrentSegment.name = attributes.getValue("name").trim();
			} else if (localName.equalsIgnoreCase("item") && mCurrentSegment != null) {
				CustomGuiViewItem item = new CustomGuiViewItem();
				item.name = attributes.getValue("name").trim();
				item.icon = attributes.getValue("icon").trim();
				item.url = attributes.getValue("url").trim();
				mCurrentSegment.items.add(item);
			}
		}

		@Override
		public void endElement(String namespaceURI, String localName, String qName)
				throws SAXException {
			if (localName.equalsIgnoreCase("segment")) {
				// Closing a segment stops later items from attaching to it.
				mCurrentSegment = null;
			}
		}

	}

	/**
	 * Writes expandable as "1" or "0", and nests each segment with its items in list order.
	 */
	@Override
	public String composeXml() {
		StringBuilder sb = new StringBuilder();
		// Attribute values are XML-escaped so that parseXml can read them back.
		sb.append(String.format(
				"<gui_custom_view " +
						"name=\"%s\" " +
						"icon=\"%s\" " +
						"url=\"%s\" " +
						"expandable=\"%s\">", escapeXml(name), escapeXml(icon), escapeXml(url),
				expandable ? "1" : "0"));
		for (CustomGuiViewSegment segment : segments) {
			sb.append("<segment name=\"" + escapeXml(segment.name) + "\">");
			for (CustomGuiViewItem item : segment.items) {
				sb.append(String.format(
						"<item " +
								"name=\"%s\" " +
								"icon=\"%s\" " +
								"url=\"%s\"/>", escapeXml(item.name), escapeXml(item.icon),
						escapeXml(item.url)));
			}
			sb.append("</segment>");
		}
		sb.append("</gui_custom_view>");
		return sb.toString();
	}

	/**
	 * Null passes through unchanged. The ampersand is replaced first so entities made by later
	 * steps stay as they are: "<" becomes "&lt;", whereas replacing it last would give "&amp;lt;".
	 */
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

}

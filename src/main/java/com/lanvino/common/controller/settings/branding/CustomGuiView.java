/*
 * Models a custom GUI view: a named, optionally expandable view with an icon and URL, holding an
 * ordered list of segments that each hold items with name, icon and URL. parseXml fills these
 * public fields from XML with a SAX handler and composeXml writes them back in the same element
 * layout. Parsing the root element resets the segment list, so a reparse replaces earlier content.
 */
package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.core.types.SettingXml;
import com.lanvino.common.util.Log;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CustomGuiView implements SettingXml.ISettingXmlData {
	private final static String LOG_TAG = "CustomGuiView";
	
	public String name;
	public String icon;
	public String url;
	public boolean expandable;
	/**
	 * Filled by the parser in document order; composeXml writes segments and items in this list
	 * order.
	 */
	public ArrayList<CustomGuiViewSegment> segments = new ArrayList<CustomGuiViewSegment>();
	
//	<gui_custom_view name="name" icon="icon.png" url="www.x.com" expandable="1/0">
//		<segment name="name_of_segment">
//			<item name=".." icon=".." url=".."/>
//			.
//			.
//			.
//		</segment>
//		.
//		.
//		.
//	</gui_custom_view>
	
	@Override
	public void parseXml(String xmlStr) {
		try {
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			// The handler matches on localName, which SAX fills in when parsing is namespace
			// aware.
			saxParserFactory.setNamespaceAware(true);
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// external entities are never resolved
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			xmlReader.setContentHandler(new CustomGuiViewXmlHandler());
			// The string is turned into bytes using the platform default charset before parsing.
			InputSource inputSource = new InputSource(new ByteArrayInputStream(xmlStr.getBytes()));
			xmlReader.parse(inputSource);
		} catch (Exception e) {
			// Any exception during setup or parsing is logged and rethrown as a RuntimeException,
			// so callers see a single unchecked failure type.
			String errMsg = "parseBranding() - exception while parsing XML";
			Log.e(LOG_TAG, errMsg, e);
			throw new RuntimeException(errMsg);
		}
	}

	@Override
	public String composeXml() {
		StringBuilder sb = new StringBuilder();
		// Values are XML-escaped so parseXml can read them back. A null field is written as the
		// text "null".
		sb.append(String.format("<gui_custom_view name=\"%s\" icon=\"%s\" url=\"%s\" expandable=\"%s\">", escapeXml(name), escapeXml(icon), escapeXml(url), expandable ? "1" : "0"));
		
		// An empty segment list still yields a valid root element with no children.
		for (CustomGuiViewSegment segment : segments) {
			sb.append("<segment name=\"").append(escapeXml(segment.name)).append("\">");
			
			for (CustomGuiViewItem item : segment.items) {
				sb.append(String.format("<item name=\"%s\" icon=\"%s\" url=\"%s\"/>", escapeXml(item.name), escapeXml(item.icon), escapeXml(item.url)));
			}
			sb.append("</segment>");
		}
		
		sb.append("</gui_custom_view>");
		
		return sb.toString();
	}
	
	private static String escapeXml(String s) {
		// The ampersand is replaced first so the '&' characters inserted by the later replacements
		// are not escaped twice; String.valueOf turns null into the text 'null'.
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// XML class definitions
	//////////////////////////////////////////////////////////////////////////////////
	public class CustomGuiViewSegment {
		public String name;
		public ArrayList<CustomGuiViewItem> items = new ArrayList<CustomGuiViewItem>();
	}
	
	public class CustomGuiViewItem {
		public String name;
		public String icon;
		public String url;
	}
	
	//////////////////////////////////////////////////////////
	// XML PARSER
	/////////////////////////////////////////////////////////
	public class CustomGuiViewXmlHandler extends DefaultHandler {
		/**
		 * Set while inside a segment element and cleared at its end, so items are attached only to
		 * the segment that encloses them.
		 */
		private CustomGuiViewSegment mCurrentSegment = null;

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if (localName.equalsIgnoreCase("gui_custom_view")) {
				// The name, icon and url attributes are required here: a missing one makes trim
				// fail, which aborts parsing through parseXml's catch.
				name = attributes.getValue("name").trim();
				icon = attributes.getValue("icon").trim();
				url = attributes.getValue("url").trim();
				String expandableStr = attributes.getValue("expandable");
				// A missing expandable attribute gives false; otherwise the string is read as a
				// Variant boolean.
				expandable = expandableStr != null && (new Variant(Variant.EVariantType.eBoolean, expandableStr)).getBoolean();
				segments.clear();
			} else if (localName.equalsIgnoreCase("segment")) {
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
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (localName.equalsIgnoreCase("segment")) {
				mCurrentSegment = null;
			}
		}
	}
}

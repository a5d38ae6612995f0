/*
 * Builds XML text by appending to a StringBuilder, either one supplied by the caller or its own.
 * Opening a tag pushes its trimmed name onto a stack, and closeTag() pops it to write the matching
 * end tag, so tags must be closed in reverse order of opening. Calling closeTag with nothing open
 * throws from the deque's pop. prettyPrint and log reformat the accumulated text for reading
 * without changing it. Every method synchronizes on the instance.
 */
package com.lanvino.common.controller.contact.discovery;

import com.lanvino.common.util.Log;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class XmlCreator
{
	private LinkedBlockingDeque<String> tagStack = new LinkedBlockingDeque<String>();
	private StringBuilder sb;
	
	/**
	 * A supplied builder is written to directly, so clear() also empties it.
	 */
	public XmlCreator(StringBuilder sb)
	{
		if(sb == null)
		{
			this.sb = new StringBuilder();
		}
		else
		{
			this.sb = sb;
		}
	}
	
	public synchronized void clear()
	{
		sb.setLength(0);
		tagStack.clear();
	}
	
	public synchronized StringBuilder getStringBuilder()
	{
		// Returns the internal builder itself; appending through it changes what toString returns.
		return sb;
	}
	
	@Override
	public synchronized String toString()
	{
		return sb.toString();
	}
	
	public synchronized LinkedBlockingDeque<String> getTagStack()
	{
		return tagStack;
	}

	public synchronized void addHeader()
	{
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	}

	public synchronized void openTagWithAttributes(String tag, List<String[]> attrList)
	{
		// A null tag or list appends nothing and pushes nothing, so a later closeTag would close
		// an earlier tag.
		if(tag == null ||
			attrList == null)
		{
			return;
		}
		
		StringBuilder attrSb = new StringBuilder();
		for(int i = 0; i < attrList.size(); ++i)
		{
			// Entries that are null, not exactly two elements long, or that contain a null name or
			// value are skipped.
			if(attrList.get(i) == null ||
				attrList.get(i).length != 2 ||
				attrList.get(i)[0] == null ||
				attrList.get(i)[1] == null)
			{
				continue;
			}
			attrSb.append(attrList.get(i)[0].trim() + "=\"" + attrList.get(i)[1].trim() + "\" ");
		}
		String attrString = attrSb.toString().trim();
		// For example, [["version","1.0"]] produces <tag version="1.0">; with no usable entries
		// the result is <tag>.
		attrString = attrString.length() > 0 ? " " + attrString : "";
		sb.append("<" + tag.trim() + attrString + ">");
		tagStack.push(tag.trim());
	}
	
	public synchronized void openTag(String tag)
	{
		if(tag == null)
		{
			return;
		}
		sb.append("<" + tag.trim() + ">");
		tagStack.push(tag.trim());
	}
	
	private synchronized void closeTag(String tag)
	{
		if(tag == null)
		{
			return;
		}
		sb.append("</" + tag.trim() + ">");
	}

	public synchronized void closeTag()
	{
		// Pops the most recently opened name, so nesting is closed innermost first.
		String tag = tagStack.pop();
		closeTag(tag);
	}

	public synchronized void addData(String data)
	{
		if(data == null)
		{
			return;
		}
		// Data is trimmed before it is appended.
		sb.append(data.trim());
	}
	
	public synchronized String prettyPrint()
	{
		if(toString().trim().length() == 0)
		{
			return "";
		}

		StringBuilder indentSb = new StringBuilder();
		int indentLevel = 0;
		String xmlString = toString().trim();
		// Newlines are inserted around every tag so each tag and each text run lands on its own
		// line.
		xmlString = xmlString.replaceAll(">", ">\n");
		xmlString = xmlString.replaceAll("<", "\n<");
		String [] xmlStringArr = xmlString.split("\n");
		for(int i = 0; i < xmlStringArr.length; ++i)
		{
			if(xmlStringArr[i] == null ||
				xmlStringArr[i].trim().length() == 0)
			{
				continue;
			}
			
			String indent;
			String tag = xmlStringArr[i].trim();
			if (tag.startsWith("<?"))
			{
				// The header line gets no indent and leaves the level unchanged.
				indentSb.append(tag + "\n");
			}
			else if (tag.startsWith("</"))
			{
				// The level is lowered before indenting, so for <a><b>x</b></a> the output is <a>,
				// then <b> at four spaces, x at eight, </b> at four and </a> at none.
				indentLevel--;
				indent = repeatString("    ", indentLevel);
				indentSb.append(indent + tag + "\n");
			}
			else if (tag.startsWith("<"))
			{
				indent = repeatString("    ", indentLevel);
				indentLevel++;
				indentSb.append(indent + tag + "\n");
			}
			else
			{
				indent = repeatString("    ", indentLevel);
				indentSb.append(indent + tag + "\n");
			}
		}
		
		return indentSb.toString().trim();
	}

	public synchronized void log(String tag)
	{
		if (tag == null)
		{
			tag = "XmlCreator";
		}

		if (!prettyPrint().trim().isEmpty())
		{
			// Writes one info line per pretty-printed line; a null tag falls back to "XmlCreator".
			String[] logStrings = prettyPrint().trim().split("\n");
			for (String loggStr : logStrings){
				Log.i(tag, loggStr);
			}
		}
	}
	
	// ------------
	// Helpers
	
	private synchronized String repeatString(String what, int count)
	{
		// A null string or a count below 1 yields an empty string.
		if(what == null ||
			count < 1)
		{
			return "";
		}
		String ret = "";
		for(int i = 0; i < count; ++i)
		{
			ret += what;
		}
		return ret;
	}
}

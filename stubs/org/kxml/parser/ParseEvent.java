/*
 * Stand-in for the kXML 1 class of the same name, which no registry serves: one event of
 * XmlParser, taken from kxml2's parser when it is read.
 */
package org.kxml.parser;

import org.xmlpull.v1.XmlPullParser;

public class ParseEvent {

	private final int type;
	private final String name;
	private final String text;
	private final boolean whitespace;
	private final String[] attributes;

	ParseEvent(XmlPullParser parser) throws Exception {
		type = parser.getEventType();
		name = parser.getName();
		text = parser.getText();
		whitespace = type == XmlPullParser.TEXT && parser.isWhitespace();
		attributes = new String[Math.max(parser.getAttributeCount(), 0) * 2];
		for (int i = 0; i < attributes.length / 2; i++) {
			attributes[2 * i] = parser.getAttributeName(i);
			attributes[2 * i + 1] = parser.getAttributeValue(i);
		}
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	/**
	 * The value of the named attribute of a start tag, or null.
	 */
	public String getValue(String attribute) {
		for (int i = 0; i < attributes.length; i += 2)
			if (attributes[i].equals(attribute))
				return attributes[i + 1];
		return null;
	}

	boolean isWhitespace() {
		return whitespace;
	}
}

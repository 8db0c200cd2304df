/*
 * Stand-in for the kXML 1 class of the same name, which no registry serves: only the event
 * types that XMLParse reads. The events come from kxml2 (see parser.XmlParser).
 */
package org.kxml;

import org.xmlpull.v1.XmlPullParser;

public class Xml {

	public static final int START_TAG = XmlPullParser.START_TAG;

	public static final int END_TAG = XmlPullParser.END_TAG;
}

/*
 * Stand-in for the kXML 1 class of the same name, which no registry serves: the calls XMLParse
 * makes, handing the parsing on to kxml2's KXmlParser. The first read() gives the start of the
 * document, whose XML declaration kxml2 takes with the next event.
 */
package org.kxml.parser;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public class XmlParser {

	private final KXmlParser parser = new KXmlParser();
	private boolean started = false;
	private ParseEvent next;

	public XmlParser(Reader reader) throws IOException {
		try {
			parser.setInput(reader);
		} catch (Exception ex) {
			throw new IOException(ex.toString());
		}
	}

	private ParseEvent peek() throws IOException {
		if (next == null) {
			try {
				if (started)
					parser.next();
				started = true;
				next = new ParseEvent(parser);
			} catch (IOException ex) {
				throw ex;
			} catch (Exception ex) {
				throw new IOException(ex.toString());
			}
		}
		return next;
	}

	public ParseEvent read() throws IOException {
		ParseEvent event = peek();
		next = null;
		return event;
	}

	/**
	 * Reads the next event, failing unless it has this type and, where they are given, this
	 * namespace and name.
	 */
	public ParseEvent read(int type, String namespace, String name) throws IOException {
		ParseEvent event = read();
		if (event.getType() != type || (namespace != null && !namespace.equals(parser.getNamespace()))
				|| (name != null && !name.equals(event.getName())))
			throw new IOException("expected " + XmlPullParser.TYPES[type] + " " + name + ", found "
					+ XmlPullParser.TYPES[event.getType()] + " " + event.getName());
		return event;
	}

	/**
	 * Passes over whitespace; kxml2 already passes over comments and processing instructions.
	 */
	public void skip() throws IOException {
		while (peek().isWhitespace())
			next = null;
	}
}

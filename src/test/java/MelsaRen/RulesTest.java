/*
 * Checks the rules the screens rest on: reading the data, shaping and measuring Arabic, and
 * wrapping, all inside one started emulator. Each test builds its input in memory, Windows-1256
 * encoded as the data files are, and derives its expected results itself. The glyph width table is
 * shared static state, so the width test puts the loaded table back when it ends.
 */
package MelsaRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import MeltaNia.GForm;
import SunnaPKG.Windows1256;

/**
 * The rules the screens rest on: reading the data, shaping and measuring Arabic, wrapping.
 */
public class RulesTest {

	static final String PRAYER = "\u0627\u0644\u0644\u0647\u0645 \u0627\u063a\u0641\u0631 \u0644\u064a";

	/**
	 * One emulator start for the whole class gives Font and GForm a running display to measure
	 * against.
	 */
	@BeforeClass
	public static void startPhone() {
		Phone.start();
	}

	static byte[] encode(String text) {
		try {
			return text.getBytes("windows-1256");
		} catch (java.io.UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	@Test(timeout = 10000)
	public void categoriesHoldCountItemsAndEmptyOnesAreDropped() throws Exception {
		// Count 2 is expected to give one item and to leave the third Item unread, which matches
		// the grid test's fileCount being numberOfItems + 1. The count 0 category is dropped, so
		// two categories remain, and the padded content comes back trimmed.
		Vector categories = new XMLParse().parse(new ByteArrayInputStream(encode(
				"<?xml version=\"1.0\" encoding=\"windows-1256\"?>\r\n<!-- data -->\r\n<Document><Categories>"
				+ "<Categorie><Items count=\"2\"><Item><Content> " + PRAYER + " </Content></Item>"
				+ "<Item><Content>b</Content></Item><Item><Content>not read</Content></Item></Items></Categorie>"
				+ "<Categorie><Items count=\"0\"></Items></Categorie>"
				+ "<Categorie><Items count=\"1\"><Item><Content>c</Content></Item></Items></Categorie>"
				+ "</Categories></Document>")));
		assertEquals(2, categories.size());
		assertEquals(2, XMLParse.NumberOfCategories);
		Categorie first = (Categorie) categories.elementAt(0);
		assertEquals(1, first.numberOfItems());
		assertEquals(PRAYER, Windows1256.resolve(first.getItem(0).content.getBytes()));
		assertEquals("c", ((Categorie) categories.elementAt(1)).getItem(0).content);
	}

	@Test
	public void dataWithoutItsDocumentFails() {
		// fail() is reached only if parse returns; a document without its Document root must throw
		// IOException.
		try {
			new XMLParse().parse(new ByteArrayInputStream(encode("<?xml version=\"1.0\"?><Categories/>")));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void aHelpTopicKeepsTheLastTitle() throws Exception {
		// The second Item has no Title of its own, yet it is expected to carry "t" from the first
		// Item.
		Vector topics = new XMLParse().parseHelp(new ByteArrayInputStream(encode(
				"<?xml version=\"1.0\"?><Document><Item><Title>t</Title><Content>a</Content></Item>"
				+ "<Item><Content>b</Content></Item></Document>")));
		assertEquals(2, topics.size());
		assertEquals("t", ((Item) topics.elementAt(1)).title);
		assertEquals("b", ((Item) topics.elementAt(1)).content);
	}

	@Test
	public void arabicIsJoinedAndReversedOtherTextLeftAsItIs() {
		// beh beh, lam alef, hamza: initial and final beh, the lam-alef ligature, the hamza's form
		assertEquals("\uFE80 \uFEFB \uFE90\uFE91", ArabicUtils.ArabicString("\u0628\u0628 \u0644\u0627 \u0621"));
		// Once any Arabic letter is present, digits and dots are reversed with the rest, so "2.1"
		// reads "1.2", and the lone alef takes its isolated form U+FE8D.
		assertEquals("1.2 \uFE8D", ArabicUtils.ArabicString("\u0627 2.1"));
		assertEquals("\u00a9 2008 Example Soft", ArabicUtils.ArabicString("\u00a9 2008 Example Soft"));
	}

	@Test
	public void widthsComeFromTheTableOnceLoadedElseFromTheFont() {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		int[] loaded = ArabicUtils.m_intFontWidths;
		try {
			ArabicUtils.m_intFontWidths = null;
			assertEquals(font.charWidth('\uFE90') + font.charWidth('\uFE91') + font.charWidth('x'),
					ArabicUtils.stringWidth("\u0628\u0628x", font));
			// A 0x90-entry table covers U+FE70 to U+FEFF. U+FE90 and U+FE91 are entries 0x20 and
			// 0x21, giving 5 + 7 = 12, while 'x' lies below U+FE70 and so still takes the font's
			// width.
			ArabicUtils.m_intFontWidths = new int[0x90];
			ArabicUtils.m_intFontWidths[0x20] = 7;
			ArabicUtils.m_intFontWidths[0x21] = 5;
			assertEquals(12 + font.charWidth('x'), ArabicUtils.stringWidth("\u0628\u0628x", font));
		} finally {
			ArabicUtils.m_intFontWidths = loaded;
		}
	}

	@Test
	public void wrappedLinesFitTheScreenAndKeepTheWords() throws Exception {
		GForm form = new GForm(1);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 12; i++)
			text.append(PRAYER).append(' ');
		form.append(text.toString().trim(), null);
		String[] lines = (String[]) Phone.field(form, "MyStringWrabbed");
		// Drawn right-aligned 10 px from the right edge, a line must end 10 px from the left one.
		int width = form.getWidth() - 20;
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		assertTrue(lines.length > 1);
		for (int i = 0; i < lines.length; i++)
			assertTrue(lines[i], ArabicUtils.stringWidth(lines[i], font) <= width);
		assertEquals(text.toString().trim(), String.join(" ", lines));
	}

	@Test
	public void aNewlineEndsALineAndLosesNoCharacter() throws Exception {
		GForm form = new GForm(1);
		form.append("a\n\nb", null);
		// An empty line between two newlines is kept, so "a\n\nb" gives three lines.
		assertArrayEquals(new String[] {"a", "", "b"}, (String[]) Phone.field(form, "MyStringWrabbed"));
		String text = PRAYER + ".\n" + PRAYER + " " + PRAYER + " " + PRAYER + " " + PRAYER + " " + PRAYER;
		form.append(text, null);
		// Each newline is expected to count as one space when the lines are joined again, both in
		// the stored lines and in what wrapString returns.
		String read = text.replace('\n', ' ');
		assertEquals(read, String.join(" ", (String[]) Phone.field(form, "MyStringWrabbed")));
		assertEquals(read, String.join(" ", form.wrapString(text)));
	}
}

package MelsaRen;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

import javax.microedition.lcdui.Font;

/**
 * Prepares Arabic text for a left-to-right drawString, and measures it.
 */
public class ArabicUtils {

	/**
	 * Widths of the Arabic Presentation Forms-B glyphs, from U+FE70 on; read by
	 * DoaaMIDlet.loadFontWidth, null until then.
	 */
	public static int[] m_intFontWidths;

	private static final ArabicShaping shaper = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
			| ArabicShaping.LENGTH_GROW_SHRINK | ArabicShaping.TEXT_DIRECTION_LOGICAL);

	/**
	 * Letters in their joined forms and the whole string reversed; a string with no Arabic
	 * letter stays as it is.
	 */
	public static String ArabicString(String text) {
		boolean arabic = false;
		for (int i = 0; i < text.length() && !arabic; i++)
			arabic = text.charAt(i) >= '\u0600' && text.charAt(i) <= '\u06FF';
		if (!arabic)
			return text;
		try {
			// ICU leaves the hamza, which joins nothing, as it is: its one form is U+FE80.
			text = shaper.shape(text).replace('\u0621', '\uFE80');
		} catch (ArabicShapingException ex) {
			ex.printStackTrace();
		}
		return reverseString(text);
	}

	public static String reverseString(String text) {
		return new StringBuffer(text).reverse().toString();
	}

	/**
	 * The width that ArabicString(text) takes when drawn in font.
	 */
	public static int stringWidth(String text, Font font) {
		String drawn = ArabicString(text);
		int width = 0;
		for (int i = 0; i < drawn.length(); i++) {
			int glyph = drawn.charAt(i) - 0xFE70;
			if (m_intFontWidths != null && glyph >= 0 && glyph < m_intFontWidths.length)
				width += m_intFontWidths[glyph];
			else
				width += font.charWidth(drawn.charAt(i));
		}
		return width;
	}
}

package MeltaNia;

import MelsaRen.ArabicUtils;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen list of text rows between the header and the footer of a GForm. The selected row
 * has the selection image behind it.
 */
public class GList extends GForm {

	Image Selection;
	Vector Rows = new Vector();
	private int selectedIndex = 0;

	public GList(Image _BackGround, Image _Selection, Image _Header, Image _Footer) throws Exception
	{
		super(_BackGround, _Header, _Footer, null, null);
		Selection = _Selection;
	}

	public void append(String row)
	{
		Rows.addElement(row);
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void resetSelectedIndex()
	{
		selectedIndex = 0;
	}

	protected void paint(Graphics g)
	{
		super.paint(g);
		// Rows and selection in screen coordinates, whatever offset GForm.paint left.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		Font font = getsmallFont();
		g.setFont(font);
		g.setColor(0, 0, 0);
		int rowHeight = Selection.getHeight();
		int visibleRows = (getHeight() - getHeader().getHeight() - getFooter().getHeight()) / rowHeight;
		// The first row drawn moves down only as far as keeps the selected row on screen.
		int first = Math.max(0, selectedIndex - visibleRows + 1);
		int y = getHeader().getHeight();
		for (int i = first; i < Rows.size() && i < first + visibleRows; i++)
		{
			if (i == selectedIndex)
				g.drawImage(Selection, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
			int textY = y + (rowHeight - font.getHeight()) / 2;
			if (rightAllign)
				g.drawString(ArabicUtils.ArabicString((String) Rows.elementAt(i)), getWidth() - 10, textY, Graphics.TOP | Graphics.RIGHT);
			else
				g.drawString((String) Rows.elementAt(i), 10, textY, Graphics.TOP | Graphics.LEFT);
			y += rowHeight;
		}
	}

	/**
	 * GForm.keyPressed converts the key and tells the listener before it calls these.
	 */
	protected void DownPressed()
	{
		if (selectedIndex < Rows.size() - 1)
			selectedIndex++;
	}

	protected void UpPressed()
	{
		if (selectedIndex > 0)
			selectedIndex--;
	}
}

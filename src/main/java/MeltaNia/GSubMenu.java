package MeltaNia;

import MelsaRen.Rectangle;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An options menu drawn over another screen: its background stands on the footer's top edge at the
 * left, one entry image a row with the selection image behind the selected row, and img_Footer
 * in place of the screen's footer.
 */
public class GSubMenu {

	Image img_Background;
	Image img_Selection;
	public Image img_Footer;
	Vector Commands = new Vector();
	/**
	 * One Rectangle per entry, where paint last drew it.
	 */
	public Vector MenuScreenLocations = new Vector();
	private int selectedIndex = 0;

	public GSubMenu(Image background, Image selection, Image footer)
	{
		img_Background = background;
		img_Selection = selection;
		img_Footer = footer;
	}

	public void addCommand(Image command)
	{
		Commands.addElement(command);
		MenuScreenLocations.addElement(new Rectangle());
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	public void paint(Graphics g, int width, int height)
	{
		int top = height - img_Footer.getHeight() - img_Background.getHeight();
		int rowHeight = img_Selection.getHeight();
		g.drawImage(img_Background, 0, top, Graphics.TOP | Graphics.LEFT);
		g.drawImage(img_Footer, 0, height, Graphics.BOTTOM | Graphics.LEFT);
		for (int i = 0; i < Commands.size(); i++)
		{
			int y = top + i * rowHeight;
			if (i == selectedIndex)
				g.drawImage(img_Selection, 0, y, Graphics.TOP | Graphics.LEFT);
			g.drawImage((Image) Commands.elementAt(i), img_Background.getWidth() / 2, y + rowHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			((Rectangle) MenuScreenLocations.elementAt(i)).setBounds(0, y, img_Background.getWidth(), rowHeight);
		}
	}

	/**
	 * Takes game actions: UP and DOWN move the selection, and it stops at the first and last entry.
	 */
	public void keyPressed(int key)
	{
		if (key == Canvas.UP && selectedIndex > 0)
			selectedIndex--;
		else if (key == Canvas.DOWN && selectedIndex < Commands.size() - 1)
			selectedIndex++;
	}
}

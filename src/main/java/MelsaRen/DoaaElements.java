/*
 * Shows the pages of one content category, picked by the static DoaaMIDlet.index, as wrapped
 * Arabic text in a GForm. The constructor loads the Layout-specific background, header and four
 * footer variants, and borrows the main window's footer. append replaces the displayed lines and
 * resets the page count and current page. appendFromFile takes the text of item currentPage from
 * the selected Categorie in DoaaMIDlet.dataVector, decodes it with Windows1256.resolve, and passes
 * it to append. Left and right keys change currentPage and reload the text; pressing past either
 * end hides the menu and returns to the main window.
 */
package MelsaRen;

import MeltaNia.GForm;
import MeltaNia.GListener;

import SunnaPKG.Windows1256;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DoaaElements extends GForm implements GListener
{
  DoaaMIDlet parent;
  private String Title = "";
  private String dataFileNameSuffix = ".dat"; 
  private int currentFileCount, currentPage = 0;

  Image footerBK_NXT, footerBK_DN, footerPR_DN, footerPR_NXT;

  public DoaaElements(DoaaMIDlet parent) throws Exception
  {
    // The super call needs parent.mainWnd already built, because it borrows its Footer; the MIDlet
    // creates MainScreen first for this reason.
    super(Image.createImage("/Res/background" + DoaaMIDlet.Layout + ".png"),
          Image.createImage("/Res/header" + DoaaMIDlet.Layout + ".png"),
          parent.mainWnd.Footer, null, null);
    this.parent = parent;
	footerPR_NXT = Image.createImage("/Res/footer-previous+next"+DoaaMIDlet.Layout+".png" );
	footerPR_DN = Image.createImage("/Res/footer-previous+done"+DoaaMIDlet.Layout+".png" );
	footerBK_NXT = Image.createImage("/Res/footer-back+next-ar"+DoaaMIDlet.Layout+".png" );
	footerBK_DN = Image.createImage("/Res/footer-back+done-ar"+DoaaMIDlet.Layout+".png" );
    setGListener(this);

  }

  /**
   * Footer choice by page: with 1 page, page 0 gets back+done; with 5 pages, page 0 gets
   * back+next, page 4 previous+done, and pages 1 to 3 previous+next.
   */
  protected void paint(Graphics g)
  {
	  super.paint(g);
	  // Undoes any translation left by super.paint, so the footer, indicator and title are drawn
	  // at fixed screen positions.
	  g.translate(-g.getTranslateX(), -g.getTranslateY());
	 // footer buttons depend on whether this is the first and/or last page
	 if(currentPage == currentFileCount-1 && currentPage == 0)
		  g.drawImage(footerBK_DN,0,getHeight(),Graphics.BOTTOM | Graphics.LEFT);
	 else if(currentPage != currentFileCount-1 && currentPage == 0 )
		 g.drawImage(footerBK_NXT,0,getHeight(),Graphics.BOTTOM | Graphics.LEFT);
	 else if(currentPage != 0 && currentPage == currentFileCount-1)
		 g.drawImage(footerPR_DN,0,getHeight(),Graphics.BOTTOM | Graphics.LEFT);
	 else
		 g.drawImage(footerPR_NXT,0,getHeight(),Graphics.BOTTOM | Graphics.LEFT);
	 drawArrows(g);

    g.setColor(0xFFFFFF);
    // Page indicator is one-based: currentPage 1 of 5 reads "2 من 5". The numbers are reversed
    // first, as DoaaAbout does, so that ArabicString leaves their digits in order.
    g.drawString(ArabicUtils.ArabicString(ArabicUtils.reverseString("" + (currentPage + 1)) + " من "
                                          + ArabicUtils.reverseString("" + currentFileCount)),
                   getWidth() - getWidth()/3 ,
                   getHeight() - getHeader().getHeight()/2 -g.getFont().getHeight()/2 ,
                   Graphics.TOP | Graphics.HCENTER);


    // The bold font is set only after the page indicator is drawn, so the indicator uses whatever
    // font super.paint left current.
    g.setFont(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_MEDIUM));
    if (Title != null)
      g.drawString(ArabicUtils.ArabicString(Title),
                   getWidth() / 2,
                   getHeader().getHeight()/2 - g.getFont().getHeight()/2,
                   Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Clears the old lines, then sets the page count from the fixed fileCount table for the current
   * index and puts currentPage back to 0. totalFormHeight is measured in wrapped lines, not
   * pixels. A null title makes paint skip the header text.
   */
  public boolean append(String[] wrapped, String title)
  {
    removeString();
    currentFileCount = DoaaMIDlet.fileCount[DoaaMIDlet.index];
    currentPage = 0;
    MyStringWrabbed = wrapped;
    rightAllign = true;
    Title = title;
    totalFormHeight = MyStringWrabbed.length;
    return true;
  }

  public boolean appendFromFile(String FileName, String title, boolean reset)
  {
    if (reset)
      currentPage = 0;
    // numberOfItems returns the last index, so a category with 3 items gives 2 here, and adding 1
    // gives a count of 3.
    currentFileCount = ((Categorie) DoaaMIDlet.dataVector.elementAt(DoaaMIDlet.index)).numberOfItems() + 1;
    removeString();
    Title = title;
    // getItem throws if currentPage is not below the category's item count. The content bytes come
    // from the platform default encoding before Windows1256.resolve turns them into wrapped lines.
    append(Windows1256.resolve(((Categorie) DoaaMIDlet.dataVector.elementAt(DoaaMIDlet.index))
                               .getItem(currentPage).content.getBytes()), null);
    rightAllign = true;
    return true;
  }

  /**
   * Left moves back a page and right moves forward. At the first page, left returns to the main
   * window; at the last page, right does the same.
   */
  public void GFKeyPressed(int key)
  {
    if (isLeftKey(key))
    {
      if (currentPage > 0)
      {
        currentPage--;
        appendFromFile("DoaaData_" + DoaaMIDlet.index + "_" + currentFileCount + "_" + currentPage,
                       parent.mainWnd.Titles[DoaaMIDlet.index], false);
        repaint();
      }
      else
      {
        // drawMenu is cleared before the main window is shown again, the same as in the About and
        // Help screens.
        parent.mainWnd.drawMenu = false;
        Display.getDisplay(parent).setCurrent(parent.mainWnd);
      }
    }
    else if (isRightKey(key))
    {
      if (currentPage < currentFileCount - 1)
      {
        currentPage++;
        appendFromFile("DoaaData_" + DoaaMIDlet.index + "_" + currentFileCount + "_" + currentPage,
                       parent.mainWnd.Titles[DoaaMIDlet.index], false);
        repaint();
      }
      else
      {
        parent.mainWnd.drawMenu = false;
        Display.getDisplay(parent).setCurrent(parent.mainWnd);
      }
    }
  }
}

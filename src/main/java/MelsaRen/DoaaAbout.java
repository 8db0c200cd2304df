/*
 * Shows the About screen: version and build numbers taken from the MIDlet-Version property, plus
 * fixed Arabic text lines. create() must be called after the MIDlet has built its main window and
 * DoaaElements form, because it reuses their background and header images. create() then calls
 * toggleLang(), which loads the footer for the current Layout and fills the text. The right key,
 * or a tap on the right side of the footer, hides the menu and returns to the main window.
 */
package MelsaRen;

import MeltaNia.GListener;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DoaaAbout extends Canvas {
  public Image header,footer,bg;

  DoaaMIDlet parent;
  String[]des = new String[5];
  String stBuild,stVer,company, title;
  Font f;
  public DoaaAbout(DoaaMIDlet parent) {
    this.setFullScreenMode(true);

    this.parent = parent;
    // The version is split at its last dot, so "1.2.15" gives stVer "1.2" and stBuild "15"; a
    // version with no dot makes lastIndexOf return -1 and substring(0, -1) throw.
    String ver = parent.getAppProperty("MIDlet-Version");
	int dot = ver.lastIndexOf('.');
	stVer =  ver.substring(0,dot );
	stBuild = ver.substring(dot+1);
  }
  public void create(){
    bg = parent.mainWnd.backGround;
    header = parent.main.getHeader();
    f = Font.getFont(Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_MEDIUM);
    toggleLang();


  }

  protected void paint(Graphics g) {
    g.drawImage(bg,0,0,Graphics.TOP | Graphics.LEFT) ;
    g.drawImage(header,0,0,Graphics.TOP | Graphics.LEFT) ;
    g.drawImage(footer,0,getHeight(),Graphics.BOTTOM | Graphics.LEFT);

    // Text lines begin a quarter of the way down and step by the font height plus 5 pixels, so
    // five lines fit only if the screen is tall enough.
    int starty = getHeight() / 4;

    g.setColor(0xFFFFFF);
    g.setFont(f);
    g.drawString(ArabicUtils.ArabicString(title), getWidth()/2, header.getHeight()/2-f.getHeight()/2, Graphics.TOP | Graphics.HCENTER);

    g.setColor(0x000000);
    for (int i = 0 ; i < des.length ; i++) {
    	g.drawString(ArabicUtils.ArabicString(des[i]), getWidth()/2, starty, Graphics.TOP | Graphics.HCENTER);
    	starty += f.getHeight()+5;
    }
  }

  public void toggleLang(){
	  try {
		// The footer image name carries the Layout suffix, so calling this again after Layout
		// changes reloads the matching variant.
		footer = Image.createImage("/Res/footer-back"+DoaaMIDlet.Layout+".png" );
	} catch (IOException e) {
		e.printStackTrace();
	}
	  des[0] = "الدعاء";
	  // Numbers are reversed before ArabicString so their digits come out in reading order within
	  // the right-to-left text.
	  des[1] = "الأصدار "+ArabicUtils.reverseString(stVer);
	  des[2] = "الأنشاء "+ArabicUtils.reverseString(stBuild);
	  des[3] = "جميع الحقوق محفوظه";
	  des[4] = "© 2008 Example Soft";
	  title = "نبذه";

  }


    boolean isRightKey(int key)
    {
    	for (int i = 0; i < GListener.RIGHT_KEY.length; i++)
    		if (key == GListener.RIGHT_KEY[i])
    			return true;
    	return false ;
    }

  protected void pointerReleased(int x, int y ){
	   // A tap counts only inside the footer band and right of x 180, and it is turned into the
	   // first right-key code so it shares keyPressed's handling.
	   if (x > 180 && y > getHeight() - footer.getHeight()) keyPressed(GListener.RIGHT_KEY[0]);
  }
  protected void keyPressed(int keyCode) {
    if(isRightKey(keyCode))
      {
        parent.mainWnd.drawMenu = false;
        Display.getDisplay(parent).setCurrent(parent.mainWnd);
      }
  }
}

/*
 * Lists help topics, one per entry in DoaaMIDlet.helpVector, using titles decoded with
 * Windows1256.resolve. Left or FIRE opens the selected entry in the nested HelpForm, and right
 * returns to the main window. The constructor reuses images from the main window, its menu and the
 * About screen, so all of these must already exist. HelpForm shows one topic's decoded text and
 * title, and its right key goes back to this list.
 */
package MelsaRen;

import MeltaNia.GForm;
import MeltaNia.GList;
import MeltaNia.GListener;

import SunnaPKG.Windows1256;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Help extends GList implements GListener {
  DoaaMIDlet parent;
  String title;
  HelpForm form;

  public Help(DoaaMIDlet parent) throws Exception {
    super(parent.mainWnd.backGround,
          Image.createImage("/Res/selection-doaa" + DoaaMIDlet.Layout + ".png"),
          parent.aboutForm.header,
          parent.mainWnd.menu.img_Footer);
    setGListener(this);
    this.parent = parent;
    // Entries are appended in helpVector order, so getSelectedIndex maps directly back to the Item
    // it came from.
    for (int i = 0; i < DoaaMIDlet.helpVector.size(); i++) {
      append(Windows1256.resolve( ( (Item) DoaaMIDlet.helpVector.elementAt(i)).
                                 title.
                                 getBytes()));
    }

    rightAllign = true;
    title = "تعليمات";
    form = new Help.HelpForm(this, this);
  }

  protected void paint(Graphics g) {
    super.paint(g);
    g.setColor(0xFFFFFF);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                           Font.SIZE_MEDIUM));
    if (title != null) {
      g.drawString(ArabicUtils.ArabicString(title),
                   getWidth() / 2,
                   getHeader().getHeight() / 2 - g.getFont().getHeight() / 2,
                   Graphics.TOP | Graphics.HCENTER);
    }
  }

  public void GFKeyPressed(int key) {
    // Left key, or FIRE, opens the selected topic.
    if (isLeftKey(key) || key == Canvas.FIRE) {
      // Content and title are passed undecoded; show decodes both.
      form.show( ( (Item) DoaaMIDlet.helpVector.elementAt(getSelectedIndex())).
                content,
                ( (Item) DoaaMIDlet.helpVector.elementAt(getSelectedIndex())).
                title);
    }
    else if (isRightKey(key)) {
      // The selection is reset before leaving the list.
      resetSelectedIndex();
      parent.mainWnd.drawMenu = false;
      Display.getDisplay(parent).setCurrent(parent.mainWnd);
    }
  }

  /**
   * Both constructor arguments receive the same Help instance: owner reaches the MIDlet and list
   * is the screen that right key returns to.
   */
  static class HelpForm extends GForm implements GListener {
    Help list;
    String Title;
    private final Help owner;

    public HelpForm(Help helpForm, Help list) throws Exception {
      super(helpForm.parent.mainWnd.backGround,
            helpForm.parent.aboutForm.header,
            helpForm.parent.aboutForm.footer,
            null,
            null);
      owner = helpForm;
      setGListener(this);
      this.list = list;
      rightAllign = true;
    }

    /**
     * Replaces any previously shown topic, decodes the text and title with Windows1256.resolve,
     * then makes this form the current screen.
     */
    void show(String in, String Title) {
      removeString();
      append(Windows1256.resolve(in.getBytes()), null);
      this.Title = Windows1256.resolve(Title.getBytes());

      Display.getDisplay(owner.parent).setCurrent(this);
    }

    protected void paint(Graphics g) {
      super.paint(g);
      // Resets the translation left by super.paint so the title is drawn at a fixed spot in the
      // header.
      g.translate(g.getTranslateX() * -1, g.getTranslateY() * -1);
      g.setColor(0xFFFFFF);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                             Font.SIZE_MEDIUM));
      if (Title != null) {
        g.drawString(ArabicUtils.ArabicString(Title),
                     getWidth() / 2,
                     getHeader().getHeight() / 2 - g.getFont().getHeight() / 2,
                     Graphics.TOP | Graphics.HCENTER);
      }
    }

    /**
     * Only the right key is handled; every other key is ignored here.
     */
    public void GFKeyPressed(int key) {
      if (isRightKey(key)) {
        Display.getDisplay(owner.parent).setCurrent(list);
      }
    }
  }
}

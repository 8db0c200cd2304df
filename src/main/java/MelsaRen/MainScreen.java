/*
 * Shows a full-screen grid of category icons, three per row, with an overlay submenu of three
 * commands, and opens the chosen category. The constructor loads the images, starts a background
 * thread whose run() prepares wrapped text for the last category, and sizes the grid cells from
 * the screen. paint() lays icons out from startIndex and records each drawn icon's hit box in
 * mainImagesLocations, which the pointer handlers test. Pointer events are turned into keyPressed
 * calls, so keyPressed holds the navigation and opening logic. The handlers share startIndex,
 * selectedIndex, curRow, curCol, drawMenu and disableReleaseEffect.
 */
package MelsaRen;

import MeltaNia.GForm;
import MeltaNia.GListener;
import MeltaNia.GSubMenu;

import SunnaPKG.Windows1256;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * This should be the main Listener for all key events
 */
public class MainScreen extends Canvas implements Runnable {

    //Vector Images Vector to hold menu images
    volatile String [] quranWrapped=null;
    /**
     * One icon per category, in category order; the constructor replaces this with the result of
     * createIcons().
     */
    Vector mainImages = new Vector();
    /**
     * One Rectangle per icon at the same index; a rectangle's bounds are set only when paint()
     * draws that icon, so an icon never drawn keeps zero bounds.
     */
    Vector mainImagesLocations = new Vector();
    /**
     * Static, but assigned through this in the constructor.
     */
    public static DoaaMIDlet parent;
    GSubMenu menu;
    /**
     * While true, paint() overlays the submenu and the arrow and fire keys act on the menu instead
     * of the grid.
     */
    public boolean drawMenu = false;
    public Image backGround;
    public Image Header;
    public Image Footer;
    public Image sel;
    public Image upArrow;
    public Image dnArrow;
    /**
     * Indexed by DoaaMIDlet.index when a category opens, so entry i is the title for icon i.
     */
    public String[] Titles = {     "القرأن والسنة",
                                   "أسماء الله الحسنى",
                                   "للامان من الخوف والكرب",
                                   "زيارة المريض",
                                   "سعة الرزق",
                                   "الاستخارة",
                                   "الاستسقاء",
                                   "عند النوم",
                                   "عند اللباس",
                                   "من وإلى المنزل",
                                   "من وإلى الخلاء",
                                   "دخول السوق",
                                   "دخول المسجد",
                                   "الشفاء",
                                   "دعاء مستجاب",
                                   "السفر",
                                   "اللغط في المجلس",
                                   "رؤية الهلال",
                                   "هبوب الريح",
                                   "تشميت العاطس",
                                   "إفشاء السلام"
};
    /**
     * Index of the icon drawn in the top-left cell; it moves in steps of 3, one grid row.
     */
    int startIndex = 0;
    int MAX_ROWS = 8;
    /**
     * Highest row index, not a count: paint() loops 0 to 2 inclusive, giving three rows, and
     * curRow reaching this value makes DOWN scroll.
     */
    int MAX_ROWS_PER_PAGE = 2;
    /**
     * Used by the down-arrow test, drag and DOWN scrolling, and the pointer hit loops as the span
     * of one page.
     */
    int MAX_ITEMS_PER_PAGE = 8;
    /**
     * Highest column index; the inclusive loop in paint() gives three columns.
     */
    int MAX_COLS = 2;
    /**
     * Set to mainImages.size() - 1, the last valid icon index.
     */
    int MAX_ITEMS;
    /**
     * Fixed size of the hit box centred in each cell; ICON_HEIGHT is also the drag distance that
     * scrolls one row.
     */
    int ICON_WIDTH = 64;
    int ICON_HEIGHT = 64;
    /**
     * Absolute index into mainImages, not relative to the page, so scrolling moves it with
     * startIndex to keep the highlight in the same cell.
     */
    int selectedIndex = 0;
    /**
     * Cell size: a third of the screen width, and a third of the height left between header and
     * footer.
     */
    int iconWidth;
    int iconHeight;
    /**
     * Row and column of the highlighted cell within the visible three-by-three grid.
     */
    int curRow = 0;
    int curCol = 0;
    /**
     * Y where the current drag measurement began; 0 means none has begun.
     */
    private int oldY = 0;
    /**
     * Set when a press changes the selection or a drag scrolls, so the following release opens
     * nothing.
     */
    private boolean disableReleaseEffect;
    public boolean done = false;
    /** Creates a new instance of main Canvas*/
    public MainScreen(DoaaMIDlet parent) {
        setFullScreenMode(true);
        // The thread starts before the images load; run() reads DoaaMIDlet.dataVector and not this
        // canvas's images.
        new Thread(this).start();
        try {
            this.parent = parent;
            String PATH = "/Res" + DoaaMIDlet.Layout;

            Header = Image.createImage(PATH + "/header-main.png");
            Footer = Image.createImage(PATH + "/footer-menu+exit-ar.png");
            backGround = Image.createImage(PATH + "/background.png");
            mainImages = createIcons();
            // With 21 icons MAX_ITEMS is 20.
            MAX_ITEMS = mainImages.size() - 1;
            sel = Image.createImage(PATH + "/MainScreen/Selection.png");
            upArrow = Image.createImage(PATH + "/MainScreen/up.png");
            dnArrow = Image.createImage(PATH + "/MainScreen/down.png");
            menu = new GSubMenu(Image.createImage(PATH + "/Menu/menu-bg.png"), Image.createImage(PATH + "/Menu/menu-selection.png"), Image.createImage(PATH + "/Menu/footer-select+back-ar.png"));
            menu.addCommand(Image.createImage(PATH + "/Menu/view.png"));
            menu.addCommand(Image.createImage(PATH + "/Menu/help.png"));
            menu.addCommand(Image.createImage(PATH + "/Menu/about.png"));
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError Ex) {
            Ex.printStackTrace();
        }
        // For example, a 240x320 screen with 40-pixel header and footer gives iconWidth 80 and
        // iconHeight (320 - 40 - 40) / 3 = 80.
        iconWidth = this.getWidth() / 3;
        iconHeight = (this.getHeight() - Header.getHeight() - Footer.getHeight()) / 3;
        // Creates the hit boxes that paint() fills in and the pointer handlers test, one per icon.
        for (int i = 0; i < mainImages.size(); i++) {
            mainImagesLocations.addElement(new Rectangle());
        }
        done = true;
    }

    /**
     * mode is a boolean: Port (true) means the grid is drawn, land (false) means paint() shows
     * only the not-supported box.
     */
    boolean Port = true,
            land = false;
    boolean mode = Port;

    /**
     * A width of 640, or exactly 800x480, switches to the unsupported view; any other size
     * restores the grid.
     */
    protected void sizeChanged(int w, int h) {
        if (w == 640 || (w == 800 && h == 480)) {
            mode = land;

        } else {
            mode = Port;
        }
    }

    protected void paint(Graphics g) {
        if (mode) {
            if (backGround != null) {
                g.drawImage(backGround, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                FillBG(g);
            }
            //-------------------------------------------------------------
            g.drawImage(Header, 0, 0, Graphics.TOP | Graphics.LEFT);
            // The BOTTOM anchor puts the footer's lower edge at the screen's lower edge.
            g.drawImage(Footer, 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
            //--------------------------------------------------------------

            // Draw Icons
            //---------------------------------------------------------------
            int startX = 0;
            int startY = Header.getHeight();
            // Draws up to three rows of three icons from startIndex, stopping at the last icon;
            // each cell centres its icon.
            int drawIndex = startIndex;
            for (int i = 0; i <= MAX_ROWS_PER_PAGE; i++) {
                for (int j = 0; j <= MAX_COLS && (drawIndex < mainImages.size()); j++) {
                    g.drawImage((Image) mainImages.elementAt(drawIndex), startX + (iconWidth / 2), startY + (iconHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
                    Rectangle r = (Rectangle) mainImagesLocations.elementAt(drawIndex);
                    // With iconWidth 80 and iconHeight 80 below a 40-pixel header, the icon in row
                    // 1, column 2 is centred at (200, 160), so its hit box starts at (168, 128),
                    // 64 by 64.
                    r.setBounds(startX + (iconWidth / 2) - (ICON_WIDTH / 2), startY + (iconHeight / 2) - (ICON_HEIGHT / 2), ICON_WIDTH, ICON_HEIGHT);
                    mainImagesLocations.setElementAt(r, drawIndex);
                    if (drawIndex == selectedIndex) {
                        // The selection image is drawn after the icon, so it sits on top of it.
                        g.drawImage(sel, startX + (iconWidth / 2), startY + (iconHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
                    }

                    ++drawIndex;
                    startX += iconWidth;
                }
                startY += iconHeight;
                startX = 0;
            }

            //------------------------------------------------------------------------------
            //If There are more items then show up and down arrows
            if (startIndex > 0) {
                //Draw up Arrow
                g.drawImage(upArrow, this.getWidth() / 2, this.getHeight() - ((Footer.getHeight() / 4) * 3) - 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // With MAX_ITEMS 20 and startIndex 12, 12 + 8 is not below 20, so no down arrow is
            // drawn; at startIndex 9 it is.
            if ((startIndex + MAX_ITEMS_PER_PAGE) < MAX_ITEMS) {
                //Draw down Arrow
                g.drawImage(dnArrow, this.getWidth() / 2, this.getHeight() - (Footer.getHeight() / 4) - 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            //-----------------------------------------------------------------------------------------
            if (drawMenu) {
                // Drawn last so the menu covers the grid and the arrows.
                menu.paint(g, this.getWidth(), this.getHeight());
            }
            //------------------------------------------------------------------------------------------
        } else {
            drawNotSupported(g);
        }
    }

    private void FillBG(Graphics g) {
        // Restores the previous colour so later drawing keeps its colour.
        int prev = g.getColor();
        g.setColor(0xb1a376);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(prev);
    }

    private void drawNotSupported(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(this.getWidth() / 4, this.getHeight() / 4, this.getWidth() / 2, this.getHeight() / 2);
        g.setColor(255, 255, 255);
        g.drawString("Not Supported Mode", this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    /*
     * This function checks whether the given key code
     * is one of the left soft key codes
     */
    protected boolean isLeftKey(int key) {
        // Compares against every code listed in GListener.LEFT_KEY, so any of the listed left soft
        // key codes matches.
        for (int i = 0; i < GListener.LEFT_KEY.length; i++) {
            if (key == GListener.LEFT_KEY[i]) {
                return true;
            }
        }
        return false;
    }

    /*
     * This function checks whether the given key code
     * is one of the right soft key codes
     */
    protected boolean isRightKey(int key) {
        for (int i = 0; i < GListener.RIGHT_KEY.length; i++) {
            if (key == GListener.RIGHT_KEY[i]) {
                return true;
            }
        }
        return false;
    }

    /*
     * on Pointer Pressed event handler to simulate key code event
     * and call the key pressed handler to performe the Action
     */
    protected void pointerPressed(int x, int y) {
        // Three cases: a press in the grid area with no menu selects an icon, one with the menu
        // selects an entry, and a press elsewhere may hit the footer's scroll zones.
        if (y < this.getHeight() - Footer.getHeight() && y > Header.getHeight() && !drawMenu) {
            for (int i = startIndex; i <= startIndex + MAX_ITEMS_PER_PAGE; i++) {
                if (((Rectangle) mainImagesLocations.elementAt(i)).contains(x, y)) {
                    // A press on another icon only selects it; the release opens none.
                    disableReleaseEffect = selectedIndex != i;
                    selectedIndex = i;
                    // The column comes from screen thirds; an x exactly on a third's edge matches
                    // none of the tests and curCol keeps its old value.
                    if (x < this.getWidth() / 3) {
                        curCol = 0;
                    }
                    if (x < ((this.getWidth() / 3) * 2) && x > (this.getWidth() / 3)) {
                        curCol = 1;
                    }
                    if (x < this.getWidth() && x > ((this.getWidth() / 3) * 2)) {
                        curCol = 2;
                    }
                    // The row comes from the grid's rows below the header, as paint() draws them.
                    if (y < Header.getHeight() + iconHeight) {
                        curRow = 0;
                    } else if (y < Header.getHeight() + iconHeight * 2) {
                        curRow = 1;
                    } else if (y < this.getHeight()) {
                        curRow = 2;
                    }
                    break;
                }
            }
        } else if (y < this.getHeight() - Footer.getHeight() && y > Header.getHeight() && drawMenu) {
            // Selects the menu entry under the press and returns at once, skipping the final
            // repaint.
            for (int i = 0; i < menu.MenuScreenLocations.size(); i++) {
                if ((((Rectangle) menu.MenuScreenLocations.elementAt(i)).contains(x, y))) {
                    disableReleaseEffect = menu.getSelectedIndex() != i;
                    menu.setSelectedIndex(i);
                    this.repaint();
                    return;
                }
            }

        } else if (isScrollDown(x, y)) {
            // The scroll zones go through keyPressed as DOWN or UP key codes, so scrolling follows
            // the same rules as the keys; the down zone is tested first.
            keyPressed(this.getKeyCode(Canvas.DOWN));
        } else if (isScrollUp(x, y)) {
            keyPressed(this.getKeyCode(Canvas.UP));
        }
        this.repaint();
    }

    //DOWN Caret
    private boolean isScrollDown(int x, int y) {
        // The down zone is the middle span of the footer, from a third of the footer width to a
        // third short of the screen width, within the down arrow's height of the bottom edge.
        if (x >= Footer.getWidth() / 3 && x < this.getWidth() - Footer.getWidth() / 3 && y >= this.getHeight() - dnArrow.getHeight()) {
            return true;
        }
        return false;
    }
    //UP Caret

    private boolean isScrollUp(int x, int y) {
        // The up zone has the same middle span, from the footer's top down to the up arrow's
        // height above the bottom edge.
        if (x >= Footer.getWidth() / 3 && x < this.getWidth() - Footer.getWidth() / 3 && y >= this.getHeight() - Footer.getHeight() && y < this.getHeight() - upArrow.getHeight()) {
            return true;
        }
        return false;
    }

    /*
     * Mouse Pointer Release  event handler
     */
    protected void pointerReleased(int x, int y) {
        // Ends any drag measurement so the next drag starts fresh.
        oldY = 0;
        //Soft key areas of the footer
        //----------------------------------------------------------------------
        if (x < (this.getWidth() / 4) && y > (this.getHeight() - Footer.getHeight())) {
            keyPressed(GListener.LEFT_KEY[0]);
        } else if (x > (this.getWidth() - (this.getWidth() / 4)) && y > (this.getHeight() - Footer.getHeight())) {
            keyPressed(GListener.RIGHT_KEY[0]);
        }
        //-----------------------------------------------------------------------
        if (disableReleaseEffect) {
            disableReleaseEffect = false;
            return;
        }
        // A release on the icon that is already selected opens it through FIRE.
        if (y < this.getHeight() - Footer.getHeight() && y > Header.getHeight() && !drawMenu) {
            for (int i = startIndex; i <= startIndex + MAX_ITEMS_PER_PAGE; i++) {
                if (((Rectangle) mainImagesLocations.elementAt(i)).contains(x, y)) {
                    if (selectedIndex == i) {
                        keyPressed(this.getKeyCode(Canvas.FIRE));
                    }
                    break;
                }
            }
        } else if (y < this.getHeight() - Footer.getHeight() && y > Header.getHeight() && drawMenu) {
            for (int i = 0; i < menu.MenuScreenLocations.size(); i++) {
                if ((((Rectangle) menu.MenuScreenLocations.elementAt(i)).contains(x, y))) {
                    // A release on the highlighted entry runs it through FIRE; a release on
                    // another entry only highlights it.
                    if (menu.getSelectedIndex() == i) {
                        keyPressed(this.getKeyCode(Canvas.FIRE));
                        break;
                    }
                    menu.setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    /* Mouse Pointer Drag event handler to move the icons selection
     *
     */
    protected void pointerDragged(int x, int y) {
        // While the menu is open, dragging over an entry highlights it and does not scroll.
        if (drawMenu) {
            for (int i = 0; i < menu.MenuScreenLocations.size(); i++) {
                Rectangle r = (Rectangle) menu.MenuScreenLocations.elementAt(i);
                if (r.contains(x, y)) {
                    menu.setSelectedIndex(i);
                    this.repaint();
                    return;
                }
            }
        }

        if (oldY == 0) {
            oldY = y;
        } else {
            // A drag of more than an icon's height scrolls one row of three icons and restarts
            // the measurement.
            if (y < oldY - ICON_HEIGHT) {
                // Moving the finger up by more than ICON_HEIGHT scrolls the grid forward, and only
                // while items remain below the page.
                oldY = 0;
                disableReleaseEffect = true;
                if (startIndex + MAX_ITEMS_PER_PAGE < MAX_ITEMS) {
                    startIndex += 3;
                    selectedIndex += 3;
                    this.repaint();
                }
            } else {
                // Moving the finger down scrolls back, and only when the page is not already at
                // the start.
                if (y > oldY + ICON_HEIGHT) {
                    oldY = 0;
                    disableReleaseEffect = true;
                    if (startIndex > 0) {
                        startIndex -= 3;
                        selectedIndex -= 3;
                        this.repaint();
                    }
                }
            }
        }
    }

    /*
     * Key Pressing Handler to Handle the Key
     * Pressing Event
     */
    protected void keyPressed(int key) {
        // Soft keys keep their raw code unless the device maps them to a game action; every other
        // key is replaced by its game action, so the switch compares game actions, and the pointer
        // handlers pass getKeyCode results that map back to them.
        if (isLeftKey(key) || isRightKey(key)) {
            if (this.getGameAction(key) != 0) {
                key = this.getGameAction(key);
            }
        } else {
            key = this.getGameAction(key);
        }
        if (this.isRightKey(key)) {
            // The right soft key closes the menu if it is open; otherwise it exits through
            // destroyApp.
            if (drawMenu) {
                drawMenu = false;
                repaint();
                return;

            } else {
                try {
                    parent.destroyApp(true);
                } catch (MIDletStateChangeException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (this.isLeftKey(key)) {
            if (drawMenu) {
                // With the menu open, the left soft key acts as FIRE, running the highlighted
                // command.
                this.keyPressed(this.getKeyCode(Canvas.FIRE));
                return;
            } else {
                // Opening the menu always starts its highlight on the first command.
                menu.setSelectedIndex(0);
                drawMenu = true;
                this.repaint();
                return;
            }

        }
        switch (key) {

            //-------------------------------------------
            case Canvas.FIRE:
                if (drawMenu) {
                    // Menu entry 0 opens the selected category, 1 shows the help screen and 2 the
                    // about form.
                    switch (menu.getSelectedIndex()) {
                        case 0:
                            DoaaMIDlet.index=this.selectedIndex;
                            // The last entry is the pre-wrapped Quran text prepared in run()
                            if(selectedIndex==DoaaMIDlet.fileCount.length-1)
                            {
                                // Polls every 50 ms on the event thread until run() has stored the
                                // wrapped text.
                                while(quranWrapped==null)
                                {
                                    try
                                    {
                                        Thread.sleep(50);
                                    }
                                    catch(Exception ex)
                                    {
                                    }
                                }
                                parent.main.append(quranWrapped, Titles[DoaaMIDlet.index]);
                            }
                            else
                            {
                                // The resource name joins the index, its fileCount entry and a
                                // trailing 0; index 2 with fileCount[2] = 5 gives
                                // "DoaaData_2_5_0".
                                parent.main.appendFromFile("DoaaData_"+DoaaMIDlet.index+"_"+DoaaMIDlet.fileCount[DoaaMIDlet.index]+"_0",Titles[DoaaMIDlet.index], true);
                            }
                            Display.getDisplay(parent).setCurrent(parent.main);
                            break;
                        case 1:

                            // The menu is closed before switching, so it is hidden on return to
                            // this screen.
                            Display.getDisplay(parent).setCurrent(parent.helpScreen);
                            drawMenu = false;
                            this.repaint();
                            return;
                        case 2:
                            // Unlike the help entry, this leaves drawMenu set, so the menu is
                            // still shown on return.
                            Display.getDisplay(parent).setCurrent(parent.aboutForm);
                            return;
                    }
                    // Reached after entry 0, closing the menu.
                    this.drawMenu = false;
                    return;
                }
                else
                {
                    // Without the menu, FIRE opens the selected category the same way as menu
                    // entry 0.
                    DoaaMIDlet.index=this.selectedIndex;
                    if(selectedIndex==DoaaMIDlet.fileCount.length-1)
                    {
                        while(quranWrapped==null)
                        {
                            try
                            {
                                Thread.sleep(50);
                            }
                            catch(Exception ex)
                            {
                            }
                        }
                        parent.main.append(quranWrapped, Titles[DoaaMIDlet.index]);
                    }
                    else
                    {
                        parent.main.appendFromFile("DoaaData_"+DoaaMIDlet.index+"_"+DoaaMIDlet.fileCount[DoaaMIDlet.index]+"_0",Titles[DoaaMIDlet.index], true);
                    }
                    Display.getDisplay(parent).setCurrent(parent.main);
                    // Ends the case so FIRE does not fall into UP.
                    break;
                }
            case Canvas.UP:
                if (drawMenu) {
                    menu.keyPressed(key);
                    this.repaint();
                    break;
                }
                // On the top row, UP scrolls the page back one row, keeping the highlight in the
                // same cell, unless the page is already at the start.
                if (curRow == 0) {
                    if (startIndex == 0) {
                        break;
                    }
                    startIndex -= 3;
                    selectedIndex -= 3;
                    this.repaint();
                    break;
                }
                curRow--;
                selectedIndex -= 3;
                this.repaint();
                break;
            case Canvas.DOWN:
                if (drawMenu) {
                    menu.keyPressed(key);
                    this.repaint();
                    break;
                }
                // On the bottom row, DOWN scrolls forward one row while items remain below the
                // page; otherwise it does nothing.
                if (curRow == MAX_ROWS_PER_PAGE) {
                    if (startIndex + MAX_ITEMS_PER_PAGE < MAX_ITEMS) {
                        startIndex += 3;
                        selectedIndex += 3;
                        // Past the last icon the selection clamps to it and the column moves left
                        // one; with 21 icons, index 19 plus 3 becomes 20.
                        if (selectedIndex >= mainImages.size()) {
                            selectedIndex = mainImages.size() - 1;
                            curCol--;
                        }
                        this.repaint();
                        break;
                    } else {
                        break;
                    }
                }
                // Otherwise the highlight moves down one row, three icons on, clamped the same
                // way.
                curRow++;
                selectedIndex += 3;
                if (selectedIndex >= mainImages.size()) {
                    curCol--;
                    selectedIndex = mainImages.size() - 1;
                }
                this.repaint();
                break;
            case Canvas.LEFT:
                if (drawMenu) {
                    break;
                }
                // LEFT moves only within the row; at column 0 it does nothing.
                if (curCol > 0) {

                    curCol--;
                    selectedIndex--;
                    this.repaint();

                }
                break;
            //*************************************************************
            case Canvas.RIGHT:
                if (drawMenu) {
                    break;
                }
                // RIGHT moves only within the row, and stops on the last icon when the row is
                // short.
                if (curCol < MAX_COLS) {
                    curCol++;
                    selectedIndex++;
                    if (selectedIndex >= mainImages.size()) {
                        selectedIndex = mainImages.size() - 1;
                        curCol--;
                    }
                    this.repaint();
                }
                break;
            //***********************************************************
        }
    }

    /*
     * Sub Menu Image Icons
     * returns a Image vector that contains every
     * icon image from the resources
     */
    private Vector createIcons() {
        // Loads 0.png up to NumberOfCategories - 1; an IOException stops the loop and keeps the
        // icons loaded before it.
        Vector v = new Vector();
        try {
            String PATH = "/Res" + DoaaMIDlet.Layout;
            for (int i = 0; i < XMLParse.NumberOfCategories; i++) {
                v.addElement(Image.createImage(PATH + "/MainScreen/" + i + ".png"));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return v;
    }

    /**
     * Runs on the thread started by the constructor; it decodes the first item of the last
     * category with Windows1256.resolve and wraps it with a GForm for display.
     */
    public void run() {
        try {
            // Wrap the last category's text in the background so it is ready when opened
            quranWrapped = new GForm(1).wrapString(Windows1256.resolve(  ((Categorie)DoaaMIDlet.dataVector.elementAt(XMLParse.NumberOfCategories - 1)).getItem(0).content.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }catch (OutOfMemoryError Ex) {
            Ex.printStackTrace();
        }
        // A failed wrap leaves an empty page, so keyPressed does not wait for it forever.
        if (quranWrapped == null) {
            quranWrapped = new String[0];
        }
        System.out.println("Done Wrapping");
    }
}

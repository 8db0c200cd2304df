/*
 * Drives one started MIDlet through its grid, reader, menu, help and about screens, a pause and
 * resume, and a screen-size change. The input is key presses, taps and drags sent through the
 * emulator. Before each test the grid's selection, scroll and menu state are reset and the grid is
 * made current, so the tests do not depend on their order.
 */
package MelsaRen;

import static MelsaRen.Phone.current;
import static MelsaRen.Phone.field;
import static MelsaRen.Phone.key;
import static MelsaRen.Phone.midlet;
import static MelsaRen.Phone.pixel;
import static MelsaRen.Phone.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;

import MeltaNia.GListener;
import SunnaPKG.Windows1256;

/**
 * Each screen of the MIDlet, on one start in MicroEmulator; exit and unreadable data, which end
 * it, have tests of their own.
 */
public class ScreensTest {

	/**
	 * Soft keys are raw negative key codes, while the Canvas game actions are positive and are
	 * mapped to key codes by press.
	 */
	static final int SOFT_LEFT = GListener.LEFT_KEY[0], SOFT_RIGHT = GListener.RIGHT_KEY[0];
	static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;

	static MainScreen grid;

	@BeforeClass
	public static void startPhone() {
		Phone.start();
		grid = midlet.mainWnd;
	}

	@Before
	public void backToGrid() {
		// The grid's fields are set directly, so each test starts on the first icon with no scroll
		// and no menu, whatever the last test left.
		grid.drawMenu = false;
		grid.selectedIndex = grid.startIndex = grid.curRow = grid.curCol = 0;
		Display.getDisplay(midlet).setCurrent(grid);
		Phone.settle();
	}

	static void press(int... keys) {
		for (int k : keys)
			Phone.press(k < 0 ? k : key(k));
	}

	/**
	 * The text of a page as the data holds it.
	 */
	static String text(int category, int page) {
		return Windows1256.resolve(((Categorie) DoaaMIDlet.dataVector.elementAt(category)).getItem(page).content.getBytes()).trim();
	}

	static String[] lines(Object form) throws Exception {
		return (String[]) field(form, "MyStringWrabbed");
	}

	/**
	 * The wrapped lines a form shows, joined again.
	 */
	static String shown(Object form) throws Exception {
		return String.join(" ", lines(form));
	}

	static int footer(Image footer) {
		int[] rgb = new int[1];
		// Samples the footer image 5 px in and 2 px above its bottom; assertOpened compares that
		// sample with screen pixel (5, 318), the matching spot when the footer sits flush with the
		// bottom of the 320 px screen.
		footer.getRGB(rgb, 0, 1, 5, footer.getHeight() - 2, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/**
	 * The reader is shown with the category's title, page count, first page and footer.
	 */
	static DoaaElements assertOpened(int category, int pages, Image footer) throws Exception {
		DoaaElements reader = midlet.main;
		assertSame(reader, current());
		assertEquals(grid.Titles[category], field(reader, "Title"));
		assertEquals(pages, field(reader, "currentFileCount"));
		assertEquals(text(category, 0), shown(reader));
		assertEquals(footer(footer), pixel(5, 318));
		return reader;
	}

	static void drag(int fromY, int toY) {
		Phone.display().pointerDragged(120, fromY);
		Phone.settle();
		Phone.display().pointerDragged(120, toY);
		Phone.settle();
	}

	@Test
	public void startEndsOnTheGridWithAnIconPerCategory() {
		assertSame(grid, current());
		assertEquals(21, XMLParse.NumberOfCategories);
		assertEquals(grid.Titles.length, DoaaMIDlet.dataVector.size());
		assertEquals(grid.Titles.length, grid.mainImages.size());
		for (int i = 0; i < DoaaMIDlet.fileCount.length; i++)
			assertEquals(DoaaMIDlet.fileCount[i], ((Categorie) DoaaMIDlet.dataVector.elementAt(i)).numberOfItems() + 1);
		assertEquals(4, DoaaMIDlet.helpVector.size());
	}

	@Test
	public void arrowsMoveOnAPageAndScrollARowAtItsEdges() {
		// The numbers fit three icons a row and three rows on screen. RIGHT, DOWN, DOWN reach 7
		// with no scroll, and the next DOWN reaches 10 and scrolls one row (start 3). Of five more
		// DOWNs only three move, to 19 with start 12, because 22 is past the last icon, 20. Of
		// three UPs only the last scrolls: it reaches 10 with start 9.
		press(RIGHT, DOWN, DOWN);
		assertEquals(7, grid.selectedIndex);
		assertEquals(0, grid.startIndex);
		press(DOWN);
		assertEquals(10, grid.selectedIndex);
		assertEquals(3, grid.startIndex);
		press(DOWN, DOWN, DOWN, DOWN, DOWN);
		assertEquals(12, grid.startIndex);
		assertEquals(19, grid.selectedIndex);
		press(UP, UP, UP);
		assertEquals(9, grid.startIndex);
		assertEquals(10, grid.selectedIndex);
	}

	@Test
	public void aTapSelectsASecondTapOpensADragOrTheArrowsScroll() {
		tap(200, 80);
		assertEquals(2, grid.selectedIndex);
		assertSame(grid, current());
		tap(200, 80);
		assertSame(midlet.main, current());

		backToGrid();
		// A 70 px upward drag and a release are expected to scroll the grid one row without
		// opening anything.
		drag(250, 180);
		Phone.display().pointerReleased(120, 180);
		Phone.settle();
		assertEquals(3, grid.startIndex);
		assertSame(grid, current());
		tap(120, 310);
		assertEquals(6, grid.selectedIndex);
		tap(120, 285);
		assertEquals(3, grid.selectedIndex);
	}

	@Test
	public void aCategoryOpensAndTurnsItsPages() throws Exception {
		// Drawn left to right, "10 \u0646\u0645 1" reads "1 \u0645\u0646 10" from the right.
		final String of = " \uFEE6\uFEE3 ";
		press(DOWN, FIRE);
		DoaaElements reader = assertOpened(3, 10, midlet.main.footerBK_NXT);
		assertTrue(Phone.strings().contains("10" + of + "1"));
		// The right soft key turns a page and the footer changes. The left soft key goes back a
		// page, and on the first page it returns to the grid.
		press(SOFT_RIGHT);
		assertEquals(text(3, 1), shown(reader));
		assertEquals(footer(reader.footerPR_NXT), pixel(5, 318));
		press(SOFT_LEFT);
		assertEquals(text(3, 0), shown(reader));
		press(SOFT_LEFT);
		assertSame(grid, current());

		press(FIRE);
		for (int i = 1; i < 10; i++)
			press(SOFT_RIGHT);
		assertEquals(text(3, 9), shown(reader));
		assertEquals(footer(reader.footerPR_DN), pixel(5, 318));
		assertTrue(Phone.strings().contains("10" + of + "10"));
		press(SOFT_RIGHT);
		assertSame(grid, current());
	}

	@Test
	public void aLongPageScrollsToItsLastLineBetweenTheBars() throws Exception {
		press(DOWN, RIGHT, RIGHT, FIRE);
		DoaaElements reader = midlet.main;
		assertEquals(text(5, 0), shown(reader));
		assertEquals(grid.Header.getHeight(), DoaaMIDlet.HeaderHeight);
		assertEquals(grid.Footer.getHeight(), DoaaMIDlet.FooterHeight);
		// Lines visible between the bars are the screen height less header and footer, divided by
		// the font height; last is the top line that still shows the final line.
		int visible = (320 - DoaaMIDlet.HeaderHeight - DoaaMIDlet.FooterHeight)
				/ Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();
		int last = lines(reader).length - visible;
		assertTrue(last > 0);
		// last + 1 presses, one more than needed, check that the scroll stops at last; the 20 px
		// upward drag is then expected to bring it back down a line.
		for (int i = 0; i <= last; i++)
			press(DOWN);
		assertEquals(last, reader.getCurrentLine());
		press(UP);
		assertEquals(last - 1, reader.getCurrentLine());
		drag(200, 180);
		assertEquals(last, reader.getCurrentLine());
	}

	@Test
	public void theLastIconOpensTheLongTextOnOnePage() throws Exception {
		// Six DOWNs reach the bottom row at 18, and two RIGHTs give 20, the last icon.
		press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, RIGHT, RIGHT);
		assertEquals(20, grid.selectedIndex);
		press(FIRE);
		assertOpened(20, 1, midlet.main.footerBK_DN);
		press(SOFT_RIGHT);
		assertSame(grid, current());
	}

	@Test
	public void theMenuMovesRunsAndCloses() {
		// UP on the first entry stays there, and the DOWNs stop at 2; the left soft key runs the
		// selected entry as FIRE does.
		press(SOFT_LEFT, UP);
		assertTrue(grid.drawMenu);
		assertEquals(0, grid.menu.getSelectedIndex());
		press(DOWN, DOWN, DOWN);
		assertEquals(2, grid.menu.getSelectedIndex());
		press(UP);
		assertEquals(1, grid.menu.getSelectedIndex());
		press(SOFT_RIGHT);
		assertTrue(!grid.drawMenu);
		assertSame(grid, current());

		press(SOFT_LEFT, FIRE);
		assertSame(midlet.main, current());
		backToGrid();
		press(SOFT_LEFT, DOWN, DOWN, SOFT_LEFT);
		assertSame(midlet.aboutForm, current());

		backToGrid();
		press(SOFT_LEFT);
		// The rectangle is where the menu last painted the help entry: the first tap there selects
		// it and the second runs it.
		Rectangle help = (Rectangle) grid.menu.MenuScreenLocations.elementAt(1);
		tap(help.X + 10, help.Y + 10);
		assertEquals(1, grid.menu.getSelectedIndex());
		assertSame(grid, current());
		tap(help.X + 10, help.Y + 10);
		assertSame(midlet.helpScreen, current());
	}

	@Test
	public void helpListsTopicsAndShowsOne() throws Exception {
		press(SOFT_LEFT, DOWN, FIRE);
		Help help = midlet.helpScreen;
		assertSame(help, current());
		drag(250, 180);
		// UP at the top stays on 0; of four DOWNs only three move, which fits four topics, and two
		// UPs then give 1.
		press(UP);
		assertEquals(0, help.getSelectedIndex());
		press(DOWN, DOWN, DOWN, DOWN, UP, UP);
		assertEquals(1, help.getSelectedIndex());
		press(FIRE);
		assertSame(help.form, current());
		Item topic = (Item) DoaaMIDlet.helpVector.elementAt(1);
		assertEquals(Windows1256.resolve(topic.title.getBytes()), help.form.Title);
		assertEquals(Windows1256.resolve(topic.content.getBytes()), shown(help.form));
		press(SOFT_RIGHT);
		assertSame(help, current());
		press(SOFT_RIGHT);
		assertSame(grid, current());
		// Leaving help for the grid is expected to reset the list to its first topic.
		assertEquals(0, help.getSelectedIndex());
	}

	@Test
	public void aboutShowsTheVersionFromTheJadAndGoesBack() {
		press(SOFT_LEFT, DOWN, DOWN, FIRE);
		DoaaAbout about = midlet.aboutForm;
		assertSame(about, current());
		assertEquals("1.0", about.stVer);
		assertEquals("0", about.stBuild);
		// ArabicString reverses the whole line, so these checks look at the order in which the
		// text is drawn, left to right.
		assertTrue(ArabicUtils.ArabicString(about.des[1]).startsWith("1.0 "));
		assertTrue(ArabicUtils.ArabicString(about.des[2]).startsWith("0 "));
		assertEquals("© 2008 Example Soft", ArabicUtils.ArabicString(about.des[4]));
		press(SOFT_RIGHT);
		assertSame(grid, current());
		press(SOFT_LEFT, DOWN, DOWN, FIRE);
		tap(220, 310);
		assertSame(grid, current());
	}

	@Test
	public void resumeShowsThePausedScreenAndRebuildsNothing() throws Exception {
		press(SOFT_LEFT, DOWN, DOWN, FIRE);
		DoaaElements reader = midlet.main;
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		Display.getDisplay(midlet).setCurrent(grid);
		Phone.settle();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		Phone.settle();
		assertSame(midlet.aboutForm, current());
		assertSame(grid, midlet.mainWnd);
		assertSame(reader, midlet.main);
	}

	@Test
	public void landscapeIsNotSupported() {
		DeviceDisplayImpl screen = (DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay();
		try {
			// A 640x360 display is expected to paint black at (200, 120); the finally block
			// restores 240x320, and after that the same point must be some other colour.
			screen.setDisplayRectangle(new org.microemu.device.impl.Rectangle(0, 0, 640, 360));
			Phone.display().sizeChanged();
			Phone.settle();
			assertEquals(0x000000, pixel(200, 120));
		} finally {
			screen.setDisplayRectangle(new org.microemu.device.impl.Rectangle(0, 0, 240, 320));
			Phone.display().sizeChanged();
			Phone.settle();
		}
		assertNotEquals(0x000000, pixel(200, 120));
	}
}

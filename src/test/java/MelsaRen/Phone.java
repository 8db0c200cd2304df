package MelsaRen;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs DoaaMIDlet in MicroEmulator's headless phone, as the README's start does, and presses its
 * keys and screen.
 */
class Phone {

	static DoaaMIDlet midlet;

	static DoaaMIDlet start() {
		Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
				"--propertiesjad", "Doaa.jad", "MelsaRen.DoaaMIDlet"});
		midlet = (DoaaMIDlet) MIDletBridge.getCurrentMIDlet();
		settle();
		return midlet;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * The emulator's key code for a game action such as Canvas.FIRE.
	 */
	static int key(int gameAction) {
		return DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction);
	}

	static void press(int keyCode) {
		display().keyPressed(keyCode);
		settle();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	/**
	 * Waits until the events queued so far, and those they queue, have run.
	 */
	static void settle() {
		for (int i = 0; i < 3; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			try {
				done.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * Waits until the emulator has destroyed the MIDlet and gone back to its launcher.
	 */
	static void awaitDestroyed() throws InterruptedException {
		for (int i = 0; i < 100 && MIDletBridge.getMIDletContext(midlet) != null; i++)
			Thread.sleep(50);
		org.junit.Assert.assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	/**
	 * A field of a screen that it keeps to itself, such as DoaaElements' page.
	 */
	static Object field(Object screen, String name) throws Exception {
		for (Class c = screen.getClass(); ; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(screen);
			} catch (NoSuchFieldException ex) {
				if (c.getSuperclass() == null)
					throw ex;
			}
		}
	}

	/**
	 * The strings the current screen draws, as drawString gets them.
	 */
	static java.util.List strings() {
		final java.util.List strings = new java.util.ArrayList();
		J2SEMutableImage screen = new J2SEMutableImage(current().getWidth(), current().getHeight());
		java.awt.Graphics2D awt = (java.awt.Graphics2D) screen.getImage().getGraphics();
		awt.setClip(0, 0, screen.getWidth(), screen.getHeight());
		display().paint(new J2SEDisplayGraphics(awt, screen) {
			public void drawString(String text, int x, int y, int anchor) {
				strings.add(text);
			}
		});
		return strings;
	}

	/**
	 * The colour the current screen paints at (x, y).
	 */
	static int pixel(int x, int y) {
		Image screen = Image.createImage(current().getWidth(), current().getHeight());
		display().paint(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}

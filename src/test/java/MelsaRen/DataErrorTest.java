/*
 * Starts the MIDlet with its data file renamed away and expects it to end on an alert with a fixed
 * error message. Running the alert's first command must then let the emulator destroy the MIDlet.
 * The file is renamed back in a finally block, so later tests in the same run find it again.
 */
package MelsaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

public class DataErrorTest {

	@Test
	public void unreadableDataLeavesAnAlertWhoseExitDestroysTheMIDlet() throws Exception {
		// new File(URI) needs a file: URL, so this test needs the data unpacked on disk rather
		// than inside a jar.
		File data = new File(DoaaMIDlet.class.getResource("/Res/Data/Data.xml").toURI());
		File aside = new File(data.getPath() + ".aside");
		assertTrue(data.renameTo(aside));
		try {
			Phone.start();
		} finally {
			aside.renameTo(data);
		}
		Thread.sleep(300);
		Phone.settle();
		final Displayable shown = Phone.current();
		assertTrue(shown instanceof Alert);
		assertEquals("Error Reading Application Data\nMemory card might be removed or data is missing",
				((Alert) shown).getString());

		// Displayable's command list is read by reflection with setAccessible, and the first
		// command in it is the one run.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		final Command exit = (Command) ((Vector) commands.invoke(shown)).elementAt(0);
		// The phone runs the command on its own thread, as the emulator's soft key does.
		Display.getDisplay(Phone.midlet).callSerially(new Runnable() {
			public void run() {
				Phone.display().commandAction(exit, shown);
			}
		});
		Phone.awaitDestroyed();
	}
}

package MelsaRen;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Run by failsafe after package, with target/doaa.jar in place of target/classes.
 */
public class StartFromJarIT {

	@Test
	public void theMIDletStartsFromItsJarToTheGrid() {
		assertTrue(DoaaMIDlet.class.getResource("/Res/Data/Data.xml").toString().startsWith("jar:"));
		Phone.start();
		assertSame(Phone.midlet.mainWnd, Phone.current());
	}
}

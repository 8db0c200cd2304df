/*
 * Starts the MIDlet, checks that it rests on its grid, and expects the right soft key there to
 * destroy it.
 */
package MelsaRen;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import MeltaNia.GListener;

public class ExitTest {

	@Test
	public void theRightSoftKeyOnTheGridDestroysTheMIDlet() throws Exception {
		DoaaMIDlet midlet = Phone.start();
		assertSame(midlet.mainWnd, Phone.current());
		Phone.display().keyPressed(GListener.RIGHT_KEY[0]);
		Phone.awaitDestroyed();
	}
}

package MelsaRen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shown while startApp reads the data and builds the screens.
 */
public class SplashScreen extends Canvas {

	public SplashScreen(DoaaMIDlet parent) {
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {
		g.setColor(0xb1a376);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}

package MeltaNia;

/**
 * Told of every key a GForm or GList receives, after the key is converted.
 */
public interface GListener {

	/**
	 * Left soft-key codes, MicroEmulator's (-6) first, then Motorola's.
	 */
	public static final int[] LEFT_KEY = {-6, -21};

	/**
	 * Right soft-key codes, MicroEmulator's (-7) first, then Motorola's.
	 */
	public static final int[] RIGHT_KEY = {-7, -22};

	public void GFKeyPressed(int key);
}

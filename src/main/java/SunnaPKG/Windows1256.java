package SunnaPKG;

import java.io.UnsupportedEncodingException;

/**
 * Turns the Windows-1256 bytes of the data files into text.
 */
public class Windows1256 {

	public static String resolve(byte[] bytes) {
		try {
			return new String(bytes, "windows-1256");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return new String(bytes);
		}
	}
}

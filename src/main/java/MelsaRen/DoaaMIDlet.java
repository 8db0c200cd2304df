/*
 * Serves as the MIDlet entry point and holds the static state the screens share: the selected
 * category index, the parsed data and help vectors, the image-name Layout suffix and the header
 * and footer heights. On a first start, startApp shows a splash screen, parses Data.xml and
 * Help.xml from the JAR, and then builds the screens in dependency order before showing the main
 * window. On a resume it shows the screen saved by pauseApp instead. Any failure during startup
 * replaces the display with an error alert whose Exit command calls destroyApp. dataFilePath looks
 * for a data folder on the file-system roots once and caches its path in a RecordStore.
 */
package MelsaRen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class DoaaMIDlet extends MIDlet{
	
	public static int FooterHeight , SelectionHeight, HeaderHeight;
	
	DoaaElements main;
	public MainScreen mainWnd;
  public DoaaAbout aboutForm;
	public Help helpScreen;

	/**
	 * Pages per category, indexed by index; DoaaElements.append reads its page count from this
	 * table.
	 */
	public static byte[] fileCount = {5,6,4,10,8,5,2,2,4,3,4,2,2,2,4,1,1,3,1,1,1};
	/**
	 * The selected category, shared by DoaaElements and the main window; it indexes both fileCount
	 * and dataVector.
	 */
	public static int index = 0;
	public static Vector dataVector;
	public static Vector helpVector;

	/**
	 * Suffix added to every resource image name to pick a layout variant; screens read it when
	 * they load images, so they must be rebuilt to reflect a change.
	 */
	public static String Layout = "";

	Displayable curDisp;
	boolean is_Paused = false;
	public DoaaMIDlet() {
	}

	protected void startApp()throws MIDletStateChangeException {
		try{
			// is_Paused is set only by pauseApp, so a resume shows the saved screen without
			// parsing or rebuilding anything.
			if(is_Paused)
			{
				Display.getDisplay(this).setCurrent(curDisp);
				is_Paused = false;
			}
			else
			{
				// The splash screen goes up first so something is visible while the XML is parsed
				// and the screens are built.
				Display.getDisplay(this).setCurrent(new SplashScreen(this));
				dataVector = new XMLParse().parse(this.getClass().getResourceAsStream("/Res/Data/Data.xml"));
				helpVector = new XMLParse().parseHelp(this.getClass().getResourceAsStream("/Res/Data/Help.xml"));

				mainWnd = new MainScreen(this);
				// GForm lays its lines out between bars of these heights.
				HeaderHeight = mainWnd.Header.getHeight();
				FooterHeight = mainWnd.Footer.getHeight();
				// The order matters: DoaaElements borrows mainWnd's footer, and Help borrows
				// aboutForm's header and footer, which exist only after aboutForm.create() runs.
				main = new DoaaElements(this);
	            aboutForm = new DoaaAbout(this);
                aboutForm.create();
				helpScreen = new Help(this);
				// Every screen is built, so the grid takes the splash screen's place.
				Display.getDisplay(this).setCurrent(mainWnd);
			}
			// This sits outside the if/else, so the glyph width table is reloaded on every
			// startApp, including resumes.
			loadFontWidth("Terafik_10.ddf");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ex.printStackTrace();
    		// The alert never times out, and its only command, Exit, calls destroyApp(true).
    		Alert alert = new Alert("Error",
    		                        "Error Reading Application Data\nMemory card might be removed or data is missing",
    		                        null,
    		                            null);
    		alert.setTimeout(Alert.FOREVER);
    		alert.addCommand(new Command("Exit", Command.EXIT, 0));
    		alert.setCommandListener(new CommandListener()
    		                             {
    		                                 public void commandAction(Command command,
    		                                                           Displayable displayable)
    		                                 {
    		                                     try{destroyApp(true);}
    		                                     catch (MIDletStateChangeException ee) {ee.printStackTrace();}
    		                                 }
    		                             });

    		Display.getDisplay(this).setCurrent(alert);

    		ex.printStackTrace();

		}

	}

	/**
	 * Reads "/Res/" + fileName + ".jfw" as a big-endian int count N followed by N int widths. A
	 * count of 3 gives a three-element array filled in file order. If the resource is missing, the
	 * stream is null and the first read throws, which startApp's catch turns into the error alert.
	 */
	public void loadFontWidth(String fileName) throws IOException{
        DataInputStream ds = new DataInputStream(this.getClass().getResourceAsStream("/Res/"+fileName+".jfw" ));
        int iNoAraGlyphs = ds.readInt( );
        ArabicUtils.m_intFontWidths = new int[iNoAraGlyphs];
        for ( int i = 0; i < iNoAraGlyphs; i++ ) {
          ArabicUtils.m_intFontWidths[i] = ds.readInt( );
        }
        ds.close();
  }


	/**
	 * The first call, with an empty store, searches for the data folder and saves its path as the
	 * first record in modified UTF-8. Later calls read that record back. If no folder is found,
	 * writeUTF(null) throws, so this shows the error alert and returns null without storing
	 * anything.
	 */
	String dataFilePath()
	{
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("DataPath", true);
						if(rs.getNumRecords() < 1)
						{
								String path = getDataPath();
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
								dos.writeUTF(path);
								byte[]out = bos.toByteArray();
				dos.close();
								bos.close();
								rs.addRecord(out, 0, out.length);
								rs.closeRecordStore();
								return path;
						}
						else
						{
								byte[]in = rs.getRecord(1);
								ByteArrayInputStream bis = new ByteArrayInputStream(in);
				DataInputStream dis = new DataInputStream(bis);
				String path = dis.readUTF();
								dis.close();
								bis.close();
								rs.closeRecordStore();

								return path;
						}
				} catch (Exception ex) {
            ex.printStackTrace();
            try{if (rs != null) rs.closeRecordStore();}
            catch (Exception ee) {}
            Alert alert = new Alert("Error",
                                    "Error Reading Application Data\nMemory card might be removed or data is missing",
                                    null,
                                        null);
            alert.setTimeout(Alert.FOREVER);
            alert.addCommand(new Command("Exit", Command.EXIT, 0));
            alert.setCommandListener(new CommandListener()
                                         {
                                             public void commandAction(Command command,
                                                                       Displayable displayable)
                                             {
                                                 try{destroyApp(true);}
                                                 catch (MIDletStateChangeException ee) {ee.printStackTrace();}
                                             }
                                         });

            Display.getDisplay(this).setCurrent(alert);

            ex.printStackTrace();

            return null;
        }
	}

	/**
	 * Returns the data folder path under the first file-system root where that folder exists.
	 * Errors on a single root are ignored, so unreadable roots are skipped. Returns null if no
	 * root has the folder or the roots cannot be listed.
	 */
	private String getDataPath ()
	{
		FileConnection fc;
		Vector roots = new Vector ();
		try
		{
			for(Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements(); )
				roots.addElement (e.nextElement());

			for (int i = 0; i < roots.size(); i++)
			{
				try
				{
					fc = (FileConnection)Connector.open ("file:///" + roots.elementAt (i) + "MOBiDIV/Al-Doaa/Data/");
					if (fc.exists ())
					{
						fc.close ();
						return ("file:///" + roots.elementAt(i) + "MOBiDIV/Al-Doaa/Data/");
					}
					fc.close ();
				}
				catch (Exception e) {}
			}

			return null;
		}
		catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
	}
	
	/**
	 * Saves the current screen so the next startApp can show it again.
	 */
	protected void pauseApp(){ is_Paused = true; curDisp = Display.getDisplay(this).getCurrent(); }
	protected void destroyApp(boolean unconditional)throws MIDletStateChangeException {
		this.notifyDestroyed();
		Display.getDisplay(this).setCurrent(null);
	}
}

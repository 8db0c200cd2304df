/*
 * Full-screen canvas that word-wraps a block of text to the screen width and scrolls it one line
 * at a time, between optional background, header and footer images, with scroll arrows and an
 * optional thumbnail below the text. Text set through the constructors, append or setFullString
 * goes through initString, which fills MyStringWrabbed and totalFormHeight. paint then draws
 * NumberOfLines lines starting at CurrentLine. Keys, key repeats and drags change CurrentLine, and
 * every key press is also passed to the GListener. When append gets an image source, run, if it is
 * executing on a thread, loads that image and adds its height in lines to totalFormHeight.
 */
package MeltaNia;

import MelsaRen.ArabicUtils;
import MelsaRen.DoaaMIDlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GForm extends Canvas implements Runnable{

	/**
	 * lineWidth is the pixel width a wrapped line may take; init sets it to 40 less than the
	 * canvas width.
	 */
	int Width=0, lineWidth=0;
	int Height=0;
	
	
	protected Image BackGround=null;
	Image Header=null;
	Image Footer=null;
	Image TXTBG=null;
	public Image thumb=null;
	private int WrappingRight=2;
	

	public String curLink="";
	public String curImg="";
	String FullString=null;
	protected String[] MyStringWrabbed=null;
	

	/**
	 * Index of the first wrapped line on screen; key and drag scrolling raise it only while lines
	 * remain below the window.
	 */
	protected int CurrentLine=-1;	
	/**
	 * How many lines fit between header and footer, e.g. a 320 px canvas with 40 px header and
	 * footer and a 16 px font gives 240/16 = 15.
	 */
	private int NumberOfLines=-1;	
	private int Direction=0;
	
	
	private GListener gListener;
	private boolean b_Run=false;
	
	protected int imgNumLines; //indicates how many lines does the image consume
	/**
	 * Scroll length in lines: the wrapped text lines, plus imgNumLines once run has loaded a
	 * thumbnail.
	 */
	protected int totalFormHeight;
	/**
	 * Y just below the last drawn text line, measured from the translated text origin; the
	 * thumbnail is drawn there.
	 */
	protected int imgStartY;
	

	public boolean drawArrows=true;
	Image upArrowDimmed=null;
	Image downArrowDimmed=null;

	
	protected boolean rightAllign;	
		/**
		 * @return the backGround
		 */
		public Image getBackGround() {
			return BackGround;
		}
		
		/**
		 * @param backGround the backGround to set
		 */
		public void setBackGround(Image backGround) {
			BackGround = backGround;
		}
		
		/**
		 * Changes only the wrap width, here 20 less than the width; text already wrapped keeps its
		 * lines until initString runs again.
		 */
		public void setWidth(int width) {
			Width= width;
			lineWidth=Width-20;
		}
		/**
		 * Recomputes the visible line count the same way init does.
		 */
		protected void setHeight(int height) {
			Height= height;			
			NumberOfLines=(Height-(DoaaMIDlet.HeaderHeight + DoaaMIDlet.FooterHeight))/getsmallFont().getHeight();
		}
	
		/**
		 * @return the currentLine
		 */
		public int getCurrentLine() {
			return CurrentLine;
		}
		
		/**
		 * @param currentLine the currentLine to set
		 */
		public void setCurrentLine(int currentLine) {
			CurrentLine = currentLine;
		}
	
		private int oldY=0;
		protected void pointerReleased(int x, int y) 
		{

				oldY=0;
				// A tap inside the footer band on its left or right quarter acts as the first left
				// or right soft key; Footer must be set, since its height bounds that band.
				if (x < this.getWidth() / 4 && y > (this.getHeight()-Footer.getHeight())) 
				{
					keyPressed(GListener.LEFT_KEY[0]);
					
				} 
				else if (x > this.getWidth() - this.getWidth() / 4  && 
						y > (this.getHeight()-Footer.getHeight())) {
					keyPressed(GListener.RIGHT_KEY[0]);
				}
				if (disableReleaseEffect)
					disableReleaseEffect=false;
				
		}

		
		protected void pointerDragged(int x, int y) 
		{
				// The first drag event only records a baseline; a later one more than 10 px away
				// scrolls one line and clears the baseline, so each line needs a fresh move, e.g.
				// baseline 100 then y 85 scrolls forward one line.
				if(oldY==0){
					oldY=y;
					return;
				}else{
					if(y<oldY-10)//drag up
					{
							oldY=0;
							disableReleaseEffect=true;
							if (CurrentLine+NumberOfLines < totalFormHeight)
							{
								CurrentLine++;
								repaint();
							}
							return;
						
					}else if(y>oldY+10){ // drag down
							oldY=0;
							disableReleaseEffect=true;
							if (CurrentLine > 0)
							{
								CurrentLine--;
								repaint();
							}
							
					}
				}
		}

		
		protected boolean isLeftKey(int key)
		{
			for (int i = 0; i < GListener.LEFT_KEY.length; i++)
				if(key == GListener.LEFT_KEY[i]) return true;
			return false;
		}
		
		protected boolean isRightKey(int key)
		{
			for (int i = 0; i < GListener.RIGHT_KEY.length; i++)
				if(key == GListener.RIGHT_KEY[i]) return true;
			return false;
		}
		
		/**
		 * @return the footer
		 */
		public Image getFooter() {
			return Footer;
		}
		
		/**
		 * @param footer the footer to set
		 */
		public void setFooter(Image footer) {
			Footer = footer;
		}
		
		/**
		 * @return the fullString
		 */
		public String getFullString() {
			return FullString;
		}
		
		/**
		 * @param fullString the fullString to set
		 */
		public void setFullString(String fullString) {
			FullString = fullString;
			initString();
		}
		
		/**
		 * @return the header
		 */
		public Image getHeader() {
			return Header;
		}
		
		/**
		 * @param header the header to set
		 */
		public void setHeader(Image header) {
			Header = header;
		}
		
		/**
		 * @return the tXTBG
		 */
		public Image getTXTBG() {
			return TXTBG;
		}
		
		/**
		 * @param tXTBG the tXTBG to set
		 */
		public void setTXTBG(Image tXTBG) {
			TXTBG = tXTBG;
		}
		
		
		
			/**
			 * Holding a key repeats keyPressed, so UP and DOWN keep scrolling.
			 */
			protected void keyRepeated(int key){
				
				keyPressed(key);
				
		}
		
		
		/**
		 * Skips full-screen mode and the arrow images; any exception from init is printed rather
		 * than thrown.
		 */
		public GForm(int unused)
		{
			try
			{	
				FullString=null;
				init();
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
		}
		public GForm() throws Exception
		{
			setFullScreenMode(true);
			
			upArrowDimmed=Image.createImage("/Res/arrows/up-dimmed.png");
			downArrowDimmed=Image.createImage("/Res/arrows/down-dimmed.png");
			
			BackGround=null;
			Header=null;
			Footer=null;
			TXTBG=null;
			FullString=null;
			init();
		}
		public GForm(Image _BackGround,Image _Header,Image _Footer,Image _TxtBG,String _FullString) throws Exception
		{
			setFullScreenMode(true);
			
			// Loads the highlighted arrows for the current layout into the same fields the
			// no-argument constructor fills with dimmed ones; a missing resource throws out of the
			// constructor.
			upArrowDimmed=Image.createImage("/Res/arrows/up-selected"+DoaaMIDlet.Layout+".png");
			downArrowDimmed=Image.createImage("/Res/arrows/down-selected"+DoaaMIDlet.Layout+".png");

			BackGround=_BackGround;
			Header=_Header;
			Footer=_Footer;
			TXTBG=_TxtBG;
			FullString=_FullString;
			init();
		}	
		
		/**
		 * Clears text, thumbnail and wrapped lines and scrolls to the top; totalFormHeight keeps
		 * its previous value.
		 */
		public boolean removeString(){
			FullString=null;
			thumb=null;
			MyStringWrabbed=null;
			CurrentLine=0;
			repaint();
			return true;
		}
		
		public boolean append(String _FullString, String link, String imgSrc){
			FullString=_FullString;
			curLink=link;
			curImg=imgSrc;
			// A non-empty image source flags run to fetch it; until then thumb stays null.
			if (imgSrc.length()>0) {
				b_Run=true;
			}
			thumb=null;
			return initString();
		}
		/**
		 * totalFormHeight here counts only text lines, since imgNumLines is set only by run.
		 */
		public boolean append(String _FullString, Image _thumb){
			
			FullString=_FullString;
			thumb=_thumb;
			
			return initString();
		}
		
		
		public void setGListener(GListener _gListener)
		{
			gListener=_gListener;
		}
		
		private boolean disableReleaseEffect;
		
		protected void keyPressed(int key)  
		{
			// Keys outside both soft-key lists, and any key with a game action, are replaced by
			// their game action, so the checks below compare against Canvas.UP and DOWN; a plain
			// key with no game action becomes 0.
			if (!isLeftKey(key) && !isRightKey(key)  || this.getGameAction(key) != 0)
				key = this.getGameAction(key);
				
				// gListener must be set before the first key press.
				gListener.GFKeyPressed(key);
				
				if(key==Canvas.DOWN)
				{
					
						DownPressed();
						repaint();
				}else if(key==Canvas.UP){
						UpPressed();
						repaint();
				}	
				
		}
		protected void paint(Graphics g)
		{
			// Order matters: DrawImageTXT leaves the Graphics translated by (10, HeaderHeight) and
			// sets imgStartY, and the arrow and thumbnail code below depend on both.
			g.setFont(getsmallFont());
			DrawBG(g);
			DrawHeader(g);
			DrawFooter(g);
			DrawTXT(g);
			
			// From the text origin this gives a net offset of (0, -5), so arrows land 5 px above
			// their stated positions; the next translate returns to (0, HeaderHeight) for the
			// thumbnail.
			g.translate(-10,-(DoaaMIDlet.HeaderHeight+5));
			if (drawArrows)
			{
				drawArrows(g);
			}
			g.translate(0,(DoaaMIDlet.HeaderHeight+5));	
			
			// The thumbnail is centred under the last text line, and its drawn height is capped at
			// canvas height minus footer height minus imgStartY minus 30, e.g. 320 - 40 - 230 = 50
			// px when imgStartY is 200.
			if (thumb!=null){
				g.drawRegion(thumb, 
						0,
						0,
						thumb.getWidth(),
						thumb.getHeight()>getHeight()-Footer.getHeight()-(imgStartY+30)?getHeight()-Footer.getHeight()-(imgStartY+30):thumb.getHeight(),
						Sprite.TRANS_NONE,
						getWidth()/2,
						imgStartY,
						Graphics.TOP|Graphics.HCENTER);
				
			}
			
		}
		
		protected void drawArrows(Graphics g)
		{
			if (CurrentLine>0 && totalFormHeight > NumberOfLines)
			{
				if(CurrentLine+NumberOfLines != totalFormHeight){//not in the beginning and not in the end
						g.drawImage(downArrowDimmed,getWidth()/2,getHeight()-3,Graphics.BOTTOM|Graphics.HCENTER);
						g.drawImage(upArrowDimmed,getWidth()/2,getHeight()-downArrowDimmed.getHeight()-3,Graphics.BOTTOM|Graphics.HCENTER);		
						return;
				}
			}else if(totalFormHeight <= NumberOfLines)
				return;
			
			if(CurrentLine == 0 && totalFormHeight > NumberOfLines)
			{
				g.drawImage(downArrowDimmed,getWidth()/2,getHeight()-3,Graphics.BOTTOM|Graphics.HCENTER);
				return;
			}
			if(CurrentLine+NumberOfLines == totalFormHeight)
			{
				g.drawImage(upArrowDimmed,getWidth()/2,getHeight()-downArrowDimmed.getHeight()-3,Graphics.BOTTOM|Graphics.HCENTER);
				return;
			}
		}
		private void CleanBG(Graphics g)
		{
			int color=g.getColor();
			g.setColor(255,255,255);
			g.fillRect(0,0,Width,Height);
			g.setColor(color);
		}
		
		protected void DownPressed()
		{
			
			// Main rule: advance while totalFormHeight, which may include thumbnail lines, extends
			// past the window.
			if(totalFormHeight>CurrentLine+NumberOfLines)
			{
				CurrentLine++;
				return;
			}
			
			// Otherwise the wrapped-text length decides: stop once the remaining text fits, and
			// never pass the last line.
			if((MyStringWrabbed.length-CurrentLine)<=NumberOfLines)
			{
				return;
			}
			
			if(CurrentLine<MyStringWrabbed.length-1)
			{
				CurrentLine++;
			}
		}
		protected void UpPressed()
		{
			if(CurrentLine>0)
			{
				CurrentLine--;
			}
		}
		protected void DrawBG(Graphics g)
		{
			if(BackGround!=null)
			g.drawImage(BackGround,0,0,Graphics.TOP | Graphics.LEFT);
				
		}
		
	   protected void DrawFooter(Graphics g)
		{
			if(Footer!=null)
			g.drawImage(Footer,0,getHeight(),Graphics.BOTTOM  |Graphics.LEFT );
		}
	 
	   protected void DrawImageTXT(Graphics g)
		{
		   int startx;
		   int anchor;
		   if(MyStringWrabbed==null)return;
		   
		   g.translate(10, DoaaMIDlet.HeaderHeight);
		   g.setColor(0,0,0);
		   startx=0;
		   anchor=Graphics.TOP | Graphics.LEFT;

		   // Direction 0 anchors lines on the left at the text origin; 1 anchors them on the
		   // right, 30 px inside Width.
		   if(Direction==0)
		   {
			   startx=0;
			   anchor=Graphics.TOP | Graphics.LEFT;
		   }else if(Direction==1){
			   startx=Width-30;
			   anchor=Graphics.TOP  | Graphics.RIGHT;
		   }
		   
		   int i;
		   int starty=0;
		   String drawThis;
		   for(i=CurrentLine;i<CurrentLine + NumberOfLines && i < MyStringWrabbed.length; i++)
		   {	
			   // A single leading space is removed from the stored line itself, so painting
			   // changes the array.
			   if (MyStringWrabbed[i].startsWith(" "))
			         MyStringWrabbed[i] = MyStringWrabbed[i].substring(1);
			   drawThis=MyStringWrabbed[i];
			   
			   // Right-aligned text goes through ArabicUtils.ArabicString and is anchored 20 px in
			   // from the right, i.e. 10 px from the edge after the 10 px translation.
			   if (rightAllign)
				   g.drawString(ArabicUtils.ArabicString(drawThis),getWidth()-20,starty,Graphics.TOP  | Graphics.RIGHT);
			   else
				   g.drawString(drawThis,startx,starty,anchor);
			   
			   starty+=getsmallFont().getHeight();
		   }
		   	// Height of the drawn lines, e.g. 15 lines of a 16 px font gives 240.
		   	imgStartY=starty;
	   		
		}
	   
	   /**
	    * Bold small system font; its height sets line spacing and NumberOfLines, and initString
	    * measures with it.
	    */
	   protected Font getsmallFont(){		   
		   return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	   }
	   protected void DrawHeader(Graphics g)
		{
			if(Header!=null)
			g.drawImage(Header,0,0,Graphics.TOP |Graphics.LEFT);
				
		}
	   private void DrawTXT(Graphics g)
		{
			// TXTBG is placed at (10, 30) before DrawImageTXT shifts the origin.
			if(TXTBG!=null)
			g.drawImage(TXTBG,10,30,Graphics.TOP | Graphics.LEFT);
			DrawImageTXT(g);
		}
	    
	   	protected void init() throws Exception
	   	{
			Width=getWidth();
			Height=getHeight();
			lineWidth=Width-25;
			lineWidth-=15;
			CurrentLine=0;
			NumberOfLines=(Height-(DoaaMIDlet.HeaderHeight + DoaaMIDlet.FooterHeight))/getsmallFont().getHeight();
			
			initString();
	   	}

	   	
	    /**
	     * Returns its input unchanged; both wrappers pass text through it before measuring.
	     */
	    private String fixBrackets(String inStr){
			return inStr;
	    }
		/**
		 * Wraps any string without touching the form's state; unlike initString it measures with
		 * the plain small font and splits on a newline only when a line overflows, so a tail that
		 * fits keeps its newlines inside one line. Null input returns null.
		 */
		public String[] wrapString(String fullString){
			
			if(fullString==null)return null;
			
			fullString=fixBrackets(fullString);
			
			String currentLine = "";
			Vector Lines=new Vector();
			Font f=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			int index=-1;
			String nextWord="";

		    while (fullString.length()>0)
		    {
		    	
				// Greedy fill: if the rest fits on the current line, it ends the loop; widths are
				// measured without the joining space that is then added.
				if (ArabicUtils.stringWidth(currentLine + fullString,f)<=lineWidth)
				{
					currentLine += " "+fullString;
					Lines.addElement(currentLine.trim());
					fullString="";
					continue;
				}			
					
				// A remaining single word that does not fit goes on a line of its own, even when
				// it is wider than lineWidth.
				index=fullString.indexOf(" ");
				if(index==-1)//no spaces left
				{
					Lines.addElement(currentLine.trim());
					Lines.addElement(fullString.trim());
					break;
				}
				nextWord=fullString.substring(0,index++);
				fullString=fullString.substring(index);
				if (ArabicUtils.stringWidth(currentLine + nextWord,f)<=lineWidth)
				{
					currentLine += " " + nextWord;
				}else{
					//move to next line
					int lineIndex=currentLine.indexOf("\n");
					// If the line being closed holds a newline, only the text before it is emitted
					// and the rest is put back in front of the unread text.
					if(lineIndex!=-1)//we found newline, so we need to flush the line
					{
						String whole=currentLine;
						currentLine=currentLine.substring(0,lineIndex).trim();
						fullString=whole.substring(lineIndex+1) +" "+nextWord+" "+fullString;
						Lines.addElement(currentLine.trim());
						currentLine="";
					}else{			
						Lines.addElement(currentLine.trim());
						currentLine=nextWord;
						
						if (fullString.length()<1 && currentLine.length()>0)
						{
							Lines.addElement(currentLine.trim());
							break;
						}
					}
				}
		    }
		    
		    String[] MyStringWrabbed=new String[Lines.size()];
		    for (int i = 0; i < Lines.size(); i++) {
		    	MyStringWrabbed[i]=(String)Lines.elementAt(i);		    	
			}
		    return MyStringWrabbed;
		}
		
		/**
		 * Same greedy wrap as wrapString but with the bold font, storing the result in
		 * MyStringWrabbed and totalFormHeight; it uses FullString as its cursor, so afterwards
		 * FullString holds an empty string or the last word. Null text returns false and keeps the
		 * old lines; empty text gives zero lines.
		 */
		private boolean initString(){			
			if(FullString==null)return false;
			
			FullString=fixBrackets(FullString);
			
			String currentLine = "";
			Vector Lines=new Vector();
			Font f=getsmallFont();
			int index=-1;
			String nextWord="";

		    while (FullString.length()>0)
		    {
		    	
				// Once the rest fits, each newline in it ends a line, e.g. "ab\ncd" becomes "ab"
				// and "cd".
				if (ArabicUtils.stringWidth(currentLine + FullString,f)<=lineWidth)
				{
					currentLine += " "+FullString;
					int lineIndex=currentLine.indexOf("\n");
					while(lineIndex!=-1)//we found newline, so we need to flush the line
					{
						// Each newline ends a line and is dropped.
						String toAppend=currentLine.substring(0,lineIndex).trim();
						currentLine=currentLine.substring(lineIndex+1);
						lineIndex=currentLine.indexOf("\n");
						Lines.addElement(toAppend);
					}
					if (currentLine.length()>0)
						Lines.addElement(currentLine.trim());
					FullString="";
					continue;					
				}
					
				index=FullString.indexOf(" ");
				if(index==-1)//no spaces left
				{
					Lines.addElement(currentLine.trim());
					Lines.addElement(FullString.trim());
					break;
				}
				nextWord=FullString.substring(0,index++);
				FullString=FullString.substring(index);
				// E.g. with room for about two words, "aa bb cc" takes "aa", then "bb", then finds
				// "cc" has no space after it and does not fit, giving lines "aa bb" and "cc".
				if (ArabicUtils.stringWidth(currentLine + nextWord,f)<=lineWidth)
				{
					currentLine += " " + nextWord;
				}else{					
					//move to next line
					int lineIndex=currentLine.indexOf("\n");
					if(lineIndex!=-1)//we found newline, so we need to flush the line
					{
						String whole=currentLine;
						currentLine=currentLine.substring(0,lineIndex).trim();
						FullString=whole.substring(lineIndex+1)+" "+nextWord+" "
								+FullString;
						Lines.addElement(currentLine.trim());
						currentLine="";
						 
					}else{
						Lines.addElement(currentLine.trim());
						currentLine=nextWord;
						
						if (FullString.length()<1 && currentLine.length()>0)
						{
							Lines.addElement(currentLine.trim());
							break;
						}
					}
				}
		    }
		    
		    MyStringWrabbed=new String[Lines.size()];
		    for (int i = 0; i < Lines.size(); i++) {
		    	MyStringWrabbed[i]=(String)Lines.elementAt(i);		    	
			}
		    
		    // Counts text lines only; run adds imgNumLines after a thumbnail loads.
		    totalFormHeight=MyStringWrabbed.length;
		    
		    return true;
		}
		//------------------------------images
		public void run() {
			// Polls once a second for b_Run, which append sets; the class itself never starts this
			// loop and it never returns, so it needs its own thread.
			InputStream is=null;
			while(true){
				try {
					if (b_Run)
					{
						b_Run=false;
						try {
							// curImg is opened as a Generic Connection Framework URL and decoded;
							// the image's height in lines, e.g. 100 px / 16 px = 6, extends the
							// scroll length past the text.
							is=Connector.openInputStream(curImg);
							thumb=Image.createImage(is);
							
							if (thumb!=null)
							{	
								imgNumLines=thumb.getHeight()/getsmallFont().getHeight();
								totalFormHeight=MyStringWrabbed.length+imgNumLines;
								repaint();
							}
								
						} catch (Exception ex) {
							try {
								ex.printStackTrace();
								if (is!=null)
									is.close();
							} catch (IOException ex1) {
								ex1.printStackTrace();
							}
						}finally{
							// The stream is closed after both success and failure; exceptions are
							// only printed, so a failed load leaves thumb null and totalFormHeight
							// unchanged.
							try {
								if (is!=null)
									is.close();
							} catch (IOException ex) {
								ex.printStackTrace();
							}	
						}
					} else {
						Thread.sleep(1000);
					}
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		} 
}

/*
 * Reads an XML stream with a kXML pull parser into Vectors of Item objects. parseHelp gathers
 * Title/Content pairs under a Document root into a flat Vector. parse walks Document and then
 * Categories, grouping each Categorie's Item elements into Categorie objects. parse keeps its
 * progress in instance fields (the current Categorie, the items counted so far, the expected
 * count), which itemParsed updates, and it publishes the category count in a static field.
 */
package MelsaRen;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml.Xml;
import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

public class XMLParse {

	/**
	 * Number of categories the last parse() read.
	 */
	public static int NumberOfCategories;

	/**
	 * Items added to the current Categorie so far; parse's inner loop stops once this reaches
	 * ItemsCount.
	 */
	private int itemsParsed=0;
	InputStreamReader reader;
	XmlParser parser;
	/**
	 * Value of the count attribute on the current Items element, i.e. how many Item elements parse
	 * consumes for that category.
	 */
	int ItemsCount=0;
	
	int ItemID=-1;
	/**
	 * Finished categories; never cleared, so a second parse on the same instance appends to the
	 * first call's results.
	 */
	Vector categories=new Vector();
	/**
	 * Category being filled; it is pushed into categories when the next Categorie starts or the
	 * document ends.
	 */
	Categorie c=new Categorie();
	
	
	public XMLParse(){
		
	}
	public Vector parseHelp(InputStream in) throws IOException{
		Vector v=new Vector();
		reader=new InputStreamReader(in);
		parser=new XmlParser(reader);
		
		// The first event is read and dropped and whitespace is skipped, so the typed read that
		// follows requires the next element to be a Document start tag.
		ParseEvent pe=parser.read();
		parser.skip();
		parser.read(Xml.START_TAG, null, "Document");
		boolean trucking=true;
		
		String name=null;

		String Title="";
		String content="";
		while(trucking){
			pe=parser.read();
			if(pe.getType()==Xml.START_TAG){
				name=pe.getName();
				// The text right after Title is kept and paired with every following Content until
				// another Title appears, e.g. Title A, Content x, Content y gives (A,x) and (A,y).
				if(name.equals("Title")){
					pe=parser.read();
					Title=pe.getText().trim();
					
				}else if(name.equals("Content")){
					pe=parser.read();
					content=pe.getText().trim();
					v.addElement(new Item(Title,content));
				}
			}
			if((pe.getType()==Xml.END_TAG)&&(pe.getName().equals("Document"))){
				trucking=false;
			}
		}
		return v;
	}
	
	
	public Vector parse(InputStream in)throws IOException{
		reader=new InputStreamReader(in);
		parser=new XmlParser(reader);
	
		ParseEvent pe=parser.read();
		parser.skip();
		parser.read(Xml.START_TAG, null, "Document");
		parser.skip();
		pe=parser.read(Xml.START_TAG, null, "Categories");
		parser.skip();
		String name=null;
		String content=null;
		
		boolean trucking=true;
		boolean first=true;

		while(trucking){
			pe=parser.read();
			if(pe.getType()==Xml.START_TAG){
				name=pe.getName();
				
				if(name.equals("Categorie")){
					if(c.hasItems()){
						categories.addElement(c);
						c=new Categorie();
						itemsParsed=0;
					}
					parser.skip();
					pe=parser.read(Xml.START_TAG, null, "Items");
					// Integer.parseInt throws NumberFormatException when count is missing or not a
					// number; a count of 0 adds no items for this Categorie.
					ItemsCount=Integer.parseInt(pe.getValue("count"));
					
					while(itemsParsed<ItemsCount){
						pe=parser.read();
						if(pe.getType()==Xml.START_TAG){
							name=pe.getName();
							 if(name.equals("Item")){
								 
								 content = null;
								 // Scans to this Item's end tag; the text after the last Content
								 // start tag inside it wins, and an Item without Content gives an
								 // empty string.
								 while(!((pe.getType() == Xml.END_TAG) && pe.getName().equals(name))) {
										pe = parser.read();
										if(pe.getType() == Xml.START_TAG && pe.getName().equals("Content")){
											pe = parser.read();
											content = pe.getText();
										}
									}
									
									if(content == null)
										content = "";
									
									itemParsed(content.trim());
							 }else{
								 // skip the whole unknown element
								 while(!((pe.getType() == Xml.END_TAG) && pe.getName().equals(name))) 
										pe = parser.read();
							 }
						}
						if((pe.getType()==Xml.END_TAG)&&(pe.getName().equals("Document"))){
							trucking=false;
						}
					}
				}
			}
			if((pe.getType()==Xml.END_TAG)&&(pe.getName().equals("Document"))){
				trucking=false;
			}
		}
		// The last category has no following Categorie start to push it, so it is stored here.
		if(c.hasItems()){
			categories.addElement(c);
		}
		NumberOfCategories=categories.size();
		
		return categories;
	}
	
	/**
	 * Adds a content-only Item to the current category and advances the counter that ends parse's
	 * inner loop.
	 */
	private void itemParsed(String content) {
		
		c.addItem(new Item(content));
		itemsParsed++;
	}
}

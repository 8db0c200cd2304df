/*
 * Holds one title and content pair for a data page or help topic.
 */
package MelsaRen;

public class Item 
{
  String content, title;

  public Item (String content) { this.content = content; }

  public Item (String title, String content)
  {
	  this.content = content;
      this.title = title;
  }
}

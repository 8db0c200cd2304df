package MelsaRen;

import java.util.Vector;

/**
 * Holds one category's items in insertion order, so index 0 is the first item added.
 */
public class Categorie {

  private Vector Items = new Vector();

  boolean hasItems() { return ( Items.size() > 0 ); }

  void addItem( Item item ) {
    Items.addElement( item );
  }

  void setItem(Item item, int index) {
    Items.setElementAt(item, index);
  }

  /**
   * An index outside 0..numberOfItems() throws ArrayIndexOutOfBoundsException.
   */
  Item getItem( int index ) {
    return( (Item) Items.elementAt( index ) );
  }
  // index of the last item, not the item count
  int numberOfItems() { return( Items.size() - 1 ); }
}

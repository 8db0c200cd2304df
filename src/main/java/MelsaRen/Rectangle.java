/*
 * Integer rectangle used as an icon or menu hit box; contains includes edges.
 */
package MelsaRen;

public class Rectangle
{
public int X,Y,WIDTH,HEIGHT;
public void setBounds(int x,int y,int width,int height)
{
X=x;
Y=y;
WIDTH=width;
HEIGHT=height;
}

public boolean contains(int x,int y)
{
if(x>=X && x<=X+WIDTH && y>=Y && y<=Y+HEIGHT)
{
return true;
}
return false;
}
}

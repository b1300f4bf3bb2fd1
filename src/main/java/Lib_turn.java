/*
 * Rotates an image by whole degrees using integer fixed-point trigonometry. sin and cos fold any
 * angle into 0..90, read the table through sinus, and rotate divides their products by 1000.
 */
import javax.microedition.lcdui.Image;

class Lib_turn
{
	/**
	 * Indexed by n/5 for n in 0..90.
	 */
	static private int[] sint={0,87,174,259,342,423,500,574,643,707,766,819,866,906,940,966,985,996,1000};

	static private int cos(int n)
	{	int c;	
		n=n%360;
		if(n<0)
			n=-n;
		if(n<=90)
			c=sinus(90-n);
		else if(n<=180)
			c=-sinus(n-90);
		else if(n<=270)
			c=-sinus(270-n);
		else
			c=sinus(n-270);
		return c;
	}
	
	static private int sin(int n)
	{	int c=1;//знак	
		n=n%360;
		if(n<0)
			{
			n=-n;
			c=-1;
			}
		if(n<=90)
			c= c*sinus(n);
		else if(n<=180)
			c= c*sinus(180-n);
		else if(n<=270)
			c=- c*sinus(n-180);
		else 
			c=-c*sinus(360-n);
		return c;
	}
	
	static private int sinus(int n)
	{
		if(n%5==0)
			{
			return sint[n/5];
			}
		//линейная интерполяция. 
		//k=(ysi-yi)/(xsi-xi)
		return sint[n/5]+(sint[n/5+1]-sint[n/5])*(n%5)/5;
		
	}
	
	static public Image rotate(Image src, int angleDegrees)
	{
		int w=src.getWidth();
		int h=src.getHeight();
		int sin = sin(angleDegrees);
	    int cos = cos(angleDegrees);
		int xc = w/2;
		int yc = h/2;
		int n=w*h;
		int[] rgb=new int[n],rgb2=new int[n];
		src.getRGB(rgb,0,w,0,0,w,h);				
		int xs=0;
		int ys=0;
		int xd=0;
		int yd=0;
	   
		for(int  y=0;y<h;y++)
		{	
			for(int  x=0;x<w;x++)
			{
				xd=x;
				yd=y;
				rgb2[x+w*y]=0;
				// Each destination pixel takes its source by rotating about the centre. At angle
				// 0, sin=0 and cos=1000, so xs=x and ys=y.
				xs = ((cos * (xd - xc)+ sin * (yd - yc))/1000)+xc;
				ys=-((sin * (xd - xc)- cos * (yd - yc))/1000)+yc;
				// Pixels whose source falls outside the image stay 0, which is transparent because
				// alpha is processed.
				if((ys>-1)&&(xs>-1)&&(ys<h)&&(xs<w))
				{
					rgb2[x+w*y]=rgb[xs+w*ys];
				}	
			}
		}
			
		return Image.createRGBImage(rgb2,w,h,true);
	}
	
	
}

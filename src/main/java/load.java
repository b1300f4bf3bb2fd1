/*
 * Loads an image from a file URL into the static img and returns it.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

class load 
{ 
	
	 public static Image img; 
	 
	 
	 public static Image loadimage(String adr) 
	 {
		
		
		try
		{
	
			FileConnection conn = (FileConnection) Connector.open(adr,Connector.READ);
			InputStream is = conn.openInputStream();
	
			
			img=Image.createImage(is);
			
			is.close();
			conn.close();
		}catch(Exception e)
		{
			
		}
		
		return img; 
	 }
	 
 
}

/*
 * Runs a tile-map editor: a tileset is cut into Sprite frames, and the user moves a cursor over an
 * off-screen map image, picks and rotates a frame, and stamps it onto the map. keyPressed updates
 * the shared cursor, angle and frame state and appends each stamp to parallel record arrays
 * counted by colich. paint redraws the map scrolled so that the cursor sits under the rotated
 * frame at the screen centre.
 */
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Canv extends Canvas
{
	public int w,h,w0,h0,angle;
	public Image map,tails,frameImage;
	public load l;
	int key;
 	public Sprite spr;
	public Graphics g0,g1;	
	public Font fnt;
	Lib_turn turn=new Lib_turn();
	/**
	 * Parallel records, one slot per stamped tile: frame index, map x, map y and angle. Only the
	 * first colich slots are filled.
	 */
	public int[] img0,x0,y0,angle0;
	
	public int  x,y,startX,startY,x1,y1,wn,hn,fh;
 	public int colich=0;
	public String path;	
			
 	/**
 	 * Replaces any existing file, then writes every value as a UTF string: map width, map height
 	 * and tile count, followed by frame, x, y and angle for each tile.
 	 */
 	static void saveMap(Canv cc,int[] f,int[] x,int[] y,int[] n) throws IOException
	{
		FileConnection conn = (FileConnection)Connector.open(cc.path,Connector.READ_WRITE );
		if (conn.exists())
		{
			conn.delete();
		}
		
		conn.create();
		DataOutputStream dos=conn.openDataOutputStream();
	
		dos.writeUTF(""+cc.wn);
		dos.writeUTF(""+cc.hn);         
		dos.writeUTF(""+cc.colich);         
		for (int i=0;i<cc.colich;i++)
		{
			dos.writeUTF(""+f[i]);
			dos.writeUTF(""+x[i]);
			dos.writeUTF(""+y[i]);
			dos.writeUTF(""+n[i]);
		}
		dos.close();	
		conn.close();
   	}
 
	public void paint(Graphics g)
	{
		setFullScreenMode(true);
		g.setColor(100,100,100);
		g.fillRect(0,0,w,h);
		
		// Shifts the map so that map point (x,y) lands at the centred frame; with w=240, w0=16 and
		// x=40 the map starts at 120-8-40=72.
		g.drawImage(map,-x+(w/2-w0/2),-y+(h/2-h0/2),0x14 );
		g1.setColor(255,255,255);
		// Clears the one-tile buffer to white before the current frame is painted into it, so the
		// previous frame does not show through.
		g1.fillRect(0,0,w0,h0);
		spr.paint(g1);	
		 
		g.drawImage( turn.rotate(frameImage,angle),w/2-w0/2,h/2-h0/2,0x14 );
		
		
		g.setColor(125,125,125);	
		g.fillRect(0,0,w,fh); 
		
		
		
		
		g.setColor(50,50,50);
		g.drawRect(0,0,w-1,fh); 
		
		
		
		
		
		// Two passes draw each caption one pixel apart, first in the border grey and then in
		// black, which gives shadowed text.
		for (int i=1;i<=2;i++)
		{
			
			
			g.drawString("x:"+x+" y:"+y+" угол:"+angle+" тайл:"+spr.getFrame()+" ("+colich+")",3-i , 3-i  , g.TOP  | g.LEFT );
			g.drawString("Сохранить",2+i , h-fh-2  +i  , g.TOP  | g.LEFT );  
			g.drawString("Назад",w-fnt.stringWidth("Назад")-2 , h-fh-2  +i  , g.TOP  | g.LEFT ); 
			g.setColor( 0 );
		}
		
		this.repaint();
	}
	
	public void keyPressed(int key)
	{
		this.key = key;
		
		
		
		// joystick and soft keys arrive as raw device key codes
		if (this.key==-1  )
		{
			y-=1;
 		}
		
		if (this.key==-2 )
		{
			y+=1;
 		}
		
		if (this.key==-3 )
		{
			x-=1;
 		}
		
		if (this.key==-4 )
		{
			x+=1;
 		}
		
		
		
		if (this.key==-6   )
		{ 
			try 
			{
				saveMap(this,img0,x0,y0,angle0);
			} 
			catch (IOException e) 
			{
				Main.instance.display.setCurrent(new Alert("Ошибка", e.toString(), null, AlertType.ERROR), this);
			}
 		}
		
		if (this.key== -7 )
		{ 
			  
			 			Main.instance.startApp();
 	    		 
 		}
		
		
		// Digit keys move the cursor by a whole tile, and the arrow codes above move it by one
		// pixel.
		if (this.key==Canvas.KEY_NUM6  )
		{
			x+=spr.getWidth();
		}
		
		
		if (this.key==Canvas.KEY_NUM4 )
		{
			x-=spr.getWidth();
		}
			
		if (this.key==Canvas.KEY_NUM2  )
		{
			y-=spr.getHeight();
		}	
		
		   
		if (this.key==Canvas.KEY_NUM8  )
		{
			y+=spr.getHeight();
		}	
		
		
		
		
			
		if (this.key==Canvas.KEY_NUM7 )
		{
			angle-=5;
		}	
		
		if (this.key==Canvas.KEY_NUM9 )
		{
			angle+=5;
		}	
		
		
		if (this.key==Canvas.KEY_NUM1   )
		{
		 	spr.prevFrame();
		 	angle=0;
		}	
			
		if (this.key==Canvas.KEY_NUM3 )
		{
			spr.nextFrame();
			
			angle=0;
		}	
		
		// Stamps the rotated frame onto the map and records it. colich must stay below w*h, which
		// is the capacity of the arrays.
		if (this.key==-5  || this.key==Canvas.KEY_NUM5   )
		{
		 	colich+=1;
		 	g0.drawImage( turn.rotate(frameImage,angle),x,y,0x14 );
		  	img0[colich-1]=spr.getFrame();
			x0[colich-1]=x;
			y0[colich-1]=y;
			angle0[colich-1]=angle;
			angle=0;
		}	
			
		
		
		
		
	}
 
	public Canv(String tlfile,String sfile,int twid,int thigh,int wnn,int hnn)
	{ 
		fnt = Font.getFont( Font.FACE_SYSTEM, 0, Font.SIZE_SMALL );
		fh=fnt.getHeight();
		wn=wnn;
		hn=hnn;
		l=new load();
		path=sfile;
		setFullScreenMode(true);
 		w=this.getWidth();
		h=this.getHeight();
		x0=new int[w*h];
		y0=new int[w*h];
		angle0=new int[w*h];
		img0=new int[w*h];
		map= Image.createImage(wn,hn);
 		g0=map.getGraphics();
		
		
		
		tails=l.loadimage(tlfile);
		spr=new Sprite(tails,twid,thigh);
		w0=spr.getWidth();
		h0=spr.getHeight(); 
		// One-tile buffer that paint refills from the sprite and then rotates.
		frameImage =Image.createImage(w0,h0);
		g1=frameImage.getGraphics();
 	}
	
	
	
	 
	
 

}

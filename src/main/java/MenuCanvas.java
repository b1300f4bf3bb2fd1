/*
 * Full-screen main menu of five labels. Keys move selected and act on it: 0 and 1 open
 * MapSettingsScreen with selected as its mode, 2 and 3 open InfoScreen with selected - 2, and 4
 * exits. Item order is therefore tied to those screens' modes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuCanvas extends Canvas{

    int w,h,selected;
    public String[] items=new String[5];
    public Font[] fonts=new Font[3];
    public int[] fontSize=new int[3];
    public MapSettingsScreen mapSettings;
    public InfoScreen infoScreen;

    /**
     * Layout: a title bar as tall as the large font, then menu rows starting at fontSize[2] + 20,
     * each one medium-font line tall. With a large font of 20 and a medium font of 16, item 2
     * starts at 20 + 20 + 32 = 72. Text is centred with x = w/2 - width/2. The closing repaint
     * queues another paint, so the canvas redraws continuously.
     */
    public void paint(Graphics g){

        g.setColor(160,150,160);
        g.fillRect(0,0,w,h);
        g.setColor(140,130,140);
        g.fillRect(0,0,w,fontSize[2]);
        g.setColor(200,200,200);
        g.drawRect(0,0,w-1,fontSize[2]);
        g.setFont(fonts[2]);
        g.setColor(50,50,50);
        g.drawString("MapCreator ver 1.4",w/2-fonts[2].stringWidth("MapCreator ver 1.4")/2,1,Graphics.TOP|Graphics.LEFT);
        g.setFont(fonts[0]);
        g.setColor(100,100,100);
        g.drawString("© TileSmith 2010 год",w/2-fonts[0].stringWidth("© TileSmith 2010 год")/2,h-fontSize[0],Graphics.TOP|Graphics.LEFT);
        g.setFont(fonts[1]);

        for(int i=0; i<items.length; i++){
              if(i==selected){
                  g.setColor(180,170,180);
                  g.fillRect(0,fontSize[2]+20+fontSize[1]*i,w,fontSize[1]);
                  g.setColor(200,0,0);}
              else g.setColor(0,0,0);
              g.drawString(items[i],w/2-fonts[1].stringWidth(items[i])/2,fontSize[2]+20+fontSize[1]*i,Graphics.TOP|Graphics.LEFT);
        }

        repaint();
    }

    // -1, -2 and -5 are the raw up, down and select key codes
    public void keyPressed(int keyCode){
        // selected is clamped to 0..4 without wrapping.
        if(keyCode==-1||keyCode==KEY_NUM2){selected--;if(selected<0) selected=0;}
        if(keyCode==-2||keyCode==KEY_NUM8){selected++;if(selected>items.length-1) selected=items.length-1;}
        if((keyCode==-5||keyCode==KEY_NUM5)&&selected==4){
            Main.instance.destroyApp(true);}
		if((keyCode==-5||keyCode==KEY_NUM5)&&(selected==0||selected==1)){
			mapSettings=new MapSettingsScreen(Main.instance.display, selected);
			Main.instance.form=mapSettings.form;
			mapSettings.show();
			Main.instance.display.setCurrent(Main.instance.form);
		}
		if((keyCode==-5||keyCode==KEY_NUM5)&&(selected==2||selected==3)){
			infoScreen=new InfoScreen(Main.instance.display, selected-2);
			Main.instance.form=infoScreen.form;
			infoScreen.show();
			Main.instance.display.setCurrent(Main.instance.form);
		}
    }

    public void keyReleased(int keyCode){}

    /**
     * w and h are read once, right after switching to full-screen mode, and never updated.
     * fontSize is reallocated to match fonts and holds each font's line height.
     */
    public MenuCanvas(){
    	setFullScreenMode(true);
    	w=getWidth();
    	h=getHeight();
    	items[0]="Новая карта";
    	items[1]="Открыть созданную";
        items[2]="Помощь";
        items[3]="О программе";
        items[4]="Выход";
        
        fonts[0]=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        fonts[1]=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
        fonts[2]=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE);
        fontSize=new int[fonts.length];
        for(int f=0; f<fonts.length; f++)
            fontSize[f]=fonts[f].getHeight();
    }
}

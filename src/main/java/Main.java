/*
 * MIDlet entry point. The constructor publishes the instance statically so that every screen can
 * reach the display, the menu canvas and the current form or list. startApp shows the menu.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet{
    public Display display;
    public static Main instance;
    public MenuCanvas menu=new MenuCanvas();
   	public Form form;
    public List list;
    
    public void startApp() {
        display=Display.getDisplay(this);
        display.setCurrent(menu);
    }
    public void pauseApp(){}
    public void destroyApp(boolean ignored){
        notifyDestroyed();
    }
    public Main(){instance=this;}
}

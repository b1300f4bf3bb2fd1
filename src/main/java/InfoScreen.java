/*
 * Shows the help text (mode 0) or the about text (mode 1) on a form. The constructor picks the
 * title and resource by mode and decodes the resource into text. show then appends that text and
 * makes the form current, and back returns to the menu canvas. Any other mode leaves form null.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class InfoScreen implements CommandListener{

	public Display display;
	public Form form;
    public Command backCommand =new Command("Назад",Command.OK,0);
	public String text;
	public int mode;
	
	/**
	 * Each call appends text again, so show is meant to run once per instance.
	 */
	public void show(){
		form.append(text);
		form.addCommand(backCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

    public void commandAction(Command command, Displayable screen){
		if(command==backCommand){Main.instance.display.setCurrent(Main.instance.menu);}
	}

	/**
	 * Each byte becomes one char. Bytes below 192 are kept as is, and 192 maps to 192 + 848 =
	 * 1040. A missing resource makes read fail inside the try, so the result is empty. Other
	 * errors return whatever was decoded so far.
	 */
	static String readResource(InfoScreen infoScreen, String resourceName) {
		DataInputStream in=new DataInputStream(infoScreen.getClass().getResourceAsStream(resourceName));
	    StringBuffer stringBuffer=new StringBuffer();
	    short temp;
		int input_byte;
		try{
			while((input_byte=in.read())!=-1){
                // bytes 192..255 are CP1251 Cyrillic letters, shifted to their Unicode range
                if(input_byte>=192 && input_byte<=255){
                    temp=(short)(input_byte + 848);
                } else{
                    temp=(short)(input_byte);
                }
                stringBuffer.append((char)temp);
			}
			in.close();
        }catch(Exception exception){System.err.println("ERROR in getText()"+exception);}
	    return stringBuffer.toString();
	}
	
	public InfoScreen(Display display, int mode) {
		this.display=display;
		this.mode=mode;
		if(this.mode==0){
			form=new Form("Помощь");
			text=readResource(this, "/help");
		}
		if(this.mode==1){
			form=new Form("О программе");
			text=readResource(this, "/about");
		}
	}
}

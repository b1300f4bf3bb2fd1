import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FileBrowser implements CommandListener {

	public List fileList;
	public Display display;
	public Command backCommand;
	public String path="/";
	public FileConnection connection;
	public Enumeration roots;
    public SettingsStore storage=new SettingsStore();
	public static MapSettingsScreen settingsScreen;
	public int mode;
	public int target;
	
	/**
	 * The selected text is an entry name from refresh, so enterDirectory can append it as is: root
	 * and directory names from listRoots and FileConnection.list end in "/", and file names do
	 * not.
	 */
	public void commandAction(Command command,Displayable displayable){
		if(command==List.SELECT_COMMAND){
			int selected=fileList.getSelectedIndex();
			enterDirectory(fileList.getString(selected));
			refresh();
		}
		if(command==backCommand){
			settingsScreen=new MapSettingsScreen(Main.instance.display, mode);
			Main.instance.form=settingsScreen.form;
			settingsScreen.show();
			Main.instance.display.setCurrent(Main.instance.form);
		}
	}
	
	/**
	 * The listing branch runs only while path ends with "/". Below the roots, ".." is listed first
	 * so that enterDirectory can climb. On IOException the method returns with whatever the list
	 * holds by then.
	 */
	public void refresh(){
		try{
		    if(path.endsWith("/")){
				fileList.deleteAll();
				if("/".equals(path)){
					roots=FileSystemRegistry.listRoots();
				} else{
					connection=(FileConnection)Connector.open("file:///"+path);
					roots=connection.list();
					fileList.append("..",null);
				}
				fileList.setTitle(path);
				while(roots.hasMoreElements()){
					String root=(String)roots.nextElement();
					    fileList.append(root,null);
				}
			}
			else {
				// Targets 1, 2 and 3 are the image, save and load paths, which MapSettingsScreen
				// reads back in its constructor to prefill fields 0, 6 and 7.
				if(target==1) storage.saveSetting("NMstr1","file:///"+path);
                if(target==2) storage.saveSetting("NMstr2","file:///"+path);
                if(target==3) storage.saveSetting("NMstr3","file:///"+path);
                settingsScreen=new MapSettingsScreen(Main.instance.display, mode);
				Main.instance.form=settingsScreen.form;
			    settingsScreen.show();
			    Main.instance.display.setCurrent(Main.instance.form);
		    }
		    if(connection!=null){
			    connection.close();
		    }
		}catch(IOException e){
		}
	}
	
	/**
	 * Example: from "/", "E:/" becomes the whole path. For "..", on "E:/maps/" (length 8),
	 * lastIndexOf('/', 6) finds 2, giving "E:/". On "E:/", lastIndexOf('/', 1) is -1, so path
	 * returns to "/". Otherwise the name is appended: "E:/" + "maps/" gives "E:/maps/".
	 */
	public void enterDirectory(String fileName){
		if(path.equals("/")){
			path=fileName;
		} else if(fileName.equals("..")){
			int pos=path.lastIndexOf('/',path.length()-2);
			if(pos!=-1){
				path=path.substring(0,pos+1);
			} else{
				path="/";
			}
		} else {
			path=path+fileName;
		}
	}
	
	/**
	 * mode is passed on to each rebuilt settings screen. Registering this object as listener makes
	 * List.SELECT_COMMAND arrive in commandAction.
	 */
	public FileBrowser(Display display, int mode, int target) {
		this.display=display;
		this.mode=mode;
		this.target=target;
	    fileList=new List("FileBrowser", List.IMPLICIT);
	    backCommand=new Command("Назад",Command.EXIT,3);
	    fileList.addCommand(backCommand);
	    fileList.setCommandListener(this);
	}
}

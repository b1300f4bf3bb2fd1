/*
 * Builds the form for a new map (mode 0) or for opening a map (mode 1) from nine text fields
 * prefilled from SettingsStore. Browse buttons open a FileBrowser, which saves the chosen path and
 * builds a fresh screen, whose constructor then reads that path back. Apply stores every field and
 * opens MapEditorCanvas with mode + 1. Construction must come before show, which appends the
 * fields made in the constructor.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class MapSettingsScreen implements CommandListener, ItemCommandListener{
	
	public Command acceptCommand=new Command("ДА", Command.OK,0);
	/**
	 * The three browse commands are separate objects with the same label, so commandAction tells
	 * them apart by identity only.
	 */
	public static final Command browseImageCommand=new Command("Фс", Command.ITEM ,1);
	public static final Command browseSaveCommand=new Command("Фс", Command.ITEM ,1);
	public static final Command browseLoadCommand=new Command("Фс", Command.ITEM ,1);
	public static final Command applyCommand=new Command("ДА", Command.ITEM ,1);
    public Command menuCommand=new Command("Меню", Command.BACK ,1);

    public static FileBrowser browser;
	public MapEditorCanvas nextScreen;
	public Form form;
	public Display display;
	public TextField[] fields=new TextField[9];
    public StringItem browseImageItem;
    public StringItem browseSaveItem;
    public StringItem browseLoadItem;
    public StringItem applyItem;
    public String imagePath;
	public String savePath;
	public String loadPath;
	public String tileWidth;
	public String tileHeight;
	public String rows;
	public String columns;
	public String layers;
	public String extension;

	public SettingsStore storage=new SettingsStore();
    /**
     * storeKeys[f] is the key for fields[f]. Adding a field means extending both at the same
     * index, along with fieldsCount in show.
     */
    public String[] storeKeys={"NMstr1", "tw", "th", "strok",
    			"stolb", "TL", "NMstr2", "NMstr3", "rashir"};
    public int mode;
	
	public void show(){
		final int fieldsCount=9;
		// Trace: mode 0 appends fields 0 to 6 and 8, skipping the load path. Mode 1 appends 0, 1,
		// 2, 5, 6, 7 and 8, skipping rows and columns.
		for(int i=0; i<fieldsCount; i++){
			// a new map skips the load path, opening a map skips rows and columns
			if(mode!=1 && i!=7)
				form.append(fields[i]);
			if(mode!=0 && i!=3 && i!=4)
					form.append(fields[i]);
			if(i==0){
				browseImageItem=new StringItem("File\u0412rowser", "", Item.BUTTON);
				browseImageItem.setDefaultCommand(browseImageCommand);
				browseImageItem.setItemCommandListener(this);
				form.append(browseImageItem);
			}
			// Both modes get the save-path button after field 6. The image button follows field 0,
			// and only mode 1 gets the load button, after field 7.
			if((mode==0 && i==6) || (mode==1 && i==6)){
				browseSaveItem=new StringItem("File\u0412rowser", "", Item.BUTTON);
				browseSaveItem.setDefaultCommand(browseSaveCommand);
				browseSaveItem.setItemCommandListener(this);
				form.append(browseSaveItem);
			}
		    if(mode==1 && i==7){
				browseLoadItem=new StringItem("FileBrowser", "", Item.BUTTON);
				browseLoadItem.setDefaultCommand(browseLoadCommand);
				browseLoadItem.setItemCommandListener(this);
				form.append(browseLoadItem);
			}
		}
		applyItem=new StringItem("ДА", "", Item.BUTTON);
		applyItem.setDefaultCommand(applyCommand);
		applyItem.setItemCommandListener(this);
		form.append(applyItem);
		form.addCommand(menuCommand);
		form.addCommand(acceptCommand);
		form.setCommandListener(this);
	}
    
    /**
     * Browse targets 1, 2 and 3 tell FileBrowser which key to write. refresh runs before the list
     * is shown, so it already holds the roots.
     */
    public void commandAction(Command command, Item item){
		if(command==browseImageCommand||command==browseSaveCommand
				||command==browseLoadCommand){
			if(command==browseImageCommand)
				browser=new FileBrowser(Main.instance.display,mode,1);
			if(command==browseSaveCommand)
				browser=new FileBrowser(Main.instance.display,mode,2);
			if(command==browseLoadCommand)
				browser=new FileBrowser(Main.instance.display,mode,3);
			Main.instance.list=browser.fileList;
			browser.refresh();
			Main.instance.display.setCurrent(Main.instance.list);
		}
		// All nine fields are saved, including ones not on the form, which keep their prefilled
		// values. The editor gets 1 for a new map and 2 for an opened one. On IOException an error
		// alert is shown, after which the display returns to this form.
		if(command==applyCommand){
			for(int f=0; f<storeKeys.length; f++){
				storage.saveSetting(storeKeys[f],fields[f].getString());
			}
			try{
				nextScreen=new MapEditorCanvas(mode+1);
				Main.instance.display.setCurrent(nextScreen);
			}catch(IOException e){
				Main.instance.display.setCurrent(new Alert("Ошибка", e.toString(), null, AlertType.ERROR), form);
			}
		}
	}
	
    public void commandAction(Command command, Displayable screen){
		if(command==menuCommand){Main.instance.display.setCurrent(Main.instance.menu);}
		// The soft-key OK reuses the item handler, so both paths save and open the editor
		// identically.
		if(command==acceptCommand){commandAction(applyCommand, applyItem);}
	}
	
	/**
	 * Keys never saved load as "". The numeric fields take at most three characters, so tile sizes
	 * and counts stay at or below 999.
	 */
	public MapSettingsScreen(Display display, int mode){
		this.display=display;
		this.mode=mode;
		imagePath=storage.loadSetting("NMstr1");
		savePath=storage.loadSetting("NMstr2");
		loadPath=storage.loadSetting("NMstr3");
		tileWidth=storage.loadSetting("tw");
		tileHeight=storage.loadSetting("th");
		rows=storage.loadSetting("strok");
		columns=storage.loadSetting("stolb");
		layers=storage.loadSetting("TL");
		extension=storage.loadSetting("rashir");
		if(this.mode==0){
			form=new Form("Новая карта");
		}
		if(this.mode==1){
			form=new Form("Открыть карту");
		}
		fields[0]=new TextField("путь к изображению",imagePath,999,TextField.ANY);
		fields[1]=new TextField("ширина тайла",tileWidth,3,TextField.NUMERIC);
		fields[2]=new TextField("высота тайла",tileHeight,3,TextField.NUMERIC);
		fields[3]=new TextField("строк",rows,3,TextField.NUMERIC);
		fields[4]=new TextField("столбцов",columns,3,TextField.NUMERIC);
		fields[5]=new TextField("сколько слоев?",layers,3,TextField.NUMERIC);
		fields[6]=new TextField("сохранить в",savePath,999,TextField.ANY);
		fields[7]=new TextField("загрузить из",loadPath,999,TextField.ANY);
		fields[8]=new TextField("расширение",extension,10,TextField.ANY);
	}
}

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program headless in MicroEmulator, once a test JVM, and gives it the keys and
 * commands a user gives. The file system root root1/ is a folder under target/.
 */
class Emulator {
	static File root;

	static void start() throws Exception {
		File home=new File("target/home-"+System.nanoTime()).getAbsoluteFile();
		root=new File(home, ".microemulator/filesystem/root1");
		root.mkdirs();
		System.setProperty("user.home", home.getPath());
		Headless.main(new String[]{"--appclassloader", "system",
				"--impl", "org.microemu.cldc.file.FileSystem", "Main"});
		shows(Main.instance.menu);
	}

	static DisplayAccess display(){
		return MIDletBridge.getMIDletAccess(Main.instance).getDisplayAccess();
	}

	/** Waits until the emulator's event thread has handled all that was queued before. */
	static void idle() throws InterruptedException {
		final CountDownLatch done=new CountDownLatch(1);
		Main.instance.display.callSerially(new Runnable(){ public void run(){ done.countDown(); } });
		if(!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the event thread stopped");
	}

	static void keys(int... codes) throws InterruptedException {
		for(int code: codes){
			display().keyPressed(code);
			display().keyReleased(code);
		}
		idle();
	}

	static void command(Displayable screen, Command command) throws InterruptedException {
		display().commandAction(command, screen);
		idle();
	}

	/** Fails unless the display shows the screen within ten seconds. */
	static void shows(Displayable screen) throws InterruptedException {
		for(int i=0; i<200 && Main.instance.display.getCurrent()!=screen; i++) Thread.sleep(50);
		if(Main.instance.display.getCurrent()!=screen)
			throw new AssertionError("not shown: "+screen+", shown: "+Main.instance.display.getCurrent());
	}

	/** Picks a menu item with up, down and select, as a user does. */
	static void menuItem(int index) throws InterruptedException {
		keys(-1, -1, -1, -1);
		for(int i=0; i<index; i++) keys(-2);
		keys(-5);
	}

	/** Writes a PNG of tiles 16x16 side by side, each of another colour. */
	static void tileImage(File file, int tiles) throws Exception {
		BufferedImage image=new BufferedImage(16*tiles, 16, BufferedImage.TYPE_INT_ARGB);
		for(int x=0; x<16*tiles; x++)
			for(int y=0; y<16; y++) image.setRGB(x, y, 0xff000000|(x/16*60)<<8);
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
	}

	/** Opens a settings form from the menu, types values[i] into field i (null: none) and applies. */
	static MapSettingsScreen apply(int mode, String... values) throws InterruptedException {
		menuItem(mode);
		MapSettingsScreen settings=Main.instance.menu.mapSettings;
		shows(settings.form);
		// the first key on a new form, which MicroEmulator gives to the focused field
		keys(-2);
		for(int i=0; i<values.length; i++)
			if(values[i]!=null) settings.fields[i].setString(values[i]);
		command(settings.form, settings.acceptCommand);
		return settings;
	}

	/** apply, then waits for the editor that it opens. */
	static MapEditorCanvas applySettings(int mode, String... values) throws InterruptedException {
		MapSettingsScreen settings=apply(mode, values);
		shows(settings.nextScreen);
		return settings.nextScreen;
	}

	/** Fails unless an Alert, the program's error report, is shown within ten seconds. */
	static void showsAlert() throws InterruptedException {
		for(int i=0; i<200 && !(Main.instance.display.getCurrent() instanceof Alert); i++) Thread.sleep(50);
		if(!(Main.instance.display.getCurrent() instanceof Alert))
			throw new AssertionError("no alert, shown: "+Main.instance.display.getCurrent());
	}

	/** The cells of a layer file after its width, height and byte 10, which are checked. */
	static int[] layerCells(String name, int width, int height) throws Exception {
		DataInputStream in=new DataInputStream(new FileInputStream(new File(root, name)));
		try{
			if(in.readChar()!=width || in.readChar()!=height || in.readByte()!=10)
				throw new AssertionError(name+": wrong header");
			int[] cells=new int[width*height];
			for(int i=0; i<cells.length; i++) cells[i]=in.readChar();
			if(in.read()!=-1) throw new AssertionError(name+": bytes after the cells");
			return cells;
		}finally{ in.close(); }
	}
}

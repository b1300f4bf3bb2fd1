/*
 * Drives the file browser from the map settings form. Browsing for the image walks folders in
 * Main.instance.list, where .. climbs up a level, and picking a file writes its URL into the
 * form's first field. The save browser's back command returns to the same form.
 */
import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class FileBrowserTest {
	/**
	 * Selects the entry whose text is name; if none matches, the assertion fails on whatever stays
	 * selected, so no command is sent.
	 */
	static void pick(List list, String name) throws InterruptedException {
		for(int i=0; i<list.size(); i++)
			if(list.getString(i).equals(name)) list.setSelectedIndex(i, true);
		assertEquals(name, list.getString(list.getSelectedIndex()));
		Emulator.command(list, List.SELECT_COMMAND);
	}

	@Test
	public void pickedFileBecomesTheImagePathAndBackReturnsToTheForm() throws Exception {
		Emulator.start();
		Emulator.tileImage(new File(Emulator.root, "maps/tiles.png"), 1);
		Emulator.menuItem(0);
		MapSettingsScreen settings=Main.instance.menu.mapSettings;
		settings.commandAction(MapSettingsScreen.browseImageCommand, settings.browseImageItem);
		List list=Main.instance.list;
		Emulator.shows(list);
		pick(list, "root1/");
		assertEquals("root1/", list.getTitle());
		pick(list, "maps/");
		assertEquals("..", list.getString(0));
		assertEquals("tiles.png", list.getString(1));
		pick(list, "..");
		assertEquals("root1/", list.getTitle());
		pick(list, "maps/");
		pick(list, "tiles.png");
		settings=FileBrowser.settingsScreen;
		Emulator.shows(settings.form);
		assertEquals("file:///root1/maps/tiles.png", settings.fields[0].getString());

		settings.commandAction(MapSettingsScreen.browseSaveCommand, settings.browseSaveItem);
		Emulator.shows(Main.instance.list);
		Emulator.command(Main.instance.list, MapSettingsScreen.browser.backCommand);
		Emulator.shows(FileBrowser.settingsScreen.form);
	}
}

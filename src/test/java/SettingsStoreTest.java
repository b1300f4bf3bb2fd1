/*
 * Checks that a second apply changing only field 3 keeps the other stored values: the editor's mw
 * becomes 4 while mh stays 3, and the form shows 4 again.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class SettingsStoreTest {
	@Test
	public void aSettingAppliedAgainIsTheOneTheFormAndTheEditorRead() throws Exception {
		Emulator.start();
		Emulator.tileImage(new File(Emulator.root, "tiles.png"), 1);
		Emulator.applySettings(0, "file:///root1/tiles.png", "16", "16", "5", "3", "1",
				"file:///root1/map", null, ".dat");
		Emulator.keys(-7);
		MapEditorCanvas editor=Emulator.applySettings(0, null, null, null, "4");
		assertEquals(4, editor.mw);
		assertEquals(3, editor.mh);
		Emulator.keys(-7);
		Emulator.menuItem(0);
		assertEquals("4", Main.instance.menu.mapSettings.fields[3].getString());
	}
}

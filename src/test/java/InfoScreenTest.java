/*
 * Opens menu items 2 and 3, help and about, and checks that each shows its resource text decoded
 * as windows-1251 and that back returns to the menu.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class InfoScreenTest {
	static String cp1251(String resource) throws Exception {
		InputStream in=InfoScreenTest.class.getResourceAsStream(resource);
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		for(int b; (b=in.read())!=-1; ) bytes.write(b);
		return new String(bytes.toByteArray(), "windows-1251");
	}

	@Test
	public void helpAndAboutShowTheirDecodedTextAndBackReturnsToTheMenu() throws Exception {
		Emulator.start();
		String[] resources={"/help", "/about"};
		for(int mode=0; mode<2; mode++){
			Emulator.menuItem(2+mode);
			InfoScreen info=Main.instance.menu.infoScreen;
			Emulator.shows(info.form);
			String text=((StringItem)info.form.get(0)).getText();
			assertEquals(cp1251(resources[mode]), text);
			// (?s) lets . cross line breaks, so a single Cyrillic letter from А to я anywhere in
			// the text passes.
			assertTrue(text.matches("(?s).*[А-я].*"));
			Emulator.command(info.form, info.backCommand);
			Emulator.shows(Main.instance.menu);
		}
	}
}

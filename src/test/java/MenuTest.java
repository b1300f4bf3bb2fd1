/*
 * Checks that up at the first item keeps selection 0, that down, 8 and 2 move it within items 0 to
 * 4, and that selecting the last item ends the MIDlet.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	@Test
	public void selectionStopsAtBothEndsAndExitEndsTheMidlet() throws Exception {
		Emulator.start();
		MenuCanvas menu=Main.instance.menu;
		Emulator.keys(-1);
		assertEquals(0, menu.selected);
		Emulator.keys(-2, Canvas.KEY_NUM8, -2, -2, -2, -2);
		assertEquals(4, menu.selected);
		Emulator.keys(Canvas.KEY_NUM2);
		assertEquals(3, menu.selected);
		Emulator.keys(-2);
		Emulator.display().keyPressed(-5);
		for(int i=0; i<100 && MIDletBridge.getCurrentMIDlet()==Main.instance; i++) Thread.sleep(50);
		assertNotSame(Main.instance, MIDletBridge.getCurrentMIDlet());
	}
}

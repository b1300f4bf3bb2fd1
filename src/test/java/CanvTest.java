/*
 * Checks that a Canv, given a 4-tile image, writes its placed objects to a file as eleven UTF
 * strings, and shows an alert when that file's folder is missing.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class CanvTest {
	@Test
	public void placedObjectsAreSavedWithFrameXYAndAngle() throws Exception {
		Emulator.start();
		Emulator.tileImage(new File(Emulator.root, "objects.png"), 4);
		Canv canv=new Canv("file:///root1/objects.png", "file:///root1/objects.dat", 16, 16, 100, 80);
		Main.instance.display.setCurrent(canv);
		Emulator.shows(canv);
		Emulator.keys('6', '8', '9', '9', '7', '9', '5', '3', -4, -2, -5, -6);
		DataInputStream in=new DataInputStream(new FileInputStream(new File(Emulator.root, "objects.dat")));
		// The two last constructor values, an object count of 2, then four strings for each
		// object, which the test name reads as frame, x, y and angle.
		String[] saved=new String[11];
		for(int i=0; i<saved.length; i++) saved[i]=in.readUTF();
		assertEquals(-1, in.read());
		in.close();
		assertArrayEquals(new String[]{"100", "80", "2", "0", "16", "16", "10", "1", "17", "17", "0"}, saved);
		Emulator.keys(-7);
		Emulator.shows(Main.instance.menu);

		canv=new Canv("file:///root1/objects.png", "file:///root1/nofolder/objects.dat", 16, 16, 100, 80);
		Main.instance.display.setCurrent(canv);
		Emulator.shows(canv);
		Emulator.keys(-5, -6);
		Emulator.showsAlert();
	}
}

/*
 * Builds a 5 by 3 map with two layers over a 4-tile image and places tiles by key in both layers.
 * It then checks that saving writes map0.dat and map1.dat, one file per layer, named from the
 * path, the layer number and .dat. A save path in a missing folder ends in an alert.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class NewMapTest {
	@BeforeClass
	public static void start() throws Exception {
		Emulator.start();
		Emulator.tileImage(new File(Emulator.root, "tiles.png"), 4);
	}

	@Test
	public void mapIsEditedAndBuiltOneFilePerLayer() throws Exception {
		MapEditorCanvas editor=Emulator.applySettings(0, "file:///root1/tiles.png", "16", "16",
				"5", "3", "2", "file:///root1/map", null, ".dat");
		assertEquals(5, editor.mw);
		assertEquals(3, editor.mh);
		Emulator.keys('1');
		assertEquals(3, editor.tile);
		Emulator.keys('3', '3');
		assertEquals(1, editor.tile);
		Emulator.keys(-5, -4, '5', '0');
		assertEquals(2, MapEditorCanvas.tileLayer[0].getCell(0, 0));
		assertEquals(0, MapEditorCanvas.tileLayer[0].getCell(1, 0));
		// 6 held repeats the move until the right edge stops it
		Emulator.display().keyPressed('6');
		for(int i=0; i<250 && editor.cursorColumn<4; i++) Thread.sleep(20);
		Emulator.display().keyReleased('6');
		Emulator.keys(-4, -2);
		// Row 1, column 4 of a 5-wide map: 1*5+4 = 9.
		assertEquals(9, editor.cellIndex);
		Emulator.keys('#', '3', -5, '#', '*');
		assertEquals(1, editor.activeTileLayer);
		Emulator.keys(-2, -2, '5', -8, -1, -1, -1);
		assertEquals(4, editor.cellIndex);
		assertEquals(3, MapEditorCanvas.tileLayer[1].getCell(4, 1));

		Emulator.keys(-6);
		assertArrayEquals(new int[]{2,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0},
				Emulator.layerCells("map0.dat", 5, 3));
		assertArrayEquals(new int[]{0,0,0,0,0, 0,0,0,0,3, 0,0,0,0,0},
				Emulator.layerCells("map1.dat", 5, 3));
		Emulator.keys(-7);
		Emulator.shows(Main.instance.menu);

		Emulator.applySettings(0, null, null, null, null, null, null, "file:///root1/nofolder/map");
		Emulator.keys(-6);
		Emulator.showsAlert();
	}
}

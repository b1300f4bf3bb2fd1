/*
 * Saves a 3 by 2 two-layer map, opens it again through menu item 1, checks its cells, then edits
 * and saves it. It then cuts a layer file short to check that opening it fails with an alert.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

public class OpenMapTest {
	static int[] shownCells(int layer) {
		// Cells of the 3 by 2 layer row by row: i%3 is the column, i/3 the row.
		int[] cells=new int[6];
		for(int i=0; i<cells.length; i++) cells[i]=MapEditorCanvas.tileLayer[layer].getCell(i%3, i/3);
		return cells;
	}

	@Test
	public void openedMapKeepsItsCellsAndBuildsThemAgain() throws Exception {
		Emulator.start();
		Emulator.tileImage(new File(Emulator.root, "tiles.png"), 4);
		Emulator.applySettings(0, "file:///root1/tiles.png", "16", "16", "3", "2", "2",
				"file:///root1/map", null, ".dat");
		Emulator.keys('3', -5, '3', -4, -4, -5, -2, '#', -5, -6, -7);

		MapEditorCanvas editor=Emulator.applySettings(1, null, null, null, null, null, null, null,
				"file:///root1/map");
		assertEquals(3, editor.mw);
		assertEquals(2, editor.mh);
		assertArrayEquals(new int[]{2,0,3, 0,0,0}, shownCells(0));
		assertArrayEquals(new int[]{0,0,0, 0,0,3}, shownCells(1));
		Emulator.keys(-4, -2, -5, -6);
		assertArrayEquals(new int[]{2,0,3, 0,1,0}, Emulator.layerCells("map0.dat", 3, 2));
		assertArrayEquals(new int[]{0,0,0, 0,0,3}, Emulator.layerCells("map1.dat", 3, 2));

		Emulator.keys(-7);
		RandomAccessFile cut=new RandomAccessFile(new File(Emulator.root, "map0.dat"), "rw");
		// The 5 header bytes leave 4 bytes, two of the six cells.
		cut.setLength(9);
		cut.close();
		assertNull(Emulator.apply(1).nextScreen);
		Emulator.showsAlert();
	}
}

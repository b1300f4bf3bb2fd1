/*
 * Reads map layer files with a fixed binary layout: two 16-bit unsigned values for width and
 * height, one skipped byte, then width*height 16-bit cell values row by row. readMapSize reads
 * only the first two values, while loadLayer builds a TiledLayer from the whole file. Both wrap
 * read failures in an IOException and close the connection and stream afterwards.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

class MapLoader {
 /**
  * Replaced on each loadLayer call and returned to the caller.
  */
 public static TiledLayer returnedLayer;
 /**
  * Shared result array: each readMapSize call overwrites it and returns the same reference.
  */
 public static int[] mapSize = new int[2];

 public static int[] readMapSize(String mapName) throws IOException {
  FileConnection p = (FileConnection) Connector.open(mapName, Connector.READ);
  DataInputStream dis = p.openDataInputStream();
  try {
   mapSize[0] = dis.readChar();
   mapSize[1] = dis.readChar();
  }
  catch (Exception e) {
   throw new IOException(e.toString());
  }
  finally {
   p.close();
   dis.close();
  }
  return mapSize;
 }

 public static TiledLayer loadLayer(String mapName,Image tileImg, int tileWidth,
                             int tileHeight) throws IOException {
  FileConnection p = (FileConnection) Connector.open(mapName, Connector.READ);
  DataInputStream dis = p.openDataInputStream();
  try {
   char mapWidth = dis.readChar();
   char mapHeight = dis.readChar();
   // one byte after the dimensions is skipped
   dis.readByte();
   returnedLayer = new TiledLayer(mapWidth, mapHeight, tileImg, tileWidth,
                                  tileHeight);
   int[] cellValues = new int[mapWidth * mapHeight];
   for (int i = 0; i < mapWidth * mapHeight; i++) {
    cellValues[i] = dis.readChar();
   }
   for (int i = 0; i < cellValues.length; i++) {
    // Turns the linear index into a cell position; for example, width 10 and i=23 give column 3,
    // row 2.
    int ax = i % mapWidth;
    int ay = (i - ax) / mapWidth;
    returnedLayer.setCell(ax, ay, cellValues[i]);
   }
  }
  catch (Exception e) {
   throw new IOException(e.toString());
  }
  finally {
   p.close();
   dis.close();
  }
  return returnedLayer;
 }
}

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class MapFileWriter{
	/**
	 * Writes one file per layer, named path + layer index + extension. For example,
	 * "map", layer 2 and ".dat" give "map2.dat".
	 */
	public static void saveTiles(String path, String extension,
			int mapWidth, int mapHeight, int[][] cellValues, int layers) throws IOException{
		FileConnection fconn;
		DataOutputStream dos;
		for(int z=0; z<layers; z++){
			fconn=(FileConnection) Connector.open(path+z+extension, Connector.READ_WRITE);
			// Deleting first keeps a longer old file from leaving stale bytes past the new
			// data.
			if(fconn.exists()){fconn.delete();}
			fconn.create();
			dos=fconn.openDataOutputStream();
			// writeChar stores 16 bits, so only the low 16 bits of width and height are kept.
			dos.writeChar(mapWidth);
			dos.writeChar(mapHeight);
			dos.writeByte(10);
			// cellValues[z] must hold at least mapWidth*mapHeight entries, each truncated
			// to 16 bits.
			for(int dl=0; dl<mapWidth*mapHeight; dl++){
				dos.writeChar(cellValues[z][dl]);
			}
			dos.close();
			fconn.close();
		}
	}
}

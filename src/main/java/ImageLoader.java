/*
 * Opens an image file read-only through the file connection API and decodes it into an Image,
 * which is both kept in the static field and returned. Any failure is rethrown as an IOException
 * carrying the original exception's text.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

class ImageLoader {
    /**
     * Holds the most recently loaded image and is shared by all callers, since it is static.
     */
    public static Image img;

    /**
     * Загружает изображение из файла
     * @param path путь к файлу
     * @return Image загруженное изображение
     */
    public static Image loadImage(String path) throws IOException {
        FileConnection p;

        try {
          p = (FileConnection)Connector.open(path, Connector.READ);
          InputStream in = p.openInputStream();
          img = Image.createImage(in);
          in.close();
          p.close();
        }
        catch(Exception e) {throw new IOException(e.toString());}

        return img;
    }
}

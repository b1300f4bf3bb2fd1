/*
 * A full-screen tile-map editor: the cursor stays fixed at the screen centre while the map scrolls
 * beneath it, and keys pick a tile, move the cursor, switch layers, place or erase cells and save.
 * The constructor must run first. It reads settings, cuts the tile image into frames, builds or
 * loads one TiledLayer per layer, and fills cellValues, which mirrors each layer's cells by linear
 * index. keyPressed changes cellValues and the matching TiledLayer cell together. paint renders
 * into an offscreen image, copies it to the screen, requests another repaint, and repeats held-key
 * moves through continueMove, which gives continuous scrolling.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class MapEditorCanvas extends Canvas{
 int keyCode;
 public int cellIndex;
 public int[][] xs,ys;
 public int tileLayerWidth;
 public Graphics g;
 public Font f;
 /**
  * Pixel scroll offsets of the map, which moveCursor keeps equal to cursorColumn*tw and
  * cursorRow*th.
  */
 public int x,y;
 public int w,h;
 public int tw,th;
 public int mw,mh;
 public Image logo;
 public Sprite tileSprite;
 /**
  * The selected frame of tileSprite, from 0 to tileCount. It is stored in layers as tile+1 because
  * TiledLayer index 0 means an empty cell.
  */
 public int tile;
 public int barHeight;
 /**
  * tileCount is the index of the last frame, not the number of frames.
  */
 public int tileCount,tileLayerCount;
 public int activeTileLayer;
 public int cursorColumn;
 public int cursorRow;
 public MapFileWriter mapWriter = new MapFileWriter();
 public LayerManager lm=new LayerManager();
 public static TiledLayer[] tileLayer;
 public static int[] mapSize = new int[2];
 public boolean map;
 public String imageName;
 public String extension,savePath,loadPath;
 public SettingsStore sts=new SettingsStore();
 public void paint(Graphics g) {
  this.setFullScreenMode(true);
  this.g.setColor(184,180,184);
  this.g.fillRect(0,0, w,h);
  this.g.setColor(160, 156, 160);//map background
  // The map's top-left corner is shifted by -x,-y from the centred cursor cell. For example,
  // w=240, tw=16 and x=32 put the map origin at 80, so column 2 lands at 112, under the cursor
  // box.
  this.g.fillRect(-x+(w/2-tw/2-1),-y+(h/2-th/2-1),mw*tw+1,mh*th+1);
  this.g.setColor(244, 244, 244);//border
  this.g.drawRect(-x+(w/2-tw/2-1),-y+(h/2-th/2-1),mw*tw+1,mh*th+1);
  lm.paint(this.g,-x+(w/2-tw/2),-y+(h/2-th/2));
  tileSprite.setFrame(tile);
  tileSprite.setRefPixelPosition(w/2-tw/2, h/2-th/2);
  this.g.setColor(0xff0000);
  this.g.drawRect(w/2-tw/2,h/2-th/2,tw-1,th-1);
  tileSprite.setFrame(tile);
  tileSprite.setRefPixelPosition(w/2-tileSprite.getWidth()/2, h/2-tileSprite.getHeight()/2);
  // Shows the selected tile inside the red cursor box as a preview.
  tileSprite.paint(this.g);
  this.g.setColor(104, 108, 112);
  this.g.fillRect(0,0,w,barHeight);
  this.g.fillRect(0,h-barHeight,w,barHeight);
  this.g.setColor(136,132,132);
  this.g.drawRect(0,0,w-1,barHeight);
  this.g.drawRect(0,h-barHeight-1,w-1,barHeight+1);
  this.g.setColor(0);
  // Each label is drawn twice: first in black one pixel right of and below the second, then in
  // white, which gives shadowed text. Anchor 20 is TOP|LEFT.
  for(int i=1;i<=2;i++){
  this.g.drawString("x:"+String.valueOf(x)+" y:"+String.valueOf(y)+" tail:"+String.valueOf(tile)+" "+String.valueOf(cellIndex),3-i,3-i,20);
  this.g.drawString("TL="+String.valueOf(activeTileLayer),w/2-f.stringWidth("TL="+String.valueOf(activeTileLayer))/2-2-i,h-barHeight+2-i,20);
  this.g.drawString("Build",2-i,h-barHeight+2-i,20);
  this.g.drawString("Menu",w-f.stringWidth("Menu")-2-i,h-barHeight+2-i,20);
  this.g.setColor(255, 255, 255);
  }
  // Copies the finished offscreen frame to the screen Graphics passed in; the field g draws only
  // into img.
  g.drawImage(img, 0,0, 20);
  // Asking for another repaint from inside paint keeps frames coming, and that is what drives
  // held-key movement.
  repaint();
  // keyCode stays non-zero until keyReleased, so a held digit key moves the cursor one cell per
  // frame.
  if(keyCode!=0){
  continueMove();}
}
 /**
  * cellIndex is the linear cell index row*mw+column and must stay in step with cursorColumn
  * and cursorRow. A move past an edge is undone, so with mw=10 the cell index 29 at the right edge
  * stays 29.
  */
 static void moveCursor(MapEditorCanvas canvas,int direction) {
  if(direction==4){//вправо
    canvas.x=canvas.x+canvas.tw;
    canvas.cellIndex++;
    canvas.cursorColumn++;
    if(canvas.cursorColumn>canvas.mw-1){
    canvas.cursorColumn=canvas.mw-1;
    canvas.x=canvas.tw*(canvas.mw-1);
    canvas.cellIndex--;
    }
  }
  if(direction==3){//влево
    canvas.x=canvas.x-canvas.tw;
    canvas.cellIndex=canvas.cellIndex-1;
    canvas.cursorColumn=canvas.cursorColumn-1;
    if(canvas.cursorColumn<0){
    canvas.cursorColumn=0;
    canvas.x=0;
    canvas.cellIndex++;
    }
  }
  // Direction 1 moves up a row, so cellIndex drops by mw; a move above row 0 is taken back.
  if(direction==1){
    canvas.y=canvas.y-canvas.th;
    canvas.cellIndex=canvas.cellIndex-canvas.mw;
    canvas.cursorRow=canvas.cursorRow-1;
    if(canvas.cursorRow<0){
    canvas.cursorRow=0;
    canvas.y=0;
    canvas.cellIndex=canvas.cellIndex+canvas.mw;
    }
  }
  // Direction 2 moves down. For example, with mw=10 and mh=5 at row 4, cellIndex 45 would become
  // 55 and is taken back to 45.
  if(direction==2){
    canvas.y=canvas.y+canvas.th;
    canvas.cellIndex=canvas.cellIndex+canvas.mw;
    canvas.cursorRow++;
    if(canvas.cursorRow>canvas.mh-1){
    canvas.cursorRow=canvas.mh-1;
    canvas.y=canvas.th*(canvas.mh-1);
    canvas.cellIndex=canvas.cellIndex-canvas.mw;
    
    }
  }
 }
 /**
  * Acts once per press. Digits 2, 4, 6 and 8 are not handled here; they move the cursor only
  * through continueMove on each frame.
  */
 public void keyPressed(int keyCode) {
   this.keyCode=keyCode;
   // Code -6 writes every layer's cellValues to savePath. On failure an Alert is shown, and the
   // display returns to this canvas once it is dismissed.
   if (this.keyCode == -6) {
             try {
              mapWriter.saveTiles(this.savePath, this.extension, mw, mh, cellValues, tileLayerCount);
             }
             catch (IOException e) {
              Main.instance.display.setCurrent(new Alert("Ошибка", e.toString(), null, AlertType.ERROR), this);
             }
           }
   if (this.keyCode == -7) {
            Main.instance.startApp();
            }
   // Keys 1 and 3 step the selected frame down or up, wrapping between 0 and tileCount. For
   // example, with tileCount 7, pressing 3 on tile 7 gives 0.
   if (this.keyCode == 49) {
      tile--;
      if (tile < 0) {
        tile = tileCount;
      }
    }
   if (this.keyCode == 51) {
      tile++;
      if (tile > tileCount) {
        tile = 0;
      }
    }
   
   if(this.keyCode==-1){
   moveCursor(this,1);
   }
   if(this.keyCode==-2){
   moveCursor(this,2);
   }
   if(this.keyCode==-3){
   moveCursor(this,3);
   }
   if(this.keyCode==-4){
   moveCursor(this,4);
   }

   // Keys * and # cycle the active layer through 0 to tileLayerCount-1 with wraparound.
   if (this.keyCode == 42) {
      activeTileLayer--;
      if(activeTileLayer<0)
       activeTileLayer=tileLayerCount-1;
   }
   if (this.keyCode == 35) {
      activeTileLayer++;
      if(activeTileLayer>tileLayerCount-1)
       activeTileLayer=0;
   }
   if(this.keyCode == 42||this.keyCode == 35){
    // re-append layers starting from the active one so it ends up on the bottom
    int k=activeTileLayer;
    // Each layer is removed and appended in turn, starting at the active one. With 3 layers and
    // active layer 1, the LayerManager order becomes 1, 2, 0.
    for(int i=0;i<tileLayerCount;i++){
     lm.remove(tileLayer[k]);
     lm.append(tileLayer[k]);
     k++;
     if(k>tileLayerCount-1){
      k=0;
     }
    }
   }
   // Code -5 or key 5 places tile+1 at the cursor on the active layer. That layer is then
   // re-appended, which moves it to the last LayerManager position.
   if(this.keyCode==-5||this.keyCode==53){
     cellValues[activeTileLayer][cellIndex] = tile + 1;
     xs[activeTileLayer][cursorColumn*cursorRow] = cursorColumn;
     ys[activeTileLayer][cursorColumn*cursorRow] = cursorRow;
     tileLayer[activeTileLayer].setCell(cursorColumn, cursorRow, tile + 1);
     lm.remove(tileLayer[activeTileLayer]);
     lm.append(tileLayer[activeTileLayer]);
   }
   // Code -8 or key 0 clears the cursor cell to 0, the empty tile, in the same way.
   if(this.keyCode==-8||this.keyCode==48){
     cellValues[activeTileLayer][cellIndex] = 0;
     xs[activeTileLayer][cursorColumn*cursorRow] = cursorColumn;
     ys[activeTileLayer][cursorColumn*cursorRow] = cursorRow;
     tileLayer[activeTileLayer].setCell(cursorColumn, cursorRow, 0);
     lm.remove(tileLayer[activeTileLayer]);
     lm.append(tileLayer[activeTileLayer]);
   }
 }
 /**
  * Any release clears keyCode, which stops the repeated moves made from paint.
  */
 public void keyReleased(int code){
 this.keyCode=0;
 }
 /**
  * Runs once per frame while a key is held; digits 6, 4, 2 and 8 map to right, left, up and down.
  */
 public void continueMove(){
   switch(keyCode){
    case 54:
     moveCursor(this,4);
    break;
    case 52:
     moveCursor(this,3);
    break;
    case 50:
     moveCursor(this,1);
    break;
    case 56:
     moveCursor(this,2);
    break;
   }
 }
 /**
  * Reads image and file paths, tile size, map size for new maps, and layer count from settings. An
  * IOException is thrown if the tile image or a layer file cannot be read.
  */
 public MapEditorCanvas(int mode) throws IOException{
   imageName=sts.loadSetting("NMstr1");
   extension=sts.loadSetting("rashir");
   // mode==1 starts a new map sized from settings. Any other value loads the map, whose size comes
   // from layer file 0.
   if(mode==1){
    this.map=false;
   }else{
    this.map=true;
   }
   loadPath=sts.loadSetting("NMstr3");
  savePath=sts.loadSetting("NMstr2");
  tw=Integer.parseInt(sts.loadSetting("tw"));
  th=Integer.parseInt(sts.loadSetting("th"));
  if (mode==1) {
    mw=Integer.parseInt(sts.loadSetting("strok"));
    mh=Integer.parseInt(sts.loadSetting("stolb"));
  }else{
  try {
    // For a loaded map, the size comes from layer file 0. mapSize then refers to MapLoader's
    // shared array.
    mapSize = mapLoader.readMapSize(this.loadPath + "0" + this.extension);
  }
  catch (IOException ex) {
   throw ex;
  }
  mw = mapSize[0];
  mh = mapSize[1];
  }
  // The layer count comes from settings for both new and loaded maps.
  tileLayerCount=Integer.parseInt(sts.loadSetting("TL"));
  // Its height sets both bar heights.
  f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
  barHeight=f.getHeight();
  imageLoader=new ImageLoader();
  try{
  logo = imageLoader.loadImage(this.imageName);
  // Cuts the image into tw by th frames. Stepping back from frame 0 wraps to the last frame, so
  // tileCount becomes the last index, for example 7 for an image holding 8 tiles.
  tileSprite = new Sprite(logo, tw, th);
  tileSprite.prevFrame();
  tileCount = tileSprite.getFrame();
  tileSprite.setFrame(0);} catch (IOException e) {
  throw e;
 }
  tileLayer=new TiledLayer[tileLayerCount];
  for(int i=0;i<tileLayerCount;i++){
  if (this.map==false) {
   tileLayer[i] = new TiledLayer(mw, mh, logo, tw, th);
  }
  if (this.map==true) {
    try {
      // Layer i is read from loadPath plus i plus extension; for example, file 2 holds the third
      // layer.
      tileLayer[i] = mapLoader.loadLayer(this.loadPath +i+this.extension,logo, tw, th);
    }
    catch (IOException e) {
     throw e;
    }

  }}
  // Full-screen mode is set first so that getWidth and getHeight report the whole screen.
  this.setFullScreenMode(true);
  this.w=getWidth();
  this.h=this.getHeight();
  // Offscreen buffer the size of the canvas; paint draws into it through g.
  img=Image.createImage(w, h);
  g=img.getGraphics();
  // One slot per cell for each layer, indexed by cellIndex.
  xs=new int[tileLayerCount][mw*mh];
  ys=new int[tileLayerCount][mw*mh];
  cellValues=new int[tileLayerCount][mw*mh];
  for(int i1 = 0; i1 < tileLayerCount; i1++){
  for(int i=0;i<xs.length;i++){
   if(!map){
   xs[i1][i]=0;
   ys[i1][i] = 0;
   cellValues[i1][i] = 0;
   tileLayer[i1].setCell(xs[i1][i], ys[i1][i], cellValues[i1][i]);
   }
  }
  // For a loaded map, each layer cell is copied into cellValues using column i%mw and row i/mw.
  // For example, mw=10 and i=23 read column 3, row 2.
  for(int i=0;map&&i<mw*mh;i++)
   cellValues[i1][i]=tileLayer[i1].getCell(i%mw,i/mw);
  lm.append(tileLayer[i1]);
  }

 }
 public Image img;
 /**
  * cellValues[layer][row*mw+column] holds each cell's tile index, with 0 meaning empty. keyPressed
  * writes it and saving reads it.
  */
 public int[][] cellValues;
 public ImageLoader imageLoader;//загрузчик картинок из файла
 public static MapLoader mapLoader;
}

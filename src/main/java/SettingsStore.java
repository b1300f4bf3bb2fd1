/*
 * Each setting lives in its own RecordStore, named by its key and holding one record with the
 * value written by writeUTF, so values persist between runs.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SettingsStore {
	/**
	 * Any failure is ignored, leaving the previous stored value in place.
	 */
	public void saveSetting(String name, String value){
    	try{
    		RecordStore record=RecordStore.openRecordStore(name, true);
    		ByteArrayOutputStream bout=new ByteArrayOutputStream();
    		DataOutputStream dos=new DataOutputStream (bout);
    		dos.writeUTF(value);
    		byte[] ser = bout.toByteArray();
    		// A store without a record yet gets record 1 from addRecord. Later saves overwrite
    		// record 1.
    		if(record.getNumRecords()==0){
   				record.addRecord(ser, 0, ser.length);
    		} else{
    			record.setRecord(1, ser, 0, ser.length);
    		}
    		dos.close();
    		bout.close();
    		record.closeRecordStore();
    		System.gc();
    	}catch(Exception ignored){}
	}
    
	/**
	 * Any failure, including a store that was never created (opened here without create), returns
	 * "", which callers use as empty field text.
	 */
	public String loadSetting(String name){
		try{
            RecordStore record=RecordStore.openRecordStore(name, false);
			byte[] ser=record.getRecord(1);
			ByteArrayInputStream bin=new ByteArrayInputStream(ser);
			DataInputStream dis=new DataInputStream(bin);
			String f=dis.readUTF();
			dis.close();
			bin.close();
			record.closeRecordStore();
			return f;
		}catch(Exception ignored){
			return "";
		}
	}
	
}

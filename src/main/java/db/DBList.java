/*
 * Loads a comma-separated file into a map from header name to that column's values, keeping header
 * order, and offers whole-column, row-range and row-count lookups. The constructor fills every
 * column first and only then computes dbIndex from the first column.
 */
package db;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.swing.JOptionPane;

public class DBList extends LinkedHashMap<String,ArrayList<String>>{
	protected final String DELIMITER = ",";
	private int dbIndex;

	public DBList(Component parent, String fileName) {
		try{
			FileReader fr = new FileReader(fileName);
			BufferedReader br = new BufferedReader(fr);
			String tmp_str = br.readLine();
			// Header fields become keys in file order; a repeated name replaces the earlier list,
			// so both positions feed one column.
			String[] fieldName = tmp_str.split(DELIMITER);
			for (int i=0; i<fieldName.length; i++) {
				put(fieldName[i],new ArrayList<String>());
			}
			while((tmp_str = br.readLine())!=null){
				// A negative limit keeps trailing empty fields, so a row ending in empty values
				// still fills every column and later rows stay in line.
				String[] list = tmp_str.split(DELIMITER, -1);
				for(int i=0;i<list.length;i++){
					addData(fieldName[i],list[i]);
				}
			}
			br.close();
			dbIndex = searchDbIndex(fieldName[0]);
		}catch(IOException e){
			// A missing or unreadable file shows a dialog naming it and ends the whole process
			// with status 1.
			e.printStackTrace();
			JOptionPane.showMessageDialog(parent,
					fileName + " がありません。");
			System.exit(1);
		}
	}

	private int searchDbIndex(String fieldName) {
		ArrayList<String> al = getColumnData(fieldName);
		int i;
		for (i=0; i<al.size(); i++){
			// Stops at the first row whose first two characters are "92"; if none does, the column
			// size is returned.
			if (al.get(i).substring(0,2).equals("92")) break;
		}
		return i;
	}

	public int getDbIndex() {
		return dbIndex;
	}

	public ArrayList<String> getPartialColumnData(String fieldName, int start, int end){
		ArrayList<String> al = new ArrayList<String>();
		// Start is inclusive and end exclusive: start 2, end 5 copies rows 2, 3 and 4.
		for(int i=start; i<end;i++){
			al.add(get(fieldName).get(i));
		}
		return al;
	}
	
	private void addData(String fieldName, String data){
		ArrayList<String> tmp = get(fieldName);
		if(tmp!=null){
				tmp.add(data);
		}
	}

	public ArrayList<String> getColumnData(String fieldName) {
		return get(fieldName);
	}

	public int length(){
		Set<String> keys = keySet();
		Iterator<String> it = keys.iterator();
		return get(it.next()).size();
	}

}

/*
 * Play-list table whose getRowData reads one row position across all columns in header order.
 */
package db;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

public class DBPlayList extends DBList {

	public DBPlayList(Component parent, String fileName){
		super(parent, fileName);
	}

	public ArrayList<String> getRowData(int index) {
		ArrayList<String> result = new ArrayList<String>();
		for(Iterator<String> it = keySet().iterator();it.hasNext();){

			ArrayList<String> al = getColumnData(it.next());
			try{
				result.add(al.get(index));
			}catch(IndexOutOfBoundsException ae){
				ae.printStackTrace();
			}
		}
		return result;
	}

}

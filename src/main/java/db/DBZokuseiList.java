/*
 * Attribute-list table adding value lookup by row, reverse lookup of a row by value, integer
 * parsing of columns and the first-character age grouping used when filtering.
 */
package db;

import Enum.EnumZokuseiListField;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

public class DBZokuseiList extends DBList{
	
	public DBZokuseiList(Component parent, String fileName){
		super(parent, fileName);
	}

	public int getIndex(String value, String fieldName){
		ArrayList<String> al = getColumnData(fieldName); 
		int i;
		for(i=0;i<al.size();i++){
			if(value.equals(al.get(i))){
				break;
			}
		}
		// Returns the first matching row, or the column size when no value matches.
		return i;
	}

	public String getValue(int index, String fieldName){
		ArrayList<String> al = getColumnData(fieldName);
		return al.get(index);
	}

	public ArrayList<Integer> getColumnIntData(String fieldName){
		ArrayList<String> strlist = get(fieldName);
		Iterator<String> it = strlist.iterator();
		ArrayList<Integer> intlist = new ArrayList<Integer>();
		while(it.hasNext()){
			// Integer.valueOf throws NumberFormatException on any non-numeric cell, so the column
			// must hold only integers.
			intlist.add(Integer.valueOf(it.next()));
		}
		return intlist;
	}

	public ArrayList<Integer> getPartialColumnIntData(String fieldName, int start, int end){
		ArrayList<String> strlist = getPartialColumnData(fieldName, start, end);
		Iterator<String> it = strlist.iterator();
		ArrayList<Integer> intlist = new ArrayList<Integer>();
		while(it.hasNext()){
			intlist.add(Integer.valueOf(it.next()));
		}
		return intlist;
	}

	public ArrayList<String> getAgeItem(int start, int end){
		ArrayList<String> myColumnData = getPartialColumnData(EnumZokuseiListField.年齢.toString(), start, end);
		Iterator<String> itMyColumnData = myColumnData.iterator();
		ArrayList<String> myData = new ArrayList<String>();
		while(itMyColumnData.hasNext()){
			// Keeps only the first character of each age in the range, so "45" becomes "4".
			myData.add(itMyColumnData.next().substring(0, 1));
		}
		return myData;
	}
}

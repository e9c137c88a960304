/*
 * Builds one PlaySound per selected table row, each set to a time range of a wav file read from
 * named columns, then plays them in row order on this thread. setSounds must run before playSound,
 * because run walks the list that setSounds fills. The volatile flag lets another thread stop the
 * sequence between clips.
 */
package player;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;

/**
 * Plays the selected rows one after another on its own thread. Clearing isPlaying stops the
 * sequence before the next sound starts; the sounds left unplayed are closed.
 */
public class ListLoop extends Thread {
	
	private Component button = null;
	private String pathName = null;
	private ArrayList<PlaySound> psList = null;
	private PlaySound[] ps = null;
	private PlaySound current = null;
	/**
	 * Written by the caller's thread in playSound and skipSound and read by run, so it must be
	 * volatile.
	 */
	private volatile boolean isPlaying = false;
	
	public ListLoop(Component b, String p) {
		button = b;
		pathName = p;
	}
	/**
	 * Each clip plays on its own thread, and join waits for it to finish before a 500 ms gap and
	 * the next clip. Once the flag is cleared the first loop exits, and the second closes the
	 * clips never started, since their lines were already opened in setSounds.
	 */
	public void run() {
		Iterator<PlaySound> it = psList.iterator();
		while (it.hasNext() && isPlaying) {
			current = it.next();
			current.playSound();
			try {
				current.join();
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		while (it.hasNext()) {
			it.next().closeSound();
		}
		isPlaying = false;
	}
	
	public boolean isPlaying() {
		return isPlaying;
	}
	
	/**
	 * A Thread can be started only once, so each ListLoop plays a single sequence.
	 */
	public void playSound() {
		isPlaying = true;
		this.start();
	}

	/**
	 * Clearing the flag before stopping the current clip keeps run from starting another one after
	 * it returns.
	 */
	public void skipSound() {
		isPlaying = false;
		current.skipSound();
	}
	
	public boolean getStatus() {
		return isPlaying;
	}


	
	/**
	 * Every clip's file and audio line are opened here, before any playback. Example: FileID F1
	 * and QID xxxx07 give pathName + F1 + separator + F1_07.wav. A playMode of Q takes the Qstart
	 * and Qend columns, and any other value takes Astart and Aend.
	 */
	public void setSounds(JTable list, String playMode) {
		int[] rowIndice = list.getSelectedRows();
		psList = new ArrayList<PlaySound>();
		ps = new PlaySound[rowIndice.length];
		for (int i = 0; i < rowIndice.length; i++) {
			ps[i] = new PlaySound();
			String wavfile = pathName
					+ getStringValue(list, "FileID", rowIndice[i]) + File.separator
					+ getStringValue(list, "FileID", rowIndice[i])
					+ "_" + getStringValue(list, "QID", rowIndice[i]).substring(4)
					+ ".wav";
			if (playMode == "Q") {
				ps[i].setSound(button, getFloatValue(list, "Qstart", rowIndice[i]),
						getFloatValue(list, "Qend", rowIndice[i]), wavfile);
			} else {
				ps[i].setSound(button, getFloatValue(list, "Astart", rowIndice[i]),
						getFloatValue(list, "Aend", rowIndice[i]), wavfile);	
			}
			psList.add(ps[i]);
		}		
	}
	private float getFloatValue(JTable list, String ColumnName, int index) {
		return Float.parseFloat(getStringValue(list, ColumnName, index));
	}
	private String getStringValue(JTable list, String ColumnName, int index) {
		return (String) list.getValueAt(index, getColumnNumber(list, ColumnName));
	}
	/**
	 * Linear scan by header name; with no match it returns getColumnCount().
	 */
	private int getColumnNumber(JTable list, String ColumnName) {
		int i = 0;
		while(i < list.getColumnCount() && !list.getColumnName(i).equals(ColumnName)) {
			i++;
		}
		return i;
	}
}

/*
 * Plays one time range of a wav file on its own thread through a SourceDataLine. setSound opens
 * the file and line and records the range in seconds. playSound starts run, which skips to the
 * start, writes bytes until the range is used up, drains the line and closes everything. skipSound
 * clears the flag so run stops at the next chunk, and closeSound frees the resources of a sound
 * that is never played.
 */
package player;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JOptionPane;

public class PlaySound extends Thread {
	/**
	 * Replaced by the file's own sample rate in setSound.
	 */
	private float fs = 16000f;
	private static final int EXTERNAL_BUFFER_SIZE = 2; // 何byte毎に音を再生するか
	SourceDataLine line = null;
	File soundFile = null;
	AudioInputStream audioInputStream = null;
	AudioFormat audioFormat = null;
	DataLine.Info info = null;
	Component button;
	float startTime = 0f;
	float endTime = 0f;
	/**
	 * Widens the range on both sides; at zero the row's times are used unchanged.
	 */
	float margin = 0f;

	volatile boolean isPlaying = false;

	/**
	 * 音声ファイルをセットする関数
	 * 
	 * @param audioname
	 *            音声ファイル名
	 */
	public void setSound(Component b, float tStart, float tEnd, String audioname) {
		startTime = tStart - margin;
		endTime = tEnd + margin;
		try {
			soundFile = new File(audioname);
			audioInputStream = AudioSystem.getAudioInputStream(soundFile);
			audioFormat = audioInputStream.getFormat();
			fs = audioFormat.getSampleRate();
			info = new DataLine.Info(SourceDataLine.class, audioFormat);
			// The line is opened and started here, so it is held from setup until closeSound.
			line = (SourceDataLine) AudioSystem.getLine(info);
			line.open(audioFormat);
			line.start();
			
			button = b;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The guard keeps a second call from starting the thread again.
	 */
	public void playSound() {
		if (!isPlaying) {
			isPlaying = true;
			this.start();
		}
	}

	public void skipSound() {
		isPlaying = false;
	}

	/**
	 * Closes the line and the audio file, whether the sound was played or not.
	 */
	public void closeSound() {
		if (line != null) {
			line.close();
		}
		try {
			if (audioInputStream != null) {
				audioInputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 音声ファイルを再生するメソッド
	 */
	public void run() {
		try {
			int nBytesRead = 0;
			byte[] abData = new byte[EXTERNAL_BUFFER_SIZE]; // 2：何byte毎に音を再生するか

			// Offsets count two bytes per frame. For example, startTime 1.5 s at 16000 Hz skips
			// 24000 × 2 = 48000 bytes, and a 0.5 s range gives endBytes = 16000.
			audioInputStream.skip(Math.round(startTime * fs) * EXTERNAL_BUFFER_SIZE);
			int endBytes = Math.round((endTime - startTime) * fs) * EXTERNAL_BUFFER_SIZE;
			while (nBytesRead != -1 && isPlaying) {
				nBytesRead = audioInputStream
						.read(abData, 0, abData.length);
				if (nBytesRead >= 0) {
					// Full chunks are written while at least two bytes remain. A remainder of 0 or
					// 1 byte is written once and makes endBytes negative; after that, reads go on
					// to end of file, or until skipped, without writing anything.
					if (endBytes >= 0 && endBytes >= EXTERNAL_BUFFER_SIZE) {
						line.write(abData, 0, nBytesRead);
						endBytes -= nBytesRead;
					} else if (endBytes >= 0 && endBytes < EXTERNAL_BUFFER_SIZE) {
						line.write(abData, 0, endBytes);
						endBytes -= nBytesRead;
					}
				}
			}
			// drain blocks until the queued bytes have played, so ListLoop's join returns only
			// after the clip has been heard to its end.
			line.drain();
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(button,
					"音声ファイルがありません。\n" + soundFile.getName());
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so the line and stream are released once playback
			// ends.
			closeSound();
		}
		isPlaying = false;
	}
}

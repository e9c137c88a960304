/*
 * Drives the result window's play, stop, delete and save buttons after the shared setup has
 * searched one speaker, and compares the output with values worked out from the table and from the
 * wav samples the test wrote. searchOneSpeaker writes two wav files, picks their folder through
 * the search window, searches and checks for three rows. segment() turns a row's start and end
 * times into the expected byte range, and play() presses a button, waits for the ListLoop thread
 * and reads back the captured audio. ResultWindowSingleton is one shared instance, so close()
 * waits for playback and then disposes both windows.
 */
package gui;

import static gui.WindowDriver.choose;
import static gui.WindowDriver.click;
import static gui.WindowDriver.field;
import static gui.WindowDriver.nextMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Future;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import player.ListLoop;
import player.PlaySound;

/**
 * Jobs 6 to 10 through the result window that a search for speaker S9101 opens. The audio folder is
 * chosen in the search window and holds made-up wav files for the first two of the three rows; the
 * test ALSA device (src/test/resources/capture.conf) appends what is played to PLAYED_AUDIO.
 */
public class ResultWindowTest {
    /**
     * Samples per second; at 16 bits mono each sample is two bytes, which segment() relies on.
     */
    private static final float RATE = 16000f;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final File played = new File(System.getenv("PLAYED_AUDIO"));
    /**
     * Raw samples per file, keyed by file ID and question such as 91K001_01, so segment() can
     * slice the expected bytes.
     */
    private final Map<String, byte[]> audio = new HashMap<>();
    private SearchSpeechWindow w;
    private final ResultWindowSingleton tw = ResultWindowSingleton.getInstance();
    private DefaultTableModel model;

    @Before
    public void searchOneSpeaker() throws Exception {
        w = WindowDriver.open();
        File folder = tmp.newFolder("wav");
        writeWav(folder, "91K001", "01");
        writeWav(folder, "91K001", "02");
        // The chooser answer is set up before the click because the click waits until the modal
        // chooser closes.
        Future<JFileChooser> chosen = choose(folder);
        click(w, "FileButton");
        chosen.get();
        SSList speakers = field(w, "speakerList");
        SwingUtilities.invokeAndWait(() -> speakers.setSelectedIndex(0));
        click(w, "searchButton");
        model = field(tw, "tableModel");
        // Three rows for the speaker, of which only the first two have audio.
        assertEquals(3, model.getRowCount());
    }

    @After
    public void close() throws Exception {
        ((ListLoop) field(tw, "ll")).join(10000);
        SwingUtilities.invokeAndWait(() -> {
            w.dispose();
            tw.dispose();
        });
    }

    private void writeWav(File folder, String fileId, String question) throws Exception {
        // 16000 × 2 × 4 = 128000 bytes, four seconds of 16-bit mono.
        byte[] samples = new byte[(int) RATE * 2 * 4];
        // Seeding with the map size gives seed 0 to the first file and 1 to the second, so runs
        // repeat but the files differ.
        new Random(audio.size()).nextBytes(samples);
        audio.put(fileId + "_" + question, samples);
        // Lays files out as folder/91K001/91K001_01.wav, one subfolder per file ID.
        File wav = new File(folder, fileId + File.separator + fileId + "_" + question + ".wav");
        wav.getParentFile().mkdirs();
        AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
        // The frame count is the byte count halved, one two-byte frame per sample.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
                AudioFileFormat.Type.WAVE, wav);
    }

    private String value(int row, String column) {
        return (String) model.getValueAt(row, model.findColumn(column));
    }

    /** The bytes of the row's segment between the two time columns. */
    private byte[] segment(int row, String from, String to) {
        float start = Float.parseFloat(value(row, from));
        float end = Float.parseFloat(value(row, to));
        // Seconds to bytes: a start of 0.5 gives 8000 samples, 16000 bytes; the length is rounded
        // the same way, so 0.25 s gives 8000 bytes.
        int offset = Math.round(start * RATE) * 2;
        // substring(4) keeps the question number of a QID such as K91_01, giving the key
        // 91K001_01.
        byte[] samples = audio.get(value(row, "FileID") + "_" + value(row, "QID").substring(4));
        return Arrays.copyOfRange(samples, offset, offset + Math.round((end - start) * RATE) * 2);
    }

    private void select(int... rows) throws Exception {
        JTable table = field(tw, "resultTable");
        SwingUtilities.invokeAndWait(() -> {
            // Clearing first keeps an earlier selection from adding rows.
            table.clearSelection();
            for (int row : rows) {
                table.addRowSelectionInterval(row, row);
            }
        });
    }

    private ListLoop startPlaying(String button, int... rows) throws Exception {
        // The capture file is only appended to, so it is removed to hold just this playback's
        // bytes.
        played.delete();
        select(rows);
        click(tw, button);
        return field(tw, "ll");
    }

    private byte[] play(String button, int... rows) throws Exception {
        ListLoop ll = startPlaying(button, rows);
        ll.join(10000);
        assertFalse(ll.isAlive());
        // When nothing was played the file may not exist, which counts as no bytes.
        return played.exists() ? Files.readAllBytes(played.toPath()) : new byte[0];
    }

    @Test
    public void playPlaysTheQuestionSegmentsOneAfterAnother() throws Exception {
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(segment(0, "Qstart", "Qend"));
        expected.write(segment(1, "Qstart", "Qend"));
        // Both rows' question segments, in row order with nothing between them.
        assertArrayEquals(expected.toByteArray(), play("QplayButton", 0, 1));
    }

    @Test
    public void answerPlayPlaysTheAnswerSegment() throws Exception {
        assertArrayEquals(segment(1, "Astart", "Aend"), play("AplayButton", 1));
    }

    @Test
    public void missingAudioFileIsNamed() throws Exception {
        Future<String> message = nextMessage();
        // Row 2 is 91K001_03, for which no wav was written.
        play("QplayButton", 2);
        assertEquals("音声ファイルがありません。\n91K001_03.wav", message.get());
    }

    @Test
    public void stopAndClosingTheWindowEndPlaybackBeforeTheNextRow() throws Exception {
        // The null device takes a segment at once, so a stop shows as the second row never played.
        int firstSegment = segment(0, "Qstart", "Qend").length;

        ListLoop ll = startPlaying("QplayButton", 0, 1);
        Thread.sleep(300);
        click(tw, "StopButton");
        ll.join(2500);
        assertFalse(ll.isAlive());
        // At most one segment's bytes reached the device.
        assertTrue(played.length() <= firstSegment);
        PlaySound[] sounds = field(ll, "ps");
        // The second row's PlaySound never opened its line.
        assertFalse(((SourceDataLine) field(sounds[1], "line")).isOpen());

        ll = startPlaying("QplayButton", 0, 1);
        Thread.sleep(300);
        // The close event is dispatched on the event thread, as a real close would be.
        SwingUtilities.invokeAndWait(() -> tw.dispatchEvent(new WindowEvent(tw, WindowEvent.WINDOW_CLOSING)));
        ll.join(2500);
        assertFalse(ll.isAlive());
        assertTrue(played.length() <= firstSegment);
    }

    @Test
    public void deleteRemovesTheSelectedRows() throws Exception {
        select(0, 2);
        click(tw, "DeleteButton");
        assertEquals(1, model.getRowCount());
        assertEquals("91K001-02", model.getValueAt(0, 0));
        // Rows 0 and 2 go, leaving 91K001-02, and the count label follows.
        assertEquals("検索結果：　1 件", ((JLabel) field(tw, "resultLabel")).getText());
    }

    @Test
    public void saveWritesTheHeaderAndTheRowsAsCsv() throws Exception {
        File folder = tmp.newFolder("out");
        Future<JFileChooser> chosen = choose(new File(folder, "result"));
        click(tw, "SaveButton");
        // A name typed without extension is saved with .csv added, and the chooser's second filter
        // is a CsvFilter.
        assertTrue(chosen.get().getChoosableFileFilters()[1] instanceof CsvFilter);
        List<String> data = Files.readAllLines(new File("playList92K.dat").toPath());
        // Header plus three rows, matching the first four lines of the play-list data file.
        assertEquals(data.subList(0, 4), Files.readAllLines(new File(folder, "result.csv").toPath()));

        chosen = choose(new File(folder, "result.txt"));
        click(tw, "SaveButton");
        chosen.get();
        assertEquals(4, Files.readAllLines(new File(folder, "result.txt").toPath()).size());
        // A name with another extension is kept as typed.
        assertFalse(new File(folder, "result.txt.csv").exists());

        chosen = choose(new File(folder, "missing" + File.separator + "result.csv"));
        Future<String> message = nextMessage();
        click(tw, "SaveButton");
        // A folder that does not exist makes the write fail and a message appears.
        assertEquals("ファイルの書き出しに失敗しました。\n", message.get());
    }
}

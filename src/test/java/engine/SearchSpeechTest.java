/*
 * Runs SearchSpeech against newZokusei92.dat and playList92K.dat and checks which play-list rows
 * it puts in a table model. Each test sets the filter fields, and search() hands all of them to
 * SearchSpeech with a new model whose columns are the play-list keys, then reads column 0 of each
 * row. A field left untouched means no filter: every speaker, empty lists, sex 0 and the range 0
 * to zokusei.length(). Steps within a test build on each other, so a value set for one check is
 * cleared before a later check that should not use it.
 */
package engine;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import db.DBPlayList;
import db.DBZokuseiList;

/**
 * The search rules on the shipped data: six speakers, three play-list rows each.
 */
public class SearchSpeechTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final DBZokuseiList zokusei = new DBZokuseiList(null, "newZokusei92.dat");
    private DBPlayList playList = new DBPlayList(null, "playList92K.dat");
    private DefaultTableModel model;

    /**
     * Defaults to every value of the 被調査者番号 column, so a test that leaves it alone searches all
     * six speakers.
     */
    private ArrayList<String> speakers = new ArrayList<>(zokusei.getColumnData("被調査者番号"));
    private ArrayList<Integer> investigator = new ArrayList<>();
    private ArrayList<String> qid = new ArrayList<>();
    private int sex = 0;
    private ArrayList<String> age = new ArrayList<>();
    /**
     * Seven lists, one per origin criterion, indexed as SearchSpeech reads them; the constructor
     * fills each slot so none is null.
     */
    private ArrayList[] origin = new ArrayList[7];
    private ArrayList<String> utt = new ArrayList<>();
    private ArrayList<String> listener = new ArrayList<>();
    private int start = 0;
    private int end = zokusei.length();

    public SearchSpeechTest() {
        for (int i = 0; i < origin.length; i++) {
            origin[i] = new ArrayList<String>();
        }
    }

    /** ResponseIDs of the rows found. */
    private List<Object> search() {
        // A new model on each call keeps rows from an earlier search in the same test out of the
        // result.
        model = new DefaultTableModel(new Vector<>(playList.keySet()), 0);
        new SearchSpeech(model, zokusei, playList, speakers, investigator, qid, sex, age, origin, utt, listener,
                start, end);
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            ids.add(model.getValueAt(i, 0));
        }
        return ids;
    }

    /**
     * The cast makes asList give a List<Object>, so it compares equal to what search() returns.
     */
    private static List<Object> rows(String... ids) {
        return Arrays.asList((Object[]) ids);
    }

    @Test
    public void speakerAttributesNarrowTheSpeakers() {
        speakers = new ArrayList<>(Arrays.asList("S9101", "S9102", "S9202"));
        investigator.add(2);
        // Of the three speakers only S9102 and S9202 pass investigator 2, giving three rows each.
        assertEquals(rows("91K002-01", "91K002-02", "91K002-03", "92K002-01", "92K002-02", "92K002-03"), search());

        sex = 2;
        assertEquals(rows("91K002-01", "91K002-02", "91K002-03"), search());

        // Criteria combine: with sex reset, age 5 keeps only the 92K002 rows of the investigator-2
        // set.
        sex = 0;
        age.add("5");
        assertEquals(rows("92K002-01", "92K002-02", "92K002-03"), search());

        age.clear();
        investigator.clear();
        origin[6].add("5");     // 配偶者出身地: 配偶者なし
        // Origin 6 value 5 keeps all six rows; adding origin 0 value 4 on top narrows them to the
        // 92K002 rows.
        assertEquals(rows("91K002-01", "91K002-02", "91K002-03", "92K002-01", "92K002-02", "92K002-03"), search());
        origin[0].add("4");     // 出生地: その他
        assertEquals(rows("92K002-01", "92K002-02", "92K002-03"), search());
    }

    @Test
    public void playListValuesNarrowTheRows() {
        speakers = new ArrayList<>(Arrays.asList("S9102", "S9201"));
        qid.addAll(Arrays.asList("K91_01", "K91_03", "K92_03"));
        // Only the listed questions survive: 91K002-02 drops because K91_02 is not listed, and
        // S9201 keeps just its K92_03 row.
        assertEquals(rows("91K002-01", "91K002-03", "92K001-03"), search());

        utt.add("橋");
        assertEquals(rows("91K002-03"), search());

        utt.clear();
        qid.clear();
        listener.add("（空欄）");
        // With no question filter, the listener value picks 91K002-02 and 92K001-03 out of the two
        // speakers' six rows.
        assertEquals(rows("91K002-02", "92K001-03"), search());
    }

    @Test
    public void rowEndingInEmptyFieldsKeepsTheLaterRowsInLine() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("playList92K.dat"));
        // The pattern removes everything after the last comma, so the line ends in an empty field.
        lines.set(9, lines.get(9).replaceAll("[^,]*$", ""));   // 91K003-03 without its 調査語彙
        File file = tmp.newFile();
        Files.write(file.toPath(), lines);
        playList = new DBPlayList(null, file.getPath());
        speakers = new ArrayList<>(Arrays.asList("S9103", "S9203"));
        qid.addAll(Arrays.asList("K91_03", "K92_03"));
        assertEquals(rows("91K003-03", "92K003-03"), search());
        int column = model.findColumn("調査語彙");
        // The cut row gets an empty 調査語彙 while the next row keeps its own, showing the columns did
        // not shift.
        assertEquals(rows("", "かき（垣）"), Arrays.asList(model.getValueAt(0, column), model.getValueAt(1, column)));
    }

    @Test
    public void databaseRangeKeepsItsOwnSpeakers() {
        start = zokusei.getDbIndex();
        qid.addAll(Arrays.asList("K91_01", "K92_01"));
        // getDbIndex() splits the speaker rows: a start at it keeps only 92K rows and an end at it
        // only 91K rows, though questions from both sets are listed.
        assertEquals(rows("92K001-01", "92K002-01", "92K003-01"), search());

        start = 0;
        end = zokusei.getDbIndex();
        assertEquals(rows("91K001-01", "91K002-01", "91K003-01"), search());
    }
}

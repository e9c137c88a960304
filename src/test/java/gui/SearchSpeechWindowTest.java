/*
 * Drives the search window that WindowDriver.open builds on the shipped data: the lists it fills
 * at start, the database combo, a search, the clear button, the folder chooser, and the message
 * and exit when a data file is missing. Each test gets a new window in open(), and close()
 * disposes it together with the shared result window so nothing one test shows lingers into the
 * next. Private widgets and fields are read by reflection through WindowDriver.field, and changes
 * are made on the event thread with invokeAndWait so the listeners have run before the assertions.
 */
package gui;

import static gui.WindowDriver.choose;
import static gui.WindowDriver.click;
import static gui.WindowDriver.field;
import static gui.WindowDriver.nextMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import db.DBPlayList;

/**
 * Jobs 1 to 5 through the search window as main opens it on the shipped data.
 */
public class SearchSpeechWindowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SearchSpeechWindow w;

    @Before
    public void open() throws Exception {
        w = WindowDriver.open();
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            w.dispose();
            ResultWindowSingleton.getInstance().dispose();
        });
    }

    private List<Object> items(String list) throws Exception {
        // getItems gives the list contents in displayed order.
        return ((SSList) field(w, list)).getItems();
    }

    private void select(String list, int... indices) throws Exception {
        JList l = field(w, list);
        // setSelectedIndices replaces any earlier selection.
        SwingUtilities.invokeAndWait(() -> l.setSelectedIndices(indices));
    }

    private void selectCombo(String combo, int index) throws Exception {
        JComboBox c = field(w, combo);
        SwingUtilities.invokeAndWait(() -> c.setSelectedIndex(index));
    }

    @Test
    public void startShowsTheListsOfBothDataFiles() throws Exception {
        assertEquals(Arrays.asList("S9101", "S9102", "S9103", "S9201", "S9202", "S9203"), items("speakerList"));
        // Investigator numbers are held as Integers, not strings.
        assertEquals(Arrays.asList(1, 2, 3), items("investigatorList"));
        assertEquals(6, items("qidList").size());
        // Question items join the QID and its word with " : ".
        assertTrue(items("qidList").contains("K91_03 : はし（箸）"));
        assertEquals(Arrays.asList("垣", "柿", "橋", "牡蠣", "箸", "雨", "飴"), items("uttList"));
        assertTrue(items("listenerList").containsAll(Arrays.asList("同輩", "目上", "（空欄）")));
    }

    @Test
    public void missingDataFileShowsItsNameAndEndsTheProgram() throws Exception {
        int[] status = {-1};
        // The manager allows every permission but turns System.exit into an exception that records
        // the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        // Watching for the message starts first because the modal dialog blocks the constructor.
        Future<String> message = nextMessage();
        try {
            // With the window as owner the missing file is reported in a message, and the program
            // then exits with status 1.
            new DBPlayList(w, "nosuch.dat");
        } catch (SecurityException e) {
            // System.exit was called
        } finally {
            // Removed in finally so later tests run without it even if the constructor does not
            // exit.
            System.setSecurityManager(null);
        }
        assertEquals("nosuch.dat がありません。", message.get());
        assertEquals(1, status[0]);
    }

    @Test
    public void databaseChoiceRebuildsTheLists() throws Exception {
        // Index 1 limits every list to the 91 data and index 2 to the 92 data; the investigator
        // list shrinks too.
        selectCombo("dbComboBox", 1);
        assertEquals(Arrays.asList("S9101", "S9102", "S9103"), items("speakerList"));
        assertEquals(Arrays.asList(1, 2), items("investigatorList"));
        assertEquals(Arrays.asList("K91_01 : あめ（雨）", "K91_02 : あめ（飴）", "K91_03 : はし（箸）"), items("qidList"));
        assertEquals(Arrays.asList("橋", "箸", "雨", "飴"), items("uttList"));

        selectCombo("dbComboBox", 2);
        assertEquals(Arrays.asList("S9201", "S9202", "S9203"), items("speakerList"));
        assertEquals(Arrays.asList("垣", "柿", "牡蠣"), items("uttList"));
    }

    @Test
    public void searchShowsMatchingRowsInTheResultWindow() throws Exception {
        selectCombo("dbComboBox", 2);
        selectCombo("sexComboBox", 2);
        select("qidList", 0, 2);      // K92_01, K92_03
        select("listenerList", 3);    // （空欄）
        click(w, "searchButton");

        ResultWindowSingleton tw = ResultWindowSingleton.getInstance();
        assertTrue(tw.isVisible());
        DefaultTableModel model = field(tw, "tableModel");
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            ids.add(model.getValueAt(i, 0));
        }
        // Two rows pass the sex, question and listener filters together.
        assertEquals(Arrays.asList("92K001-03", "92K003-01"), ids);
        assertEquals("検索結果：　2 件", ((JLabel) field(tw, "resultLabel")).getText());

        select("speakerList", 0);     // S9201, a woman, has no K92_01 row without listener
        select("qidList", 0);
        Future<String> message = nextMessage();
        click(w, "searchButton");
        // An empty result gives a message instead of new rows.
        assertEquals("該当レコードがありません。", message.get());
    }

    @Test
    public void clearEmptiesEverySelection() throws Exception {
        for (String list : new String[] {"speakerList", "investigatorList", "qidList", "uttList", "listenerList"}) {
            select(list, 0);
        }
        selectCombo("sexComboBox", 1);
        // ageCheckBox is one row of boxes and originCheckBox one row per origin criterion.
        SSCheck[] age = field(w, "ageCheckBox");
        SSCheck[][] origin = field(w, "originCheckBox");
        SwingUtilities.invokeAndWait(() -> {
            age[2].setSelected(true);
            origin[6][4].setSelected(true);
        });
        click(w, "clearButton");

        for (String list : new String[] {"speakerList", "investigatorList", "qidList", "uttList", "listenerList"}) {
            assertTrue(list, ((JList) field(w, list)).isSelectionEmpty());
        }
        assertFalse(age[2].isSelected());
        assertFalse(origin[6][4].isSelected());
        // The sex combo goes back to すべて.
        assertEquals("すべて", ((JComboBox) field(w, "sexComboBox")).getSelectedItem());
    }

    @Test
    public void chosenAudioFolderIsHandedToTheResultWindow() throws Exception {
        File folder = tmp.newFolder("wav");
        Future<JFileChooser> chosen = choose(folder);
        click(w, "FileButton");
        chosen.get();
        // The folder path is stored with a trailing separator, and the same string reaches the
        // result window.
        String expected = folder.getAbsolutePath() + File.separator;
        assertEquals(expected, field(w, "pathName"));
        assertEquals(expected, field(ResultWindowSingleton.getInstance(), "pathName"));
    }
}

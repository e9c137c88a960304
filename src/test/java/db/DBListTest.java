package db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Reading the shipped data files into columns.
 */
public class DBListTest {

    @Test
    public void databasesSplitAtTheFirstRowOf92K() {
        DBZokuseiList zokusei = new DBZokuseiList(null, "newZokusei92.dat");
        DBPlayList playList = new DBPlayList(null, "playList92K.dat");
        assertEquals(3, zokusei.getDbIndex());
        assertEquals(6, zokusei.length());
        assertEquals(9, playList.getDbIndex());
        assertEquals(18, playList.length());
        assertEquals(Arrays.asList("S9201", "S9202", "S9203"),
                zokusei.getPartialColumnData("被調査者番号", zokusei.getDbIndex(), zokusei.length()));
        assertEquals(Arrays.asList("3", "6", "4"), zokusei.getAgeItem(0, 3));
    }

    @Test
    public void rowsKeepEmptyValuesInHeaderOrder() {
        DBPlayList playList = new DBPlayList(null, "playList92K.dat");
        List<String> row = playList.getRowData(2);
        assertEquals(34, row.size());
        assertEquals(Arrays.asList("91K001-03", "", "", "箸:橋", ""), row.subList(0, 5));
        assertEquals("はし（箸）", row.get(33));
    }
}

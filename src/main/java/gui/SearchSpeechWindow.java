/*
 * Builds a Swing search window for recorded dialect speech and turns the user's choices into a
 * query. The constructor loads a play-list file and a speaker-attribute file, then builds the form
 * once in getSearchPanel and fills its lists from those two data sets. actionPerformed routes each
 * button or combo event by its source. A search empties the shared table model, collects every
 * criterion in doSearch and hands them to SearchSpeech together with that model. If rows are
 * found, it passes the model and the current audio folder path to the result window singleton.
 */
package gui;

import Enum.EnumPlayListField;
import Enum.EnumZokuseiListField;

import db.DBPlayList;
import db.DBZokuseiList;

import engine.SearchSpeech;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import player.ListLoop;

@SuppressWarnings("serial")
public class SearchSpeechWindow extends JFrame implements ActionListener {
	private String[] ageAlt = {"10代", "20代", "30代", "40代", "50代", "60代"};
	private String[] sexAlt =   {"すべて", "男性", "女性"};
	private String[] dbAlt =   {"すべて", "91K", "92K"};
	private String[] originAlt = {"鶴岡市", "庄内地方（鶴岡を除く）", "東北地方（庄内を除く）", "その他", "配偶者なし"};
	private String[] originItem = new String[]{"出生地", "直前地", "生育地", "本籍地", "出身地（父）", "出身地（母）", "出身地（配偶者）"};

	private JPanel searchPanel = null;
	private SSList speakerList = null;
	private SSList investigatorList = null;
	private SSQList qidList = null;
	private SSUttList uttList = null;
	private SSList listenerList = null;
	private SSDbCombo dbComboBox = null;
	private SSCombo sexComboBox = null;
	private SSCheck[] ageCheckBox = new SSCheck[ageAlt.length];
	/**
	 * One row per originItem entry and one column per originAlt choice, so 7 by 5 boxes; doSearch
	 * and clear walk this same grid.
	 */
	private SSCheck[][] originCheckBox = new SSCheck[originItem.length][originAlt.length];
	private SSButton searchButton =  null;
	private SSButton clearButton = null;
	private SSButton FileButton = null;
	private DefaultTableModel tableModel = null;

	/**
	 * A single result window is reused for every search, so a changed audio folder must also be
	 * pushed to it through setPath.
	 */
	private ResultWindowSingleton tw = ResultWindowSingleton.getInstance();
	/**
	 * Default audio folder relative to the working directory, ./../wav/ on Unix, ending in a
	 * separator so file names can be appended directly.
	 */
	private String pathName = "." + File.separator + ".." + File.separator + "wav" + File.separator;

	private DBPlayList playListData = null;
	private String playListFileName = "playList92K.dat";

	private DBZokuseiList zokuseiListData = null;
	private String zokuseiListFileName = "newZokusei92.dat";
	ListLoop ll = null;

	/**
	 * Both data objects receive this window, and their column data feeds every list built below.
	 */
	public SearchSpeechWindow() {

		// Both data files must be loaded before getSearchPanel, because the lists are filled from
		// them.
		playListData = new DBPlayList(this, playListFileName);
		zokuseiListData = new DBZokuseiList(this, zokuseiListFileName);

		setSize(new Dimension(800, 600));
		setTitle("TsuruokaDialectSpeechSearch");
		setLayout(new FlowLayout());
		getContentPane().add(getSearchPanel());
		setVisible(true);
		setDefaultCloseOperation(
				JFrame.EXIT_ON_CLOSE);

	}

	/**
	 * The form is built only while searchPanel is null, so later calls return the same panel. The
	 * 12 slots are rows 0 to 3, rows 4 to 10 for the seven origin items, and row 11 for the
	 * buttons.
	 */
	private JPanel getSearchPanel() {
		int pnum = 12;
		JPanel[] panels = new JPanel[pnum];

		if (searchPanel == null) {
			searchPanel = new JPanel();
			searchPanel.setLayout(
					new BoxLayout(searchPanel, BoxLayout.Y_AXIS));
			// Database select
			panels[0] = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panels[0].add(new JLabel("データベース :"));
			dbComboBox = new SSDbCombo(this, dbAlt);
			panels[0].add(dbComboBox);
			searchPanel.add(panels[0]);

			// Speaker, investigator and QID line
			panels[1] = new JPanel(new FlowLayout(FlowLayout.LEFT));
			// Sizes in pixels shared by the labels and scroll panes of the first two list rows;
			// the third column (QID, listener) uses the wider values.
			int scrHeight = 90;
			int scrWidth = 120;
			int txtWidth = 60; // unit is pixel
			int scrWidthThird = 250;
			int txtWidthThird = 90;
			panels[1].add(new SSLabel("話者ID :", txtWidth, scrHeight, 1));
			speakerList = new SSList(zokuseiListData.getColumnData(EnumZokuseiListField.被調査者番号.toString()));
			panels[1].add(new SSScroll(speakerList, scrWidth, scrHeight));

			panels[1].add(Box.createRigidArea(new Dimension(10, 1)));
			panels[1].add(new SSLabel(EnumPlayListField.調査員.toString() + " :", txtWidth - 10, scrHeight,
					1));
			investigatorList = new SSList(zokuseiListData.getColumnIntData(EnumZokuseiListField.調査員.toString()));
			panels[1].add(new SSScroll(investigatorList, scrWidth, scrHeight));

			panels[1].add(Box.createRigidArea(new Dimension(10, 1)));
			panels[1].add(new SSLabel(EnumPlayListField.QID.toString() + " :", txtWidth - 20, scrHeight,
					1));
			// The list receives two columns from the play list, the QID and the 調査語彙 column, read
			// over the same rows.
			qidList = new SSQList(playListData.getColumnData(EnumPlayListField.QID.toString()),
					playListData.getColumnData("調査語彙"));
			panels[1].add(new SSScroll(qidList, scrWidthThird, scrHeight));
			searchPanel.add(panels[1]);

			// Utterance and listener line
			panels[2] = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panels[2].add(new SSLabel(EnumPlayListField.語彙項目.toString() + " :", txtWidth, scrHeight,
					1));
			uttList = new SSUttList(playListData.getColumnData(EnumPlayListField.語彙項目.toString()));
			panels[2].add(new SSScroll(uttList, scrWidthThird, scrHeight));
			panels[2].add(Box.createRigidArea(new Dimension(25, 1)));
			panels[2].add(new SSLabel(EnumPlayListField.聞き手の指定.toString() + " :", txtWidthThird, scrHeight,
					1));
			listenerList = new SSListenerList(playListData.getColumnData(EnumPlayListField.聞き手の指定.toString()));
			panels[2].add(new SSScroll(listenerList, scrWidthThird, scrHeight));
			searchPanel.add(panels[2]);

			// Speaker attribute line
			// Sex and age
			panels[3] = new JPanel(new BorderLayout());
			JPanel[] thirdPanel = new JPanel[3];
			for (int i = 0; i < thirdPanel.length; i++) {
				thirdPanel[i] = new JPanel();
				thirdPanel[i].setLayout(new FlowLayout(FlowLayout.LEFT));

				switch (i) {
				case 0: // Sex
					thirdPanel[i].add(new SSLabel(EnumPlayListField.性.toString() + "別:"));
					sexComboBox = new SSCombo(sexAlt);
					thirdPanel[i].add(Box.createRigidArea(new Dimension(25, 1)));
					thirdPanel[i].add(sexComboBox);
					panels[3].add(thirdPanel[i], BorderLayout.WEST);
					thirdPanel[i].add(Box.createRigidArea(new Dimension(30 , 1)));
					break;
				case 1: // Age
					thirdPanel[i].add(new SSLabel(EnumPlayListField.年齢.toString() + " :"));
					for (int j = 0; j < ageCheckBox.length; j++) {
						ageCheckBox[j] = new SSCheck(ageAlt[j]);
						thirdPanel[i].add(ageCheckBox[j]);
					}
					panels[3].add(thirdPanel[i], BorderLayout.CENTER);
					break;
				}
			}
			searchPanel.add(panels[3]);

			// length of the longest origin label
			int sLen = 0;
			// Finds the longest origin label by comparing each next item with the current maximum.
			// With the shown labels, 出身地（配偶者） has 8 characters, so sLen is 8.
			for (int i = 0; i < originItem.length - 1; i++) {
				if (i == 0) {
					sLen = originItem[i].length();
				}
				if (sLen < originItem[i + 1].length()) {
					sLen = originItem[i + 1].length();
				}
			}
			for (int j = 0; j < originCheckBox.length; j++) {
				panels[j + 4] = new JPanel(new FlowLayout(FlowLayout.LEFT));
				String orgLab = originItem[j];
				// Pads shorter labels with full-width spaces so the colons line up. For example,
				// 出生地 (3 characters) gets 5 spaces to reach 8.
				for (int i = 0; i < sLen - originItem[j].length(); i++) {
					orgLab += "　"; // zenkaku space
				}
				panels[j + 4].add(new SSLabel(orgLab + " :"));
				for (int i = 0; i < originCheckBox[j].length; i++) {
					if (originCheckBox[j][i] == null) {
						originCheckBox[j][i] = new SSCheck(originAlt[i]);
					}
					// A box is still created for the last choice on every row, so doSearch and
					// clear find no null there. Only the spouse row's box is added to the screen.
					if ((i < originCheckBox[j].length - 1) || (j == originCheckBox.length - 1)) { // last choice only on the last line
						panels[j + 4].add(originCheckBox[j][i]);
					}
				}
				searchPanel.add(panels[j + 4]);

			}

			// The result table starts with no rows. Its column names are the play-list key set, in
			// that set's iteration order.
			tableModel = new DefaultTableModel(new Vector(playListData.keySet()), 0);


			panels[11] = new JPanel(new BorderLayout());
			JPanel epanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			searchButton = new SSButton(this, "検索");
			epanel.add(searchButton);
			clearButton = new SSButton(this, "選択解除");
			epanel.add(clearButton);
			panels[11].add(BorderLayout.EAST, epanel);

			JPanel wpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			FileButton = new SSButton(this, "音声ファイルへのパス設定");
			wpanel.add(FileButton);
			panels[11].add(BorderLayout.WEST, wpanel);

			searchPanel.add(panels[11]);
		}
		return searchPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The model is emptied first, so results from an earlier search are not mixed with this
		// one. Its row count after doSearch decides between the "no records" message and opening
		// the result window.
		if (e.getSource() == searchButton) { //検索場合
			setDefaultResultData();
			doSearch();
			if (tableModel.getRowCount() < 1) {
				JOptionPane.showMessageDialog(searchPanel, "該当レコードがありません。");
			}
			else {
				//initialize Resultwindow
				tw.ResultWindowInit(tableModel, pathName);
			}
		}
		else if (e.getSource() == clearButton) { //選択解除場合
			clear();
		}
		else if(e.getSource() == FileButton){
			//音声ファイルへのパス指定
			JFileChooser fcd = new JFileChooser(pathName);
			// Only folders can be chosen. Cancelling leaves pathName and the result window's path
			// unchanged.
			fcd.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int selected = fcd.showOpenDialog(this);
			if(selected == JFileChooser.APPROVE_OPTION){
				File file = fcd.getSelectedFile();
				// A trailing separator is added because the path is used as a prefix for file
				// names.
				pathName = file.getAbsolutePath() + File.separator;
				//set ResultWindow path name
				tw.setPath(pathName);
			}
		}
		else if(e.getSource() == dbComboBox){
			// Refills the five lists with the rows for the chosen database. Index 1 covers rows
			// before getDbIndex, index 2 covers getDbIndex to the end, and index 0 covers all
			// rows. Each data set uses its own boundary.
			switch(dbComboBox.getSelectedIndex()){
			case 1:
				changeDb(0, zokuseiListData.getDbIndex(), 0, playListData.getDbIndex());
				break;
			case 2:
				changeDb(zokuseiListData.getDbIndex(), zokuseiListData.length(), playListData.getDbIndex(), playListData.length());
				break;
			default:
				changeDb(0, zokuseiListData.length(), 0, playListData.length());
				break;
			}
		}
	}
	/**
	 * With no speaker selected, every listed speaker is used, so the search is not empty by
	 * default. The other lists are passed as selected, even when nothing is selected.
	 */
	private void doSearch() {

		ArrayList<String> speaker = speakerList.getSelectedItems();
		if (speaker.size() <= 0) {
			speaker = speakerList.getItems();
		}
		ArrayList<Integer> investigator = investigatorList.getSelectedItems();
		ArrayList<String> qid = qidList.getSelectedItems();
		ArrayList<String> utt = uttList.getSelectedItems();

		ArrayList<String> listener = listenerList.getSelectedItems();

		// The index follows sexAlt order: 0 for すべて, 1 for 男性, 2 for 女性.
		int sex = sexComboBox.getSelectedIndex();

		ArrayList<String> age = new ArrayList<String>();
		for (int i = 0; i < ageCheckBox.length; i++) {
			if (ageCheckBox[i].isSelected()) {
				// The first character of the label is taken, so 20代 becomes "2".
				age.add(ageCheckBox[i].getText().substring(0, 1)); // "1" ... "6"
			}
		}

		// One list per origin row holding 1-based choice numbers. For example, ticking その他 (column
		// 3) on the 本籍地 row adds "4" to origin[3].
		ArrayList<String> origin[] = new ArrayList[originItem.length];
		for (int i = 0; i < originCheckBox.length; i++) {
			origin[i] = new ArrayList<String>();
			for (int j = 0; j < originCheckBox[i].length; j++) {
				if (originCheckBox[i][j] != null) {
					if (originCheckBox[i][j].isSelected()) {
						origin[i].add( Integer.toString(j + 1)) ; // 1 "鶴岡市" ... "配偶者なし"
					}
				}
			}
		}

		// get database range
		int start = 0;
		// Only the attribute data's range is narrowed here, using the same boundary as the combo
		// handler. Index 1 gives [0, dbIndex), index 2 gives [dbIndex, length), and any other
		// index gives the whole list.
		int end = zokuseiListData.length();
		switch(dbComboBox.getSelectedIndex()){
		case 1:
			end = zokuseiListData.getDbIndex();
			break;
		case 2:
			start =	zokuseiListData.getDbIndex();
			break;
		default:
			break;
		}

		// The result is read back through tableModel rather than returned, which is why
		// actionPerformed checks its row count afterwards.
		new SearchSpeech(tableModel, zokuseiListData, playListData, speaker, investigator, qid, sex, age, origin, utt, listener, start, end);
	}

	/**
	 * Resets every criterion to its unselected state and re-enables all origin boxes. The database
	 * combo and the list contents are left as they are.
	 */
	private void clear() {
		speakerList.clearSelection();
		investigatorList.clearSelection();
		qidList.clearSelection();
		uttList.clearSelection();
		listenerList.clearSelection();
		for (int i = 0; i < ageCheckBox.length; i++) {
			ageCheckBox[i].setSelected(false);
		}
		for (int i = 0; i < originCheckBox.length; i++) {
			for (int j = 0; j < originCheckBox[0].length; j++) {
				if (originCheckBox[i][j] != null) {
					originCheckBox[i][j].setSelected(false);
					originCheckBox[i][j].setEnabled(true);
				}
			}
		}
		// Matches sexAlt[0], returning the combo to index 0.
		sexComboBox.setSelectedItem("すべて");
	}
	/**
	 * Takes separate start and end rows for the attribute data (z) and the play-list data (p). The
	 * play-list ranges feed the QID, utterance and listener lists together, keeping QID and 調査語彙
	 * aligned.
	 */
	private void changeDb(int zstart, int zend, int pstart, int pend){
		speakerList.setItems(zokuseiListData.getPartialColumnData(EnumZokuseiListField.被調査者番号.toString(), zstart, zend));
		investigatorList.setItems(zokuseiListData.getPartialColumnIntData(EnumZokuseiListField.調査員.toString(), zstart, zend));
		qidList.setItems(playListData.getPartialColumnData(EnumPlayListField.QID.toString(), pstart, pend)
						, playListData.getPartialColumnData("調査語彙", pstart, pend));
		uttList.setUttItems(playListData.getPartialColumnData(EnumPlayListField.語彙項目.toString(), pstart, pend));
		listenerList.setItems(playListData.getPartialColumnData(EnumPlayListField.聞き手の指定.toString(), pstart, pend));
	}

	private void setDefaultResultData() {
		// Removes row 0 until none remain, leaving the column headers in place for the next
		// search.
		while(tableModel.getRowCount() > 0){
			tableModel.removeRow(0);
		}
	}

	/**
	 * Creating the window is enough to start the program; the constructor makes it visible, and
	 * closing it exits the JVM.
	 */
	public static void main(String args[]) {
		new SearchSpeechWindow();
	}
}

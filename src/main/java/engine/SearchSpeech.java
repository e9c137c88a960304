/*
 * Runs a two-stage search as soon as it is constructed and appends matching play-list rows to the
 * given table model. Stage one takes attribute-list rows between start and end, keeps those of the
 * chosen speakers, narrows them by investigator, sex, age and origin, and collects their audio
 * file names. Stage two expands each file into a range of play-list rows from its startIndex and
 * endIndex cells, narrows those by QID, utterance text and listener, then adds each remaining row.
 * Each filter removes entries from one shared index list through its iterator, so every field must
 * be set before the stages run.
 */
package engine;

import Enum.EnumPlayListField;
import Enum.EnumZokuseiListField;

import db.DBPlayList;
import db.DBZokuseiList;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

public class SearchSpeech {
	private DefaultTableModel resultData = null;
	private DBZokuseiList zokuseiListData = null;
	private DBPlayList  playListData = null;
	private ArrayList<String> speaker = null;
	private ArrayList<Integer> investigator = null;
	private ArrayList<String> qid = null;
	private int sex;
	private ArrayList age = null;
	private ArrayList[] origin = null;
	private ArrayList<String> utt = null;
	private ArrayList<String> listener = null;
	private int start;
	private int end;
	
	public SearchSpeech(DefaultTableModel resultData,
			DBZokuseiList zokuseiListData,
			DBPlayList playListData, 
			ArrayList<String> speaker,
			ArrayList<Integer> investigator,
			ArrayList<String> qid,
			int sex,
			ArrayList age,
			ArrayList[] origin,
			ArrayList<String> utt,
			ArrayList<String> listener,
			int start,
			int end){
		this.resultData = resultData;
		this.zokuseiListData = zokuseiListData;
		this.playListData = playListData;
		this.speaker = speaker;
		this.investigator =  investigator;
		this.qid = qid;
		this.sex = sex;
		this.age = age;
		this.origin = origin;
		this.utt = utt;
		this.listener = listener;
		this.start = start;
		this.end = end;
		
		ArrayList audioFiles =  RefineZokuseiList();
		RefinePlayList(audioFiles);
	}

	private ArrayList RefineZokuseiList() {
		ArrayList<String> audioFiles=  new ArrayList<String>();
		ArrayList<Integer> index = new ArrayList<Integer>();
		
		/**
		 * 話者で絞込み
		 */
		ArrayList<String> speakers_all = zokuseiListData.getPartialColumnData(EnumZokuseiListField.被調査者番号.toString(), start, end);
		Iterator it = speaker.iterator();
		//選択した話者のインデックスを抽出
		while(it.hasNext()){
			String itString = (String)it.next();
			for(int i=0;i<speakers_all.size();i++){
				if(speakers_all.get(i).equals(itString)){
					// Positions here are relative to start, and an empty speaker list leaves no
					// rows; a speaker listed twice adds its rows twice.
					index.add(i);
				}
			}
		}
		
		//調査員で絞込み
		if(investigator.size() > 0){
			RefineEachCategory(index.iterator(),
					zokuseiListData.getPartialColumnData(EnumZokuseiListField.調査員.toString(), start, end),
					investigator);
		}

		//性別で絞込み
		if(sex > 0){
			// Compares the 性 cell with String.valueOf(sex), so sex 2 keeps cells equal to "2"; 0
			// or below skips this filter.
			RefineEachCategory(index.iterator(),
					zokuseiListData.getPartialColumnData(EnumZokuseiListField.性.toString(), start, end),
					sex);
		}

		//年齢で絞込み
		if(age.size() > 0){
			// Age is matched by first character only: "45" becomes "4" and is kept when age holds
			// 4 or "4".
			this.RefineEachCategory(index.iterator(),
					zokuseiListData.getAgeItem(start, end),
					this.age);
		}

		//出身地で絞込み
		for(int i=0;i < origin.length;i++){
			if(origin[i].size() > 0){
				// origin[i] filters column get(2+i), so origin[0] checks 出生地 and origin[6] checks
				// 配偶者出身地.
				this.RefineEachCategory(index.iterator(),
						zokuseiListData.getPartialColumnData(EnumZokuseiListField.get(2+i), start, end),
						origin[i]);
			}
		}
		
		//絞り込んだ音声ファイル名を退避
		it = index.iterator();
		// Uses the same start/end slice so the relative positions pick the right file names.
		ArrayList<String> fileIdList = zokuseiListData.getPartialColumnData(EnumZokuseiListField.AudioFile.toString(), start, end);
		while(it.hasNext()){
			audioFiles.add(fileIdList.get((Integer)it.next()));
		}
		
		return audioFiles;
	}

	/**
	 * 選択した属性候補のいずれとも合致しないデータのインデックスをIteratorから削除するメソッド
	 * @param it 絞込み対象のインデックスのIterator
	 * @param myData 属性の列データ
	 * @param SelectedItem 選択した属性候補
	 */
	private void RefineEachCategory(Iterator it, ArrayList myData, ArrayList SelectedItem) {
		while(it.hasNext()){
			int i=0;
			Integer currentIndex = ((Integer)it.next());
			for(i=0;i<SelectedItem.size();i++){
				// Both sides compare as strings, so an Integer selection such as 3 matches the
				// cell "3".
				if(((String)myData.get(currentIndex)).equals(String.valueOf(SelectedItem.get(i)))){
					break;
				}
			}
			// The loop reaches the end only when no selected item matched, and only then is the
			// index dropped.
			if(i >= SelectedItem.size()){
				it.remove();
			}
		}
	}

	private void RefineEachCategory(Iterator it, ArrayList myData, int SItem){
		ArrayList SelectedItem = new ArrayList();
		SelectedItem.add(SItem);
		RefineEachCategory(it, myData, SelectedItem);
	}

	/**
	 * Each audio file name is looked up again in the full column, so the resulting positions are
	 * absolute, not start-relative.
	 */
	private void RefinePlayList(ArrayList audioFiles){
		ArrayList<Integer> index = new ArrayList<Integer>();
		Iterator it = audioFiles.iterator();
		while(it.hasNext()){
			// getIndex gives the first attribute row holding this file name, so a repeated name
			// reuses that row's range.
			SetIndices(index, zokuseiListData.getIndex((String)it.next(),EnumZokuseiListField.AudioFile.toString()));
		}
		
		//QIDで絞込み
		if(qid.size() > 0){
			RefineEachCategory(index.iterator(),
					playListData.getColumnData(EnumPlayListField.QID.toString()),
					qid);
		}

		//発話内容で絞込み
		if(utt.size() > 0){
			RefineEachCategoryPartial(index.iterator(),
					playListData.getColumnData(EnumPlayListField.語彙項目.toString()),
					utt);
		}

		//聞き手の指定で絞込み
		if(listener.size() > 0){
			RefineEachCategoryOfListener(index.iterator(),
					playListData.getColumnData(EnumPlayListField.聞き手の指定.toString()),
					listener);
		}

		//絞り込んだデータの出力
		Iterator indexIt = index.iterator();
		while(indexIt.hasNext()){
			int pindex = ((Integer)indexIt.next()).intValue();
			// These numbers are absolute play-list rows; getRowData returns values in the play
			// list's header order.
			ArrayList<String> al = playListData.getRowData(pindex);
			resultData.addRow(al.toArray());
		}
	}

	private void RefineEachCategoryPartial(Iterator it, ArrayList myData, ArrayList SelectedItem) {
		while(it.hasNext()){
			int i=0;
			Integer currentIndex = (Integer)it.next();
			for(i=0;i<SelectedItem.size();i++){
				// Keeps the index when the vocabulary cell contains any selected text as a
				// substring, e.g. "あめ" keeps "あめだま".
				if(((String)myData.get(currentIndex)).indexOf(String.valueOf(SelectedItem.get(i))) != -1){
					break;
				}
			}
			if(i >= SelectedItem.size()){
				it.remove();
			}
		}
	}

	private void RefineEachCategoryOfListener(Iterator it, ArrayList myData, ArrayList SelectedItem) {
		for(int i=0; i<SelectedItem.size();i++){
			// The placeholder is rewritten to an empty string in the caller's list so that it
			// matches empty listener cells exactly.
			if("（空欄）".equals(SelectedItem.get(i))){
				SelectedItem.set(i, "");
			}
		}
		RefineEachCategory(it, myData, SelectedItem);
	}

	private void SetIndices(ArrayList<Integer> index, int i) {
		int startIndex = Integer.parseInt(zokuseiListData.getValue(i,
				EnumZokuseiListField.startIndex.toString()));
		int endIndex = Integer.parseInt(zokuseiListData.getValue(i,
				EnumZokuseiListField.endIndex.toString()));

		// Both bounds are inclusive: startIndex 10 and endIndex 12 add 10, 11 and 12; a start
		// above the end adds nothing.
		while(startIndex <= endIndex){
			index.add(startIndex++);
		}
	}
}

/*
 * Names the columns of the attribute-list CSV, whose toString() values serve as keys into the
 * loaded column map.
 */
package Enum;

public enum EnumZokuseiListField {
	AudioFile,
	被調査者番号,
	出生地,
	直前地,
	生育地,
	本籍地,
	父親の出身地,
	母親の出身地,
	配偶者出身地,
	年齢,
	性,
	調査員,
	startIndex,
	endIndex;
	
	/**
	 * Maps a number to a column name; for 1 to 13 it matches the constant's declaration position,
	 * so get(2) gives 出生地 and get(13) gives endIndex.
	 */
	public static String get(int i){
		String res = null;
		switch(i){
			case 1:
				res = EnumZokuseiListField.被調査者番号.toString();
				break;
			case 2:
				res = EnumZokuseiListField.出生地.toString();
				break;
			case 3:
				res = EnumZokuseiListField.直前地.toString();
				break;
			case 4:
				res = EnumZokuseiListField.生育地.toString();
				break;
			case 5:
				res = EnumZokuseiListField.本籍地.toString();
				break;
			case 6:
				res = EnumZokuseiListField.父親の出身地.toString();
				break;
			case 7:
				res = EnumZokuseiListField.母親の出身地.toString();
				break;
			case 8:
				res = EnumZokuseiListField.配偶者出身地.toString();
				break;
			case 9:
				res = EnumZokuseiListField.年齢.toString();
				break;
			case 10:
				res = EnumZokuseiListField.性.toString();
				break;
			case 11:
				res = EnumZokuseiListField.調査員.toString();
				break;
			case 12:
				res = EnumZokuseiListField.startIndex.toString();
				break;
			case 13:
				res = EnumZokuseiListField.endIndex.toString();
				break;
			// Every other number, including 0 and negatives, falls back to AudioFile, the constant
			// at position 0.
			default:
				res = EnumZokuseiListField.AudioFile.toString();
				break;
		}
		return res;
	}
}

/*
 * Column names of the play-list CSV, used through toString() as keys when filtering and showing
 * rows.
 */
package Enum;

public enum EnumPlayListField {
	ResponseID,
	IF,
	FF,
	語彙項目,
	聞き手の指定,
	Result_D_分節音,
	Result_D_アクセント,
	DOF_D,
	Comment_D,
	Result_Y_分節音,
	Result_Y_アクセント,
	DOF_Y,
	Comment_Y,
	Note,
	Retrospection,
	Qstart,
	Qend,
	Astart,
	Aend,
	FileID,
	QID,
	AID,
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
	調査員;
}

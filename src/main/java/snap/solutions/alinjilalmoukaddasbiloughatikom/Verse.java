/*
 * Holds one verse row from the database, plus selected, a 0 or 1 flag that ReadActivity toggles on
 * taps.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

public class Verse {
	// id, book, chapter, vnumber, verse, highlight, bookmark, chapter_ar
	public String id;
	public String book;
	public String chapter;
	public int vnumber;
	public String verse;
	public String highlight;
	public int bookmark;
	public String chapter_ar;
	public int selected;
}

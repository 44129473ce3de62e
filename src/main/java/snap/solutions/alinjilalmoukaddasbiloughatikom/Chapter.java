/*
 * Holds one chapters row as four strings.
 */
package snap.solutions.alinjilalmoukaddasbiloughatikom;

public class Chapter {

	public String id;
	public String book;
	public String chapter;
	public String chapter_ar;
}

package snap.solutions.alinjilalmoukaddasbiloughatikom;

/**
 * The Class Book.
 */
public class Book {
	
	/** The id. */
	public String id;
	
	/** The book. */
	public String book;
	
	/** The book_ar. */
	public String book_ar;
	
	/** The chapter_count. */
	public String chapter_count;
	
	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		// Fields are filled straight from the books table cursor as text, so chapter_count is a
		// string, not a number.
		return id;
	}
	
	/**
	 * Gets the book.
	 * 
	 * @return the book
	 */
	public String getBook() {
		return book;
	}
	
	/**
	 * Gets the bookar.
	 * 
	 * @return the bookar
	 */
	public String getBookar() {
		return book_ar;
	}
	
	/**
	 * Gets the chaptercount.
	 * 
	 * @return the chaptercount
	 */
	public String getChaptercount() {
		return chapter_count;
	}	
}

/*
 * Paging request: with page_index 2 and page_size 2 the reply covers the third and fourth lines.
 */
package cc.tm.mash.sjdl.vxin.entity.query;

/**
 * Asks for one page of the line list; page_index starts at 1.
 */
public class LineQuery {
	private int page_index;
	private int page_size;

	public LineQuery(int page_index, int page_size) {
		this.page_index = page_index;
		this.page_size = page_size;
	}
}

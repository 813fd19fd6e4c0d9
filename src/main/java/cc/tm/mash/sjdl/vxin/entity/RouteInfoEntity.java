/*
 * Holds the id and content text of one line's extra info, as parsed from the reply.
 */
package cc.tm.mash.sjdl.vxin.entity;

/**
 * Extra info of one line.
 */
public class RouteInfoEntity {
	private int id;
	private String content;

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}

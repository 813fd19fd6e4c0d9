/*
 * Serialized as content and contact; FeedBackActivity sends both trimmed, and contact may be
 * empty.
 */
package cc.tm.mash.sjdl.vxin.entity.query;

/**
 * A feedback message and how to reach its writer.
 */
public class FeedBackQuery {
	private String content;
	private String contact;

	public FeedBackQuery(String content, String contact) {
		this.content = content;
		this.contact = contact;
	}
}

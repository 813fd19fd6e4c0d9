/*
 * Carries a reply's single result word; FeedBackActivity compares it with the exact string
 * "sucess".
 */
package cc.tm.mash.sjdl.vxin.entity;

/**
 * Reply that carries only a result word; "sucess" (the server's spelling) means success.
 */
public class ResultOnly {
	private String result;

	public String getResult() {
		return result;
	}
}

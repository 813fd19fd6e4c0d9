/*
 * Serialized by Gson as a single id field for requests keyed by id.
 */
package cc.tm.mash.sjdl.vxin.entity.query;

/**
 * Asks for one item by its id.
 */
public class QueryById {
	private int id;

	public QueryById(int id) {
		this.id = id;
	}
}

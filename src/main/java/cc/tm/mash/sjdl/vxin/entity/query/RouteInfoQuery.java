/*
 * Serialized as a single id field, the same JSON shape as QueryById.
 */
package cc.tm.mash.sjdl.vxin.entity.query;

/**
 * Asks for the extra info of one line.
 */
public class RouteInfoQuery {
	private int id;

	public RouteInfoQuery(int id) {
		this.id = id;
	}
}

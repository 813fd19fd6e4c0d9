/*
 * Serialized by Gson to the keys id and month; in RoutesTest the month "2027-01" brings back two
 * day prices.
 */
package cc.tm.mash.sjdl.vxin.entity.query;

/**
 * Asks for a line's day prices in one month (yyyy-MM).
 */
public class DayPriceQuery {
	private int id;
	private String month;

	public DayPriceQuery(int id, String month) {
		this.id = id;
		this.month = month;
	}
}

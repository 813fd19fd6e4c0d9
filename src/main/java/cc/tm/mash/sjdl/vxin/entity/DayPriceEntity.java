/*
 * Holds one day's price as Gson reads it from a reply; both the date and the price stay unparsed
 * strings.
 */
package cc.tm.mash.sjdl.vxin.entity;

/**
 * The price of a line on one day (yyyy-MM-dd).
 */
public class DayPriceEntity {
	private String date;
	private String price;

	public String getDate() {
		return date;
	}

	public String getPrice() {
		return price;
	}
}

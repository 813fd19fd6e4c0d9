/*
 * Carries one booking to the web service; Gson serializes the private fields by name, so the class
 * needs no getters and renaming a field changes the JSON sent.
 */
package cc.tm.mash.sjdl.vxin.entity.query;

/**
 * An order for a line on one day (yyyy-MM-dd).
 */
public class BookRouteQuery {
	private int id;
	private String date;
	private int count;
	private String name;
	private String phone;

	public BookRouteQuery(int id, String date, int count, String name, String phone) {
		this.id = id;
		this.date = date;
		this.count = count;
		this.name = name;
		this.phone = phone;
	}
}

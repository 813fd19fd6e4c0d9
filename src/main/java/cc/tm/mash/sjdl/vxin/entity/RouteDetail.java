/*
 * Holds one line's detail as Gson fills it by field name from the JSON reply; price stays an
 * unparsed string.
 */
package cc.tm.mash.sjdl.vxin.entity;

/**
 * One line with its description.
 */
public class RouteDetail {
	private int id;
	private String name;
	private String price;
	private String content;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getContent() {
		return content;
	}
}

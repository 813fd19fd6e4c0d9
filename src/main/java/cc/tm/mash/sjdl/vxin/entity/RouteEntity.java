/*
 * Holds one entry of a route list; Gson fills the fields by their names, so img_url must keep the
 * JSON key's underscore.
 */
package cc.tm.mash.sjdl.vxin.entity;

/**
 * One line in a route list.
 */
public class RouteEntity {
	private int id;
	private String name;
	private String img_url;
	private String price;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getPrice() {
		return price;
	}
}

/*
 * Holds the version reply; every field is a string, version_code included, so any numeric
 * comparison with the installed version needs parsing first.
 */
package cc.tm.mash.sjdl.vxin.entity;

/**
 * The newest version the web service knows for an app id.
 */
public class VersionEntity {
	private String version_code;
	private String version;
	private String download_url;
	private String upgrade_tips;

	public String getVersion_code() {
		return version_code;
	}

	public String getVersion() {
		return version;
	}

	public String getDownload_url() {
		return download_url;
	}

	public String getUpgrade_tips() {
		return upgrade_tips;
	}
}

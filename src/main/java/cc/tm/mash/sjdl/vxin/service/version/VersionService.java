/*
 * Asks for the newest app version, answered through the given Handler and tag.
 */
package cc.tm.mash.sjdl.vxin.service.version;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.query.QueryById;

public interface VersionService {

	void getNewVersion(Handler handler, int handlerTag, QueryById versionQuery);
	
}

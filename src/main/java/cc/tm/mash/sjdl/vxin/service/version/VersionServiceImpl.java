/*
 * Fetches the newest version by calling ServerWebService.invoke with "GetNewVersions"; the
 * anonymous TypeToken names VersionEntity as the reply type Gson should build.
 */
package cc.tm.mash.sjdl.vxin.service.version;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.VersionEntity;
import cc.tm.mash.sjdl.vxin.entity.query.QueryById;
import cc.tm.mash.sjdl.vxin.service.ServerWebService;

import com.google.gson.reflect.TypeToken;

public class VersionServiceImpl implements VersionService {

	@Override
	public void getNewVersion(Handler handler, int handlerTag,
			QueryById versionQuery) {
		ServerWebService.invoke(handler, handlerTag, "GetNewVersions",
				new TypeToken<VersionEntity>() {
				}, versionQuery);
	}

}

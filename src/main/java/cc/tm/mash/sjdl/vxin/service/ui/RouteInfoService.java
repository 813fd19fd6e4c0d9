/*
 * Requests extra line information, answered through the given Handler and tag.
 */
package cc.tm.mash.sjdl.vxin.service.ui;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.query.RouteInfoQuery;

public interface RouteInfoService {
	void getLineOtherInfo(Handler handler, int handlerTag, RouteInfoQuery infoQuery);
}

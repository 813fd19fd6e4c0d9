/*
 * Fetches extra line information by calling ServerWebService.invoke with the name
 * "GetLineOtherInfo"; the anonymous TypeToken records RouteInfoEntity as the reply type for Gson.
 */
package cc.tm.mash.sjdl.vxin.service.ui;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.RouteInfoEntity;
import cc.tm.mash.sjdl.vxin.entity.query.RouteInfoQuery;
import cc.tm.mash.sjdl.vxin.service.ServerWebService;

import com.google.gson.reflect.TypeToken;

public class RouteInfoServiceImpl implements RouteInfoService {

	@Override
	public void getLineOtherInfo(Handler handler, int handlerTag,
			RouteInfoQuery infoQuery){
		ServerWebService.invoke(handler, handlerTag, "GetLineOtherInfo",
				new TypeToken<RouteInfoEntity>() {
				}, infoQuery);
	}

}

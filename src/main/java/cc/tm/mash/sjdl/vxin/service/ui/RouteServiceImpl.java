/*
 * Implements the route calls by forwarding each query to ServerWebService.invoke with a server
 * method name and an anonymous TypeToken naming the reply type. Lists come back as
 * List<RouteEntity> or List<DayPriceEntity>, and single objects as RouteDetail or ResultOnly. The
 * anonymous subclass keeps the generic List element type available to Gson at run time, which a
 * plain class literal would lose. The Handler and tag pass through unchanged, so callers can tell
 * results apart by tag.
 */
package cc.tm.mash.sjdl.vxin.service.ui;

import android.os.Handler;

import cc.tm.mash.sjdl.vxin.entity.DayPriceEntity;
import cc.tm.mash.sjdl.vxin.entity.ResultOnly;
import cc.tm.mash.sjdl.vxin.entity.RouteDetail;
import cc.tm.mash.sjdl.vxin.entity.RouteEntity;
import cc.tm.mash.sjdl.vxin.entity.query.BookRouteQuery;
import cc.tm.mash.sjdl.vxin.entity.query.DayPriceQuery;
import cc.tm.mash.sjdl.vxin.entity.query.LineQuery;
import cc.tm.mash.sjdl.vxin.entity.query.QueryById;
import cc.tm.mash.sjdl.vxin.service.ServerWebService;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RouteServiceImpl implements RouteService {

	@Override
	public void getIndexImgById(Handler handler, int handlerTag,
			QueryById indexQuery) {
		ServerWebService.invoke(handler, handlerTag, "GetIndexImgById",
				new TypeToken<List<RouteEntity>>() {
				}, indexQuery);
	}

	@Override
	public void getLineInfoById(Handler handler, int handlerTag,
			QueryById indexQuery) {
		ServerWebService.invoke(handler, handlerTag, "GetLineInfoById",
				new TypeToken<RouteDetail>() {
				}, indexQuery);
	}
	
	@Override
	public void getLineList(Handler handler, int handlerTag,
			LineQuery lineQuery) {
		ServerWebService.invoke(handler, handlerTag, "GetLineList",
				new TypeToken<List<RouteEntity>>() {
				}, lineQuery);
	}

	@Override
	public void addOrder(Handler handler, int handlerTag,
			BookRouteQuery bookRoute){
		ServerWebService.invoke(handler, handlerTag, "AddOrder",
				new TypeToken<ResultOnly>() {
				}, bookRoute);
	}

	
	@Override
	public void getLinePrice(Handler handler, int handlerTag,
			DayPriceQuery dayPrice) {
		ServerWebService.invoke(handler, handlerTag, "GetLinePrice",
				new TypeToken<List<DayPriceEntity>>() {
				}, dayPrice);
	}
}

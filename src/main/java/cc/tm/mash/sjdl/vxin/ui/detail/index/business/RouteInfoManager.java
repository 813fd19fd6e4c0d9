/*
 * Fetches a route's details by id through RouteInfoService and reports back through the screen's
 * Handler. Call init(handler) first; each request then sends a progress-dialog message. A private
 * reply handler cancels the dialog and forwards either a network-error code or a success code. The
 * last entity received is kept in static state.
 */
package cc.tm.mash.sjdl.vxin.ui.detail.index.business;

import android.os.Handler;
import android.os.Message;

import cc.tm.mash.sjdl.vxin.entity.RouteInfoEntity;
import cc.tm.mash.sjdl.vxin.entity.query.RouteInfoQuery;
import cc.tm.mash.sjdl.vxin.service.ui.RouteInfoService;
import cc.tm.mash.sjdl.vxin.service.ui.RouteInfoServiceImpl;
import cc.tm.mash.sjdl.vxin.util.Constants;

public class RouteInfoManager {
	private static RouteInfoManager instance;

	private static RouteInfoService service;

	private Handler handler;

	private static RouteInfoEntity routeInfo;

	public static RouteInfoManager instance() {
		if (instance == null) {
			instance = new RouteInfoManager();
			service = new RouteInfoServiceImpl();
			routeInfo = new RouteInfoEntity();
		}
		return instance;
	}

	public RouteInfoManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 通过路线id获取路线详情
	 * 
	 * @param infoQuery
	 */
	public void getLineInfoById(RouteInfoQuery infoQuery) {
		handler.sendMessage(handler
				.obtainMessage(Constants.PROGRESSDIALOG_SHOW_VIEW));
		service.getLineOtherInfo(myHandler, Constants.ROUTE_INFO_RESULT,
				infoQuery);
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handler.sendMessage(handler
					.obtainMessage(Constants.PROGRESSDIALOG_CANCEL_VIEW));
			switch (msg.what) {
			case Constants.NETWORK_CONNECTION_EXCEPTION:
				handler.sendMessage(handler
						.obtainMessage(Constants.NETWORK_CONNECTION_EXCEPTION));
				break;
			case Constants.ROUTE_INFO_RESULT:
				setRouteInfo((RouteInfoEntity) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void setRouteInfo(RouteInfoEntity routeInfoEntity) {
		if (routeInfoEntity != null) {
			// A null reply keeps the previous entity and sends no success code.
			routeInfo = routeInfoEntity;
			handler.sendMessage(handler
					.obtainMessage(Constants.ROUTE_INFO_SUCCESS));
		}
	}

	/**
	 * Returns the blank entity made in instance() until a fetch succeeds.
	 */
	public RouteInfoEntity getRouteInfoEntity() {
		return routeInfo;
	}
}

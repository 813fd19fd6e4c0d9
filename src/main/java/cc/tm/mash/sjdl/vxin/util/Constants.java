/*
 * Shared numeric codes and strings. They cover request codes for activity results and Handler
 * message codes, where a *_RESULT code tags a service reply and the matching *_SUCCESS code is
 * forwarded to the screen. Page size and date patterns are also defined here.
 */
package cc.tm.mash.sjdl.vxin.util;

public interface Constants {

	class Config {
		public static final boolean DEVELOPER_MODE = false;

	}

	int CAMERA_REQUEST_CODE = 0x6;
	int SELECT_PICTURE = 0x5;

	// TopListService
	int TOP_LIST_RESULT = 0x15;
	int TOP_LIST_SUCCESS = 0x16;

	// RouteInfoService
	int ROUTE_DETAIL_RESULT = 0x17;
	int ROUTE_DETAIL_SUCCESS = 0x18;
	int ROUTE_INFO_RESULT = 0x19;
	int ROUTE_INFO_SUCCESS = 0x1a;
	int ROUTE_UP_RESULT = 0x1b;
	int ROUTE_DOWN_RESULT = 0x1c;

	// KeywordService
	int ROUTE_KEYWORD_RESULT =0x1f;
	int ROUTE_KEYWORD_NULL = 0x20;
	int ROUTE_NULL = 0x1d;
	int ROUTE_SUCCESS = 0x1e;
	int ROUTE_KEYWORD_SUCCESS = 0x21;
	
	//book
	int BOOK_ROUTE_RESULT = 0x24;
	int BOOK_ROUTE_SUCCESS = 0x25;
	
	// 获取线路价格
	int GET_LINEPRICE_RESULT = 0x26;
	int GET_LINEPRICE_SUCCESS = 0x27;
	
	// TOPLIST_DATA
	String TOPLIST_DATA = "TOPLIST_DATA";
	
	int PAGESIZE = 10;

	// PROGRESSDIALOG对话框
	int PROGRESSDIALOG_SHOW_VIEW = 0;
	int PROGRESSDIALOG_CANCEL_VIEW = 1;
	int NETWORK_CONNECTION_EXCEPTION = 4;

	int ADD_MESSAGE_RESULT = 0x22;
	int ADD_MESSAGE_SUCCESS = 0x23;

	int IMAGE_LOAD_SUCCESS = 2;

	// 时间格式
	String yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

	// 时间格式2
	String yyyyMMddHHmmss = "yyyyMMddHHmmss";
	
	String TRIPC = "TRIPC";
}

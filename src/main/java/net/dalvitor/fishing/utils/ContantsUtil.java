/*
 * Collects app-wide constants: page URLs built by adding paths to one base address, separate base
 * addresses for image upload and app update, a hint message, request codes for the photo steps,
 * and a head image file name. It also holds mutable static fields for version and update state,
 * which start at zero or empty and are shared by whatever code sets and reads them.
 */
package net.dalvitor.fishing.utils;

public class ContantsUtil {

	// 协议与主机
	public static final String	PROTOCOL			= "http://";
	public static final String	HOST				= "www.angler-site.example/";
	public static final String	APP					= "fishing/";

	/**
	 * Every page URL below is this base plus a relative path, so changing it moves all of them
	 * together; the trailing slash is needed because none of the paths starts with one.
	 */
	public static final String	URL_CONTEXTPATH		= "http://203.0.113.10:8090/wap/";
	// 渔汛
	public static final String URL_MALL  = URL_CONTEXTPATH + "category/initPage";
	// 赛事
	public static final String URL_EVENT = URL_CONTEXTPATH + "match/index";
	// 文明
	public static final String URL_CIVILIZATION = URL_CONTEXTPATH + "school/index";
	// 头条
	public static final String URL_HEADLINES = URL_CONTEXTPATH + "news/index";
	// 教学
	public static final String URL_TEACH = URL_CONTEXTPATH + "teaching/index";
	// 登录
	public static final String URL_LOGIN = URL_CONTEXTPATH + "center/personalCenter";
	// 定制渔VIP
	public static final String URL_VIP = URL_CONTEXTPATH + "customization/add";
	// 天气速报
	public static final String URL_WEATHER = URL_CONTEXTPATH + "weather/index";
	// 特色鱼训
	public static final String URL_YOU_DIAO = URL_CONTEXTPATH + "yd/index";
	// 预约出海
	public static final String URL_BOOKING = URL_CONTEXTPATH + "product/seaFishingProductList";
	
	
	// 上传话题照片的服务器地址
	public static final String	URL_CONTEXTPATH_FOR_IMAGE_UPLOAD	= "http://www.angler-site.example/";
	/**
	 * Built from the upload base rather than the page base, so uploads go to a different host.
	 */
	public static final String	URL_UPLOAD_HEAD_IMAGE	            = URL_CONTEXTPATH_FOR_IMAGE_UPLOAD + "fileupload/webuploader/getBase64Imgurlbyfile";

	// 更新地址
	public static final String	URL_CONTEXTPATH_FOR_UPDATE			= "http://www.angler-site.example/";
	public static final String	URL_APP_UPDATE			            = URL_CONTEXTPATH_FOR_UPDATE + "appversion";
	
	
	// 提示信息
	public static final String	HINT_HAVE_NO_BAIDUMAP				= "为了更好的为您提供服务，建议您去应用市场下载百度地图:-D";

	/**
	 * The four request codes are distinct, so a result handler can tell which photo step returned.
	 */
	public static final int		TAKE_PHOTO							= 1001;
	public static final int		LOCAL_PHOTO							= 1002;
	public static final int		CUT_PHOTO							= 1003;
	public static final int	    SELECT_PIC_KITKAT	                = 1004;
	
	
	public static final String	IMAGE_FILE_NAME						= "fisherman_head_image.jpg";
	
	/**
	 * Unlike the constants above, these are mutable statics set at runtime; because they are
	 * shared, any writer changes what every reader sees.
	 */
	public static int			localVersion						= 0;
	public static int			serverVersion						= 0;

	public static String        updateMessage                       = "";
	public static String		updateUrl							= "";

	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	public static String        downloadDir                         = "app/download/";
}

/*
 * Builds the request URLs the app sends to its server: each static method joins a fixed scheme,
 * host and port, an endpoint path and the caller's values into a query string, and returns it
 * without making any request. Most methods take oid and mac values such as those GetMacOidUtils
 * returns, but the parameter order differs from method to method, so check each signature. Values
 * are appended exactly as given, with no encoding, so callers must pass text that is already safe
 * inside a query. The class holds no state, and every call builds a fresh string.
 */
package cn.beldelix;

public class PathUtils {

	public static String getHomePageUrl(String mac,String ip) {
		return "http://vpn.corp-gateway.example:8080/?mac=" + mac
				+ "&ip=" + ip;
	}

	/**
	 * Takes mac before oid, and the query keeps that order after a constant format=json flag; the
	 * path sits under /api, not /appagent.
	 */
	public static String getNotificationUrl(String mac, String oid) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/api/api-get-my-approval-num.php?format=json&mac=" + mac
				+ "&oid=" + oid;
	}

	/**
	 * Uses the same mac-then-oid query as getUserInfo but calls the sysinfo endpoint.
	 */
	public static String getDaikuan(String mac, String oid) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-sysinfo.php?mac=" + mac + "&oid=" + oid;
	}

	public static String getUserInfo(String mac, String oid) {

		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-myinfo.php?mac=" + mac + "&oid=" + oid;
	}

	/**
	 * Here the order is oid then mac, and the endpoint sits at the server root rather than under
	 * /appagent.
	 */
	public static String uploadTouYin(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/fbi-up-urltoimg.php?" + "oid=" + oid + "&mac=" + mac;
	}

	/**
	 * Returns a constant with no query string, as uploadShengpi, uploadUserInfo, getSignUrl and
	 * getNetworkType also do, so all other data must travel in the request the caller builds.
	 */
	public static String uploadTuPian() {

		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-uploadfile.php";
	}

	public static String uploadShengpi() {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-set-approval-add.php";
	}

	public static String getShengpiInfo(String mac, String oid) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-approval-mould-list.php?mac=" + mac
				+ "&oid=" + oid;
	}

	public static String getMyShengpi(String mac, String oid) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-my-approval-admin-list.php?mac=" + mac
				+ "&oid=" + oid;
	}

	/**
	 * The caller's id becomes a third parameter: mac "m1", oid "o1" and id "9" end in
	 * "?mac=m1&oid=o1&id=9".
	 */
	public static String cheXiaoShenqing(String mac, String oid, String id) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-set-approval-del.php?mac=" + mac + "&oid="
				+ oid + "&id=" + id;

	}

	public static String getShenqingInfo(String mac, String oid) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-my-approval-list.php?mac=" + mac + "&oid="
				+ oid;
	}

	public static String uploadUserInfo() {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-set-myinfo.php";
	}

	public static String getSignUrl() {
		return "http://" + "vpn.corp-gateway.example:8080" + "/bin/sign.php";
	}

	public static String getNetworkType() {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/api/api-get-network-type.php";
	}

	public static String getwangpanInfo(String mac, String oid) {

		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-samba-file-list.php?mac=" + mac + "&oid="
				+ oid;
	}

	/**
	 * All four values go in unchanged; date is sent in whatever format the caller gives it,
	 * because nothing here parses or formats it.
	 */
	public static String getKaoqingInfo(String mac, String oid, String userid,
			String date) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-kq.php?mac=" + mac + "&oid=" + oid
				+ "&userid=" + userid + "&date=" + date;
	}

	public static String getLIEBAO(String mac, String oid) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-user-list-all.php?mac=" + mac
				+ "&oid=" + oid;
	}

	// 获取设置锁屏项目
	public static String getOdunItem(String oid, String mac) {
		// Produces exactly the URL getOdun produces, oid before mac; changing the path in one
		// leaves the other as it was.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-protect.php?oid=" + oid + "&mac="
				+ mac;
	}

	// 锁屏密码设置
	public static String setOdun(String oid, String mac) {
		// Same query as getOdunItem, sent to the set-protect endpoint instead of get-protect.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-set-protect.php?oid=" + oid + "&mac="
				+ mac;
	}

	// 获取锁屏密码
	public static String getOdun(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-protect.php?oid=" + oid + "&mac="
				+ mac;

	}

	// 获取Rongtoken
	public static String getRY(String userId, String name, String img) {

		// Unlike the other methods, this one targets a separate host with no port, and it sends
		// the img argument under the name portraitUri.
		return "http://" + "www.chat-auth.example/owifi/api-get-rongcloud.php?" + "userId=" + userId
				+ "&name=" + name + "&portraitUri=" + img;
	}

	// 获取oid
	public static String getOID() {
		// Returns the same address as getNetworkType, and it carries no identifiers.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/api/api-get-network-type.php";
	}

	// 根据oid mac获取userId
	public static String getUserId(String mac, String oid) {
		// Builds the identical URL that getUserInfo builds, with mac before oid.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-myinfo.php?mac=" + mac + "&oid=" + oid;
	}

	// 上传deviceToken
	public static String getDEVICE_TOKEN(String mac, String oid) {

		// mac comes before oid both in the signature and in the query.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-set-umeng-device-token.php?mac=" + mac
				+ "&oid=" + oid;
	}

	// 发表分享
	public static String getSHARE(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-new-share.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 获取分享内容
	public static String getSHARE_CONTENT(String oid, String mac, int page) {

		// page is turned into text by concatenation, so page 3 adds "&page=3"; getGongzuoquangData
		// builds the identical URL from the same argument order.
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-share.php?oid="
				+ oid + "&mac=" + mac + "&page=" + page;
	}

	// 赞
	public static String getZAN(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-point.php?oid=" + oid
				+ "&mac=" + mac;
	}

	// 评论
	public static String getCOMMENT(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-new-comment.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 删除提交的图片
	public static String ShanchuTupian(String oid, String mac, String f) {

		// f is appended last, exactly as given.
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-delete-file.php?oid=" + oid
				+ "&mac=" + mac + "&f=" + f;
	}

	// 获取我发表的随记
	public static String getMyShare(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-my-share.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 删除

	public static String getRemove(String oid, String mac) {

		// Carries only oid and mac, while getDeleteProject and getDeleteShiJian call this same
		// delete endpoint with an id.
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-delete.php?oid=" + oid
				+ "&mac=" + mac;
	}

	// 上下班
	public static String getShangxiaban(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-main.php?oid=" + oid
				+ "&mac=" + mac;

	}

	// 上班名次
	public static String getShangbanmingci(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/api/api-get-working-earlier.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 上班总人数
	public static String getShangbanRs() {

		// Takes no arguments: the table name is fixed, so this query never carries oid or mac.
		return "http://" + "vpn.corp-gateway.example:8080" + "/js_get_table.php?table=onlinemac";
	}

	// 当前上班人
	public static String getShangbanAlways(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-get-online-list.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 考勤报表
	public static String getKaoqingBaobiao(int page, String oid, String mac) {

		// Shares js_get_table.php with getShangbanRs and getMyKaoqingbaobiao, where the table
		// parameter picks the report; here page comes first, e.g. page 0 gives
		// "table=kq_report&page=0&oid=…".
		return "http://" + "vpn.corp-gateway.example:8080" + "/js_get_table.php?table=kq_report&page="
				+ page + "&oid=" + oid + "&mac=" + mac;

	}

	// 签到报表
	public static String getQiandaoBaobiao(String oid, String mac) {
		// Sits under /api like getNotificationUrl, with oid before mac.
		return "http://" + "vpn.corp-gateway.example:8080" + "/api/api-get-qiandao.php?oid=" + oid + "&mac="
				+ mac;
	}

	// 通知信息
	public static String getTongzhi(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-get-notice-list.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 获取邮件列表
	public static String getMAILLIST(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-mail-list.php?oid="
				+ oid + "&mac=" + mac;

	}

	// 发送邮件
	public static String getMAIL(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-new-mail.php?oid=" + oid
				+ "&mac=" + mac;
	}

	// 发件
	public static String getSendMAIL(String workid, int page, String oid,
			String mac) {

		// The key is the fixed mail-sent prefix followed by workid, so workid "7" and page 2 give
		// "?page=2&key=…-mysend-7&oid=…&mac=…".
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?page=" + page
				+ "&key=owifi-mail-mysend-" + workid + "&oid=" + oid + "&mac=" + mac;
	}

	// 邮件内容
	public static String getMailContent(String oid, String mac, String id) {
		// Points at an HTML page rather than the appagent API, with a capitalised Id parameter;
		// getTongZhiDetils follows the same pattern for notices.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/mail_detail.html?Id=" + id + "&oid=" + oid + "&mac=" + mac;
	}

	// 我的考勤报表
	public static String getMyKaoqingbaobiao(String userid, String date, String mac,
			String oid) {
		// The parameters are emitted in the order userid, date, mac, oid, followed by the constant
		// html=no.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/js_get_table.php?table=oneuser_detail&userid=" + userid
				+ "&date=" + date + "&mac=" + mac + "&oid=" + oid + "&html=no";
	}

	// 分享
	public static String shareUrl(String oid, String mac) {
		// Has no port and no path, so the query follows the bare host directly, e.g.
		// "?oid=o1&mac=m1".
		return "http://" + "vpn.corp-gateway.example" + "?oid=" + oid
				+ "&mac=" + mac;
	}

	// 审批驳回
	public static String MyShengpiJujue() {
		// Constant, like MyShengpiTongyi below; neither puts identifiers in the URL.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/my-approval-admin-stop.php";
	}

	// 审批通过
	public static String MyShengpiTongyi() {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/my-approval-admin-sucess.php";
	}

	// 邮件 签到 等数量
	public static String getSTATE(String oid, String mac) {
		// A single count endpoint, with oid before mac.
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-global-count.php?oid="
				+ oid + "&mac=" + mac;
	}

	// 博客
	public static String getBoke(String oid, String mac, int page) {
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-blog-list.php?oid=" + oid
				+ "&mac=" + mac + "&page=" + page;
	}

	// 博客内容
	public static String getBokeContent(String id, String oid, String mac) {
		// Builds an article page address with id first, then oid and mac.
		return "http://" + "vpn.corp-gateway.example:8080" + "/article.html?id=" + id
				+ "&oid=" + oid + "&mac=" + mac;
	}

	// 个人考勤

	public static String getGerenkaoqing(String workerid, String oid,
			String month, String mac) {
		// month is passed through verbatim between oid and mac.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-kq-report-by-workerid.php?workerid="
				+ workerid + "&oid=" + oid + "&month=" + month + "&mac=" + mac;
	}

	// 项目
	public static String getProject(String post_key, int page, String oid,
			String mac) {
		// The caller supplies the whole key, so this one method can request any key, while
		// getCorresPondent, getCompany and getPayroll build their keys themselves.
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get.php?key="
				+ post_key + "&page=" + page + "&oid=" + oid + "&mac=" + mac;
	}

	// 项目数量
	public static String getProjectNum(String oid, String mac) {

		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-project-plan-type-sum.php?oid=" + oid
				+ "&mac=" + mac;
	}

	// 项目详情
	public static String getProjectDetails(int id, String oid, String mac) {
		// Uses id instead of key on the same get endpoint, e.g. id 12 gives
		// "?id=12&oid=o1&mac=m1".
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?id=" + id + "&oid=" + oid
				+ "&mac=" + mac;
	}

	// 项目过程
	public static String getProjectProcess(String oid, String mac, int id) {
		// The key is "project-plan-" plus the id, so id 12 gives key=project-plan-12;
		// getCreationProcess inserts under the same key, so the two prefixes must change together.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?oid=" + oid + "&mac=" + mac
				+ "&key=project-plan-" + id;
	}

	// 项目成员
	public static String getProjectMember(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-user-all.php?oid=" + oid + "&mac="
				+ mac;
	}

	// 新建项目
	public static String getNewProgect(String oid, String mac) {
		// Inserts under the fixed key project_plan, which uses an underscore, unlike the
		// hyphenated per-project keys.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?oid=" + oid + "&mac=" + mac
				+ "&key=project_plan";
	}

	// 删除项目
	public static String getDeleteProject(String oid, String mac, int id) {
		// Identifies the record by numeric id only, with no key; getDeleteShiJian builds the
		// identical URL, and getDeleteProcess differs only in putting id first.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-delete.php?oid=" + oid + "&mac=" + mac
				+ "&id=" + id;
	}

	// 新建项目过程
	public static String getCreationProcess(int id, String oid, String mac) {

		// Adds a constant myinfo=myinfo flag, as do the event, client and company insert URLs.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?myinfo=myinfo&oid=" + oid
				+ "&mac=" + mac + "&key=project-plan-" + id;
	}

	// 删除项目过程
	public static String getDeleteProcess(int id, String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-delete.php?id=" + id + "&oid=" + oid
				+ "&mac=" + mac;
	}

	// 编辑项目
	public static String getBianJiProject(String oid, String mac, int id) {
		// The update targets one record by id, appended after oid and mac.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-update.php?oid=" + oid + "&mac=" + mac
				+ "&id=" + id;
	}

	// 通知详情
	public static String getTongZhiDetils(String id, String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/notice-view.php?Id=" + id + "&oid=" + oid + "&mac=" + mac;

	}

	// 客户
	public static String getCorresPondent(String oid, String mac, int page) {
		// Hard-codes key=clients and appends page last.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?key=clients&oid=" + oid + "&mac="
				+ mac + "&page=" + page;
	}

	// 公司
	public static String getCompany(String oid, String mac, int page) {
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get.php?key=company&oid="
				+ oid + "&mac=" + mac + "&page=" + page;

	}

	// 搜索公司
	public static String getSeachCompany(String oid, String mac) {
		// Same URL as getCompany, minus the page parameter.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?key=company&oid=" + oid + "&mac="
				+ mac;
	}

	// 客户详情
	public static String getKeHuXQ(String oid, String mac, int id) {

		// The key is the event prefix plus id, e.g. id 5 gives "-event-5"; getTieJiaShiJian
		// inserts under this identical key, so any change to the prefix must be made in both.
		return "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get.php?oid=" + oid
				+ "&mac=" + mac + "&key=comany-event-" + id;
	}

	// 跟进事件
	public static String getTieJiaShiJian(String oid, String mac, int id) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?myinfo=myinfo&oid=" + oid
				+ "&mac=" + mac + "&key=comany-event-" + id;
	}

	// 删除事件
	public static String getDeleteShiJian(String oid, String mac, int id) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-delete.php?oid=" + oid + "&mac=" + mac
				+ "&id=" + id;
	}

	// 新建客户
	public static String getInsertKeHu(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?key=clients&myinfo=myinfo&oid="
				+ oid + "&mac=" + mac;
	}

	// 新建公司
	public static String getInsertCompany(String oid, String mac) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?key=company&myinfo=myinfo&oid="
				+ oid + "&mac=" + mac;
	}

	// 工作圈
	public static String getGongzuoquangData(String oid, String mac, int page) {
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-share.php?oid=" + oid + "&mac=" + mac
				+ "&page=" + page;
	}

	// 工资
	public static String getPayroll(String workid, String oid, String mac,
			int page) {

		// The key is "payroll-" followed by workid, so workid "7" gives key=payroll-7, followed by
		// oid, mac and page.
		return "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?key=payroll-" + workid + "&oid="
				+ oid + "&mac=" + mac + "&page=" + page;
	}

	// 投影
	public static String getTouYingPicture(String oid, String mac, String f) {
		// f goes last, and the path sits at the server root, as in uploadTouYin.
		return "http://" + "vpn.corp-gateway.example:8080" + "/fbi.php?oid=" + oid
				+ "&mac=" + mac + "&f=" + f;
	}

}

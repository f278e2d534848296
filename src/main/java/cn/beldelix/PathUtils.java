package cn.beldelix;

public class PathUtils {

	public static String getHomePageUrl(String mac,String ip) {
		String HomePageUrl = "http://vpn.corp-gateway.example:8080/?mac=" + mac
				+ "&ip=" + ip;
		return HomePageUrl;
	}

	public static String getNotificationUrl(String mac, String oid) {
		String notification_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/api/api-get-my-approval-num.php?format=json&mac=" + mac
				+ "&oid=" + oid;
		return notification_url;
	}

	public static String getDaikuan(String mac, String oid) {
		String daikuan_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-sysinfo.php?mac=" + mac + "&oid=" + oid;
		return daikuan_url;
	}

	public static String getUserInfo(String mac, String oid) {

		String userinfo = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-myinfo.php?mac=" + mac + "&oid=" + oid;
		return userinfo;
	}

	public static String uploadTouYin(String oid, String mac) {
		String uploadtouying_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/fbi-up-urltoimg.php?" + "oid=" + oid + "&mac=" + mac;
		return uploadtouying_url;
	}

	public static String uploadTuPian() {

		String uploadTupian = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-uploadfile.php";
		return uploadTupian;
	}

	public static String uploadShengpi() {
		String uploadshengpi = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-set-approval-add.php";
		return uploadshengpi;
	}

	public static String getShengpiInfo(String mac, String oid) {
		String shengpi_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-approval-mould-list.php?mac=" + mac
				+ "&oid=" + oid;
		return shengpi_url;
	}

	public static String getMyShengpi(String mac, String oid) {
		String myshengpi_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-my-approval-admin-list.php?mac=" + mac
				+ "&oid=" + oid;
		return myshengpi_url;
	}

	public static String cheXiaoShenqing(String mac, String oid, String id) {
		String cexiao_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-set-approval-del.php?mac=" + mac + "&oid="
				+ oid + "&id=" + id;
		return cexiao_url;

	}

	public static String getShenqingInfo(String mac, String oid) {
		String shenqinginfo_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-my-approval-list.php?mac=" + mac + "&oid="
				+ oid;
		return shenqinginfo_url;
	}

	public static String uploadUserInfo() {
		String uploaduser_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-set-myinfo.php";
		return uploaduser_url;
	}

	public static String getSignUrl() {
		String sign_url = "http://" + "vpn.corp-gateway.example:8080" + "/bin/sign.php";
		return sign_url;
	}

	public static String getNetworkType() {
		String network_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/api/api-get-network-type.php";
		return network_url;
	}

	public static String getwangpanInfo(String mac, String oid) {

		String wangpan_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-get-samba-file-list.php?mac=" + mac + "&oid="
				+ oid;
		return wangpan_url;
	}

	public static String getKaoqingInfo(String mac, String oid, String userid,
			String date) {
		String kaoqing_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-kq.php?mac=" + mac + "&oid=" + oid
				+ "&userid=" + userid + "&date=" + date;

		return kaoqing_url;
	}

	public static String getLIEBAO(String mac, String oid) {
		String liebiao_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-user-list-all.php?mac=" + mac
				+ "&oid=" + oid;

		return liebiao_url;
	}

	// 获取设置锁屏项目
	public static String getOdunItem(String oid, String mac) {
		String setlock_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-protect.php?oid=" + oid + "&mac="
				+ mac;

		return setlock_url;
	}

	// 锁屏密码设置
	public static String setOdun(String oid, String mac) {
		String setOdun_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-set-protect.php?oid=" + oid + "&mac="
				+ mac;

		return setOdun_url;
	}

	// 获取锁屏密码
	public static String getOdun(String oid, String mac) {
		String getOdun_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-protect.php?oid=" + oid + "&mac="
				+ mac;

		return getOdun_url;

	}

	// 获取Rongtoken
	public static String getRY(String userId, String name, String img) {

		String ry_url = "http://" + "www.chat-auth.example/owifi/api-get-rongcloud.php?" + "userId=" + userId
				+ "&name=" + name + "&portraitUri=" + img;
		return ry_url;
	}

	// 获取oid
	public static String getOID() {
		String oid_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/api/api-get-network-type.php";
		return oid_url;
	}

	// 根据oid mac获取userId
	public static String getUserId(String mac, String oid) {
		String userid_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-myinfo.php?mac=" + mac + "&oid=" + oid;
		return userid_url;
	}

	// 上传deviceToken
	public static String getDEVICE_TOKEN(String mac, String oid) {

		String DEVICE_TOKEN_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-set-umeng-device-token.php?mac=" + mac
				+ "&oid=" + oid;
		return DEVICE_TOKEN_url;
	}

	// 发表分享
	public static String getSHARE(String oid, String mac) {

		String SHARE_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-new-share.php?oid="
				+ oid + "&mac=" + mac;
		return SHARE_url;
	}

	// 获取分享内容
	public static String getSHARE_CONTENT(String oid, String mac, int page) {

		String SHARE_CONTENT_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-share.php?oid="
				+ oid + "&mac=" + mac + "&page=" + page;
		return SHARE_CONTENT_url;
	}

	// 赞
	public static String getZAN(String oid, String mac) {

		String getZAN_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-point.php?oid=" + oid
				+ "&mac=" + mac;
		return getZAN_url;
	}

	// 评论
	public static String getCOMMENT(String oid, String mac) {

		String getComment_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-new-comment.php?oid="
				+ oid + "&mac=" + mac;
		return getComment_url;
	}

	// 删除提交的图片
	public static String ShanchuTupian(String oid, String mac, String f) {

		String getTupian_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-delete-file.php?oid=" + oid
				+ "&mac=" + mac + "&f=" + f;
		return getTupian_url;
	}

	// 获取我发表的随记
	public static String getMyShare(String oid, String mac) {

		String getMyShare_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-my-share.php?oid="
				+ oid + "&mac=" + mac;
		return getMyShare_url;
	}

	// 删除

	public static String getRemove(String oid, String mac) {

		String getMyShare_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-delete.php?oid=" + oid
				+ "&mac=" + mac;
		return getMyShare_url;
	}

	// 上下班
	public static String getShangxiaban(String oid, String mac) {
		String getShangxaban_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-main.php?oid=" + oid
				+ "&mac=" + mac;
		return getShangxaban_url;

	}

	// 上班名次
	public static String getShangbanmingci(String oid, String mac) {

		String getShangbanmingci_url = "http://" + "vpn.corp-gateway.example:8080" + "/api/api-get-working-earlier.php?oid="
				+ oid + "&mac=" + mac;
		return getShangbanmingci_url;
	}

	// 上班总人数
	public static String getShangbanRs() {

		String getShangbanRs_url = "http://" + "vpn.corp-gateway.example:8080" + "/js_get_table.php?table=onlinemac";
		return getShangbanRs_url;
	}

	// 当前上班人
	public static String getShangbanAlways(String oid, String mac) {
		String getShangbanAlways_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-get-online-list.php?oid="
				+ oid + "&mac=" + mac;

		return getShangbanAlways_url;
	}

	// 考勤报表
	public static String getKaoqingBaobiao(int page, String oid, String mac) {

		String getkaobaobiao_url = "http://" + "vpn.corp-gateway.example:8080" + "/js_get_table.php?table=kq_report&page="
				+ page + "&oid=" + oid + "&mac=" + mac;
		return getkaobaobiao_url;

	}

	// 签到报表
	public static String getQiandaoBaobiao(String oid, String mac) {
		String getqiandao_url = "http://" + "vpn.corp-gateway.example:8080" + "/api/api-get-qiandao.php?oid=" + oid + "&mac="
				+ mac;

		return getqiandao_url;
	}

	// 通知信息
	public static String getTongzhi(String oid, String mac) {

		String getTongzhi_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-get-notice-list.php?oid="
				+ oid + "&mac=" + mac;
		return getTongzhi_url;
	}

	// 获取邮件列表
	public static String getMAILLIST(String oid, String mac) {
		String getMAILLIST_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-mail-list.php?oid="
				+ oid + "&mac=" + mac;

		return getMAILLIST_url;

	}

	// 发送邮件
	public static String getMAIL(String oid, String mac) {

		String getMAIL_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-set-new-mail.php?oid=" + oid
				+ "&mac=" + mac;
		return getMAIL_url;
	}

	// 发件
	public static String getSendMAIL(String workid, int page, String oid,
			String mac) {

		String getSendmail_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?page=" + page
				+ "&key=owifi-mail-mysend-" + workid + "&oid=" + oid + "&mac=" + mac;
		return getSendmail_url;
	}

	// 邮件内容
	public static String getMailContent(String oid, String mac, String id) {
		String getMailcon_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/mail_detail.html?Id=" + id + "&oid=" + oid + "&mac=" + mac;
		return getMailcon_url;
	}

	// 我的考勤报表
	public static String getMyKaoqingbaobiao(String userid, String date, String mac,
			String oid) {
		String getMyKao_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/js_get_table.php?table=oneuser_detail&userid=" + userid
				+ "&date=" + date + "&mac=" + mac + "&oid=" + oid + "&html=no";
		return getMyKao_url;
	}

	// 分享
	public static String shareUrl(String oid, String mac) {
		String getShare_url = "http://" + "vpn.corp-gateway.example" + "?oid=" + oid
				+ "&mac=" + mac;
		return getShare_url;
	}

	// 审批驳回
	public static String MyShengpiJujue() {
		String MyShengpiJujue_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/my-approval-admin-stop.php";
		return MyShengpiJujue_url;
	}

	// 审批通过
	public static String MyShengpiTongyi() {
		String MyShengpiTongyi_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/my-approval-admin-sucess.php";
		return MyShengpiTongyi_url;
	}

	// 邮件 签到 等数量
	public static String getSTATE(String oid, String mac) {
		String getState_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-global-count.php?oid="
				+ oid + "&mac=" + mac;
		return getState_url;
	}

	// 博客
	public static String getBoke(String oid, String mac, int page) {
		String boke_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get-blog-list.php?oid=" + oid
				+ "&mac=" + mac + "&page=" + page;
		return boke_url;
	}

	// 博客内容
	public static String getBokeContent(String id, String oid, String mac) {
		String bokeContent_url = "http://" + "vpn.corp-gateway.example:8080" + "/article.html?id=" + id
				+ "&oid=" + oid + "&mac=" + mac;
		return bokeContent_url;
	}

	// 个人考勤

	public static String getGerenkaoqing(String workerid, String oid,
			String month, String mac) {
		String gerenkaoqing_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-kq-report-by-workerid.php?workerid="
				+ workerid + "&oid=" + oid + "&month=" + month + "&mac=" + mac;
		return gerenkaoqing_url;
	}

	// 项目
	public static String getProject(String post_key, int page, String oid,
			String mac) {
		String post_url = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get.php?key="
				+ post_key + "&page=" + page + "&oid=" + oid + "&mac=" + mac;
		return post_url;
	}

	// 项目数量
	public static String getProjectNum(String oid, String mac) {

		String post_Projectnum = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-project-plan-type-sum.php?oid=" + oid
				+ "&mac=" + mac;
		return post_Projectnum;
	}

	// 项目详情
	public static String getProjectDetails(int id, String oid, String mac) {
		String post_Projectdetails = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?id=" + id + "&oid=" + oid
				+ "&mac=" + mac;
		return post_Projectdetails;
	}

	// 项目过程
	public static String getProjectProcess(String oid, String mac, int id) {
		String post_ProjectProcess = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?oid=" + oid + "&mac=" + mac
				+ "&key=project-plan-" + id;
		return post_ProjectProcess;
	}

	// 项目成员
	public static String getProjectMember(String oid, String mac) {
		String post_Projectmember = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-user-all.php?oid=" + oid + "&mac="
				+ mac;
		return post_Projectmember;
	}

	// 新建项目
	public static String getNewProgect(String oid, String mac) {
		String post_Newproject = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?oid=" + oid + "&mac=" + mac
				+ "&key=project_plan";
		return post_Newproject;
	}

	// 删除项目
	public static String getDeleteProject(String oid, String mac, int id) {
		String post_deleteproject = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-delete.php?oid=" + oid + "&mac=" + mac
				+ "&id=" + id;
		return post_deleteproject;
	}

	// 新建项目过程
	public static String getCreationProcess(int id, String oid, String mac) {

		String post_creationprogress = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?myinfo=myinfo&oid=" + oid
				+ "&mac=" + mac + "&key=project-plan-" + id;
		return post_creationprogress;
	}

	// 删除项目过程
	public static String getDeleteProcess(int id, String oid, String mac) {
		String post_deleteprojectprogress = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-delete.php?id=" + id + "&oid=" + oid
				+ "&mac=" + mac;
		return post_deleteprojectprogress;
	}

	// 编辑项目
	public static String getBianJiProject(String oid, String mac, int id) {
		String post_bianjiproject = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-update.php?oid=" + oid + "&mac=" + mac
				+ "&id=" + id;
		return post_bianjiproject;
	}

	// 通知详情
	public static String getTongZhiDetils(String id, String oid, String mac) {
		String TongZhiDetils_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/notice-view.php?Id=" + id + "&oid=" + oid + "&mac=" + mac;
		return TongZhiDetils_url;

	}

	// 客户
	public static String getCorresPondent(String oid, String mac, int page) {
		String clientinfo = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?key=clients&oid=" + oid + "&mac="
				+ mac + "&page=" + page;
		return clientinfo;
	}

	// 公司
	public static String getCompany(String oid, String mac, int page) {
		String getcompany = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get.php?key=company&oid="
				+ oid + "&mac=" + mac + "&page=" + page;
		return getcompany;

	}

	// 搜索公司
	public static String getSeachCompany(String oid, String mac) {
		String getSearchcompany = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?key=company&oid=" + oid + "&mac="
				+ mac;
		return getSearchcompany;
	}

	// 客户详情
	public static String getKeHuXQ(String oid, String mac, int id) {

		String getkehuxq = "http://" + "vpn.corp-gateway.example:8080" + "/appagent/api-app-get.php?oid=" + oid
				+ "&mac=" + mac + "&key=comany-event-" + id;
		return getkehuxq;
	}

	// 跟进事件
	public static String getTieJiaShiJian(String oid, String mac, int id) {
		String gensui_shijian = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?myinfo=myinfo&oid=" + oid
				+ "&mac=" + mac + "&key=comany-event-" + id;
		return gensui_shijian;
	}

	// 删除事件
	public static String getDeleteShiJian(String oid, String mac, int id) {
		String delete_shijian = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-delete.php?oid=" + oid + "&mac=" + mac
				+ "&id=" + id;
		return delete_shijian;
	}

	// 新建客户
	public static String getInsertKeHu(String oid, String mac) {
		String insertclient = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?key=clients&myinfo=myinfo&oid="
				+ oid + "&mac=" + mac;
		return insertclient;
	}

	// 新建公司
	public static String getInsertCompany(String oid, String mac) {
		String insertcompany = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-insert.php?key=company&myinfo=myinfo&oid="
				+ oid + "&mac=" + mac;
		return insertcompany;
	}

	// 工作圈
	public static String getGongzuoquangData(String oid, String mac, int page) {
		String gongzuoquan_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get-share.php?oid=" + oid + "&mac=" + mac
				+ "&page=" + page;
		return gongzuoquan_url;
	}

	// 工资
	public static String getPayroll(String workid, String oid, String mac,
			int page) {

		String getPayroll_url = "http://" + "vpn.corp-gateway.example:8080"
				+ "/appagent/api-app-get.php?key=payroll-" + workid + "&oid="
				+ oid + "&mac=" + mac + "&page=" + page;
		return getPayroll_url;
	}

	// 投影
	public static String getTouYingPicture(String oid, String mac, String f) {
		String touying_url = "http://" + "vpn.corp-gateway.example:8080" + "/fbi.php?oid=" + oid
				+ "&mac=" + mac + "&f=" + f;
		return touying_url;
	}

}

/*
 * Holds the app's shared constants: endpoint URLs, the user info file path, the market tag and
 * activity request codes. Each endpoint appends a path to BASE_URL, which is read from the
 * ola.base_url system property once, when the class loads, so later changes to the property alter
 * no URL. INVITE_URL ends in referee= so that callers append a value to it.
 */
package com.obs.answer.ola.common;

public class Contras {

	// 版本号
	private static final String VSERSION = "2.0.0";
	/**
	 * Same file that ActivityController.saveResult writes when the package name is
	 * com.obs.answer.ola.
	 */
	public static final String FILE_PATH  = "/data/data/com.obs.answer.ola/userInfo/info.txt";
	/**
	 * Sent as app_mark in AdTh's ad check request.
	 */
	public static final String APP_MARKET = "vivo";
	// 服务器地址：系统属性 ola.base_url 可替换（本机的替代服务器）
	public static final String BASE_URL   = System.getProperty("ola.base_url", "http://203.0.113.1:7096/dtins/");
	// 登陆
	public static final String LOGIN_URL  = BASE_URL + "userinfo";
	// 广播
	public static final String BROADS_URL = BASE_URL + "broads";
	// 检测广告
	public static final String CHECK_AD_URL = BASE_URL + "check";
	// 获得单册题库
	public static final String QUESTION_BANK_URL = BASE_URL + "itemBankList";
	// 获得唯一类别
	public static final String QUESTION_LIST_URL = BASE_URL + "getKnowledgeType";
	// 提交题目答案
	public static final String POST_QUESTION_ANSWER_URL = BASE_URL + "reps";
	// 修改用户信息
	public static final String EDIT_INFO_URL = BASE_URL + "editInfo";
	// 获取重置密码验证码
	public static final String VERIFY_CODE_URL = BASE_URL + "forgetpasswd";
	// 重设密码
	public static final String RESET_PWD_URL = BASE_URL + "forgetset";
	// 邀请好友
	public static final String INVITE_URL = BASE_URL + "reg/?referee=";
	// 提现金
	public static final String CASH_URL = BASE_URL + "tx";
	// 签到
	public static final String SIGN_IN_URL = BASE_URL + "sign";
	// 团队关系
	public static final String TEAM_URL = BASE_URL + "getLastTeams";
	// 平均浏览时间
	public static final String RATE_URL = BASE_URL + "getHl";


	/**
	 * Request codes passed to startActivityForResult; they must stay distinct so that results can
	 * be told apart.
	 */
	public static final int ALBUM = 20;
	public static final int CAMERA = 10;
	public static final int CUPREQUEST = 50;
}

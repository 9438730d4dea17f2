/*
 * Keeps app-wide state in public static fields that any page can read or overwrite, so a value set
 * on one screen is visible on every other for the life of the process. Nothing synchronizes
 * access, so writes from background threads and from the UI thread can interleave. imgUrlHead is
 * built once when the class loads, so a later change to ApiService.serverUrl does not reach it.
 * The VO fields created here start as empty objects, while the plain strings and the shop objects
 * start as null.
 */
package com.briritix.bean;

import android.graphics.Bitmap;

import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.InfoAndRecordVo;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3GoodsDetailVo;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3OrderUpResultVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 各页面之间共享的静态数据
 */
public class Config {

	// 图片地址前缀
	public static String imgUrlHead = ApiService.serverUrl + "index/processDownload?file=";
	// 新版本下载地址
	public static String Down_url;
	// 0:无更新 1:可选更新 2:必须更新
	public static int updatelever = 0;
	// 个推 clientid
	public static String cliendid;
	// 短信验证码
	public static String msm;
	// 网络是否连接
	public static boolean net_is_connect = true;

	// 当前用户资料
	public static ProfileVo profileVo = new ProfileVo();
	// 正在编辑的健康资料
	public static ProfileVo profileVoadd = new ProfileVo();
	// 创建成员时选择的性别
	public static AddUserVo mAddUserVo = new AddUserVo();
	/**
	 * Null until a page assigns it, so read it only after that step.
	 */
	public static String userid;
	// 家庭成员照片
	public static Bitmap familyBitmap;
	// 家庭成员（第一位是自己）
	public static List<FamilyMemberNewVo> famList = new ArrayList<FamilyMemberNewVo>();
	// 疾病选择
	public static HashMap<String, String> dizease = new HashMap<String, String>();

	// 咨询：问题id、标签、标题、咨询对象
	public static String qid;
	public static String qtag;
	public static String qtitle;
	public static String qopenuid;
	public static String qopenuname;
	// 咨询的营养师
	public static DieticanDetailVo dieticanDetailVoask = new DieticanDetailVo();
	// 聊天页面是否打开
	public static boolean isin = false;
	/**
	 * Defaults to false and, being static, keeps its value until code resets it.
	 */
	public static boolean issendpic = false;
	public static boolean is_refresh = false;
	// 已评价的问题
	public static HashMap<String, String> is_eve = new HashMap<String, String>();
	// 选择的图片
	public static HashMap<String, Bitmap> imagemap = new HashMap<String, Bitmap>();
	// 待发送的图片（num1:问题 num2:文件名）
	public static List<Linkman> imagemapsend = new ArrayList<Linkman>();
	// 语音播放：最后播放的语音和状态
	public static List<String> lastvoice = new ArrayList<String>();
	public static String soundstae;
	// 录音
	public static int is_yes_record = 0;

	// 营养评估
	public static HashMap<String, String> commentansermap = new HashMap<String, String>();
	/**
	 * Weights are held as strings; any arithmetic needs parsing first and fails on null.
	 */
	public static String oldweight;
	public static String nowweight;
	// 病情资料
	public static InfoAndRecordVo infoAndRecordVo = new InfoAndRecordVo();

	// 营养食物和点赞
	public static V3FoodsVo foodsVo;
	public static HashMap<String, String> likemap = new HashMap<String, String>();

	// 商城
	public static V3GoodsDetailVo goodsDetailVo;
	public static V3AddressVo addressVo;
	public static V3AddressVo addressVoedit;
	public static V3OrderOneVo orderdetail;
	public static V3OrderUpResultVo v3OrderUpResultVo;
}

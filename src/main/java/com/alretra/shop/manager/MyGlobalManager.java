/*
 * Holds app-wide constants: SharedPreferences file names and their keys for login state, token,
 * user info and message settings, Intent and Bundle extra keys for spot details, map start and end
 * coordinates and reviews, storage paths, and a page size. The path fields are built once, when
 * the class first loads, from Environment and Tools.getPackageName(). The only mutable member is
 * the public static fileUri, which starts as null and can be set by any class that shares it.
 */
package com.alretra.shop.manager;

import android.net.Uri;
import android.os.Environment;

import com.alretra.shop.utils.Tools;

/**
 * Path constants are concatenated in declaration order, so KTROOT must follow sdcardRootPath and
 * CACHE must follow KTROOT. For example, if the external storage path were "/storage/emulated/0",
 * KTROOT would be "/storage/emulated/0/shanghu/" and CACHE would be
 * "/storage/emulated/0/shanghu/cache/". dataRootPath appends "/data/", the package name and
 * "/files/" to the data directory. Because these paths are static finals, a change to storage or
 * package name is only picked up in a new process. count is a plain int constant of 10, separate
 * from any page size declared locally in activities.
 */
public class MyGlobalManager {

    /**
     * sharepreference文件名
     */
    public static final String FILE_USER_NAME = "file_user";
    /**
     * 登录key为是否登录成功
     */

    public static final String USER_LOGIN_KEY = "key_login";
    /**
     * 登录的key为用户名，唯一标示
     */
    public static final String USER_NAME = "key_user_name";

    /**
     * 登录key为是否打开推送
     */
    public static final String USER_PUSH_KEY = "key_push";

    /**
     * 显示的条数
     */
    public static final int count = 10;

    /**
     * sd卡根目录
     */
    public static final String sdcardRootPath = Environment.getExternalStorageDirectory().getPath();
    /**
     * /data目录
     */
    public static final String dataRootPath = Environment.getDataDirectory() + "/data/" + Tools.getPackageName() + "/files/";  // 包名
    /**
     * 根目录
     */
    public static final String KTROOT = sdcardRootPath + "/shanghu/";

    /**
     * 缓存文件
     */
    public static final String CACHE = KTROOT + "cache/";
    /**
     * sharepreference文件名
     */
    public static final String FILE_TOKEN_NAME = "token_name";

    /**
     * token的key值
     */
    public static final String TOKEN_KEY = "token_key";

    /**
     * 在软件时设置是否接收消息的键
     */
    public static final String SOFTWARE_RECEIVE_MESSAGE_NAME = "software_receive_message_name";

    /**
     * 设置是否接受消息
     */
    public static final String IS_RECEIVE_MESSAGE_KEY = "is_receive_message_key";

    /**
     * 验证token的key值
     */
    public static final String CHECK_TOKEN_NAME = "check_token_key";

    /**
     * 验证Captch的key值
     */
    public static final String CHECK_CAPTCH_NAME = "check_CAPTCH_key";

    /**
     * 验证phone的key值
     */
    public static final String CHECK_PHONE_NAME = "check_phone_key";


    /**
     * sharepreference文件名
     */
    public static final String FILE_CHECK_TOKEN_NAME = "check_token_name";

    /**
     * 向景点详情传递数据时的bundle数据
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_DATA = "spot_bundle_data";

    /**
     * 景点详情分享名称值
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_NAME = "spot_bundle_name";

    /**
     * 景点详情分享图片地址值
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_URL = "spot_bundle_img_url";

    /**
     * 景点详情分享内容值
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_CONTENT = "spot_bundle_content";

    /**
     * 景点详情分享景点id值
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_ID = "spot_bundle_id";
    /**
     * 启动地图时的bundle数据
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_LANT = "spot_bundle_lant";

    /**
     * 启动地图时的bundle数据
     */
    public static final String ACTIVITY_SECNE_SPOT_BUNDLE_LONG = "spot_bundle_long";

    /**
     * 启动详情时传递给评价的评分
     */
    public static final String ACTIVITY_PUBLIC_REVIEWSCORE = "review_score";

    /**
     * 启动详情时传递给评价的id
     */
    public static final String ACTIVITY_PUBLIC_PRODUCT_ID = "product_id";

    /**
     * 起点经度的key值
     */
    public static final String NATIVE_SPOT_START_LONG = "native_spot_start_long";

    /**
     * 终点经度的key值
     */
    public static final String NATIVE_SPOT_END_LONG = "native_spot_end_long";

    /**
     * 起点纬度的key值
     */
    public static final String NATIVE_SPOT_START_LANT = "native_spot_start_lant";

    /**
     * 终点纬度的key值
     */
    public static final String NATIVE_SPOT_END_LANT = "native_spot_end_lant";

    /**
     * 类型的key值
     */
    public static final String NATIVE_SPOT_TYPE = "native_spot_type";


    /**
     * 照相机得到的照片
     */
    public static Uri fileUri = null;


    /**
     * 用户信息的名称
     */
    public static final String FILE_USER_INFO = "file_user_info";

    /**
     * 用户在登录成功后的token
     */
    public static final String USER_INFO_TOKEN = "user_info_token";

    /**
     * 用户在登录成功后的性别
     */
    public static final String USER_INFO_SEX = "user_info_sex";

    /**
     * 用户在登录成功后的手机号
     */
    public static final String USER_INFO_PHONE = "user_info_phone";

    /**
     * 用户在登录成功后的头像
     */
    public static final String USER_INFO_ICON = "user_info_icon";

    /**
     * 用户在登录成功后的相册
     */
    public static final String USER_INFO_ATLAS = "user_info_atlas";

    /**
     * 用户在登录成功后的邮箱
     */
    public static final String USER_INFO_POST = "user_info_post";
}

/*
 * Application subclass that sets up process-wide services in onCreate and exposes them through
 * static fields: a Volley request queue, an image cache and a lazily fetched ImageLoader. It also
 * keeps a registry of live activities; BaseActivity adds each activity, and exitActivity finishes
 * them all and ends the process. The remaining helpers read package version data, the device id
 * and display metrics, or blank the stored login token.
 */
package com.alretra.shop.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.alretra.cash.ImageCacheManager;
import com.alretra.shop.R;
import com.alretra.shop.manager.MyGlobalManager;
import com.alretra.shop.manager.SharePreferenceManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApplicationData extends Application {


    /**
     * Assigned in onCreate, so it and queue stay null if read before the Application is created.
     */
    public static ApplicationData globalContext;
    public static RequestQueue queue;
    public static ImageLoader imageLoader;

    // Default disk cache size
    private static int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 10;

    // Default disk compress format
    private static Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    // Default disk cache image quality
    private static int DISK_IMAGECACHE_QUALITY = 2;

    /**
     * Keyed by activity.toString(), so registering the same instance again replaces its entry.
     * Soft references let the GC reclaim an activity that the map still lists.
     */
    private final HashMap<String, SoftReference<FragmentActivity>> activityMaps = new HashMap<String, SoftReference<FragmentActivity>>();

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = this;
        queue = Volley.newRequestQueue(globalContext);
        createImageCache();
    }

    private void createImageCache() {
        // Passes a 10 MB disk size (1024*1024*10 = 10,485,760 bytes), PNG format and quality 2,
        // but selects the MEMORY cache type.
        ImageCacheManager.getInstance().init(this, this.getPackageCodePath(), DISK_IMAGECACHE_SIZE,
                DISK_IMAGECACHE_COMPRESS_FORMAT, DISK_IMAGECACHE_QUALITY, ImageCacheManager.CacheType.MEMORY);
    }

    /**
     * 获取软件版本值
     */

    public int getVersionCode() {
        // Falls back to 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取app 版本名
     */
    public String getVersionName() {
        // Falls back to an empty string when the package lookup fails.
        String versionName = "";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 获取设备id
     */
    public String getPhonimei() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
        return tm.getDeviceId();

    }

    public static void addRequest(Request request) {
        // Requires that onCreate has already run, since queue is created there.
        queue.add(request);
    }

    public DisplayMetrics getScreenSize() {
        return this.getResources().getDisplayMetrics();
    }

    public void setImageView(NetworkImageView mImgHead, String downUrl) {
        mImgHead.setDefaultImageResId(R.drawable.img_load_fail);
        mImgHead.setErrorImageResId(R.drawable.img_load_fail);
        mImgHead.setImageUrl(downUrl, getImageLoader());
    }

    public static ImageLoader getImageLoader() {
        // The loader is fetched once from the cache manager, then reused on later calls.
        if (imageLoader == null) {
            imageLoader = ImageCacheManager.getInstance().getImageLoader();
        }
        return imageLoader;
    }

    /**
     * 添加Activity到集合中
     *
     * @param activity Activity
     */
    public void addActivityMaps(FragmentActivity activity) {
        activityMaps.put(activity.toString(), new SoftReference<FragmentActivity>(activity));
    }

    /**
     * 移除集合，并finish的activity
     */
    public void removeActivity(FragmentActivity activity) {
        activityMaps.remove(activity.toString());
        // Only finishes an activity that is not already finishing, so calling this from a finish
        // path does not finish it twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 退出所有Activity
     */
    public void exitActivity() {
        // Finishes every activity whose soft reference still resolves. The finally block clears
        // the map and calls System.exit(0) even if iteration throws.
        try {
            Iterator<Map.Entry<String, SoftReference<FragmentActivity>>> iterator = activityMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                SoftReference<FragmentActivity> activityReference = iterator.next().getValue();
                FragmentActivity activity = activityReference.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activityMaps.clear();
            System.exit(0);
        }
    }
    /**
     * 清除token
     */
    public void clearToken() {
        SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(globalContext, MyGlobalManager.FILE_USER_INFO);
        // createFile must come first to select the user-info file. The token is overwritten with
        // an empty string, not removed.
        mShareInstacen.setValue(MyGlobalManager.USER_INFO_TOKEN, "");
    }
}

package com.galromex.msnotes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Connection check and news date formatting.
 */
public class NetUtil {

    /** True when there is an active, connected network, as FBActivity.isInternet checks. */
    public static boolean isInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A createtime in Unix seconds, as text, to yyyy-MM-dd. */
    public static String dateToStr(String createtime) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(createtime) * 1000));
    }
}

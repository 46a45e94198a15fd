// Stand-in for the JPush Android client (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * The push service's alias: kept in the app's SharedPreferences "jpush" and logged.
 */
public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        Log.i("JPush", "alias " + alias + " (sequence " + sequence + ")");
    }
}

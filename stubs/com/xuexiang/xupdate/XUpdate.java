// Stand-in for the XUpdate library (com.xuexiang.xupdate), which no registry serves.
package com.xuexiang.xupdate;

import android.content.Context;

/**
 * The entry: builds an UpdateManager.
 */
public class XUpdate {

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder();
    }
}

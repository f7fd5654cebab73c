// Stand-in for xUtils 2's BitmapUtils, which no registry serves: only the constructor MyAdpter calls.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}

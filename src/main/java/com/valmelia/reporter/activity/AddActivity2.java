package com.valmelia.reporter.activity;

import android.app.Activity;

public class AddActivity2 extends Activity {
    public static int onclick_position;
}

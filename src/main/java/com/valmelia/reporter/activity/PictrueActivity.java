package com.valmelia.reporter.activity;

import android.app.Activity;

public class PictrueActivity extends Activity {

}

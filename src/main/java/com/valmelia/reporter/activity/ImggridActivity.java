package com.valmelia.reporter.activity;

import android.app.Activity;

public class ImggridActivity extends Activity {

}

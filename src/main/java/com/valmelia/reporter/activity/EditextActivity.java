package com.valmelia.reporter.activity;

import android.app.Activity;

public class EditextActivity extends Activity {

}

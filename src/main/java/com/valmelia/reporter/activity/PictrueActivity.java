/*
 * Shows the picture named by "context" under the "title" extra. Replacing it starts the album for
 * a single picture, and "class_name" is passed on so the album returns to the caller's list
 * screen.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.shehong.R;

/**
 * Shows one entry's picture; replacing it opens the album for one picture at the same row.
 */
public class PictrueActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pictrue);
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Same URL rules as CustomAdapter.
        String pic = intent.getStringExtra("context");
        // A path that contains /News/image/, as album files do, or any string that contains http
        // is loaded as it is. Anything else, such as a.png, becomes the "ip" string followed by
        // /News/image/a.png.
        if (!pic.contains("/News/image/") && !pic.contains("http")) {
            pic = getString(R.string.ip) + Contacts.IMAGE_PATH + "/" + pic;
        }
        Glide.with(this)
                .load(pic)
                .error(R.drawable.pictures_no)
                .crossFade()
                .into((ImageView) findViewById(R.id.picture));
        findViewById(R.id.btn_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PictrueActivity.this, ImggridActivity.class);
                it.putExtra("type", true);
                it.putExtra("position", intent.getIntExtra("position", 0));
                it.putExtra("add", false);
                it.putExtra("class_name", intent.getStringExtra("class_name"));
                it.putExtra("num", 1);
                // This screen does not finish here; when the album returns to the named screen
                // with CLEAR_TOP, screens above that one are cleared.
                startActivity(it);
            }
        });
    }
}

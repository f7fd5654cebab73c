/*
 * Shows one editable text built from the starting intent: "title", "context" as the text, "length"
 * as the maximum number of characters (1000 by default) and "enable" (true by default). On save it
 * returns the text, with "addnext" passed through unchanged, to AddActivity2.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.valmelia.shehong.R;

/**
 * Edits one text. 保存 hands "txt" and "addnext" back to AddActivity2.
 */
public class EditextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editext);
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        final EditText edit_content = (EditText) findViewById(R.id.edit_content);
        edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(intent.getIntExtra("length", 1000))});
        edit_content.setText(intent.getStringExtra("context"));
        edit_content.setEnabled(intent.getBooleanExtra("enable", true));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(EditextActivity.this, AddActivity2.class);
                // CLEAR_TOP with SINGLE_TOP hands this intent to the AddActivity2 already in the
                // task through onNewIntent instead of creating a new one, and finish then closes
                // the editor.
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra("txt", edit_content.getText().toString());
                it.putExtra("addnext", intent.getBooleanExtra("addnext", false));
                startActivity(it);
                finish();
            }
        });
    }
}

/*
 * Lets the user pick up to "num" pictures (1 by default) from the image files in News/image on
 * external storage. The folder is read once in onCreate into img_list. Each tap toggles a path in
 * pics, and the grid adapter reads pics to frame the chosen cells. The OK button returns pics and
 * the unchanged "add" flag to the screen named in "class_name", then finishes.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valmelia.shehong.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The album: the pictures in News/image. 确定 hands the chosen paths ("pics") and "add" to the
 * screen named by "class_name".
 */
public class ImggridActivity extends Activity {
    /**
     * Absolute paths of the folder's picture files, sorted; grid positions index into this list.
     */
    private List<String> img_list = new ArrayList<>();
    /**
     * Chosen paths in tap order, which is also the order the receiving screen inserts them.
     */
    private ArrayList<String> pics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imggrid);
        final Intent intent = getIntent();
        final int num = intent.getIntExtra("num", 1);
        // listFiles returns null when the folder is missing or unreadable, and the grid then stays
        // empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "News/image").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Matches the whole lower-cased name, so P0.PNG counts and note.txt does not.
                if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                    img_list.add(file.getAbsolutePath());
                }
            }
        }
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return img_list.size();
            }

            @Override
            public Object getItem(int position) {
                return img_list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView img = (ImageView) convertView;
                if (img == null) {
                    img = new ImageView(ImggridActivity.this);
                    // Cells are 300 pixels high, and the 12-pixel padding leaves the background
                    // showing as a frame around the picture.
                    img.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                    img.setPadding(12, 12, 12, 12);
                }
                // A chosen picture is framed.
                img.setBackgroundColor(pics.contains(img_list.get(position)) ? Color.RED : Color.TRANSPARENT);
                // A file that fails to load shows pictures_no instead.
                Glide.with(ImggridActivity.this).load(img_list.get(position)).error(R.drawable.pictures_no).centerCrop().into(img);
                return img;
            }
        };
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a chosen picture always unchooses it, and a new choice is refused with a
                // toast once num are chosen. With num 1: tap 0 chooses p0, tap 1 shows 最多选择1张图片,
                // and tapping 0 again frees the slot.
                if (pics.contains(img_list.get(position))) {
                    pics.remove(img_list.get(position));
                } else if (pics.size() >= num) {
                    Toast.makeText(ImggridActivity.this, "最多选择" + num + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    pics.add(img_list.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return target comes from "class_name", so the same album answers
                // AddActivity2 both directly and through PictrueActivity.
                Intent it = new Intent().setClassName(ImggridActivity.this, intent.getStringExtra("class_name"));
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                it.putExtra("pics", pics);
                it.putExtra("add", intent.getBooleanExtra("add", false));
                startActivity(it);
                finish();
            }
        });
    }
}

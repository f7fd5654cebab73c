/*
 * Keeps an editable list of text-and-picture entries, taken from the serialized "list" extra or
 * empty when it is absent, and shows it through CustomAdapter. The editor and the album send their
 * results back as new intents. onNewIntent reads "txt" with "addnext" and "pics" with "add", and
 * either inserts after or changes the entry at the static onclick_position. Nothing in this class
 * assigns onclick_position, so it must already hold the tapped row when a result arrives.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valmelia.reporter.adpter.CustomAdapter;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.shehong.R;

import java.util.ArrayList;

/**
 * Edits the entries of the "list" extra. The screens opened from a row come back through
 * onNewIntent and change the row at onclick_position.
 */
public class AddActivity2 extends Activity {
    /**
     * Public and static, so code outside this class can set it; it is the index onNewIntent
     * inserts after or changes.
     */
    public static int onclick_position;
    private ArrayList<txtandpicBean> dataList;
    private CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        dataList = (ArrayList<txtandpicBean>) getIntent().getSerializableExtra("list");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomAdapter(dataList, this, getString(R.string.ip));
        adapter.setOnItemPressedListener(new CustomAdapter.OnItemPressedListener() {
            @Override
            public void onItemClick(int position) {
                // Removes the entry at the reported position and redraws every row, because the
                // index of each later row shifts down by one.
                dataList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean OnItemLongClick(int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String txt = intent.getStringExtra("txt");
        if (txt != null) {
            // With onclick_position 0 and "addnext" true, the text 新 goes to index 1, so 一,改,三
            // becomes 一,新,改,三; otherwise the text replaces that row's own text.
            if (intent.getBooleanExtra("addnext", false)) {
                txtandpicBean bean = new txtandpicBean();
                bean.setTxt(txt);
                dataList.add(onclick_position + 1, bean);
            } else {
                dataList.get(onclick_position).setTxt(txt);
            }
        }
        ArrayList<String> pics = intent.getStringArrayListExtra("pics");
        if (pics != null && !pics.isEmpty()) {
            // Paths are inserted right after the row in the order they were chosen: choosing p2
            // then p0 after row 0 puts p2 at index 1 and p0 at index 2.
            if (intent.getBooleanExtra("add", false)) {
                for (int i = 0; i < pics.size(); i++) {
                    txtandpicBean bean = new txtandpicBean();
                    bean.setPic(pics.get(i));
                    dataList.add(onclick_position + 1 + i, bean);
                }
            } else {
                // Without "add", only the first path replaces the row's picture; a missing or
                // empty list has already been skipped above.
                dataList.get(onclick_position).setPic(pics.get(0));
            }
        }
        adapter.notifyDataSetChanged();
    }
}

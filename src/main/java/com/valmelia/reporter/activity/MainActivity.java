/*
 * Lists records from the serialized "list" extra through MainAdapter, using an empty list when the
 * extra is absent and giving the adapter the "ip" string. A tap turns the tapped record into a
 * one-entry list and starts AddActivity2 with it. Long clicks do nothing.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valmelia.reporter.adpter.MainAdapter;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.shehong.R;

import java.util.ArrayList;

/**
 * The records list, the app's start: shows the records of the "list" extra.
 */
public class MainActivity extends Activity {
    /**
     * Records in display order; the positions passed to the click listener index into this list.
     */
    private ArrayList<ExamineBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        dataList = (ArrayList<ExamineBean>) getIntent().getSerializableExtra("list");
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MainAdapter adapter = new MainAdapter(dataList, this, getString(R.string.ip));
        adapter.setOnItemClickLitener(new MainAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The record opens as one entry: its title as the text, its img as the picture.
                txtandpicBean bean = new txtandpicBean();
                bean.setTxt(dataList.get(position).getRecordtitle());
                bean.setPic(dataList.get(position).getImg());
                ArrayList<txtandpicBean> list = new ArrayList<>();
                list.add(bean);
                // Started without flags, unlike the results the editor and album send back, so
                // AddActivity2 receives this list in onCreate rather than in onNewIntent.
                Intent it = new Intent(MainActivity.this, AddActivity2.class);
                it.putExtra("list", list);
                startActivity(it);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

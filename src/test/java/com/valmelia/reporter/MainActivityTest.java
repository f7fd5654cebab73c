/*
 * Robolectric test of MainActivity's record rows and of the hand-off from a tapped record to
 * AddActivity2, with remote pictures served by PictureServer. The record helper builds an
 * ExamineBean from a title, an image and a status, and MyAdpterTest and StartExample use it too.
 */
package com.valmelia.reporter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valmelia.reporter.activity.AddActivity2;
import com.valmelia.reporter.activity.MainActivity;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.shehong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static ExamineBean record(String title, String img, String status) {
        ExamineBean bean = new ExamineBean();
        bean.setRecordtitle(title);
        bean.setImg(img);
        bean.setCheckStatus(status);
        return bean;
    }

    @Test
    public void listShowsRecordsAndTapOpensOne() throws Exception {
        PictureServer.start();
        ArrayList<ExamineBean> list = new ArrayList<>();
        // The three records cover a picture the server has, an empty image name and a name the
        // server answers with 404, with status codes 0, 1 and -1.
        list.add(record("标题一", "a.png", "0"));
        list.add(record("标题二", "", "1"));
        list.add(record("标题三", "missing.png", "-1"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("list", list);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // Expected label for each row: 0 shows 编辑中, 1 shows 审核中 and -1 shows 审核通过.
        String[] labels = {"编辑中", "审核中", "审核通过"};
        for (int i = 0; i < 3; i++) {
            View row = recyclerView.getChildAt(i);
            assertEquals(list.get(i).getRecordtitle(), ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.checkStatus)).getText().toString());
        }
        final ImageView loaded = (ImageView) recyclerView.getChildAt(0).findViewById(R.id.img_tuwen);
        final ImageView broken = (ImageView) recyclerView.getChildAt(2).findViewById(R.id.img_tuwen);
        // Waits until row 0 holds the loaded picture and row 2 holds any drawable, which is then
        // checked to be image_broken_wide.
        PictureServer.await(() -> loaded.getDrawable() instanceof GlideDrawable && broken.getDrawable() != null);
        assertEquals(R.drawable.image_broken_wide, shadowOf(broken.getDrawable()).getCreatedFromResId());
        // An empty image name gets banner_default rather than an error drawable.
        ImageView empty = (ImageView) recyclerView.getChildAt(1).findViewById(R.id.img_tuwen);
        assertEquals(R.drawable.banner_default, shadowOf(empty.getDrawable()).getCreatedFromResId());

        recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddActivity2.class.getName(), next.getComponent().getClassName());
        // The started AddActivity2 receives a one-entry list, with the record's title as the text
        // and its img as the picture.
        ArrayList<txtandpicBean> entries = (ArrayList<txtandpicBean>) next.getSerializableExtra("list");
        assertEquals(1, entries.size());
        assertEquals("标题一", entries.get(0).getTxt());
        assertEquals("a.png", entries.get(0).getPic());
    }
}

/*
 * Launches MainActivity under Robolectric with three sample records and waits until the first and
 * third rows show a picture. It then prints one line per row: the title, the status label and what
 * the picture view holds.
 */
package com.valmelia.reporter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelia.reporter.activity.MainActivity;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.shehong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example of README.md: launches MainActivity with sample records and prints each row.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        PictureServer.start();
        ArrayList<ExamineBean> list = new ArrayList<>();
        list.add(MainActivityTest.record("春季招聘会", "a.png", "0"));
        list.add(MainActivityTest.record("社区义诊", "", "1"));
        list.add(MainActivityTest.record("图书馆开放", "b.png", "-1"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("list", list);
        final RecyclerView recyclerView = (RecyclerView) Robolectric.buildActivity(MainActivity.class, start).setup().get().findViewById(R.id.recyclerview);
        // Only rows 0 and 2 name a picture, so only those two are awaited.
        PictureServer.await(() -> image(recyclerView.getChildAt(0)).getDrawable() != null && image(recyclerView.getChildAt(2)).getDrawable() != null);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            int res = shadowOf(image(row).getDrawable()).getCreatedFromResId();
            // A drawable made from a resource, such as a placeholder or error picture, prints as
            // @drawable/ followed by its name. Otherwise the row holds a loaded picture, and the
            // record's img is printed.
            System.out.println(((TextView) row.findViewById(R.id.txt_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.checkStatus)).getText() + " | "
                    + (res <= 0 ? "图片 " + list.get(i).getImg() : "@drawable/" + row.getResources().getResourceEntryName(res)));
        }
    }

    static ImageView image(View row) {
        return (ImageView) row.findViewById(R.id.img_tuwen);
    }
}

/*
 * Checks MyAdpter directly, without an activity: its count for a null, an empty and a one-record
 * list, the views it fills for a record, and that it reuses a row view passed back to it.
 */
package com.valmelia.reporter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelia.reporter.adpter.MyAdpter;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.shehong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAdpterTest {
    @Test
    public void countsAndShowsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // A null list counts as zero rows, the same as an empty list.
        assertEquals(0, new MyAdpter(null, context, "").getCount());
        assertEquals(0, new MyAdpter(new ArrayList<ExamineBean>(), context, "").getCount());
        ArrayList<ExamineBean> list = new ArrayList<>();
        list.add(MainActivityTest.record("标题", "", "-1"));
        MyAdpter adpter = new MyAdpter(list, context, context.getString(R.string.ip));
        assertEquals(1, adpter.getCount());
        FrameLayout parent = new FrameLayout(context);
        View row = adpter.getView(0, null, parent);
        assertEquals("标题", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        // Status -1 shows 审核通过, and an empty image name shows banner_default.
        assertEquals("审核通过", ((TextView) row.findViewById(R.id.checkStatus)).getText().toString());
        ImageView img = (ImageView) row.findViewById(R.id.img_tuwen);
        assertEquals(R.drawable.banner_default, shadowOf(img.getDrawable()).getCreatedFromResId());
        // Passing the row back as convertView returns that same view instead of a newly inflated
        // one.
        assertSame(row, adpter.getView(0, row, parent));
    }
}

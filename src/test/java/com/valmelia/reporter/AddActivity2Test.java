/*
 * Robolectric tests that drive AddActivity2 as a user would: they tap row views, build the screens
 * those taps start, and feed the results back. Helpers build the list from text and picture pairs
 * and read the row texts as one comma-joined string. A result is replayed through
 * controller.newIntent only after its CLEAR_TOP and SINGLE_TOP flags are checked. Picture tests
 * copy files into the album folder, and remote pictures come from PictureServer.
 */
package com.valmelia.reporter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valmelia.reporter.activity.AddActivity2;
import com.valmelia.reporter.activity.EditextActivity;
import com.valmelia.reporter.activity.ImggridActivity;
import com.valmelia.reporter.activity.PictrueActivity;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.shehong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000dp-tall screen keeps every row of these short lists laid out, since view and texts read
 * rows by child index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddActivity2Test {
    ActivityController<AddActivity2> controller;
    RecyclerView recyclerView;

    /**
     * Arguments are text and picture pairs, and either may be null: start("一", "a.png", "二", null)
     * makes two entries, the second without a picture. An odd count throws at txtAndPic[i + 1].
     */
    void start(String... txtAndPic) {
        ArrayList<txtandpicBean> list = new ArrayList<>();
        for (int i = 0; i < txtAndPic.length; i += 2) {
            txtandpicBean bean = new txtandpicBean();
            bean.setTxt(txtAndPic[i]);
            bean.setPic(txtAndPic[i + 1]);
            list.add(bean);
        }
        Intent it = new Intent(RuntimeEnvironment.getApplication(), AddActivity2.class).putExtra("list", list);
        controller = Robolectric.buildActivity(AddActivity2.class, it).setup();
        recyclerView = (RecyclerView) controller.get().findViewById(R.id.recyclerview);
    }

    View view(int row, int id) {
        // Runs pending main-thread work first, so rows rebound after notifyDataSetChanged are read
        // in their new state.
        ShadowLooper.idleMainLooper();
        return recyclerView.getChildAt(row).findViewById(id);
    }

    void tap(int row, int id) {
        view(row, id).performClick();
    }

    /**
     * An entry without text reads as "null", as in 一,null,null,二,, and every text ends with a
     * comma.
     */
    String texts() {
        ShadowLooper.idleMainLooper();
        String texts = "";
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts += ((TextView) view(i, R.id.txt_content)).getText() + ",";
        }
        return texts;
    }

    /** Builds the screen that the last tap started. */
    <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent it = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity also removes the intent from the queue, so each started screen is
        // taken only once.
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup().get();
    }

    /** Hands what a sub-screen starts back to AddActivity2, as CLEAR_TOP | SINGLE_TOP does. */
    void back(Activity screen) {
        Intent it = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddActivity2.class.getName(), it.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP | SINGLE_TOP, and the sending screen must already be
        // finishing, as both the editor and the album do after starting the list.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, it.getFlags());
        assertTrue(screen.isFinishing());
        controller.newIntent(it);
    }

    /**
     * Resource the row's picture was created from; it tells placeholder and error drawables such
     * as img_txt and pictures_no apart.
     */
    int shown(int row) {
        return shadowOf(((ImageView) view(row, R.id.picture)).getDrawable()).getCreatedFromResId();
    }

    /** The picture a row holds, as it opens in PictrueActivity. */
    String pic(int row) {
        tap(row, R.id.picture);
        // Reads the "context" extra handed to PictrueActivity, so the stored path is checked
        // without waiting for a load.
        return shadowOf(controller.get()).getNextStartedActivity().getStringExtra("context");
    }

    /** Puts picture files p0.png, p1.png, p2.png, and a file that is none, into the album's folder. */
    String album() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "News/image");
        dir.mkdirs();
        for (String name : new String[]{"p0.png", "p1.png", "p2.png", "note.txt"}) {
            // Each file, note.txt included, is a copy of the a.png test resource, so only its name
            // keeps note.txt out of the album.
            Files.copy(getClass().getResourceAsStream("/News/image/a.png"), new File(dir, name).toPath());
        }
        // Returns the common prefix, so path + "2.png" names p2.png.
        return dir.getAbsolutePath() + "/p";
    }

    void choose(ImggridActivity grid, int... positions) {
        GridView gridView = (GridView) grid.findViewById(R.id.grid);
        // Three cells, not four, because note.txt is filtered out.
        assertEquals(3, gridView.getAdapter().getCount());
        for (int position : positions) {
            // Taps happen in the given order, which is also the order of the paths sent back.
            gridView.performItemClick(null, position, position);
        }
        grid.findViewById(R.id.btn_ok).performClick();
        back(grid);
    }

    @Test
    public void addsPicturesAfterRow() throws Exception {
        String path = album();
        start("一", "a.png", "二", null);
        // btn_add opens row 0's menu, and btn_add_picture opens the album in add mode.
        tap(0, R.id.btn_add);
        tap(0, R.id.btn_add_picture);
        choose(opened(controller.get(), ImggridActivity.class), 2, 0);
        // Choosing p2 then p0 inserts two entries without text after row 0, in that order.
        assertEquals("一,null,null,二,", texts());
        assertEquals(path + "2.png", pic(1));
        assertEquals(path + "0.png", pic(2));
        final ImageView added = (ImageView) view(1, R.id.picture);
        // Waits until Glide has put the loaded file into the new row.
        PictureServer.await(() -> added.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void fillsEmptyPictureWithOne() throws Exception {
        String path = album();
        start("一", "a.png", "二", null);
        // Row 1 has no picture, so tapping it opens the album directly rather than
        // PictrueActivity.
        tap(1, R.id.picture);
        ImggridActivity grid = opened(controller.get(), ImggridActivity.class);
        GridView gridView = (GridView) grid.findViewById(R.id.grid);
        gridView.performItemClick(null, 0, 0);
        gridView.performItemClick(null, 1, 1);
        // In one-picture mode a second choice is refused while p0 is still chosen.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        // Tapping 0 again unchooses p0 and tapping 1 chooses p1; row 1's picture is filled in and
        // no row is added.
        choose(grid, 0, 1);
        assertEquals("一,二,", texts());
        assertEquals(path + "1.png", pic(1));
    }

    @Test
    public void replacesPictureThroughPictrueActivity() throws Exception {
        String path = album();
        PictureServer.start();
        start("一", "a.png", "二", null);
        tap(0, R.id.picture);
        PictrueActivity picture = opened(controller.get(), PictrueActivity.class);
        // Row 0 holds a.png, so the tap opens PictrueActivity, which loads a.png from
        // PictureServer.
        assertEquals("编辑图片", picture.getTitle().toString());
        final ImageView shown = (ImageView) picture.findViewById(R.id.picture);
        PictureServer.await(() -> shown.getDrawable() instanceof GlideDrawable);
        picture.findViewById(R.id.btn_replace).performClick();
        ImggridActivity grid = opened(picture, ImggridActivity.class);
        // PictrueActivity started the album, yet the album returns to AddActivity2, the screen
        // named by class_name, and replaces row 0's picture.
        choose(grid, 2);
        assertEquals("一,二,", texts());
        assertEquals(path + "2.png", pic(0));
    }

    @Test
    public void showsEntriesWithArrows() throws Exception {
        PictureServer.start();
        // The three rows are text only, picture only (a.png from the server) and a URL that the
        // server answers with 404.
        start("一", null, null, "a.png", "三", "http://127.0.0.1:8080/News/image/none.png");
        assertEquals("一,null,三,", texts());
        // The first row hides its up arrow, the last row hides its down arrow, and the middle row
        // shows both.
        int[][] arrows = {{View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.GONE}};
        for (int i = 0; i < 3; i++) {
            assertEquals(arrows[i][0], view(i, R.id.img_up).getVisibility());
            assertEquals(arrows[i][1], view(i, R.id.img_down).getVisibility());
        }
        assertEquals(R.drawable.img_txt, shown(0));
        final ImageView loaded = (ImageView) view(1, R.id.picture);
        // Row 1's picture loads, while row 2 falls back to pictures_no and row 0 keeps img_txt.
        PictureServer.await(() -> loaded.getDrawable() instanceof GlideDrawable && shown(2) == R.drawable.pictures_no);
    }

    @Test
    public void movesUpAndDown() {
        start("A", null, "B", null, "C", null);
        // Down on row 0 swaps A and B; up on row 2, which is now A, swaps it with C.
        tap(0, R.id.img_down);
        assertEquals("B,A,C,", texts());
        tap(2, R.id.img_up);
        assertEquals("B,C,A,", texts());
    }

    @Test
    public void deleteAsksAndKeepsLastPicture() {
        start("一", "a.png", "二", null, "三", "b.png");
        tap(1, R.id.delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.txt_save_no).performClick();
        assertEquals("一,二,三,", texts());
        tap(1, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.txt_save).performClick();
        assertEquals("一,三,", texts());
        tap(0, R.id.delete);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().findViewById(R.id.txt_save).performClick();
        assertEquals("三,", texts());
        // A lone row shows neither arrow.
        assertEquals(View.GONE, view(0, R.id.img_up).getVisibility());
        assertEquals(View.GONE, view(0, R.id.img_down).getVisibility());
        tap(0, R.id.delete);
        // Deleting the last entry, which holds the last picture, shows a toast and opens no
        // dialog: the latest dialog is still the earlier one, and the row stays.
        assertEquals("至少保留一张图片", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("三,", texts());
    }

    @Test
    public void addMenuOpensAndCloses() {
        start("一", null, "二", null);
        // Each pass opens the menu and then closes it with a different view: first the outside
        // area, then btn_add_video.
        int[] closers = {R.id.rel_bottom_outside, R.id.btn_add_video};
        for (int closer : closers) {
            tap(1, R.id.btn_add);
            assertEquals(View.VISIBLE, view(1, R.id.bottom_menu).getVisibility());
            assertEquals(View.GONE, view(1, R.id.btn_add).getVisibility());
            tap(1, closer);
            assertEquals(View.GONE, view(1, R.id.bottom_menu).getVisibility());
            assertEquals(View.VISIBLE, view(1, R.id.btn_add).getVisibility());
        }
    }

    @Test
    public void editsAndAddsText() {
        start("一", null, "二", null, "三", null);
        // Tapping a row's text opens EditextActivity filled with that text.
        tap(1, R.id.txt_content);
        EditextActivity editor = opened(controller.get(), EditextActivity.class);
        assertEquals("编辑文字", editor.getTitle().toString());
        EditText edit = (EditText) editor.findViewById(R.id.edit_content);
        assertEquals("二", edit.getText().toString());
        edit.setText("改");
        editor.findViewById(R.id.btn_save).performClick();
        back(editor);
        assertEquals("一,改,三,", texts());

        tap(0, R.id.btn_add);
        // Text added from row 0's menu is inserted after row 0.
        tap(0, R.id.btn_add_text);
        editor = opened(controller.get(), EditextActivity.class);
        ((EditText) editor.findViewById(R.id.edit_content)).setText("新");
        editor.findViewById(R.id.btn_save).performClick();
        back(editor);
        assertEquals("一,新,改,三,", texts());
    }
}

/*
 * Shows an editable list of text-and-picture entries (txtandpicBean), one row each with text, a
 * picture, delete, move up and down arrows, and a collapsible "add" menu. Row clicks do one of two
 * things. Arrow clicks reorder dataList in place and notify the RecyclerView. The other clicks
 * start EditextActivity, PictrueActivity or ImggridActivity, passing the row position as an extra,
 * and store that position in the static AddActivity2.onclick_position. Deletion only shows a
 * confirmation dialog whose confirm button passes the position to
 * OnItemPressedListener.onItemClick, so removing the row is left to that listener.
 */
package com.valmelia.reporter.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valmelia.reporter.activity.AddActivity2;
import com.valmelia.reporter.activity.EditextActivity;
import com.valmelia.reporter.activity.ImggridActivity;
import com.valmelia.reporter.activity.PictrueActivity;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.shehong.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, so moves done here change the caller's list
     * directly.
     */
    private List<txtandpicBean> dataList;
    Context context;
    List<String> img_list;
    /**
     * The only call made to it from this adapter is onItemClick from a confirmed delete dialog.
     */
    private OnItemPressedListener onItemPressedListener;
    Map<String, Object> map_list = new HashMap<>();
    /**
     * Set true when a row's add menu is expanded and false whenever a handler or a bind collapses
     * it.
     */
    private boolean show_txt_pic_vid;
     /**
      * Prefix for picture paths that have no "http" in them; see onBindViewHolder.
      */
     String ip="";
    /**
     * Holds the most recently created delete dialog; its two buttons dismiss whatever dialog this
     * field holds when they are clicked.
     */
    private AlertDialog myDialog;
    /**
     * Every listener is attached once, in the constructor, and reads getPosition() when clicked. A
     * recycled holder therefore acts on the row it currently shows, not on the row it was created
     * for.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_content;
        private ImageView img_picture, img_delete,img_up,img_down,btn_add;
        LinearLayout btn_add_content, btn_add_picture, btn_add_video,bottom_menu;
        RelativeLayout rel_bottom_outside;

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                txt_content = (TextView) itemView.findViewById(R.id.txt_content);
                img_picture = (ImageView) itemView.findViewById(R.id.picture);
                img_delete = (ImageView) itemView.findViewById(R.id.delete);
                img_up = (ImageView) itemView.findViewById(R.id.img_up);
                img_down = (ImageView) itemView.findViewById(R.id.img_down);
                btn_add = (ImageView) itemView.findViewById(R.id.btn_add);
                btn_add_content = (LinearLayout) itemView.findViewById(R.id.btn_add_text);
                btn_add_picture = (LinearLayout) itemView.findViewById(R.id.btn_add_picture);
                btn_add_video = (LinearLayout) itemView.findViewById(R.id.btn_add_video);
                bottom_menu = (LinearLayout) itemView.findViewById(R.id.bottom_menu);
                rel_bottom_outside = (RelativeLayout) itemView.findViewById(R.id.rel_bottom_outside);
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilt on each delete click: the non-empty picture paths across the
                        // whole list. Its size shows how many pictures would remain.
                        img_list=new ArrayList<>();
                        for (int i=0;i<dataList.size();i++){
                            if (!TextUtils.isEmpty(dataList.get(i).getPic())){
                                img_list.add(dataList.get(i).getPic());
                            }
                        }
                        // A row without a picture always gets the dialog. A picture row is refused
                        // with a toast when it holds the only picture. Example: rows [text, picA,
                        // text]; deleting picA finds img_list.size() == 1 and shows the toast,
                        // while deleting either text row opens the dialog.
                        if (TextUtils.isEmpty(dataList.get(ViewHolder.this.getPosition()).getPic())){
                            delete_dialog(ViewHolder.this.getPosition());
                        }else {
                            if (img_list.size()==1){
                                Toast.makeText(context,"至少保留一张图片",Toast.LENGTH_SHORT).show();
                            }else {
                                delete_dialog(ViewHolder.this.getPosition());
                            }
                        }

                    }
                });
                img_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row action first collapses this row's add menu back to the single
                        // add button.
                        show_txt_pic_vid =false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                        // Only txt and pic are copied into the new bean, so any other field of the
                        // neighbour's bean is not carried to its new place.
                        txtandpicBean movedBean = new txtandpicBean();
                        // Reads the row above. onBindViewHolder hides the up arrow on row 0, so
                        // position - 1 is not negative for a visible arrow. Example: clicking up
                        // on B in [A, B, C] at position 1 copies A.
                        movedBean.setTxt(dataList.get(getPosition()-1).getTxt());
                        movedBean.setPic(dataList.get(getPosition()-1).getPic());
                        dataList.remove(ViewHolder.this.getPosition()-1);
                        notifyItemRemoved(ViewHolder.this.getPosition()-1);
                        // Each getPosition() call reads the holder's position at that moment,
                        // after the preceding notify calls.
                        dataList.add(getPosition(),movedBean);
                        notifyItemInserted(getPosition());
                        notifyItemChanged(ViewHolder.this.getPosition()-1);
                        notifyItemChanged(ViewHolder.this.getPosition());
                    }
                });
                img_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_txt_pic_vid =false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                        txtandpicBean movedBean = new txtandpicBean();
                        // Mirrors the up arrow, but copies this row's own bean and reinserts it
                        // one index later. The down arrow is hidden on the last row, so position +
                        // 1 does not pass the end.
                        movedBean.setTxt(dataList.get(getPosition()).getTxt());
                        movedBean.setPic(dataList.get(getPosition()).getPic());
                        dataList.remove(ViewHolder.this.getPosition());
                        notifyItemRemoved(ViewHolder.this.getPosition());
                        dataList.add(getPosition()+1,movedBean);
                        notifyItemInserted(getPosition()+1);
                        notifyItemChanged(ViewHolder.this.getPosition()+1);
                        notifyItemChanged(ViewHolder.this.getPosition());

                    }
                });
                // Tapping the text opens the text editor with this row's text, a length of 1000
                // and addnext false. The row at 168 sends the same extras with addnext true.
                txt_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_txt_pic_vid = false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                        Intent it = new Intent(context, EditextActivity.class);
                        it.putExtra("context", dataList.get(ViewHolder.this.getPosition()).getTxt());
                        it.putExtra("length", 1000);
                        it.putExtra("tuwen", true);
                        it.putExtra("enable", true);
                        it.putExtra("title", "编辑文字");
                        it.putExtra("addnext", false);
                        it.putExtra("position", ViewHolder.this.getPosition());
                        context.startActivity(it);
                        // The position is recorded after startActivity, in the same click, for use
                        // by AddActivity2.
                        AddActivity2.onclick_position = ViewHolder.this.getPosition();
                    }
                });
                img_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty picture opens the album picker for a single image (num 1, add
                        // false). Otherwise the picture opens in PictrueActivity, with
                        // AddActivity2's class name sent as class_name.
                        if (TextUtils.isEmpty(dataList.get(ViewHolder.this.getPosition()).getPic())) {
                            selectFromAlbum(ViewHolder.this.getPosition(), false, 1);
                            AddActivity2.onclick_position = ViewHolder.this.getPosition();
                        } else {
                            Intent it = new Intent(context, PictrueActivity.class);
                            it.putExtra("context", dataList.get(ViewHolder.this.getPosition()).getPic());
                            it.putExtra("title", "编辑图片");
                            it.putExtra("position", ViewHolder.this.getPosition());
                            it.putExtra("class_name", AddActivity2.class.getName());
                            context.startActivity(it);
                            AddActivity2.onclick_position = ViewHolder.this.getPosition();
                        }
                    }
                });
                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this handler expands the menu. Every other row handler, and every
                        // bind, collapses it again.
                        show_txt_pic_vid = true;
                        bottom_menu.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.GONE);
                    }
                });
                // The video option only collapses the menu; nothing is started.
                btn_add_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_txt_pic_vid = false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                    }
                });
                // Same extras as the text tap at 117, except addnext is true.
                btn_add_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_txt_pic_vid = false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                        Intent it = new Intent(context, EditextActivity.class);
                        it.putExtra("context", dataList.get(ViewHolder.this.getPosition()).getTxt());
                        it.putExtra("length", 1000);
                        it.putExtra("tuwen", true);
                        it.putExtra("enable", true);
                        it.putExtra("title", "编辑文字");
                        it.putExtra("addnext", true);
                        it.putExtra("position", ViewHolder.this.getPosition());
                        context.startActivity(it);
                        AddActivity2.onclick_position = ViewHolder.this.getPosition();
                    }
                });
                btn_add_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_txt_pic_vid = false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                        // Opens the album picker with add true and a limit of 100 images, in
                        // contrast to the single-image replace at 139.
                        selectFromAlbum(ViewHolder.this.getPosition(), true, 100);
                        AddActivity2.onclick_position = ViewHolder.this.getPosition();
                    }
                });
                // Tapping the area around the menu collapses it without taking any action.
                rel_bottom_outside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show_txt_pic_vid = false;
                        bottom_menu.setVisibility(View.GONE);
                        btn_add.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * The list is kept by reference (see dataList). ip is only used to build picture URLs in
     * onBindViewHolder.
     */
    public CustomAdapter(List<txtandpicBean> data, Context context,String ip) {
        this.dataList = data;
        this.context = context;
        this.ip=ip;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Arrow visibility depends on list size and position. Example, size 3: row 0 shows only
        // down, row 1 shows both, row 2 shows only up. A single row shows neither. This keeps the
        // move handlers from indexing past either end.
        if (dataList.size() <= 1) {
            viewHolder.img_down.setVisibility(View.GONE);
            viewHolder.img_up.setVisibility(View.GONE);
        } else {
            viewHolder.img_down.setVisibility(View.VISIBLE);
            viewHolder.img_up.setVisibility(View.VISIBLE);
            if (position==0){
                viewHolder.img_up.setVisibility(View.GONE);
            }else if (position==dataList.size()-1){
                viewHolder.img_down.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(dataList.get(position).getPic())) {
            // Rows without a picture show the img_txt drawable in place of an image.
            viewHolder.img_picture.setImageResource(R.drawable.img_txt);
        } else {
            // URL rules, checked in order. A path containing "/News/image/" loads unchanged. One
            // without "http" is treated as relative and prefixed, e.g. "a.jpg" becomes ip +
            // Contacts.IMAGE_PATH + "/a.jpg". Anything else loads as given. Failed loads show pictures_no.
            if (dataList.get(position).getPic().contains("/News/image/")){
                Glide.with(context)
                        .load(dataList.get(position).getPic())
                        .error(R.drawable.pictures_no)
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.img_picture);
            }else if (!dataList.get(position).getPic().contains("http")){
                Glide.with(context)
                        .load(ip+ Contacts.IMAGE_PATH+"/"+dataList.get(position).getPic())
                        .error(R.drawable.pictures_no)
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.img_picture);
            }else {
                Glide.with(context)
                        .load(dataList.get(position).getPic())
                        .error(R.drawable.pictures_no)
                        .centerCrop()
                        .crossFade()
                        .into(viewHolder.img_picture);
            }

        }
        // Every bind resets the add menu to collapsed, so a recycled holder never shows a menu
        // opened on another row.
        show_txt_pic_vid = false;
        viewHolder.bottom_menu.setVisibility(View.GONE);
        viewHolder.btn_add.setVisibility(View.VISIBLE);
        // Concatenating "" means a null txt is shown as the text "null".
        viewHolder.txt_content.setText(dataList.get(position).getTxt() + "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached (false), as
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.add_item_reporter, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * onItemClick receives the position of a row whose delete has been confirmed.
     */
    public interface OnItemPressedListener {
        void onItemClick(int position);

        boolean OnItemLongClick(int position);
    }

    /**
     * Must be set before a delete is confirmed; otherwise the confirm button only closes the
     * dialog.
     */
    public void setOnItemPressedListener(OnItemPressedListener onItemPressedListener) {
        this.onItemPressedListener = onItemPressedListener;
    }

    /*
    * 添加图片
    * */
    private void selectFromAlbum(int position, boolean addnext, int num) {
        // Extras for the image grid: "type" true, the row position, whether images are added after
        // the row ("add") or replace its picture, AddActivity2's class name, and the image limit
        // "num".
        Intent it = new Intent(context, ImggridActivity.class);
        it.putExtra("type", true);
        it.putExtra("position", position);
        it.putExtra("add", addnext);
        it.putExtra("class_name", AddActivity2.class.getName());
        it.putExtra("num", num);
        context.startActivity(it);
    }
    public void delete_dialog(final int position){
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        myDialog = new AlertDialog.Builder(context).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.popu_delete_reporter);
        myDialog.getWindow().findViewById(R.id.txt_save_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().findViewById(R.id.txt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomAdapter.this.onItemPressedListener != null) {
                    // The position was captured when the dialog was built, not read again at
                    // confirm time.
                    onItemPressedListener.onItemClick(position);
                }
                myDialog.dismiss();
            }
        });
    }
}

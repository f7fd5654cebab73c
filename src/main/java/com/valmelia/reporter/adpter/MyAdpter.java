/*
 * A ListView (BaseAdapter) version of MainAdapter's rows, using the same main_item_reporter
 * layout, image rule and status labels for a list of ExamineBean. getView reuses convertView,
 * keeping the looked-up child views in a ViewHodel stored as the view's tag. This way findViewById
 * runs once per inflated row, not on every bind.
 */
package com.valmelia.reporter.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.shehong.R;

import java.util.List;

public class MyAdpter extends BaseAdapter {
    private List<ExamineBean> dataList;
    Context context;
    List<String> img_list;
    String ip = "";
    BitmapUtils bitmapUtils;
    private LayoutInflater mInflater;
    public MyAdpter(List<ExamineBean> data, Context context, String ip) {
        mInflater = LayoutInflater.from(context);
        this.dataList = data;
        this.context = context;
        this.ip = ip;
        // Created from the context at construction; images in getView are loaded through Glide.
        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, so the ListView shows no rows.
        if (dataList != null && dataList.size() != 0) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel hodel;
        // A new row is inflated and its views are looked up only when ListView has no view to
        // recycle. A recycled view brings back its holder through getTag.
        if (convertView == null) {
            hodel = new ViewHodel();
            convertView = mInflater.inflate(R.layout.main_item_reporter, null);
            hodel.txt_content = (TextView) convertView.findViewById(R.id.txt_title);
            hodel.img_picture = (ImageView) convertView.findViewById(R.id.img_tuwen);
            hodel.checkStatus = (TextView) convertView.findViewById(R.id.checkStatus);
            hodel.rela_tuwen = (RelativeLayout) convertView.findViewById(R.id.rela_tuwen);
            convertView.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
        }

        // Same rule as MainAdapter: an empty path cancels the recycled view's pending load and shows
        // banner_default, otherwise the path is loaded relative to ip + Contacts.IMAGE_PATH.
        if (TextUtils.isEmpty(dataList.get(position).getImg())) {
            Glide.clear(hodel.img_picture);
            hodel.img_picture.setImageResource(R.drawable.banner_default);
        } else {
            Glide.with(context)
                    .load(ip + Contacts.IMAGE_PATH + "/" + dataList.get(position).getImg())
                    .error(R.drawable.image_broken_wide)
                    .centerCrop()
                    .crossFade()
                    .into(hodel.img_picture);

        }

        // Concatenating "" means a null title is shown as the text "null".
        hodel.txt_content.setText(dataList.get(position).getRecordtitle() + "");
        // Same status mapping as MainAdapter. Unknown or empty codes leave the label empty on this
        // recycled view.
        hodel.checkStatus.setText("");
        if (!TextUtils.isEmpty(dataList.get(position).getCheckStatus())) {
            if (dataList.get(position).getCheckStatus().equals("0")) {
                hodel.checkStatus.setText("编辑中");
            } else if (dataList.get(position).getCheckStatus().equals("1")) {
                hodel.checkStatus.setText("审核中");
            } else if (dataList.get(position).getCheckStatus().equals("-1")) {
                hodel.checkStatus.setText("审核通过");
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views between getView calls; it is attached to the row view through setTag.
     */
    class ViewHodel {
        private TextView txt_content;
        private ImageView img_picture;
        private TextView checkStatus;
        private RelativeLayout rela_tuwen;
    }
}

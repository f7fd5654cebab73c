/*
 * Binds a list of ExamineBean records to RecyclerView rows that show a title, an image and a
 * status label, using the main_item_reporter layout. Each bind sets all three views, so a recycled
 * holder carries nothing over from its previous row. Click and long-click listeners are attached
 * during binding, and only if an OnItemClickLitener has already been set.
 */
package com.valmelia.reporter.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.shehong.R;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, so changes the caller makes to the list show up
     * after a notify call.
     */
    private List<ExamineBean> dataList;
    Context context;
    List<String> img_list;
    /**
     * Prefix for every image path; see onBindViewHolder.
     */
    String ip = "";

    public MainAdapter(List<ExamineBean> data, Context context, String ip) {
        this.dataList = data;
        this.context = context;
        this.ip = ip;
    }

    /**
     * Only caches the row's views; all content and listeners are set in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_content;
        private ImageView img_picture;
        private TextView checkStatus;
        private RelativeLayout rela_tuwen;

        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                txt_content = (TextView) itemView.findViewById(R.id.txt_title);
                img_picture = (ImageView) itemView.findViewById(R.id.img_tuwen);
                checkStatus = (TextView) itemView.findViewById(R.id.checkStatus);
                rela_tuwen = (RelativeLayout) itemView.findViewById(R.id.rela_tuwen);

            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Listeners are attached only when a listener is set at bind time, so rows bound before
        // setOnItemClickLitener stay unclickable until bound again. The position passed is the one
        // captured at bind time.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickLitener.onItemLongClick(viewHolder.itemView, position);
                    // Returning false leaves the long press unconsumed, so the view's regular
                    // click handling can still follow.
                    return false;
                }
            });
        }
        // Image paths are always treated as relative: ip + Contacts.IMAGE_PATH + "/" + img. An empty path
        // cancels the recycled view's pending load and shows banner_default, and failed loads show
        // image_broken_wide.
        if (!TextUtils.isEmpty(dataList.get(position).getImg())) {
            Glide.with(context)
                    .load(ip + Contacts.IMAGE_PATH + "/" + dataList.get(position).getImg())
                    .error(R.drawable.image_broken_wide)
                    .centerCrop()
                    .crossFade()
                    .into(viewHolder.img_picture);
        } else {
            Glide.clear(viewHolder.img_picture);
            viewHolder.img_picture.setImageResource(R.drawable.banner_default);
        }

        // Concatenating "" means a null title is shown as the text "null".
        viewHolder.txt_content.setText(dataList.get(position).getRecordtitle() + "");
        // Status codes: "0" editing, "1" in review, "-1" approved. Any other value, or an empty
        // one, leaves the label empty on this possibly recycled view.
        viewHolder.checkStatus.setText("");
        if (!TextUtils.isEmpty(dataList.get(position).getCheckStatus())) {
            if (dataList.get(position).getCheckStatus().equals("0")) {
                viewHolder.checkStatus.setText("编辑中");
            } else if (dataList.get(position).getCheckStatus().equals("1")) {
                viewHolder.checkStatus.setText("审核中");
            } else if (dataList.get(position).getCheckStatus().equals("-1")) {
                viewHolder.checkStatus.setText("审核通过");
            }

        }

    }

    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.main_item_reporter, viewGroup, false);
        return new MainAdapter.ViewHolder(v);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}

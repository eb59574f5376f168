/*
 * Backs a grid of photos being attached to a comment, where each MediaContentData entry is either
 * a loaded image with a delete button or, when its type is -1, the add-photo tile showing the
 * current count out of 6. Taps are not handled here: getView forwards them to the OnClick callback
 * given at construction, passing the list index for deletes, so the owner must change imgList and
 * then refresh the adapter. The adapter reads the caller's list directly, so the count and rows
 * follow whatever that list holds at each call.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.my.MediaContentData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 评论时添加照片的适配器
 */
public class AddImgAdapter extends BaseAdapter {
    private List<MediaContentData> imgList;
    private Context context;
    private OnClick onClick;
    private LayoutInflater layoutInflater;

    public AddImgAdapter(Context context, List<MediaContentData> imgList, OnClick onClick) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.imgList = imgList;
        this.onClick = onClick;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the ViewHolder stored as the view's tag, so each branch below
        // has to set visibility and listeners itself rather than rely on what a fresh inflate
        // would give.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_add_img, null);
            viewHolder.fl_img = convertView.findViewById(R.id.fl_img);
            viewHolder.img_comment = convertView.findViewById(R.id.img_comment);
            viewHolder.btn_del = convertView.findViewById(R.id.btn_del);

            viewHolder.rl_add = convertView.findViewById(R.id.rl_add);
            viewHolder.btn_add = convertView.findViewById(R.id.btn_add);
            viewHolder.tv_size = convertView.findViewById(R.id.tv_size);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MediaContentData mediaData = imgList.get(position);
        if (mediaData.type == -1) {    //添加按钮
            viewHolder.fl_img.setVisibility(View.GONE);
            viewHolder.rl_add.setVisibility(View.VISIBLE);
            // The count assumes exactly one add entry in the list: three photos plus the add tile
            // give a size of 4 and show "3/6".
            viewHolder.tv_size.setText((imgList.size() - 1) + "/6");
            viewHolder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.addImg();
                }
            });
        } else {
            // RGB_565 stores 2 bytes per pixel instead of 4, halving thumbnail memory at the cost
            // of transparency.
            Picasso.with(context).load(mediaData.url).
                    config(Bitmap.Config.RGB_565).into(viewHolder.img_comment);
            viewHolder.fl_img.setVisibility(View.VISIBLE);
            viewHolder.rl_add.setVisibility(View.GONE);

            viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports this row's index in imgList; the adapter removes nothing itself.
                    onClick.delImg(position);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        FrameLayout fl_img;
        ImageView img_comment;
        ImageButton btn_del;


        RelativeLayout rl_add;
        ImageButton btn_add;
        TextView tv_size;
    }

    /**
     * Implemented by the screen that owns the list: delImg receives the index of the tapped photo
     * and addImg is called from the add tile.
     */
    public interface OnClick {
        void delImg(int position);

        void addImg();
    }
}

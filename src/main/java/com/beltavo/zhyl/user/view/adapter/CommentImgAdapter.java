/*
 * Turns a list of media entries into square thumbnail cells, loading each entry's url with
 * Picasso. A null list gives no cells, and an entry with an empty url is left blank.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.my.MediaContentData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 评论图片适配器: thumbnails of a comment's photos. A comment without media passes null, which
 * shows no cells.
 */
public class CommentImgAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as passed; each cell reads its url from this list when it is drawn.
     */
    private List<MediaContentData> list;
    private LayoutInflater layoutInflater;

    public CommentImgAdapter(Context context, List<MediaContentData> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_comment_img, parent, false);
        }
        ImageView imageView = (ImageView) convertView;
        String url = list.get(position).url;
        // Picasso refuses an empty path, so such an entry keeps the plain grey cell
        if (TextUtils.isEmpty(url)) {
            // Cancelling matters for recycled cells: a load started for an earlier entry could
            // otherwise finish later and put the wrong picture in this cell.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        } else {
            // The grey placeholder shows while loading. fit() waits until the view has been
            // measured and then scales to its size. RGB_565 stores no alpha and uses half the
            // memory per pixel of the default format.
            Picasso.with(context).load(url).placeholder(new ColorDrawable(0xFFEEEEEE)).fit().centerCrop()
                    .config(Bitmap.Config.RGB_565).into(imageView);
        }
        return convertView;
    }
}

/*
 * Shows comment tags with their counts as grid cells and draws the selected one differently. The
 * list it is given supplies both the cells and their selection state.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.CommentTagData;

import java.util.List;

/**
 * 全部评价的标签适配器: each cell reads "tag（count）"; the cell whose isSelect is set is drawn
 * white on red, the others grey.
 */
public class AllCommentTagAdapter extends BaseAdapter {
    /**
     * Kept as passed, not copied, so later changes to its entries' isSelect show the next time a
     * cell is drawn.
     */
    private List<CommentTagData> list;
    private LayoutInflater layoutInflater;

    public AllCommentTagAdapter(List<CommentTagData> list, Context context) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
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
            convertView = layoutInflater.inflate(R.layout.item_comment_tag, parent, false);
        }
        // item_comment_tag's root view must be a TextView for this cast.
        TextView tvTag = (TextView) convertView;
        CommentTagData data = list.get(position);
        // Full-width brackets around the count, so an entry with tagCount 12 reads "<tag>（12）".
        tvTag.setText(data.tag + "（" + data.tagCount + "）");
        // Both text colour and background are set on every call, so a recycled cell never keeps
        // the look of the tag it showed before.
        tvTag.setTextColor(data.isSelect ? 0xFFFFFFFF : 0xFF666666);
        tvTag.setBackgroundColor(data.isSelect ? 0xFFFB6A5A : 0xFFF5F5F5);
        return convertView;
    }
}

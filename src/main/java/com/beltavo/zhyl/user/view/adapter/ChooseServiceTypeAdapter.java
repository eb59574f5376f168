/*
 * Shows service categories as RecyclerView rows, where a category whose ServiceCataData has
 * isSelect set is drawn in an accent color with its underline image visible. A tap reports the
 * tapped position and the previously tapped position to the registered listener, then remembers
 * the new position and rebinds every row. The adapter never changes isSelect itself, so the
 * highlight only moves if the listener updates those flags during its callback.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.model.service.ServiceCataData;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开更多选服务类别
 */
public class ChooseServiceTypeAdapter extends RecyclerView.Adapter<ChooseServiceTypeAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<ServiceCataData> serviceType = new ArrayList<>();

    /**
     * Starts at 0, so the first tap reports position 0 as the previous one even if nothing was
     * tapped before.
     */
    private int oldPosition = 0;//保存上次点击的position的值

    public ChooseServiceTypeAdapter(Context context, List<ServiceCataData> serviceType) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.serviceType = serviceType;
    }

    @Override
    public ChooseServiceTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_service_type, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.ablum_line = view.findViewById(R.id.ablum_line);
        viewHolder.service_text = view.findViewById(R.id.servic_text);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ChooseServiceTypeAdapter.ViewHolder holder, final int position) {
        ServiceCataData cataData = serviceType.get(position);
        holder.service_text.setText(cataData.name);

        if (cataData.isSelect) {
            holder.ablum_line.setVisibility(View.VISIBLE);

            holder.service_text.setTextColor(Color.parseColor("#FB6A5A"));
        } else {
            holder.ablum_line.setVisibility(View.GONE);

            holder.service_text.setTextColor(Color.parseColor("#333333"));
        }

        // The click handler is attached only while a listener is set, so setOnItemClickListener
        // has to be called before rows are bound; rows bound earlier get no handler until they are
        // bound again.
        if (mOnItemClickListener != null) {
            holder.service_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position, oldPosition);
                    //记住本次点击的position，然后刷新列表
                    oldPosition = position;
                    // Rebinds all rows so the colors and underlines reflect the isSelect flags as
                    // they stand after the listener has run.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return serviceType.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ablum_line;
        TextView service_text;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * view is the tapped row, position the tapped index and oldPosition the index tapped before
     * it.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int oldPosition);
    }

    private OnItemClickLitener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickLitener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}

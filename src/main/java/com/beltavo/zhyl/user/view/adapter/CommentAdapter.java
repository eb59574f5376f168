/*
 * Binds comment rows for two cases chosen at construction: comments the user wrote about service
 * providers, and comments others wrote. With isMyComment set, the avatar and name come from the
 * signed-in user through UserManager; otherwise a fixed avatar and each comment's realName are
 * used. Each row gets its own image grid, whose taps open ImgPreviewActivity at the tapped
 * picture, and a like area whose taps go to BaseQuickAdapter's item-child click listener.
 */
package com.beltavo.zhyl.user.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.view.service.ImgPreviewActivity;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器（我对服务者的评论和别人（服务者）对我的评论）
 */
public class CommentAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    private Context context;
    private boolean isMyComment = false;    //是否我用户对服务者评价

    public CommentAdapter(Context context, boolean isMyComment) {
        super(R.layout.item_my_comment, null);
        this.context = context;
        this.isMyComment = isMyComment;
    }

    @Override
    public void setNewData(@Nullable List<CommentData> data) {
        // Copies the incoming items into a fresh list, so a null argument shows an empty list and
        // later additions or removals in the caller's list don't reach the adapter.
        List<CommentData> newData = new ArrayList<>();
        if (data != null) {
            newData.addAll(data);
        }

        super.setNewData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentData item) {
        CircleImageView imageView = helper.getView(R.id.img_head);
        if (isMyComment) {
            Picasso.with(context).load(UserManager.get().getAvatarUrl()).placeholder(R.drawable.unlogin)
                    .config(Bitmap.Config.RGB_565).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.icon_grandpa);
        }

        //标签内容
        String content = "";
        // Tags and comment text share one text view: each tag is followed by a comma and the
        // content is appended after them, so tags ["clean", "kind"] and content "good" show
        // "clean,kind,good".
        if (item.tag != null && item.tag.size() > 0) {
            for (String itemTag : item.tag) {
                content += itemTag + ",";
            }
        }

        //评论图片
        GridView gridView = helper.getView(R.id.gv_img);
        // A new image adapter is made on every bind because the grid may belong to a recycled row
        // that showed another comment's pictures.
        CommentImgAdapter commentImgAdapter = new CommentImgAdapter(context, item.mediaContent);
        gridView.setAdapter(commentImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImgPreviewActivity.class);
                // The whole media list goes along with the tapped index; the cast lets it be put
                // into the Intent and requires the list's runtime type to be serializable.
                intent.putExtra("mediaContent", (Serializable) item.mediaContent);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        //评论内容
        content += item.content;

        //点赞图标
        ImageView imgLike = helper.getView(R.id.img_like);
        if (item.like) {
            imgLike.setImageResource(R.drawable.icon_like_red);
        } else {
            imgLike.setImageResource(R.drawable.icon_like_gray);
        }

        String realName;
        if (isMyComment) {
            realName = UserManager.get().getRealName();
        } else {
            realName = item.realName;
        }
        // addOnClickListener only routes rl_like taps to the adapter's item-child click listener;
        // the like icon and count shown here change only when the data is replaced and the row is
        // bound again.
        helper.setText(R.id.tv_name, realName)
                .setText(R.id.tv_time, TimeTools.toyyyyMMddHHmmss(item.createTime))
                .setText(R.id.tv_info, content)
                .setText(R.id.tv_like_count, item.likeCount + "")
                .addOnClickListener(R.id.rl_like);     //点赞指定触发点
    }
}

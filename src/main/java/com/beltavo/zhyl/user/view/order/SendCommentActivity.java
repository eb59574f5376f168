/*
 * Rates a finished order's provider: skill and attitude stars (1 to 5, starting at 5), an overall
 * good / medium / bad choice, tags, text, up to six photos and an anonymous flag, sent with
 * addComment. The extras are the provider (Serializable "serviceUserData"), "workorderId", "yg_id"
 * and "type"; type 1 means it was opened from OrderDetailActivity, which then reloads.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.MediaContentData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.tools.PhotoTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.adapter.AddImgAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.TakePhotoDialog;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.beltavo.zhyl.user.widget.MyGridView;
import com.beltavo.zhyl.user.widget.RatingStarView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendCommentActivity extends BaseTitleActivity {
    /**
     * Array order is the index order onSend uses to turn each checked grid position back into
     * TAGS[i], so reordering changes which labels are sent for the same taps.
     */
    private static final String[] TAGS = {"服务专业", "态度热情", "准时守约", "耐心细致", "干净整洁", "沟通顺畅"};
    /**
     * onActivityResult checks this against the whole list, add button included, so a seventh item
     * is trimmed from the end.
     */
    private static final int MAX_IMG = 6;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.rg_comment_type)
    RadioGroup rgCommentType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gd_img)
    MyGridView gdImg;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.gd_comment_tag)
    MyGridView gdCommentTag;
    @BindView(R.id.sv_skill)
    RatingStarView svSkill;
    @BindView(R.id.tv_skill_point)
    TextView tvSkillPoint;
    @BindView(R.id.sv_attitude)
    RatingStarView svAttitude;
    @BindView(R.id.tv_attitude_point)
    TextView tvAttitudePoint;

    private String workorderId;
    private String ygId;
    /**
     * When the extra is absent this is the default 0, so onSend does not set the reload flag.
     */
    private int type;
    /**
     * The photos, followed by the add button (type -1) while fewer than six are chosen.
     */
    private final List<MediaContentData> imgList = new ArrayList<>();
    private AddImgAdapter imgAdapter;
    /**
     * Created with this activity when the field is set up. addImg starts it from the dialog and
     * onActivityResult passes the result back to it, so both must use this same instance.
     */
    private final PhotoTools photoTools = new PhotoTools(this, 1);

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_send_comment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("评价");
        workorderId = getIntent().getStringExtra("workorderId");
        ygId = getIntent().getStringExtra("yg_id");
        type = getIntent().getIntExtra("type", 0);
        ServiceUserData serviceUserData = (ServiceUserData) getIntent().getSerializableExtra("serviceUserData");
        // Without the provider extra, the name, service and avatar views keep their layout
        // contents.
        if (serviceUserData != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(serviceUserData.provideName);
            ((TextView) findViewById(R.id.tv_service)).setText(serviceUserData.itemName);
            if (!TextUtils.isEmpty(serviceUserData.provideAvatarUrl)) {
                Picasso.with(mActivity).load(serviceUserData.provideAvatarUrl).config(Bitmap.Config.RGB_565).into(imgHead);
            }
        }

        // The (int) cast truncates, so a rating of 4.5 would read 4分.
        svSkill.setOnRatingChangeListener((view, rating) -> tvSkillPoint.setText((int) rating + "分"));
        svAttitude.setOnRatingChangeListener((view, rating) -> tvAttitudePoint.setText((int) rating + "分"));
        // Both ratings start at 5, which is the value sent if the user never touches the stars.
        svSkill.setRating(5);
        svAttitude.setRating(5);

        // Multiple-choice mode is what lets getCheckedItemPositions in onSend report every tapped
        // tag; in the default mode it returns null.
        gdCommentTag.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        gdCommentTag.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, TAGS));

        // The list starts with only the add button, so a fresh screen shows one empty slot.
        imgList.add(addButton());
        imgAdapter = new AddImgAdapter(this, imgList, new AddImgAdapter.OnClick() {
            @Override
            public void delImg(int position) {
                // Deleting a photo from a full list of six leaves five photos and no button, so
                // the button is appended again. When the button is already last, nothing is added.
                imgList.remove(position);
                if (imgList.get(imgList.size() - 1).type != -1) {
                    imgList.add(addButton());
                }
                imgAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImg() {
                TakePhotoDialog dialog = new TakePhotoDialog(mActivity);
                // The dialog's choice goes straight to photoTools.start, and the picked photo
                // comes back through onActivityResult.
                dialog.setOnClick(photoTools::start);
                dialog.show();
            }
        });
        gdImg.setAdapter(imgAdapter);
    }

    private MediaContentData addButton() {
        MediaContentData data = new MediaContentData();
        data.type = -1;
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null url means this result held no photo for photoTools, so the list is left as it is.
        String url = photoTools.onResult(requestCode, resultCode, data);
        if (url == null) {
            return;
        }
        MediaContentData img = new MediaContentData();
        img.type = 1;
        img.url = url;
        // Inserts before the last slot, which is the add button. With 5 photos plus the button (6
        // items) this makes 7, and the check below drops the button, leaving 6 photos. From an
        // empty screen, [button] becomes [photo, button].
        imgList.add(imgList.size() - 1, img);
        if (imgList.size() > MAX_IMG) {
            imgList.remove(imgList.size() - 1);
        }
        imgAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.rl_send)
    void onSend() {
        // The trimmed text must not be empty; tags, photos and the overall choice are optional.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastTool.showToast(mActivity, "请输入评价内容");
            return;
        }
        List<String> tags = new ArrayList<>();
        SparseBooleanArray checked = gdCommentTag.getCheckedItemPositions();
        for (int i = 0; i < TAGS.length; i++) {
            // checked may be null. The loop walks TAGS rather than the sparse array, so only label
            // indices are read.
            if (checked != null && checked.get(i)) {
                tags.add(TAGS[i]);
            }
        }
        List<MediaContentData> media = new ArrayList<>();
        for (MediaContentData img : imgList) {
            // The add-button placeholder is filtered out, so only real photos are sent.
            if (img.type != -1) {
                media.add(img);
            }
        }
        // This is -1 when no radio button is checked, and -1 falls through to 5f below.
        int checkedType = rgCommentType.getCheckedRadioButtonId();
        Map<String, Object> map = new HashMap<>();
        map.put("workorderId", workorderId);
        map.put("target", ygId);
        map.put("content", content);
        map.put("tag", tags);
        map.put("mediaContent", media);
        // 1 when the anonymous box is ticked, otherwise 0.
        map.put("nonymous", cb.isChecked() ? 1 : 0);
        map.put("commentAbilityLevel", svSkill.getRating());
        map.put("commentServiceLevel", svAttitude.getRating());
        // 好评 / 中评 / 差评 as the overall level 5 / 3 / 1.
        map.put("commentUserLevel", checkedType == R.id.rb_bad ? 1f : checkedType == R.id.rb_medium ? 3f : 5f);
        // The request runs under the dialog from requestWithDlg. Only onNext shows the toast, sets
        // the reload flag and finishes the screen.
        DataManager.get().addComment(map)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "评价成功");
                        if (type == 1) {
                            // A static field, set before finish() so it is already in place when
                            // the detail screen comes back.
                            OrderDetailActivity.ISRESUME = true;
                        }
                        finish();
                    }
                });
    }
}

package com.beltavo.zhyl.user.view.base;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;

/**
 * A screen under the common title bar (back, title, right text, right icon). The subclass's
 * content layout is inflated into the bar's content container inside setContentView, so
 * BaseActivity binds the title bar and the content together.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    /**
     * Shown with empty text until a screen sets it.
     */
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    /**
     * Hidden until a screen shows it.
     */
    @BindView(R.id.img_title_right)
    ImageView imgTitleRight;

    /**
     * Layout resource of the screen's content, shown below the title bar.
     */
    public abstract int getContentLayoutId();

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_title;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (layoutResID == R.layout.activity_base_title) {
            ViewGroup content = findViewById(R.id.fl_title_content);
            getLayoutInflater().inflate(getContentLayoutId(), content, true);
        }
    }

    public void setTitleText(String title) {
        tvTitleText.setText(title);
    }

    public TextView getRightText() {
        return tvTitleRight;
    }

    public ImageView getRightIcon() {
        return imgTitleRight;
    }

    @OnClick(R.id.tv_title_back)
    void onTitleBack() {
        finish();
    }
}

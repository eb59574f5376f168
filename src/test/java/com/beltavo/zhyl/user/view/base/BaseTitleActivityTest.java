package com.beltavo.zhyl.user.view.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen's binding finds its content views, because the content is inflated under the title
 * bar before BaseActivity binds; the title bar's back view closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    @Test
    public void contentBoundUnderTitleBarAndBackFinishes() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertSame(activity.findViewById(R.id.fl_title_content), activity.text1.getParent());
        activity.findViewById(R.id.tv_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    public static class TitleActivity extends BaseTitleActivity {
        TextView text1;

        @Override
        public int getContentLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /** Found by ButterKnife by name, as a checked-in screen binding is. */
    public static class TitleActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
        public TitleActivity_ViewBinding(TitleActivity target, View source) {
            super(target, source);
            target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
        }
    }
}

/*
 * Checks the practice screen through the Practice helpers. One test opens single-choice and
 * judgement questions in normal mode and switches between the two types through the title's
 * dialog. The other follows the settings menu to the About screen. Started activities are only
 * recorded, not launched, so each next screen is built from the intent captured for it.
 */
package cn.com.telvabex.stk.activity;

import static cn.com.telvabex.stk.fragment.Practice.page;
import static cn.com.telvabex.stk.fragment.Practice.start;
import static cn.com.telvabex.stk.fragment.Practice.string;
import static cn.com.telvabex.stk.fragment.Practice.tap;
import static cn.com.telvabex.stk.fragment.Practice.text;
import static cn.com.telvabex.stk.fragment.Practice.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.entity.Subject.SubjectMode;
import cn.com.telvabex.stk.entity.Subject.SubjectType;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void titleDialogListsTheChosenTypesAndSwitchesThePage() throws Exception {
        MainActivity activity = start(SubjectMode.普通题, SubjectType.单选题, SubjectType.判断题);
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals("单选题", title.getText().toString());
        // Page 0 must show 1/6 before the title is tapped, so the first type's questions have
        // loaded.
        waitFor(page(activity, 0), "1/6");
        tap(title);
        ListView list = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog has one row per type given to start, in the same order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("判断题", list.getAdapter().getItem(1).toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Idling runs the title and page changes posted by the item click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("判断题", title.getText().toString());
        // Row 1 maps to pager page 1, which then counts 1/5 for the judgement questions.
        assertEquals(1, activity.mViewPager.getCurrentItem());
        View judgement = page(activity, 1);
        waitFor(judgement, "1/5");
        assertEquals("运行中的电压互感器二次侧不允许短路。", text(judgement, R.id.tv_question));
    }

    @Test
    public void settingsMenuLeadsToAboutWithTheVersion() throws Exception {
        MainActivity activity = start(SubjectMode.普通题, SubjectType.简答题);
        // The menu click only records the intent for the next screen, so SettingActivity is built
        // from it by hand.
        shadowOf(activity).clickMenuItem(R.id.action_setting);
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, setting).setup().get();
        tap(settings.findViewById(R.id.tv_about));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The version label is the version string resource followed directly by V1.0.
        assertEquals(string(R.string.version) + "V1.0",
                ((TextView) aboutActivity.findViewById(R.id.tv_version)).getText().toString());
    }
}

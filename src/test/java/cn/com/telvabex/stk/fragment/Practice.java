package cn.com.telvabex.stk.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.TestUi;
import cn.com.telvabex.stk.activity.MainActivity;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.Subject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: starts MainActivity on the sample bank (work type BDYW, level 11) the way
 * SelectTypeActivity starts it, and drives its pages.
 */
public final class Practice {

    private Practice() {
    }

    public static MainActivity start(Subject.SubjectMode mode, Subject.SubjectType... types) throws Exception {
        return open(mode, types).get();
    }

    /** As start, with the controller that can close the screen. */
    public static ActivityController<MainActivity> open(Subject.SubjectMode mode, Subject.SubjectType... types)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestUi.useSampleBank();
        StkProfessionClassify workType = new StkProfessionClassify();
        workType.setDm("BDYW");
        Bundle bundle = new Bundle();
        bundle.putSerializable("subjectMode", mode);
        bundle.putSerializable("subjectType", new ArrayList<>(Arrays.asList(types)));
        bundle.putSerializable("workType", workType);
        bundle.putString("level", "11");
        Intent intent = new Intent(app, MainActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The view of the page at this position of the pager. */
    public static View page(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.xvp_main_activity);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits until the page shows the question at this position, e.g. "1/6". */
    public static void waitFor(final View page, final String position) throws Exception {
        TestUi.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(page, R.id.tv_current).equals(position);
            }
        });
    }

    /** Clicks the view after the click guards (a second apart, one looper turn) let it through. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View page, int id) {
        tap(page.findViewById(id));
    }

    private static long lastOptionTap;

    /**
     * Taps the option item at this index of the page's rv_answer list. An item view takes a click
     * only a real second after its previous one, and item views are reused, so taps are spaced.
     */
    public static void tapOption(View page, int index) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Thread.sleep(Math.max(0, lastOptionTap + 1010 - System.currentTimeMillis()));
        lastOptionTap = System.currentTimeMillis();
        tap(((RecyclerView) page.findViewById(R.id.rv_answer)).getChildAt(index));
    }

    /** Opens the jump dialog through tv_current and enters the number. */
    public static void jump(View page, String number) {
        tap(page, R.id.tv_current);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(number);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}

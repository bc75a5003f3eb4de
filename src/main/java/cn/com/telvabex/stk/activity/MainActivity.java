/*
 * Shows one question-bank page per subject type passed in the launching intent, in a MainViewPage
 * backed by an ElFragmentAdapter. onCreate reads the types, mode, work type and level from the
 * intent extras, builds a fragment for each type, and titles the screen with the first type's
 * name. Tapping the title opens a single-choice dialog of the types, and choosing one switches the
 * page and the title together while current tracks the shown index.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.base.ElBaseFragment;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.adapter.ElFragmentAdapter;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.Subject;
import cn.com.telvabex.stk.fragment.AnswerFragment;
import cn.com.telvabex.stk.fragment.JudgementFragment;
import cn.com.telvabex.stk.fragment.MultipleFragment;
import cn.com.telvabex.stk.fragment.SingleFragment;
import cn.com.telvabex.stk.view.MainViewPage;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库页面
 */
public class MainActivity extends ElBaseActivity {
    /**
     * Index of the page on screen, into both subjectTypes and mLisFragments. It starts at 0 to
     * match the title taken from subjectTypes.get(0).
     */
    int current=0;
    @Bind(R.id.xvp_main_activity)
    protected MainViewPage mViewPager;
    public ArrayList<Subject.SubjectType> subjectTypes;
    private FragmentManager fragmentManager;
    List<ElBaseFragment> mLisFragments = new ArrayList<>();
    public Subject.SubjectMode subjectMode;
    public StkProfessionClassify workType;
    public String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // getExtras() is dereferenced and subjectTypes.get(0) follows, so the intent must carry
        // extras and a non-empty subjectType list.
        subjectTypes=(ArrayList<Subject.SubjectType>)getIntent().getExtras().get("subjectType");
        subjectMode=(Subject.SubjectMode)getIntent().getExtras().get("subjectMode");
        workType=(StkProfessionClassify)getIntent().getExtras().get("workType");
        level=getIntent().getExtras().getString("level");
        setTitle(subjectTypes.get(0).name());
        initFragment();
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .theme(Theme.LIGHT)
                        .title(R.string.select_question_type)
                        .items(subjectTypes)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The clicked text is the item's string form, which for an enum is
                                // its constant name, so valueOf maps it back. For example, picking
                                // the second entry of a two-type list gives index 1, and with
                                // current at 0 the title and page move to 1.
                                Subject.SubjectType subjectType=Subject.SubjectType.valueOf(text.toString());
                                int index = subjectTypes.indexOf(subjectType);
                                // Choosing the type already on screen changes nothing, but the
                                // dialog is still cancelled.
                                if (current != index) {
                                    current = index;
                                    setTitle(subjectType.name());
                                    mViewPager.setCurrentItem(current);
                                }
                                dialog.cancel();
                                return true;
                            }
                        })
                        .show();
            }
        });
    }

    private void initFragment() {
        for (Subject.SubjectType subjectType : subjectTypes) {
            // Fragments are added in subjectTypes order, so page i shows subjectTypes.get(i), and
            // onSelection can use indexOf as the page number. For a repeated type, indexOf returns
            // the first page.
            mLisFragments.add(getFragment(subjectType));
        }
        mViewPager.setEnableScroll(false);
        // A limit equal to the page count keeps every fragment alive while switching, so each page
        // keeps its state.
        mViewPager.setOffscreenPageLimit(mLisFragments.size());
        mViewPager.setAdapter(new ElFragmentAdapter(fragmentManager, mLisFragments));
        mViewPager.setCurrentItem(current);
    }

    /**
     * 获取对应类型的fragment
     */
    private ElBaseFragment getFragment(Subject.SubjectType subjectType){
        // Compares enum constants with ==. Each of the four listed types gets its own fragment
        // class, and any other value yields null.
        if(subjectType== Subject.SubjectType.单选题){
            return new SingleFragment();
        }else if(subjectType== Subject.SubjectType.多选题){
            return new MultipleFragment();
        }else if(subjectType== Subject.SubjectType.判断题){
            return new JudgementFragment();
        }else if(subjectType== Subject.SubjectType.简答题){
            return new AnswerFragment();
        }
        return null;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true when the settings item is handled here; for any other item the result comes
        // from the superclass.
        boolean isReturn=true;
        switch (item.getItemId()){
            case R.id.action_setting:
                readyGo(SettingActivity.class);
                break;
            default:
                isReturn=super.onOptionsItemSelected(item);
        }

        return isReturn;
    }

    /**
     * 返回主布局
     *
     * @return R.layout...
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }
}

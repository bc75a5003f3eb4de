/*
 * Lets the user choose which question sets to practise for a given work type and level, then
 * launches the practice screen. The seven row handlers keep the checkboxes consistent: the four
 * ordinary types and the "mix" entry form one group, while the error and collect sets each exclude
 * everything else. Every onResume starts a background thread that counts the available questions
 * and posts the counts back to the labels through a main-thread Handler. The choice is saved in
 * shared preferences when practice begins and replayed through the same handlers at creation.
 * Starting practice builds the list of subject types and a mode, then passes both with workType
 * and level to MainActivity.
 */
package cn.com.telvabex.stk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.telvabex.enersunlibrary.base.ElBaseActivity;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.ErrorQuestionDao;
import cn.com.telvabex.stk.db.dao.StkProfessionClassifyDao;
import cn.com.telvabex.stk.db.dao.StkQuestionDao;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.Subject;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeActivity extends ElBaseActivity {
    /**
     * These fields are filled by the generated ViewBinder, which assigns them directly. That is
     * why they are protected rather than private.
     */
    @Bind(R.id.tv_mix)
    protected TextView tvMix;
    @Bind(R.id.cb_mix)
    protected CheckBox cbMix;
    @Bind(R.id.tv_single)
    protected TextView tvSingle;
    @Bind(R.id.cb_single)
    protected CheckBox cbSingle;
    @Bind(R.id.tv_multiple)
    protected TextView tvMultiple;
    @Bind(R.id.cb_multiple)
    protected CheckBox cbMultiple;
    @Bind(R.id.tv_judgement)
    protected TextView tvJudgement;
    @Bind(R.id.cb_judgement)
    protected CheckBox cbJudgement;
    @Bind(R.id.tv_answer)
    protected TextView tvAnswer;
    @Bind(R.id.cb_answer)
    protected CheckBox cbAnswer;
    @Bind(R.id.tv_error)
    protected TextView tvError;
    @Bind(R.id.cb_error)
    protected CheckBox cbError;
    @Bind(R.id.tv_collect)
    protected TextView tvCollect;
    @Bind(R.id.cb_collect)
    protected CheckBox cbCollect;

    /**
     * A CheckBox has already flipped its own state when this listener runs. Flipping it back
     * restores the state from before the tap, so the row handler sees the same input as for a tap
     * on the row. For example, an unchecked box that is tapped becomes checked, is reset to
     * unchecked here, and onMixClick then selects everything.
     */
    @OnClick(R.id.cb_mix)
    protected void onMixCbClick() {
        cbMix.setChecked(!cbMix.isChecked());
        onMixClick();
    }

    @OnClick(R.id.cb_single)
    protected void onSingleCbClick() {
        cbSingle.setChecked(!cbSingle.isChecked());
        onSingleClick();
    }

    @OnClick(R.id.cb_multiple)
    protected void onMultipleCbClick() {
        cbMultiple.setChecked(!cbMultiple.isChecked());
        onMultipleClick();
    }

    @OnClick(R.id.cb_judgement)
    protected void onJudgementCbClick() {
        cbJudgement.setChecked(!cbJudgement.isChecked());
        onJudgementClick();
    }

    @OnClick(R.id.cb_answer)
    protected void onAnswerCbClick() {
        cbAnswer.setChecked(!cbAnswer.isChecked());
        onAnswerClick();
    }

    @OnClick(R.id.cb_error)
    protected void onErrorCbClick() {
        cbError.setChecked(!cbError.isChecked());
        onErrorClick();
    }

    @OnClick(R.id.cb_collect)
    protected void onCollectCbClick() {
        cbCollect.setChecked(!cbCollect.isChecked());
        onCollectClick();
    }


    /**
     * "Mix" is a shortcut for all four ordinary types. Checking it checks all four and clears the
     * error and collect sets. Unchecking it clears it together with the four types, but leaves
     * error and collect as they are.
     */
    @OnClick(R.id.ll_mix)
    protected void onMixClick() {
        if (cbMix.isChecked()) {
            //选中了
            doCheck(tvMix, cbMix, false);
            doCheck(tvSingle, cbSingle, false);
            doCheck(tvMultiple, cbMultiple, false);
            doCheck(tvJudgement, cbJudgement, false);
            doCheck(tvAnswer, cbAnswer, false);
        } else {
            doCheck(tvMix, cbMix, true);
            doCheck(tvSingle, cbSingle, true);
            doCheck(tvMultiple, cbMultiple, true);
            doCheck(tvJudgement, cbJudgement, true);
            doCheck(tvAnswer, cbAnswer, true);
            doCheck(tvError, cbError, false);
            doCheck(tvCollect, cbCollect, false);
        }
    }

    /**
     * Toggles single. Unchecking it also clears mix, because mix must imply all four types.
     * Checking it clears error and collect, which are exclusive modes. The other three type
     * handlers follow the same pattern.
     */
    @OnClick(R.id.ll_single)
    protected void onSingleClick() {
        if (cbSingle.isChecked()) {
            //选中了
            doCheck(tvSingle, cbSingle, false);
            doCheck(tvMix, cbMix, false);
        } else {
            doCheck(tvSingle, cbSingle, true);
            doCheck(tvError, cbError, false);
            doCheck(tvCollect, cbCollect, false);
        }

        // This keeps mix in step with the four types. With multiple, judgement and answer already
        // checked, checking single makes all four true, so mix turns on automatically. Mix is
        // therefore checked exactly when all four are checked.
        if (cbSingle.isChecked() && cbMultiple.isChecked() && cbJudgement.isChecked() && cbAnswer.isChecked()) {
            doCheck(tvMix, cbMix, true);
        }
    }

    @OnClick(R.id.ll_multiple)
    protected void onMultipleClick() {
        if (cbMultiple.isChecked()) {
            //选中了
            doCheck(tvMultiple, cbMultiple, false);
            doCheck(tvMix, cbMix, false);
        } else {
            doCheck(tvMultiple, cbMultiple, true);
            doCheck(tvError, cbError, false);
            doCheck(tvCollect, cbCollect, false);
        }
        if (cbSingle.isChecked() && cbMultiple.isChecked() && cbJudgement.isChecked() && cbAnswer.isChecked()) {
            doCheck(tvMix, cbMix, true);
        }

    }

    @OnClick(R.id.ll_judgement)
    protected void onJudgementClick() {
        if (cbJudgement.isChecked()) {
            //选中了
            doCheck(tvJudgement, cbJudgement, false);
            doCheck(tvMix, cbMix, false);
        } else {
            doCheck(tvJudgement, cbJudgement, true);
            doCheck(tvError, cbError, false);
            doCheck(tvCollect, cbCollect, false);
        }
        if (cbSingle.isChecked() && cbMultiple.isChecked() && cbJudgement.isChecked() && cbAnswer.isChecked()) {
            doCheck(tvMix, cbMix, true);
        }
    }

    @OnClick(R.id.ll_answer)
    protected void onAnswerClick() {
        if (cbAnswer.isChecked()) {
            //选中了
            doCheck(tvAnswer, cbAnswer, false);
            doCheck(tvMix, cbMix, false);
        } else {
            doCheck(tvAnswer, cbAnswer, true);
            doCheck(tvError, cbError, false);
            doCheck(tvCollect, cbCollect, false);
        }
        if (cbSingle.isChecked() && cbMultiple.isChecked() && cbJudgement.isChecked() && cbAnswer.isChecked()) {
            doCheck(tvMix, cbMix, true);
        }
    }

    /**
     * The error set is an exclusive mode. Selecting it clears mix, the four types and collect.
     * Deselecting it changes nothing else.
     */
    @OnClick(R.id.ll_error)
    protected void onErrorClick() {
        if (cbError.isChecked()) {
            //选中了
            doCheck(tvError, cbError, false);
        } else {
            doCheck(tvError, cbError, true);
            doCheck(tvMix, cbMix, false);
            doCheck(tvSingle, cbSingle, false);
            doCheck(tvMultiple, cbMultiple, false);
            doCheck(tvJudgement, cbJudgement, false);
            doCheck(tvAnswer, cbAnswer, false);
            doCheck(tvCollect, cbCollect, false);
        }
    }

    /**
     * Mirrors onErrorClick: selecting collect clears every other choice, including error.
     */
    @OnClick(R.id.ll_collect)
    protected void onCollectClick() {
        if (cbCollect.isChecked()) {
            //选中了
            doCheck(tvCollect, cbCollect, false);
        } else {
            doCheck(tvCollect, cbCollect, true);
            doCheck(tvMix, cbMix, false);
            doCheck(tvSingle, cbSingle, false);
            doCheck(tvMultiple, cbMultiple, false);
            doCheck(tvJudgement, cbJudgement, false);
            doCheck(tvAnswer, cbAnswer, false);
            doCheck(tvError, cbError, false);
        }
    }


    @OnClick(R.id.btn_begin)
    protected void onBeginClick() {
        begin();
    }

    /**
     * Both values come from the launching intent. They select the question pool for the counts and
     * are forwarded unchanged to MainActivity.
     */
    private StkProfessionClassify workType;
    private String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.select_subject_type));

        // Reads the two extras the caller must supply. workType must be the Serializable
        // StkProfessionClassify whose getDm() is used in every query.
        workType = (StkProfessionClassify) getIntent().getExtras().get("workType");
        level = getIntent().getExtras().getString("level");
        // Must run after setContentView, which the base onCreate presumably handles, because the
        // handlers it calls touch the bound views.
        initCb();
    }

    /**
     * Written by the counting thread and read by begin() on the main thread. They start at 0, and
     * begin() treats 0 as "no questions of this type".
     */
    int singleCount = 0;
    int multipleCount = 0;
    int judgementCount = 0;
    int answerCount = 0;
    /**
     * Created when the activity is constructed on the main thread, so its posts run on the UI
     * thread, where view updates are allowed.
     */
    Handler handler = new Handler();

    /**
     * Queries run on a plain thread so database work stays off the UI thread. A progress dialog
     * covers the wait and is closed by the posted runnable once all six counts are ready.
     */
    private void initCount() {
        showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The type codes 1001 to 1004 match those decoded in getSubjectTypeByDm, so each
                // count belongs to the checkbox that the matching SubjectType represents.
                singleCount = new StkQuestionDao(mContext).getSqsCount("1001", level, workType.getDm());
                multipleCount = new StkQuestionDao(mContext).getSqsCount("1002", level, workType.getDm());
                judgementCount = new StkQuestionDao(mContext).getSqsCount("1003", level, workType.getDm());
                answerCount = new StkQuestionDao(mContext).getSqsCount("1004", level, workType.getDm());
                // The error and collect counts are not filtered by type code. They are filtered by
                // the list of classification codes for this level and work type, which begin()
                // also uses to load those sets.
                List<String> dmList = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                final int errorCount = new ErrorQuestionDao(mContext).getSqsCount(dmList);
                final int collectCount = new CollectQuestionDao(mContext).getSqsCount(dmList);

                // The error and collect counts are final locals so the posted runnable can capture
                // them. The four type counts live in fields, so begin() can check them later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closProgressDialog();
                        tvSingle.setText(getString(R.string.single) + "(" + singleCount + ")");
                        tvMultiple.setText(getString(R.string.multiple) + "(" + multipleCount + ")");
                        tvJudgement.setText(getString(R.string.judgement) + "(" + judgementCount + ")");
                        tvAnswer.setText(getString(R.string.answer) + "(" + answerCount + ")");
                        tvError.setText(getString(R.string.error_lib) + "(" + errorCount + ")");

                        tvCollect.setText(getString(R.string.collect_dir) + "(" + collectCount + ")");

                    }
                });

            }
        }).start();
    }

    /**
     * Counting on every resume rather than once in onCreate refreshes the labels after returning
     * from practice, when the error or collect sets may have changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initCount();
    }

    /**
     * Restores the last choice saved by begin(). Error takes precedence over collect, and either
     * one excludes the four ordinary types.
     */
    private void initCb() {
        boolean is_error = AbSharedUtil.getBoolean(mContext, "is_error", false);
        boolean is_collect = AbSharedUtil.getBoolean(mContext, "is_collect", false);
        if (is_error) {
            onErrorClick();
        } else if (is_collect) {
            onCollectClick();
        } else {
            boolean is_single = AbSharedUtil.getBoolean(mContext, "is_single", false);
            boolean is_multiple = AbSharedUtil.getBoolean(mContext, "is_multiple", false);
            boolean is_judgement = AbSharedUtil.getBoolean(mContext, "is_judgement", false);
            boolean is_answer = AbSharedUtil.getBoolean(mContext, "is_answer", false);
            // Each saved flag replays the row handler, and each call toggles its box from its
            // current state. Starting from unchecked boxes with all four flags true, the fourth
            // call also checks mix through the all-four rule.
            if (is_single) {
                onSingleClick();
            }
            if (is_multiple) {
                onMultipleClick();
            }
            if (is_judgement) {
                onJudgementClick();
            }
            if (is_answer) {
                onAnswerClick();
            }
        }
    }

    /**
     * The label colour tracks the checkbox: accent when selected, gray when not. Every selection
     * change should go through here so the two stay matched.
     */
    private void doCheck(TextView tv, CheckBox cb, boolean isCheck) {
        if (isCheck) {
            cb.setChecked(true);
            tv.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            cb.setChecked(false);
            tv.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Turns the current selection into a mode and a list of subject types, saves the choice, then
     * hands off to goBegin either directly or after a background load.
     */
    private void begin() {


        if (!cbMix.isChecked() && !cbSingle.isChecked() && !cbMultiple.isChecked() && !cbJudgement.isChecked() && !cbAnswer.isChecked() && !cbError.isChecked() && !cbCollect.isChecked()) {
            showSnackbar(getString(R.string.please_select_subject_type));
        } else {
            // Clears all six saved flags first. Only the branch that is taken sets its own flag
            // back to true, so a stale flag from an earlier choice cannot survive.
            AbSharedUtil.putBoolean(mContext, "is_error", false);
            AbSharedUtil.putBoolean(mContext, "is_collect", false);
            AbSharedUtil.putBoolean(mContext, "is_single", false);
            AbSharedUtil.putBoolean(mContext, "is_multiple", false);
            AbSharedUtil.putBoolean(mContext, "is_judgement", false);
            AbSharedUtil.putBoolean(mContext, "is_answer", false);

            final ArrayList<Subject.SubjectType> subjectTypes = new ArrayList<>();
            // The error set's types are not fixed. They are read from the stored error questions,
            // so the list is built on a worker thread and goBegin runs on the UI thread once it is
            // filled.
            if (cbError.isChecked()) {
                final Subject.SubjectMode subjectMode = Subject.SubjectMode.错题库;
                AbSharedUtil.putBoolean(mContext, "is_error", true);
                showProgressDialog(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> dmList = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                        List<String> sptypes = new ErrorQuestionDao(mContext).getSubjectType(dmList);
                        // A stored code outside 1001 to 1004 maps to null, and the null is added
                        // to the list as it is.
                        for (String dm : sptypes) {
                            subjectTypes.add(getSubjectTypeByDm(dm));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closProgressDialog();
                                goBegin(subjectTypes, subjectMode);
                            }
                        });
                    }
                }).start();


            } else if (cbCollect.isChecked()) {
                final Subject.SubjectMode subjectMode = Subject.SubjectMode.收藏夹;
                AbSharedUtil.putBoolean(mContext, "is_collect", true);
                showProgressDialog(null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> dmList = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                        List<String> sptypes = new CollectQuestionDao(mContext).getSubjectType(dmList);
                        for (String dm : sptypes) {
                            subjectTypes.add(getSubjectTypeByDm(dm));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closProgressDialog();
                                goBegin(subjectTypes, subjectMode);
                            }
                        });
                    }
                }).start();


            } else {
                // Mix needs no case of its own. When it is checked, all four type boxes are also
                // checked, so the list below already covers it.
                final Subject.SubjectMode subjectMode = Subject.SubjectMode.普通题;
                if (cbSingle.isChecked()) {
                    // Any checked type with a count of 0 aborts the start with a message. Flags
                    // for types checked earlier in this sequence are already saved as true. For
                    // example, with single and multiple checked and multipleCount 0, is_single is
                    // saved and no activity starts.
                    if (singleCount <= 0) {
                        showSnackbar(getString(R.string.single_empty));
                        return;
                    }
                    subjectTypes.add(Subject.SubjectType.单选题);
                    AbSharedUtil.putBoolean(mContext, "is_single", true);
                }
                if (cbMultiple.isChecked()) {
                    if (multipleCount <= 0) {
                        showSnackbar(getString(R.string.multiple_empty));
                        return;
                    }
                    subjectTypes.add(Subject.SubjectType.多选题);
                    AbSharedUtil.putBoolean(mContext, "is_multiple", true);
                }
                if (cbJudgement.isChecked()) {
                    if (judgementCount <= 0) {
                        showSnackbar(getString(R.string.judgement_empty));
                        return;
                    }
                    subjectTypes.add(Subject.SubjectType.判断题);
                    AbSharedUtil.putBoolean(mContext, "is_judgement", true);
                }
                if (cbAnswer.isChecked()) {
                    if (answerCount <= 0) {
                        showSnackbar(getString(R.string.answer_empty));
                        return;
                    }
                    subjectTypes.add(Subject.SubjectType.简答题);
                    AbSharedUtil.putBoolean(mContext, "is_answer", true);
                }

                goBegin(subjectTypes, subjectMode);
            }
        }
    }

    /**
     * An empty list starts nothing and shows a message. This happens, for example, when the error
     * or collect tables hold no questions for these classification codes. Otherwise the list is
     * put in the bundle as a Serializable ArrayList.
     */
    private void goBegin(ArrayList<Subject.SubjectType> subjectTypes, Subject.SubjectMode subjectMode) {
        if (subjectTypes.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("subjectMode", subjectMode);
            bundle.putSerializable("subjectType", subjectTypes);
            bundle.putSerializable("workType", workType);
            bundle.putString("level", level);
            readyGo(MainActivity.class, bundle);
        } else {
            showSnackbar(getString(R.string.question_is_empty));

        }
    }

    /**
     * Decodes one stored type code with a chained conditional. Codes 1001 to 1004 map in order to
     * 单选题, 多选题, 判断题 and 简答题, and any other value returns null.
     */
    private Subject.SubjectType getSubjectTypeByDm(String dm) {
        return dm.equals("1001") ? Subject.SubjectType.单选题 : dm.equals("1002") ? Subject.SubjectType.多选题 : dm.equals("1003") ? Subject.SubjectType.判断题 : dm.equals("1004") ? Subject.SubjectType.简答题 : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return true;
    }

    /**
     * Only the settings item is handled here. Every other item falls back to the base class so its
     * default menu behaviour is kept.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_setting://跳转到设置页面
                readyGo(SettingActivity.class);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * The base activity supplies this layout resource, which must contain every id the ViewBinder
     * requires.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_type;
    }


}

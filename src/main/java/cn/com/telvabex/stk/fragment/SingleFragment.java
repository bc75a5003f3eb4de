/*
 * Runs a single-choice quiz page: it loads a list of question keys for the current mode, shows one
 * question with its options, and lets the user pick an option, check it, and move by previous,
 * next or a typed number. initViewsAndEvents takes workType, level and subjectMode from
 * MainActivity and wires the adapter. onFirstUserVisible adds the pick listener and starts
 * initData, which builds questionList on a worker thread and resumes at the saved key.
 * showQuestion loads the question, its options and the right option on another thread, then posts
 * UI updates through handler. num is the 1-based position in questionList and toQuestion the shown
 * key; each navigation method sets both before calling showQuestion.
 */
package cn.com.telvabex.stk.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.com.telvabex.enersunlibrary.base.ElBaseFragment;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.activity.MainActivity;
import cn.com.telvabex.stk.adapter.SingleOptionAdapter;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.ErrorQuestionDao;
import cn.com.telvabex.stk.db.dao.StkAnswerDao;
import cn.com.telvabex.stk.db.dao.StkBlankDao;
import cn.com.telvabex.stk.db.dao.StkObjectiveOptionsDao;
import cn.com.telvabex.stk.db.dao.StkProfessionClassifyDao;
import cn.com.telvabex.stk.db.dao.StkQuestionDao;
import cn.com.telvabex.stk.entity.CollectQuestion;
import cn.com.telvabex.stk.entity.ErrorQuestion;
import cn.com.telvabex.stk.entity.StkAnswer;
import cn.com.telvabex.stk.entity.StkBlank;
import cn.com.telvabex.stk.entity.StkObjectiveOptions;
import cn.com.telvabex.stk.entity.StkProfessionClassify;
import cn.com.telvabex.stk.entity.StkQuestion;
import cn.com.telvabex.stk.entity.Subject;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;
import java.util.List;

public class SingleFragment extends ElBaseFragment {
    @Bind(R.id.tv_question)
    TextView tvQuestion;//问题
    @Bind(R.id.rv_answer)
    RecyclerView rvAnswer;//选项
    @Bind(R.id.tv_alert)
    TextView alert;//反馈文字
    @Bind(R.id.tv_current)
    TextView current;//当前题目数
    @Bind(R.id.ib_collect)
    ImageButton ibCollect;//收藏按钮
    SingleOptionAdapter adapter;
    private StkProfessionClassify workType;
    // 题库等级
    private String level;
    /* 当前页的题目 */
    private StkQuestion sq;
    /*选择的选项*/
    private StkObjectiveOptions selectOption;
    /*正确答案*/
    private StkObjectiveOptions rightOption;
    /*选项*/
    List<StkObjectiveOptions> optionList = new ArrayList<>();
    /*正确答案表*/
    private StkAnswer sa;
    /*填空*/
    private StkBlank sb;
    /*当前问题序号*/
    private int num;
    /*问题列表*/
    List<String> questionList = new ArrayList<String>();
    /**
     * Chooses the source of questionList in initData: collect entries, error entries, or the full
     * question table.
     */
    private Subject.SubjectMode subjectMode;
    MaterialDialog inputDialog;
    // 当前或跳题题号
    private String toQuestion;
    /**
     * Non-null when the shown question has an error entry, found by showQuestion or made by a
     * wrong check; a right check deletes the entry it points to.
     */
    ErrorQuestion errorQuestion;
    /**
     * Its null-ness decides whether onCollectClick adds or removes a collect entry for the shown
     * question.
     */
    CollectQuestion collectQuestion;
    /**
     * Handler() binds to the Looper of the thread that constructs it; the worker threads post
     * their UI work through it.
     */
    Handler handler = new Handler();

    /**
     * Toggles the collect entry: when one exists it is deleted and the icon reset, otherwise sq is
     * inserted and the returned entry kept so a second tap can delete it.
     */
    @OnClick(R.id.ib_collect)
    protected void onCollectClick() {
        if (collectQuestion != null) {
            CollectQuestionDao cqq = new CollectQuestionDao(mContext);
            cqq.deleteQuestion(collectQuestion);
            ibCollect.setImageResource(R.drawable.ico_collection);
            collectQuestion = null;
        } else {
            CollectQuestionDao cqq = new CollectQuestionDao(mContext);
            collectQuestion = cqq.insertQuestion(sq);
            ibCollect.setImageResource(R.drawable.ico_collected);
        }
    }

    @OnClick(R.id.tv_current)
    protected void onCurrentClick() {
        // The input is prefilled with the current num and may not be left empty, per the false
        // allowEmptyInput argument.
        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .title(R.string.jump_question)
                .content(R.string.please_input_question_num)
                .input(mContext.getString(R.string.question_num), num + "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence charSequence) {
                        int inputNum;
                        try {
                            // The input type admits only digits, but a number too large for an int
                            // throws and is mapped to 0, which then fails the range check.
                            inputNum = Integer.valueOf(charSequence.toString());
                        } catch (NumberFormatException e) {
                            inputNum = 0; // too long for an int, so out of range too
                        }
                        // Accepts 1 to size; with 20 questions, input 20 gives num 20 and
                        // questionList.get(19), while 21 or 0 shows the out-of-range message. The
                        // dialog closes either way.
                        if (inputNum > 0 && inputNum < questionList.size() + 1) {
                            num = inputNum;
                            toQuestion = questionList.get(num - 1);
                            showQuestion();
                        } else {
                            showSnackbar(mContext.getString(R.string.out_of_question_num));
                        }
                        materialDialog.cancel();
                    }
                })
                .inputType(InputType.TYPE_CLASS_NUMBER).show();
    }

    @OnClick(R.id.btn_previous)
    protected void onPreviousClick() {
        // num 1 is the first question; from num 3 this moves to num 2 and loads
        // questionList.get(1).
        if (num > 1) {
            num -= 1;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            ((MainActivity)getActivity()).showSnackbar(getString(R.string.first_question_info));
        }
    }

    @OnClick(R.id.btn_next)
    protected void onNextClick() {
        // At num equal to size, and also with an empty list where num stays 0, only the
        // last-question message is shown.
        if (num < questionList.size()) {
            num += 1;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            ((MainActivity)getActivity()).showSnackbar(getString(R.string.last_question_info));
        }
    }

    @OnClick(R.id.btn_check)
    protected void onCheckClick() {
        // Nothing to judge until an option of the shown question is picked.
        if (selectOption == null) {
            return;
        }
        // The adapter marks both the right and the picked option before the text feedback is set.
        adapter.check(rightOption, selectOption);
        alert.setVisibility(View.VISIBLE);
        // Options are compared by getDm, not by object identity, since rightOption and the picked
        // option come from separate loads.
        if (selectOption.getDm().equals(rightOption.getDm())) {
            alert.setTextColor(getResources().getColor(R.color.right_color));
            alert.setText(R.string.alert_right);
            if (errorQuestion != null) {
                ErrorQuestionDao eqq = new ErrorQuestionDao(mContext);
                eqq.deleteQuestion(errorQuestion);
            }
        } else {
            alert.setTextColor(getResources().getColor(R.color.error_color));
            alert.setText(mContext.getString(R.string.alert_error) + rightOption.getOptionLabel());
            ErrorQuestionDao eqq = new ErrorQuestionDao(mContext);
            // Each wrong check inserts an error entry for sq and keeps the returned entry for a
            // later right check.
            errorQuestion = eqq.insertQuestion(sq);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViewsAndEvents() {
        // The cast requires the host to be MainActivity; these three values select which questions
        // initData loads.
        workType = ((MainActivity) getActivity()).workType;
        level = ((MainActivity) getActivity()).level;
        subjectMode = ((MainActivity) getActivity()).subjectMode;
        // The adapter starts with the empty optionList; showQuestion swaps in each question's
        // options later.
        adapter = new SingleOptionAdapter(rvAnswer);
        adapter.setData(optionList);
        rvAnswer.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswer.setAdapter(adapter);

    }

    @Override
    protected void onFirstUserVisible() {
        // The listener is set on first visibility; a tap stores the option as selectOption, which
        // onCheckClick needs before it does anything.
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                //  position -- 代表你点击的位置
                selectOption = adapter.getItem(position);
                adapter.setSelect(selectOption);
            }
        });
        initData();
    }

    private void initData() {
        ((MainActivity)getActivity()).showProgressDialog(null);
        // The progress dialog is shown on the UI thread first; the worker posts back either
        // showQuestion or a dialog close.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both the collect and error modes first turn level and workType into classify
                // keys and filter their entries by those keys.
                if (subjectMode == Subject.SubjectMode.收藏夹) {
                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new CollectQuestionDao(mContext).getSqsDM("1001", workLevelDm);
                } else if (subjectMode == Subject.SubjectMode.错题库) {
                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new ErrorQuestionDao(mContext).getSqsDM("1001", workLevelDm);
                } else {
                    questionList = new StkQuestionDao(mContext).getSqsDM("1001", level, workType.getDm());
                }
                // 获取题目开始的序号
                toQuestion = AbSharedUtil.getString(mContext, "single_to_question");
                // The saved key is used only when it names an existing question that is also in
                // questionList; a key at index 4 gives num 5. Otherwise the first key is used with
                // num 1.
                if (questionList.size() > 0) {
                    sq = new StkQuestionDao(mContext).getSqBySqId(toQuestion);
                    if (sq != null) {
                        int index = questionList.indexOf(toQuestion);
                        if (index > -1) {
                            num = index + 1;
                        } else {
                            toQuestion = questionList.get(0);
                            num = 1;
                        }
                    } else {
                        toQuestion = questionList.get(0);
                        num = 1;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have left its activity while the worker ran, so the
                            // post does nothing then.
                            if (getActivity() == null) {
                                return;
                            }
                            showQuestion();
                        }
                    });
                } else {
                    // 没有题目时关闭加载对话框
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null) {
                                return;
                            }
                            ((MainActivity)getActivity()).closProgressDialog();
                        }
                    });
                }
            }

        }).start();

    }

    private void showQuestion() {
        // Per-question state and the collect icon are reset on the UI thread before loading, so an
        // option picked on the previous question cannot be checked against the new one.
        alert.setVisibility(View.GONE);
        errorQuestion = null;
        collectQuestion = null;
        selectOption = null;
        ibCollect.setImageResource(R.drawable.ico_collection);
        ((MainActivity)getActivity()).showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each lookup depends on the one before: question by key, its error and collect
                // entries by the question's dm, then blank by key, answer by the blank's dm, and
                // right option by the answer string.
                sq = new StkQuestionDao(mContext).getSqBySqId(toQuestion);
                errorQuestion = new ErrorQuestionDao(mContext).getSqBySqId(sq.getDm());
                collectQuestion = new CollectQuestionDao(mContext).getSqBySqId(sq.getDm());
                // This load's own list: an overlapping load must not swap it for one that is
                // cleared below.
                final List<StkObjectiveOptions> options = new StkObjectiveOptionsDao(mContext).getSoosByQuestionDm(toQuestion);
                sb = new StkBlankDao(mContext).getSbByQuestionDm(toQuestion); // 填空表包DM
                sa = new StkAnswerDao(mContext).getSaByBlankDm(sb.getDm());   // 正确答案表包含答案字符串
                rightOption = new StkObjectiveOptionsDao(mContext).getSooBySooId(sa.getAnswer()); // 选项表的正确答案DM

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have left its screen while this loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        //关闭加载对话框
                        ((MainActivity)getActivity()).closProgressDialog();
                        // Saving the key here lets the next initData resume at this question.
                        AbSharedUtil.putString(mContext, "single_to_question", toQuestion);
                        setNumTv(); // 动态设置问题序号
                        if (collectQuestion != null) {
                            ibCollect.setImageResource(R.drawable.ico_collected);
                        }
                        tvQuestion.setText(sq.getSubjectText());
                        // The adapter is cleared and then given this load's own list, so its rows
                        // are exactly the shown question's options.
                        adapter.clear();
                        optionList = options;
                        adapter.setData(optionList);
                    }
                });
            }
        }).start();
    }

    private void setNumTv() {
        // Shows the 1-based position over the total, such as "3/20" for num 3 of 20 questions.
        current.setText(num + "/" + questionList.size());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_signle;
    }
}

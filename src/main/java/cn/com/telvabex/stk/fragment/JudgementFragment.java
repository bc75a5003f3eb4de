/*
 * Shows true/false questions one at a time, using the work type, level and subject mode held by
 * MainActivity. initViewsAndEvents sets up the option list, and onFirstUserVisible attaches the
 * answer handler and starts initData. initData loads the question codes on a worker thread and
 * picks the saved question or the first one. showQuestion then loads that question, its answer and
 * its collect and error records off the main thread and posts the display back through the
 * handler. The previous, next and jump handlers change num and toQuestion together, so that
 * toQuestion stays equal to questionList.get(num - 1).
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
import cn.com.telvabex.stk.adapter.JudgementOptionAdapter;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.ErrorQuestionDao;
import cn.com.telvabex.stk.db.dao.StkAnswerDao;
import cn.com.telvabex.stk.db.dao.StkBlankDao;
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

public class JudgementFragment extends ElBaseFragment {

    @Bind(R.id.tv_question)
    TextView tvQuestion;

    JudgementOptionAdapter adapter;
    @Bind(R.id.rv_answer)
    RecyclerView rvAnswer;
    @Bind(R.id.tv_alert)
    TextView alert;

    @Bind(R.id.tv_current)
    TextView current;
    @Bind(R.id.ib_collect)
    ImageButton ibCollect;
    /**
     * Starts empty for the adapter; each load in showQuestion replaces it with its own two-option
     * list.
     */
    List<StkObjectiveOptions> optionList = new ArrayList<>();
    MaterialDialog inputDialog;
    /**
     * Question codes in display order; initData replaces the whole list, and num is a one-based
     * position in it.
     */
    List<String> questionList = new ArrayList<>();
    private StkProfessionClassify workType;
    private String level;
    private Subject.SubjectMode subjectMode;
    /**
     * Bound to the looper of the thread that creates the fragment, so runnables posted from the
     * worker threads update the views there.
     */
    Handler handler = new Handler();
    private StkQuestion sq;
    private StkAnswer sa;
    private StkBlank sb;
    /**
     * One-based index of the shown question; it stays 0 until initData picks a question.
     */
    private int num;
    /**
     * Code of the question to show; once that question is displayed it is saved under
     * "judgement_to_question", so the next load resumes there.
     */
    private String toQuestion;
    /**
     * Display text of the correct option, compared against the clicked option's text.
     */
    private String rightOption;
    /**
     * Non-null only while the shown question is in the collection; onCollectClick uses it to
     * decide between removing and adding.
     */
    CollectQuestion collectQuestion;
    ErrorQuestion errorQuestion;

    /**
     * 收藏
     */
    @OnClick(R.id.ib_collect)
    protected void onCollectClick() {
        // Toggle: an existing record is deleted and the icon reset, otherwise the current question
        // is inserted and the returned record is kept so the next click can delete it.
        if (collectQuestion != null) {
            new CollectQuestionDao(mContext).deleteQuestion(collectQuestion);
            ibCollect.setImageResource(R.drawable.ico_collection);
            collectQuestion = null;
        } else {
            collectQuestion = new CollectQuestionDao(mContext).insertQuestion(sq);
            ibCollect.setImageResource(R.drawable.ico_collected);
        }

    }

    /**
     * 跳转到第几题
     */
    @OnClick(R.id.tv_current)
    protected void onCurrentClick() {

        // The dialog is prefilled with the current num, and the false argument rejects empty
        // input.
        new MaterialDialog.Builder(mContext)
                .theme(Theme.LIGHT)
                .title(R.string.jump_question)
                .content(R.string.please_input_question_num)
                .input(mContext.getString(R.string.question_num), num + "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        int inputNum;
                        try {
                            inputNum = Integer.valueOf(input.toString());
                        } catch (NumberFormatException e) {
                            // Also reached for input that does not parse; 0 then falls into the
                            // out-of-range branch.
                            inputNum = 0; // too long for an int, so out of range too
                        }
                        // Accepts 1 to size; with 20 questions, 20 shows the last one at index 19,
                        // while 0 or 21 only shows the snackbar.
                        if (inputNum > 0 && inputNum < questionList.size() + 1) {
                            num = inputNum;
                            toQuestion = questionList.get(num - 1);
                            showQuestion();
                        } else {
                            showSnackbar(mContext.getString(R.string.out_of_question_num));
                        }
                        // The dialog closes whether or not the jump happened.
                        dialog.cancel();
                    }
                }).inputType(InputType.TYPE_CLASS_NUMBER).show();

    }

    /**
     * 上一题
     */
    @OnClick(R.id.btn_previous)
    protected void onPreviousClick() {
        // From num 3 this moves to 2 and loads index 1; at 1 the number stays and a snackbar is
        // shown instead.
        if (num > 1) {
            num--;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.first_question_info));
        }
    }

    /**
     * 下一题
     */
    @OnClick(R.id.btn_next)
    protected void onNextClick() {
        // At 20 of 20 the number stays and the last-question snackbar is shown.
        if (num < questionList.size()) {
            num++;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.last_question_info));
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // Casts the host to MainActivity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        workType = ((MainActivity) getActivity()).workType;
        level = ((MainActivity) getActivity()).level;
        subjectMode = ((MainActivity) getActivity()).subjectMode;
        // The adapter starts with the empty optionList; real options arrive in showQuestion's
        // posted step.
        adapter = new JudgementOptionAdapter(rvAnswer);
        adapter.setData(optionList);
        rvAnswer.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswer.setAdapter(adapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_judgement;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onFirstUserVisible() {
        // The click handler is set before initData, so it is already in place when the first
        // options appear.
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                StkObjectiveOptions option = adapter.getItem(position);
                adapter.check(rightOption, option.getOptionText());
                alert.setVisibility(View.VISIBLE);
                // Both texts come from the same right and error string resources, so equal text
                // means the chosen option is the correct one.
                if (option.getOptionText().equals(rightOption)) {
                    alert.setTextColor(getResources().getColor(R.color.right_color));
                    alert.setText(R.string.alert_right);
                    // A correct answer deletes any error record that exists for this question.
                    if (errorQuestion != null) {
                        new ErrorQuestionDao(mContext).deleteQuestion(errorQuestion);
                    }
                } else {
                    alert.setTextColor(getResources().getColor(R.color.error_color));
                    alert.setText(mContext.getString(R.string.alert_error) + rightOption);
                    // A wrong answer inserts an error record and keeps it, so a later correct
                    // answer on the same question can delete it.
                    errorQuestion = new ErrorQuestionDao(mContext).insertQuestion(sq);

                }
            }
        });
        initData();
    }

    /**
     * Loads the question codes for the current mode and chooses the starting question, then shows
     * it or just closes the progress dialog.
     */
    private void initData() {
        ((MainActivity) getActivity()).showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The collection and wrong-question modes first map the level and work type to
                // classify codes and then query their own tables. Every other mode queries the
                // question table directly by level and work type.
                if (subjectMode == Subject.SubjectMode.收藏夹) {
                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new CollectQuestionDao(mContext).getSqsDM("1003", workLevelDm);
                } else if (subjectMode == Subject.SubjectMode.错题库) {
                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new ErrorQuestionDao(mContext).getSqsDM("1003", workLevelDm);
                } else {
                    questionList = new StkQuestionDao(mContext).getSqsDM("1003", level, workType.getDm());

                }

                // Code of the question last shown on this screen, read from shared preferences.
                toQuestion = AbSharedUtil.getString(mContext, "judgement_to_question");
                // With an empty list no question is shown; only the loading dialog is closed.
                if (questionList.size() > 0) {
                    // The saved code is used only if it loads as a question and appears in the
                    // current list; for example, a saved code at index 4 gives num 5. Otherwise
                    // the screen starts at the first question.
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
                    // Posts back through the handler, so showQuestion touches views on the
                    // handler's thread; the activity check skips it if the fragment has been
                    // detached meanwhile.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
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
                            ((MainActivity) getActivity()).closProgressDialog();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Resets the screen, then loads toQuestion and its records on a worker thread, with the
     * progress dialog shown until the posted step closes it.
     */
    private void showQuestion() {
        alert.setVisibility(View.GONE);
        // Both records are cleared before the load, so a click during the load never acts on the
        // previous question's records.
        errorQuestion = null;
        collectQuestion = null;
        ibCollect.setImageResource(R.drawable.ico_collection);
        adapter.clear();
        ((MainActivity) getActivity()).showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Requires that toQuestion resolves to a question, because its code is then used
                // to look up the error and collect records.
                sq = new StkQuestionDao(mContext).getSqBySqId(toQuestion);
                errorQuestion = new ErrorQuestionDao(mContext).getSqBySqId(sq.getDm());
                collectQuestion = new CollectQuestionDao(mContext).getSqBySqId(sq.getDm());
                // Every question gets the same two options, A right and B wrong, in this load's
                // own list, so that overlapping loads don't add to one list.
                final List<StkObjectiveOptions> options = new ArrayList<>();
                StkObjectiveOptions optionRight = new StkObjectiveOptions();
                optionRight.setOptionLabel("A");
                optionRight.setOptionText(mContext.getString(R.string.right));
                options.add(optionRight);
                StkObjectiveOptions optionError = new StkObjectiveOptions();
                optionError.setOptionLabel("B");
                optionError.setOptionText(mContext.getString(R.string.error));
                options.add(optionError);
                // The answer is reached through the question's blank: question code gives the
                // blank, and the blank's code gives the answer. An answer of exactly "True" makes
                // the right text correct, and any other value makes the error text correct.
                sb = new StkBlankDao(mContext).getSbByQuestionDm(toQuestion);
                sa = new StkAnswerDao(mContext).getSaByBlankDm(sb.getDm());
                if (sa.getAnswer().equals("True")) {
                    rightOption = mContext.getString(R.string.right);
                } else {
                    rightOption = mContext.getString(R.string.error);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have left its screen while this loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        ((MainActivity) getActivity()).closProgressDialog();
                        // Saved only once the question is shown, so initData resumes from the last
                        // question actually displayed.
                        AbSharedUtil.putString(mContext, "judgement_to_question", toQuestion);
                        setNumTv();
                        if (collectQuestion != null) {
                            ibCollect.setImageResource(R.drawable.ico_collected);
                        }
                        tvQuestion.setText(sq.getSubjectText());
                        // Swapping in this load's own list makes the adapter show exactly the two
                        // options built for this question.
                        optionList = options;
                        adapter.setData(optionList);
                    }
                });
            }
        }).start();
    }

    /**
     * For example, the fifth of 20 questions shows as "5/20".
     */
    private void setNumTv() {
        current.setText(num + "/" + questionList.size());
    }


}

/*
 * Shows one question at a time from an ordered list of question keys, with paging, jump-to-number,
 * answer reveal and a collect toggle. initData builds that list on a worker thread: from collected
 * questions in favourites mode, otherwise from all questions, filtered by the work type and level
 * that initViewsAndEvents copies from MainActivity. It then picks the starting position.
 * showQuestion loads the question, its collect record, blank and answer on another worker thread,
 * and posts the view updates through handler. Each navigation handler sets num and toQuestion
 * together before calling showQuestion.
 */
package cn.com.telvabex.stk.fragment;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.com.telvabex.enersunlibrary.base.ElBaseFragment;
import cn.com.telvabex.enersunlibrary.util.AbSharedUtil;
import cn.com.telvabex.enersunlibrary.util.AbStrUtil;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.activity.MainActivity;
import cn.com.telvabex.stk.db.dao.CollectQuestionDao;
import cn.com.telvabex.stk.db.dao.StkAnswerDao;
import cn.com.telvabex.stk.db.dao.StkBlankDao;
import cn.com.telvabex.stk.db.dao.StkProfessionClassifyDao;
import cn.com.telvabex.stk.db.dao.StkQuestionDao;
import cn.com.telvabex.stk.entity.CollectQuestion;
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

//答案
public class AnswerFragment extends ElBaseFragment {
    @Bind(R.id.tv_question)
    TextView tvQuestion;

    @Bind(R.id.tv_alert)
    TextView alert;
    @Bind(R.id.tv_current)
    TextView current;
    @Bind(R.id.ib_collect)
    ImageButton ibCollect;
    @Bind(R.id.btn_check)
    Button checkButton;
    /**
     * Set on a worker thread by showQuestion. sa stays null until the first question has loaded.
     */
    private StkQuestion sq;
    private StkBlank sb;
    private StkAnswer sa;
    /**
     * A non-null value means the shown question is stored as collected. It is the record
     * onCollectClick deletes.
     */
    CollectQuestion collectQuestion;
    MaterialDialog inputDialog;
    List<String> questionList = new ArrayList<>();
    /**
     * 1-based position of toQuestion in questionList. Its key is questionList.get(num - 1).
     */
    private int num;
    /**
     * Key of the shown question. showQuestion loads by it and stores it under "answer_to_question"
     * so initData can resume there.
     */
    private String toQuestion;
    private StkProfessionClassify workType;
    private String level;
    private Subject.SubjectMode subjectMode;
    /**
     * Carries results from the worker threads back to the looper of the thread that created the
     * fragment.
     */
    Handler handler = new Handler();

    @OnClick(R.id.tv_current)
    protected void onCurrentClick() {

        new MaterialDialog.Builder(mContext).theme(Theme.LIGHT)
                .title(R.string.jump_question)
                .content(R.string.please_input_question_num)
                .input(mContext.getString(R.string.question_num), num + "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        int index;
                        try {
                            index = Integer.valueOf(input.toString());
                        } catch (NumberFormatException e) {
                            index = 0; // too long for an int, so out of range too
                        }
                        // Only 1 to size is accepted. With 20 questions, typing 20 loads the key
                        // at index 19, while 0 or 21 shows the out-of-range message.
                        if (index > 0 && index < questionList.size() + 1) {
                            num = index;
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

    @OnClick(R.id.btn_previous)
    protected void onPreviousClick() {
        // At num 1 there is nothing before it. From num 2, num becomes 1 and index 0 is loaded.
        if (num > 1) {
            num--;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.first_question_info));
        }
    }

    @OnClick(R.id.btn_next)
    protected void onNextClick() {
        // While the list is empty, num is 0 and 0 < 0 fails, so only the last-question message
        // appears.
        if (num < questionList.size()) {
            num++;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.last_question_info));
        }

    }

    @OnClick(R.id.ib_collect)
    protected void onCollectClick() {
        //问题是否已收藏

        if (collectQuestion != null) {
            // Deletes the stored record, shows the uncollected icon and clears the field, so the
            // next tap inserts the question again.
            new CollectQuestionDao(mContext).deleteQuestion(collectQuestion);
            ibCollect.setImageResource(R.drawable.ico_collection);
            collectQuestion = null;
        } else {
            // The returned record is kept so a second tap can delete it.
            collectQuestion = new CollectQuestionDao(mContext).insertQuestion(sq);
            ibCollect.setImageResource(R.drawable.ico_collected);
        }
    }

    @OnClick(R.id.btn_check)
    protected void onCheckClick() {
        // No answer until a question has loaded; an empty list never loads one.
        if (sa == null) {
            return;
        }
        // showQuestion reverses this, hiding the answer and showing the check button for each new
        // question.
        checkButton.setVisibility(View.GONE);
        alert.setVisibility(View.VISIBLE);
        alert.setTextColor(getResources().getColor(R.color.right_color));
        if (!AbStrUtil.isEmpty(sa.getAnswer())) {
            alert.setText(mContext.getString(R.string.answers) + sa.getAnswer());
        } else {
            alert.setText(mContext.getString(R.string.answers) + mContext.getString(R.string.not_has));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initViewsAndEvents() {
        // initData reads these three values, so they must be set before onFirstUserVisible starts
        // it.
        workType = ((MainActivity) getActivity()).workType;

        level = ((MainActivity) getActivity()).level;

        subjectMode = ((MainActivity) getActivity()).subjectMode;
    }

    @Override
    protected void onFirstUserVisible() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initData() {
        ((MainActivity) getActivity()).showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // In favourites mode, first collect the classification codes for this level and
                // work type, then the keys of collected questions under those codes.
                if (subjectMode == Subject.SubjectMode.收藏夹) {

                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new CollectQuestionDao(mContext).getSqsDM("1004", workLevelDm);
                } else {
                    questionList = new StkQuestionDao(mContext).getSqsDM("1004", level, workType.getDm());
                }
                // Key saved by showQuestion in an earlier visit.
                toQuestion = AbSharedUtil.getString(mContext, "answer_to_question");
                // With an empty list, no question is loaded, num keeps its old value and only the
                // loading dialog is closed.
                if (questionList.size() > 0) {
                    // The saved key is kept only if it loads a question and is in the list. A key
                    // found at index 4 gives num 5; any other case restarts at the first question
                    // with num 1.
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
                    // View work must happen on the handler's thread, and the fragment may have
                    // left its activity while the queries ran.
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
     * 选项排序
     */
    private List<StkObjectiveOptions> optionSort(List<StkObjectiveOptions> sos) {
        // Sorts in place by the first character of each label and returns the same list. Labels C,
        // A, B become A, C, B at i = 0, then A, B, C at i = 1.
        for (int i = 0; i < sos.size(); i++) {
            for (int j = i; j < sos.size(); j++) {
                if (sos.get(i).getOptionLabel().charAt(0) > sos.get(j).getOptionLabel().charAt(0)) {
                    StkObjectiveOptions temp = sos.get(i);
                    sos.set(i, sos.get(j));
                    sos.set(j, temp);
                }
            }
        }
        return sos;
    }

    /**
     * 显示问题
     */
    private void showQuestion() {
        // Resets the view before loading, so an answer or collected icon from the previous
        // question is not left showing.
        alert.setVisibility(View.GONE);
        collectQuestion = null;
        ibCollect.setImageResource(R.drawable.ico_collection);
        checkButton.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The order matters: sb is found by the question key, and sa is then found by sb's
                // code.
                sq = new StkQuestionDao(mContext).getSqBySqId(toQuestion);
                collectQuestion = new CollectQuestionDao(mContext).getSqBySqId(sq.getDm());
                sb = new StkBlankDao(mContext).getSbByQuestionDm(toQuestion);
                sa = new StkAnswerDao(mContext).getSaByBlankDm(sb.getDm());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have left its screen while this loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        ((MainActivity) getActivity()).closProgressDialog();
                        // Saving the key here lets initData resume at this question next time.
                        AbSharedUtil.putString(mContext, "answer_to_question", toQuestion);
                        setNumTv();
                        if (collectQuestion != null) {
                            ibCollect.setImageResource(R.drawable.ico_collected);
                        }
                        tvQuestion.setText(sq.getSubjectText());
                    }
                });
            }
        }).start();
    }

    private void setNumTv() {
        // For example, position 3 of 20 questions shows "3/20".
        current.setText(num + "/" + questionList.size());
    }
}

/*
 * Shows one multiple-choice question at a time from a list of question ids. It lets the user pick
 * options, check the answer, collect the question and move between questions. initViewsAndEvents
 * copies the work type, level and mode from MainActivity and sets up the option adapter.
 * onFirstUserVisible attaches option toggling and calls initData, which loads the id list on a
 * background thread, restores the last viewed id from shared preferences and posts showQuestion.
 * showQuestion loads the question, its options, its right answers and its error and collect
 * records on another thread, then posts the screen update back through handler. The navigation
 * handlers and the jump dialog set num and toQuestion and then call showQuestion again.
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
import cn.com.telvabex.stk.adapter.MultipleOptionAdapter;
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

public class MultipleFragment extends ElBaseFragment {
    /**
     * These four values are copied from MainActivity in initViewsAndEvents and decide which
     * question ids initData loads.
     */
    private Subject.SubjectMode subjectMode;
    private StkQuestion sq;
    private StkProfessionClassify workType;
    private String level;

    List<StkObjectiveOptions> optionList = new ArrayList<>();
    private StkBlank sb;
    private List<StkAnswer> stk_answers;
    /**
     * Question ids in display order; num is a 1-based position in this list, so each navigation
     * sets toQuestion to questionList.get(num - 1).
     */
    List<String> questionList = new ArrayList<>();
    /**
     * Right options for the current question, sorted by the first character of their label in
     * showQuestion; the selection list beside it is filled by option taps and emptied by
     * showQuestion.
     */
    private List<StkObjectiveOptions> rightOptionList = new ArrayList<>();
    private List<StkObjectiveOptions> selectOptionList = new ArrayList<>();
    MultipleOptionAdapter adapter;

    @Bind(R.id.tv_question) TextView tvQuestion;
    @Bind(R.id.rv_answer) RecyclerView rvAnswer;
    @Bind(R.id.tv_alert) TextView alert;
    @Bind(R.id.tv_current) TextView current;
    @Bind(R.id.ib_collect) ImageButton ibCollect;

    /**
     * Stays 0 until initData has picked a question.
     */
    private int num;// 当前查看的是第几题
    private String toQuestion;// 当前查看的问题id
    MaterialDialog inputDialog;

    /**
     * 点击了收藏/取消收藏
     */
    @OnClick(R.id.ib_collect)
    protected void onCollectClick() {
        // A non-null collectQuestion means the current question is collected. A click deletes that
        // record, or else inserts one and keeps the returned record so the next click can delete
        // it.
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
     * 点击了手动跳转
     */
    @OnClick(R.id.tv_current)protected void onCurrentClick() {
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
                            inputNum = 0; // too long for an int, so out of range too
                        }
                        // Accepts only 1 to size. With 20 ids, an input of 20 sets num to 20 and
                        // toQuestion to questionList.get(19), while 0 or 21 only shows the
                        // out-of-range message.
                        if (inputNum > 0 && inputNum < questionList.size() + 1) {
                            num = inputNum;
                            toQuestion = questionList.get(num - 1);
                            showQuestion();

                        } else {
                            //系统消息

                            showSnackbar(mContext.getString(R.string.out_of_question_num));
                        }
                        // The dialog closes whether or not the number was accepted.
                        dialog.cancel();
                    }
                }).inputType(InputType.TYPE_CLASS_NUMBER).show();
    }

    /**
     * 点击了上一题
     */
    @OnClick(R.id.btn_previous)protected void onPreviousClick() {
        // At the first question, num stays at 1 and only a message is shown.
        if (num > 1) {
            num--;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {//系统消息
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.first_question_info));
        }
    }

    /**
     * 点击了下一题
     */
    @OnClick(R.id.btn_next) protected void onNextClick() {
        // num never goes past the list size, so get(num - 1) stays in range.
        if (num < questionList.size()) {
            num++;
            toQuestion = questionList.get(num - 1);
            showQuestion();
        } else {
            //系统消息
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.last_question_info));
        }
    }

    @OnClick(R.id.btn_check) protected void onCheckClick() {
        // adapter.check receives both lists before the selection is sorted. Sorting makes the
        // joined labels follow the same order as rightOptionList, so picking C then A gives "A C",
        // which matches a right answer of A and C.
        adapter.check(rightOptionList, selectOptionList);
        selectOptionList = optionSort(selectOptionList);
        // Each label is joined with a trailing space, for example "A C ", and both strings are
        // trimmed before they are compared.
        String rightanswers = "";
        for (StkObjectiveOptions op : rightOptionList) {
            rightanswers += op.getOptionLabel() + " ";
        }
        String selectanswers = "";
        for (StkObjectiveOptions op : selectOptionList) {
            selectanswers += op.getOptionLabel() + " ";
        }
        alert.setVisibility(View.VISIBLE);
        if (rightanswers.trim().equals(selectanswers.trim())) {
            alert.setTextColor(getResources().getColor(R.color.right_color));
            alert.setText(R.string.alert_right);

            //删除错题
            if (errorQuestion != null) {
                // The error record is deleted only if one was found in showQuestion or added by an
                // earlier wrong check.
                new ErrorQuestionDao(mContext).deleteQuestion(errorQuestion);
            }
        } else {
            alert.setTextColor(getResources().getColor(R.color.error_color));
            alert.setText(mContext.getString(R.string.alert_error) + rightanswers);
            //添加错题
            errorQuestion = new ErrorQuestionDao(mContext).insertQuestion(sq);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_multiple;
    }

    @Override protected void onFirstUserVisible() {
        // The tap listener is attached before initData loads anything, so options can be toggled
        // as soon as they are shown.
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                StkObjectiveOptions stkObjectiveOptions = adapter.getItem(position);
                // 如果当前已存在则取消选择
                boolean has = false;
                // Options are matched by dm, so a second tap on the same option removes it. The
                // loop breaks right after remove, so iteration never goes on over a modified list.
                for (StkObjectiveOptions stkObj : selectOptionList) {
                    if (stkObj.getDm().equals(stkObjectiveOptions.getDm())) {
                        has = true;
                        selectOptionList.remove(stkObj);
                        break;
                    }
                }
                if (!has) {
                    selectOptionList.add(stkObjectiveOptions);
                }
                // The whole selection is handed back to the adapter so that it can redraw the
                // marks.
                adapter.setSelect(selectOptionList);
            }
        });
        initData();
    }

    @Override public void onResume() {
        super.onResume();

    }

    CollectQuestion collectQuestion;
    ErrorQuestion errorQuestion;

    /**
     * 初始化数据
     */
    private void initData() {
        ((MainActivity) getActivity()).showProgressDialog(null);
        // The database queries run off the main thread, and only the handler posts below touch
        // views.
        new Thread(new Runnable() {
            @Override
            public void run() {

                //根据题库模式设置相应的数据
                if (subjectMode == Subject.SubjectMode.收藏夹) {
                    // The collection and error modes first turn the level and work type into
                    // classify dm values and then ask their own store for ids. The other modes
                    // query the question table directly.
                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new CollectQuestionDao(mContext).getSqsDM("1002", workLevelDm);
                } else if (subjectMode == Subject.SubjectMode.错题库) {
                    List<String> workLevelDm = new StkProfessionClassifyDao(mContext).getDmByLevelandWorkType(level, workType.getDm());
                    questionList = new ErrorQuestionDao(mContext).getSqsDM("1002", workLevelDm);
                } else {
                    questionList = new StkQuestionDao(mContext).getSqsDM("1002", level, workType.getDm());
                }

                //读缓存
                toQuestion = AbSharedUtil.getString(mContext, "multiple_to_question");


                // With an empty list no question is shown; only the loading dialog is closed.
                if (questionList.size() > 0) {
                    //判断缓存存在
                    sq = new StkQuestionDao(mContext).getSqBySqId(toQuestion);
                    // The cached id is used only if its question exists and the id is in the
                    // current list; for example, an id at index 4 gives num 5. Otherwise the first
                    // id is shown with num set to 1.
                    if (sq != null) {
                        //判断缓存是否包含在当前的问题题标里面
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
                            // The fragment may have lost its activity while the list was loading,
                            // and in that case the screen is not touched.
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
     * Handler() takes the looper of the thread that constructs the fragment, and the posted
     * runnables rely on that being the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Sorts in place by the first character of each label and returns the same list; every label
     * must have at least one character. Labels C, A, B become A, C, B when i is 0, then A, B, C
     * when i is 1.
     */
    private List<StkObjectiveOptions> optionSort(List<StkObjectiveOptions> options) {
        for (int i = 0; i < options.size(); i++) {
            for (int j = i; j < options.size(); j++) {
                if (options.get(i).getOptionLabel().charAt(0) > options.get(j).getOptionLabel().charAt(0)) {
                    StkObjectiveOptions temp = options.get(i);
                    options.set(i, options.get(j));
                    options.set(j, temp);
                }
            }
        }
        return options;
    }

    private void showQuestion() {
        // Per-question state is reset before loading, so no selection, error record or collect
        // icon from the previous question carries over.
        alert.setVisibility(View.GONE);
        errorQuestion=null;
        collectQuestion=null;
        selectOptionList.clear();
        ibCollect.setImageResource(R.drawable.ico_collection);
        ((MainActivity) getActivity()).showProgressDialog(null);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each StkAnswer's answer is an option id, resolved to an option and collected
                // in this load's own list, so that overlapping loads don't add to one list.
                List<StkObjectiveOptions> rights = new ArrayList<>();
                // The question is read by toQuestion, so callers must set toQuestion before
                // calling this method.
                sq = new StkQuestionDao(mContext).getSqBySqId(toQuestion);
                //判断是否是错题
                errorQuestion = new ErrorQuestionDao(mContext).getSqBySqId(sq.getDm());
                //判断是否已经收藏
                collectQuestion = new CollectQuestionDao(mContext).getSqBySqId(sq.getDm());
                // This load's own list: an overlapping load must not swap it for one that is
                // cleared below.
                final List<StkObjectiveOptions> options = new StkObjectiveOptionsDao(mContext).getSoosByQuestionDm(toQuestion);
                sb = new StkBlankDao(mContext).getSbByQuestionDm(toQuestion);
                // Right answers come from the question's blank record: question, then blank, then
                // answers, whose answer values are option ids resolved one by one below.
                stk_answers = new StkAnswerDao(mContext).getSasByBlankDm(sb.getDm());
                for (StkAnswer sa : stk_answers) {
                    StkObjectiveOptions rightOption = new StkObjectiveOptionsDao(mContext).getSooBySooId(sa.getAnswer());
                    rights.add(rightOption);
                }
                // Sorted so that onCheckClick can compare it with the sorted selection.
                rightOptionList = optionSort(rights);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The page may have left its screen while this loaded.
                        if (getActivity() == null) {
                            return;
                        }
                        ((MainActivity) getActivity()).closProgressDialog();
//把缓存吧问题id存入缓存
                        AbSharedUtil.putString(mContext, "multiple_to_question", toQuestion);
                        setNumTv();
                        if (collectQuestion != null) {
                            ibCollect.setImageResource(R.drawable.ico_collected);
                        }
                        tvQuestion.setText(sq.getSubjectText());
                        // The adapter is cleared and then given this load's own option list.
                        adapter.clear();
                        optionList = options;
                        adapter.setData(optionList);
                    }
                });
            }
        }).start();
    }


    private void setNumTv() {
        // For example, "5/20" means question 5 of 20.
        current.setText(num + "/" + questionList.size());
    }

    @Override
    protected void initViewsAndEvents() {
        // initData reads these three values, so they must be set on MainActivity before this
        // fragment is shown.
        workType = ((MainActivity) getActivity()).workType;
        level = ((MainActivity) getActivity()).level;
        subjectMode = ((MainActivity) getActivity()).subjectMode;
        // The adapter starts with the empty optionList, and showQuestion fills it later.
        adapter = new MultipleOptionAdapter(rvAnswer);
        adapter.setData(optionList);
        rvAnswer.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswer.setAdapter(adapter);
    }


}

/*
 * Renders the option rows of a multiple-choice question in one of two modes. setSelect stores the
 * user's current choices with an empty answer list, so fillData only ticks the chosen rows. check
 * stores both the right and the chosen lists, so each right row is marked true and each chosen row
 * that is not right is marked false. Right options are matched by getDm, while chosen ones are
 * found with indexOf, which relies on how StkObjectiveOptions defines equals. clear empties the
 * rows and both lists.
 */
package cn.com.telvabex.stk.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.entity.StkObjectiveOptions;
import cn.com.telvabex.stk.view.SingleOptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MultipleOptionAdapter
 * @Description: 多选题的选项列表Adapter
 */
public class MultipleOptionAdapter extends BGARecyclerViewAdapter<StkObjectiveOptions> {

    /**
     * An empty right-answer list means answers are not being shown; its size picks the mode in
     * fillData. check and setSelect keep the caller's own list objects, not copies.
     */
    private List<StkObjectiveOptions> rightOptionList = new ArrayList<StkObjectiveOptions>();
    private List<StkObjectiveOptions> selectOptionList = new ArrayList<StkObjectiveOptions>();

    public MultipleOptionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_option);
    }

    /**
     * 设置对应Item上Element的监听事件
     *
     * @param viewHolderHelper
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper, int viewType) {
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int i, final StkObjectiveOptions model) {
        viewHolderHelper.setText(R.id.tv_option_item, model.getOptionText());
        SingleOptionView sov = viewHolderHelper.getView(R.id.sov_option_item);
        sov.setStatus(model.getOptionLabel());
        // In answer mode, a row whose code matches any right option is marked true.
        if (rightOptionList.size() > 0) {
            for (StkObjectiveOptions entity : rightOptionList) {
                if (entity.getDm().equals(model.getDm())) {
                    sov.setStatus(true);
                    break;
                }
            }
            // flag counts the right options that share this chosen row's code, and zero means the
            // choice was wrong. For example, right {A, C} and chosen {A, B} mark A true, B false
            // and C true, while D keeps its plain label.
            if (selectOptionList.indexOf(model) > -1) {
                int flag = 0;
                for (StkObjectiveOptions entity : rightOptionList) {
                    if (entity.getDm().equals(model.getDm())) {
                        flag++;
                    }
                }
                if (flag == 0) {
                    sov.setStatus(false);
                }
            }
        } else {
            // In selection mode, chosen rows show a checked state with their label, and the others
            // keep the plain label.
            if (selectOptionList.size() > 0 && selectOptionList.indexOf(model) > -1) {
                sov.setCheck(true, model.getOptionLabel());
            }
        }
    }

    public void check(List<StkObjectiveOptions> rightOptionList, List<StkObjectiveOptions> selectOptionList) {
        this.rightOptionList = rightOptionList;
        this.selectOptionList = selectOptionList;
        notifyDataSetChanged();
    }

    public void setSelect(List<StkObjectiveOptions> selectOptionList) {
        // A fresh empty list replaces the answers, so fillData falls back to selection mode.
        this.rightOptionList = new ArrayList<StkObjectiveOptions>();
        this.selectOptionList = selectOptionList;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        this.rightOptionList = new ArrayList<StkObjectiveOptions>();
        this.selectOptionList = new ArrayList<StkObjectiveOptions>();
    }

}

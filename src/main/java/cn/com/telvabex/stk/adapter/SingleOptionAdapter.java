/*
 * Renders the option rows of a single-choice question, matching options by getDm. setSelect clears
 * any right answer and stores the chosen option, so the chosen row is shown checked. check stores
 * both the right and the chosen option, so the right row is marked true and a different chosen row
 * is marked false. clear empties the rows and both fields.
 */
package cn.com.telvabex.stk.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.entity.StkObjectiveOptions;
import cn.com.telvabex.stk.view.SingleOptionView;

/**
 * @ClassName: SingleOptionAdapter
 * @Description: 单选题的选项列表Adapter
 */
public class SingleOptionAdapter extends BGARecyclerViewAdapter<StkObjectiveOptions> {

    private StkObjectiveOptions rightOption;
    private StkObjectiveOptions selectOption;

    public SingleOptionAdapter(RecyclerView recyclerView) {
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
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int i, StkObjectiveOptions model) {
        viewHolderHelper.setText(R.id.tv_option_item, model.getOptionText());
        SingleOptionView sov = viewHolderHelper.getView(R.id.sov_option_item);
        sov.setStatus(model.getOptionLabel());
        // A non-null right option switches fillData from selection display to answer display.
        if (rightOption != null) {
            if (model.getDm().equals(rightOption.getDm())) {
                sov.setStatus(true);
            }
            // When the choice equals the right option, only the true mark applies; right B with
            // chosen D marks B true and D false. Because selectOption is read here, check expects
            // a non-null choice.
            if (model.getDm().equals(selectOption.getDm()) && !model.getDm().equals(rightOption.getDm())) {
                sov.setStatus(false);
            }
        } else {
            // With no right answer set, only the row with the chosen code is ticked, and a null
            // choice leaves every row plain.
            if (selectOption != null && selectOption.getDm().equals(model.getDm())) {
                sov.setCheck(true, model.getOptionLabel());
            }
        }
    }

    /**
     * 显示正确答案和答题情况
     *
     * @param rightOption
     * @param selectOption
     */
    public void check(StkObjectiveOptions rightOption, StkObjectiveOptions selectOption) {
        this.rightOption = rightOption;
        this.selectOption = selectOption;
        notifyDataSetChanged();
    }

    public void setSelect(StkObjectiveOptions selectOption) {
        // Clearing the right option returns the list to selection mode.
        this.rightOption = null;
        this.selectOption = selectOption;
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        this.rightOption = null;
        this.selectOption = null;
    }
}

/*
 * Renders the option rows of a true/false question, each showing its text and its label in an
 * option view. Until check is called, every row shows only its label. After check, rows are
 * compared by option text with the stored right and chosen answers. clear resets both, so the next
 * question starts unmarked.
 */
package cn.com.telvabex.stk.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.com.telvabex.stk.R;
import cn.com.telvabex.stk.entity.StkObjectiveOptions;
import cn.com.telvabex.stk.view.SingleOptionView;

/**
 * @ClassName: JudgementOptionAdapter
 * @Description: 判断题的选项(对，错)列表Adapter
 */
public class JudgementOptionAdapter extends BGARecyclerViewAdapter<StkObjectiveOptions> {

    private String rightOption;
    private String selectOption;

    public JudgementOptionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_option);
    }

    /**
     *  设置对应Item上Element的监听事件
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
        // Marking happens only once a right answer has been given through check. A null
        // selectOption just fails the equals test, so only the right row gets marked.
        if (rightOption != null) {
            if (model.getOptionText().equals(rightOption)) {
                sov.setStatus(true);
            }
            // Only a chosen row that is not the right one is marked false; with right text X and
            // chosen text Y, row X turns true and row Y false.
            if (model.getOptionText().equals(selectOption) && !model.getOptionText().equals(rightOption)) {
                sov.setStatus(false);
            }
        }
    }

    public void check(String rightOption, String selectOption) {
        this.rightOption = rightOption;
        this.selectOption = selectOption;
        // Stored answers only affect rows when they are bound again, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        super.clear();
        rightOption = null;
        selectOption = null;
    }

}

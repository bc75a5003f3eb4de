/*
 * Connects MultipleFragment's bound fields and click handlers to the views of its layout. bind
 * looks up each view by id in source through the finder, casts it to the field's type and stores
 * it on the target. For the clickable views it also installs a debouncing listener that calls the
 * matching method on the target. unbind clears the five view fields; the listeners stay on the
 * views. bind has to run before the target uses any of these fields.
 */
package cn.com.telvabex.stk.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.telvabex.stk.R;

public class MultipleFragment$$ViewBinder<T extends MultipleFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {

        View view;
        // Every lookup here is required, so a layout without one of these ids makes binding fail;
        // the description string names the field or method in that failure message.
        view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
        target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
        view = finder.findRequiredView(source, R.id.rv_answer, "field 'rvAnswer'");
        target.rvAnswer = finder.castView(view, R.id.rv_answer, "field 'rvAnswer'");
        view = finder.findRequiredView(source, R.id.tv_alert, "field 'alert'");
        target.alert = finder.castView(view, R.id.tv_alert, "field 'alert'");
        // A single lookup of tv_current serves both the current field and its click handler, and
        // ib_collect below works the same way.
        view = finder.findRequiredView(source, R.id.tv_current, "field 'current' and method 'onCurrentClick'");
        target.current = finder.castView(view, R.id.tv_current, "field 'current'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onCurrentClick();
            }
        });
        view = finder.findRequiredView(source, R.id.ib_collect, "field 'ibCollect' and method 'onCollectClick'");
        target.ibCollect = finder.castView(view, R.id.ib_collect, "field 'ibCollect'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onCollectClick();
            }
        });
        // The previous, next and check buttons are looked up only to attach handlers, and no field
        // keeps them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_previous, "method 'onPreviousClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onPreviousClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onNextClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_check, "method 'onCheckClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onCheckClick();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the fields that bind assigned are cleared here.
        target.tvQuestion = null;
        target.rvAnswer = null;
        target.alert = null;
        target.current = null;
        target.ibCollect = null;
    }
}

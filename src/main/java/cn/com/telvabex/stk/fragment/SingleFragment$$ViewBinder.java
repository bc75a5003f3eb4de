/*
 * Binds SingleFragment's views and click handlers through a ButterKnife finder, and drops the view
 * references again on unbind. bind looks up each required id in source, casts it into the matching
 * field on target, and for clickable views attaches a DebouncingOnClickListener that forwards to
 * the target's handler method. unbind clears only the fields; the listeners stay on the views
 * themselves.
 */
package cn.com.telvabex.stk.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.telvabex.stk.R;

public class SingleFragment$$ViewBinder<T extends SingleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field or method in that failure.
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.rv_answer, "field 'rvAnswer'");
    target.rvAnswer = finder.castView(view, R.id.rv_answer, "field 'rvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'alert'");
    target.alert = finder.castView(view, R.id.tv_alert, "field 'alert'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'current' and method 'onCurrentClick'");
    target.current = finder.castView(view, R.id.tv_current, "field 'current'");
    // DebouncingOnClickListener ignores a click that follows too closely on a previous one, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCurrentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_collect, "field 'ibCollect' and method 'onCollectClick'");
    target.ibCollect = finder.castView(view, R.id.ib_collect, "field 'ibCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCollectClick();
      }
    });
    // The three buttons get only a listener and no field, so there is nothing for unbind to clear
    // for them.
    view = finder.findRequiredView(source, R.id.btn_previous, "method 'onPreviousClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPreviousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check, "method 'onCheckClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCheckClick();
      }
    });
  }

  /**
   * Only the five field-backed views are nulled, which lets the fragment release its views after
   * teardown.
   */
  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.rvAnswer = null;
    target.alert = null;
    target.current = null;
    target.ibCollect = null;
  }
}

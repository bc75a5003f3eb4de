/*
 * Looks up the judgement screen's question text, answer list, alert text, counter and collect
 * button in the source view, casts each one to its field's type and stores it on the target. It
 * then attaches debounced click listeners, so taps on the counter, collect, previous and next
 * views call the matching handler methods on the target. unbind sets the five stored view fields
 * back to null.
 */
package cn.com.telvabex.stk.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.telvabex.stk.R;

public class JudgementFragment$$ViewBinder<T extends cn.com.telvabex.stk.fragment.JudgementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.rv_answer, "field 'rvAnswer'");
    target.rvAnswer = finder.castView(view, R.id.rv_answer, "field 'rvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'alert'");
    target.alert = finder.castView(view, R.id.tv_alert, "field 'alert'");
    // The counter view is stored and also given a click listener, so its lookup message names both
    // the field and the method.
    view = finder.findRequiredView(source, 2131689851, "field 'current' and method 'onCurrentClick'");
    target.current = finder.castView(view, 2131689851, "field 'current'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCurrentClick();
        }
      });
    view = finder.findRequiredView(source, 2131689765, "field 'ibCollect' and method 'onCollectClick'");
    target.ibCollect = finder.castView(view, 2131689765, "field 'ibCollect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCollectClick();
        }
      });
    // The previous and next views are only wired for clicks and never stored, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, 2131689850, "method 'onPreviousClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPreviousClick();
        }
      });
    view = finder.findRequiredView(source, 2131689852, "method 'onNextClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNextClick();
        }
      });
  }

  /**
   * Clears only the fields that bind set; the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.rvAnswer = null;
    target.alert = null;
    target.current = null;
    target.ibCollect = null;
  }
}

/*
 * Connects AnswerFragment's views and click handlers to its layout. bind looks up each view by id
 * in source, casts it into the matching field of target, and gives five views click listeners that
 * call the target's handler methods. unbind clears the five stored fields again.
 */
package cn.com.telvabex.stk.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.telvabex.stk.R;

public class AnswerFragment$$ViewBinder<T extends AnswerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails with the quoted description, which names the
   * field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'alert'");
    target.alert = finder.castView(view, R.id.tv_alert, "field 'alert'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'current' and method 'onCurrentClick'");
    target.current = finder.castView(view, R.id.tv_current, "field 'current'");
    // A DebouncingOnClickListener ignores a click that comes right after another, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_collect, "field 'ibCollect' and method 'onCollectClick'");
    target.ibCollect = finder.castView(view, R.id.ib_collect, "field 'ibCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check, "field 'checkButton' and method 'onCheckClick'");
    target.checkButton = finder.castView(view, R.id.btn_check, "field 'checkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckClick();
      }
    });
    // The previous and next buttons only get listeners. No field holds them, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_previous, "method 'onPreviousClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.alert = null;
    target.current = null;
    target.ibCollect = null;
    target.checkButton = null;
  }
}

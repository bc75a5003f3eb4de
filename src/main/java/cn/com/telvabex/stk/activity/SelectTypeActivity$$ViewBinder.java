/*
 * Connects the selection screen's views to SelectTypeActivity when that activity is bound. The row
 * for each of the seven choices holds a label and a checkbox. bind() looks up both views, stores
 * them in the activity's fields, and routes clicks on each checkbox, each row container and the
 * start button to the matching activity handler. unbind() clears the stored view fields, so the
 * activity stops holding its views after the screen is torn down.
 */
package cn.com.telvabex.stk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.telvabex.stk.R;

/**
 * Works through ButterKnife's Finder abstraction, so the same code can resolve views from an
 * Activity, a View or a Dialog passed as source.
 */
public class SelectTypeActivity$$ViewBinder<T extends SelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks any listed id, findRequiredView fails with an
   * error that names the quoted field or method. All fields are assigned before bind returns, and
   * the handlers read several checkbox fields at once, so no handler can see a partly bound
   * activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mix, "field 'tvMix'");
    target.tvMix = finder.castView(view, R.id.tv_mix, "field 'tvMix'");
    // The checkbox is both stored in a field and given a click handler. That is why the
    // description mentions both, and why the same view reference is reused for setOnClickListener.
    view = finder.findRequiredView(source, R.id.cb_mix, "field 'cbMix' and method 'onMixCbClick'");
    target.cbMix = finder.castView(view, R.id.cb_mix, "field 'cbMix'");
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself. A
    // rapid double tap therefore toggles the selection once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMixCbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_single, "field 'tvSingle'");
    target.tvSingle = finder.castView(view, R.id.tv_single, "field 'tvSingle'");
    view = finder.findRequiredView(source, R.id.cb_single, "field 'cbSingle' and method 'onSingleCbClick'");
    target.cbSingle = finder.castView(view, R.id.cb_single, "field 'cbSingle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSingleCbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple'");
    target.tvMultiple = finder.castView(view, R.id.tv_multiple, "field 'tvMultiple'");
    view = finder.findRequiredView(source, R.id.cb_multiple, "field 'cbMultiple' and method 'onMultipleCbClick'");
    target.cbMultiple = finder.castView(view, R.id.cb_multiple, "field 'cbMultiple'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMultipleCbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_judgement, "field 'tvJudgement'");
    target.tvJudgement = finder.castView(view, R.id.tv_judgement, "field 'tvJudgement'");
    view = finder.findRequiredView(source, R.id.cb_judgement, "field 'cbJudgement' and method 'onJudgementCbClick'");
    target.cbJudgement = finder.castView(view, R.id.cb_judgement, "field 'cbJudgement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJudgementCbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.cb_answer, "field 'cbAnswer' and method 'onAnswerCbClick'");
    target.cbAnswer = finder.castView(view, R.id.cb_answer, "field 'cbAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAnswerCbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.cb_error, "field 'cbError' and method 'onErrorCbClick'");
    target.cbError = finder.castView(view, R.id.cb_error, "field 'cbError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onErrorCbClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'onCollectCbClick'");
    target.cbCollect = finder.castView(view, R.id.cb_collect, "field 'cbCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCollectCbClick();
      }
    });
    // The row containers are never stored in fields. They only receive listeners, so a tap
    // anywhere on a row runs the same selection logic as the checkbox.
    view = finder.findRequiredView(source, R.id.ll_mix, "method 'onMixClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMixClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_single, "method 'onSingleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSingleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_multiple, "method 'onMultipleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMultipleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_judgement, "method 'onJudgementClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJudgementClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "method 'onAnswerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAnswerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_error, "method 'onErrorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onErrorClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'onCollectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    // The start button only triggers onBeginClick; its state is never read elsewhere.
    view = finder.findRequiredView(source, R.id.btn_begin, "method 'onBeginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBeginClick();
      }
    });
  }

  /**
   * Only the fourteen view fields are nulled. The listeners stay attached to the views, but they
   * capture the target directly and do not depend on these fields being set.
   */
  @Override public void unbind(T target) {
    target.tvMix = null;
    target.cbMix = null;
    target.tvSingle = null;
    target.cbSingle = null;
    target.tvMultiple = null;
    target.cbMultiple = null;
    target.tvJudgement = null;
    target.cbJudgement = null;
    target.tvAnswer = null;
    target.cbAnswer = null;
    target.tvError = null;
    target.cbError = null;
    target.tvCollect = null;
    target.cbCollect = null;
  }
}

/*
 * Binds FeedbackActivity's send button and two text fields to their layout ids, and can clear them
 * again.
 */
package com.zalberex.simpleradip;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class FeedbackActivity$$ViewInjector<T extends com.zalberex.simpleradip.FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSendButton = (View) finder.findRequiredView(source, R.id.feedback_send_button, "field 'mSendButton'");
    // castView checks that the found view is an EditText and reports the field description if it
    // is not, before the cast is applied.
    target.mEmailText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.feedback_email, "field 'mEmailText'"), R.id.feedback_email, "field 'mEmailText'");
    target.mFeedbackText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.feedback_text, "field 'mFeedbackText'"), R.id.feedback_text, "field 'mFeedbackText'");
  }

  /**
   * Sets all three bound fields back to null.
   */
  @Override public void reset(T target) {
    target.mSendButton = null;
    target.mEmailText = null;
    target.mFeedbackText = null;
  }
}

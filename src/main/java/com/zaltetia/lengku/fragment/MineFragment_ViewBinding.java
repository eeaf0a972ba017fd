/*
 * Assigns the profile tab's text views and clickable rows from the fragment's root view to its
 * fields, and unbind clears them again. This binding attaches no click listeners, so the rows get
 * their handlers somewhere else.
 */
package com.zaltetia.lengku.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * source is the inflated root handed to the bind call; if any of the twelve ids is missing or
   * has a different view type, construction throws.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error that a failed lookup reports.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvPolicyAndAgreement = Utils.findRequiredViewAsType(source, R.id.tv_policy_and_agreement, "field 'tvPolicyAndAgreement'", TextView.class);
    // The rows are bound as LinearLayout, while the five views above are TextView; a layout that
    // changes a row's type fails at bind time.
    target.llChangepwd = Utils.findRequiredViewAsType(source, R.id.ll_changepwd, "field 'llChangepwd'", LinearLayout.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.ll_idea, "field 'llIdea'", LinearLayout.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
    target.llDownloadManager = Utils.findRequiredViewAsType(source, R.id.ll_download_manager, "field 'llDownloadManager'", LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of a destroyed layout.
    target.tvName = null;
    target.tvVersion = null;
    target.tvCache = null;
    target.tvExit = null;
    target.tvPolicyAndAgreement = null;
    target.llChangepwd = null;
    target.llIdea = null;
    target.llMsg = null;
    target.llClear = null;
    target.llDownloadManager = null;
    target.llCall = null;
    target.llChat = null;
  }
}

/*
 * Binds JoinBoardActivity's backIv and rv fields to the iv_back_joinboard and rv_joinboard views
 * under a root view, and clears them in unbind. Either lookup throws IllegalStateException if its
 * id is missing or the view has the wrong class. A second unbind call throws because target has
 * already been nulled.
 */
package net.duohuo.magapp.hq0564lt.activity.My;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.duohuo.magapp.hq0564lt.R;

import butterknife.internal.Utils;

public class JoinBoardActivity_ViewBinding implements Unbinder {
  public JoinBoardActivity target;

  @UiThread
  public JoinBoardActivity_ViewBinding(JoinBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinBoardActivity_ViewBinding(JoinBoardActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_back_joinboard, "field 'backIv'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_joinboard, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinBoardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.rv = null;
  }
}

/*
 * Butter Knife binding for NotificationDialog: sets its listView field from the source view, and
 * unbind clears that field.
 */
package com.belvefen.youradio.ui.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

/**
 * Binds listView from the given view; a missing id makes construction throw.
 */
public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  public NotificationDialog_ViewBinding(NotificationDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fr_moods_item_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    NotificationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than nulling the field again.
    this.target = null;

    target.listView = null;
  }
}

/*
 * Binds the create-mood screen's views to fields of a CreateMoodActivity and routes their events
 * to its handler methods. The constructor looks up each view by id in the source view and assigns
 * it to the target. It then attaches listeners that forward list clicks, focus changes, text
 * changes and touches to the target. Each view that gets a listener, and each text watcher, is
 * kept so that unbind can detach exactly those listeners later. unbind may run only once; it
 * clears the target's fields and listeners, and a second call throws.
 */
package com.belvefen.youradio.ui.activities;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class CreateMoodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private CreateMoodActivity target;

  private View searchListView;

  private View selectedListView;

  private View editView;

  /**
   * Held so unbind can pass this same instance to removeTextChangedListener, since a new watcher
   * would not match the one attached.
   */
  private TextWatcher editWatcher;

  private View nameView;

  private TextWatcher nameWatcher;

  @SuppressLint("ClickableViewAccessibility")
  public CreateMoodActivity_ViewBinding(CreateMoodActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type, so
    // a layout missing any of these ids fails at construction.
    target.help = Utils.findRequiredViewAsType(source, R.id.mood_new_help, "field 'help'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll'", NestedScrollView.class);
    target.noSearch = Utils.findRequiredViewAsType(source, R.id.new_result_no_search, "field 'noSearch'", LinearLayout.class);
    target.selectedMood = Utils.findRequiredViewAsType(source, R.id.selected_mood_layout, "field 'selectedMood'", LinearLayout.class);
    // The view is looked up once, cast for the target field, and also kept untyped in
    // searchListView for unbind; the description string only appears in the error raised when
    // lookup fails.
    view = Utils.findRequiredView(source, R.id.new_mood_result_list, "field 'mSearchList' and method 'onSearchClick'");
    target.mSearchList = Utils.castView(view, R.id.new_mood_result_list, "field 'mSearchList'", ListView.class);
    searchListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Only the row position is passed on; the parent, item view and row id are dropped.
        target.onSearchClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_mood_list, "field 'mSelectedList' and method 'onSelectedClick'");
    target.mSelectedList = Utils.castView(view, R.id.selected_mood_list, "field 'mSelectedList'", ListView.class);
    selectedListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        target.onSelectedClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'mEdit', method 'onFocusChange', and method 'onTextChanged'");
    target.mEdit = Utils.castView(view, R.id.edit_text, "field 'mEdit'", EditText.class);
    editView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    // Of the three watcher callbacks only onTextChanged forwards, with the full current text, so
    // the target sees every edit as it happens.
    editWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editWatcher);
    view = Utils.findRequiredView(source, R.id.mood_name, "field 'mName', method 'onChangedName', and method 'onTouch'");
    target.mName = Utils.castView(view, R.id.mood_name, "field 'mName'", EditText.class);
    nameView = view;
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onChangedName(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    // The handler's boolean is returned unchanged, so the target decides whether the touch is
    // consumed before the EditText handles it itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target and clearing the field first makes a second unbind call hit the null
    // check and throw.
    CreateMoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help = null;
    target.scroll = null;
    target.noSearch = null;
    target.selectedMood = null;
    target.mSearchList = null;
    target.mSelectedList = null;
    target.mEdit = null;
    target.mName = null;

    ((AdapterView<?>) searchListView).setOnItemClickListener(null);
    searchListView = null;
    ((AdapterView<?>) selectedListView).setOnItemClickListener(null);
    selectedListView = null;
    editView.setOnFocusChangeListener(null);
    ((TextView) editView).removeTextChangedListener(editWatcher);
    editWatcher = null;
    editView = null;
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView.setOnTouchListener(null);
    nameView = null;
  }
}

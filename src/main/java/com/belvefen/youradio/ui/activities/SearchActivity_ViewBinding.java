/*
 * Binds the search screen's result list, search box, empty-results view and help layout to fields
 * of a SearchActivity. It routes row clicks, and text changes and touches on the search box, to
 * the activity's handlers. The constructor keeps the list view, the search view and the watcher so
 * unbind can remove exactly those listeners. unbind clears the four target fields and throws if
 * called twice.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchListView;

  private View searchView;

  private TextWatcher searchWatcher;

  @SuppressLint("ClickableViewAccessibility")
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    target.noSearch = Utils.findRequiredViewAsType(source, R.id.new_result_no_search, "field 'noSearch'", LinearLayout.class);
    // The list view is both assigned to mSearchList and kept in searchListView, so unbind can
    // remove its click listener.
    view = Utils.findRequiredView(source, R.id.new_mood_result_list, "field 'mSearchList' and method 'onItemClick'");
    target.mSearchList = Utils.castView(view, R.id.new_mood_result_list, "field 'mSearchList'", ListView.class);
    searchListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edit_text, "field 'mSearchView', method 'onTextChanged', and method 'onTouch'");
    target.mSearchView = Utils.castView(view, R.id.search_edit_text, "field 'mSearchView'", EditText.class);
    searchView = view;
    // Only onTextChanged forwards to the target; the watcher is held because
    // removeTextChangedListener needs this same instance.
    searchWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(searchWatcher);
    // The target's return value decides whether the touch is consumed, which is how a tap on the
    // clear icon keeps the EditText from handling it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    // Looked up last, so a missing help_layout id still throws during construction, after the
    // earlier listeners have been attached.
    target.helpLayout = Utils.findRequiredViewAsType(source, R.id.help_layout, "field 'helpLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first means a second unbind fails the null check above.
    this.target = null;

    target.noSearch = null;
    target.mSearchList = null;
    target.mSearchView = null;
    target.helpLayout = null;

    ((AdapterView<?>) searchListView).setOnItemClickListener(null);
    searchListView = null;
    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchView.setOnTouchListener(null);
    searchView = null;
  }
}

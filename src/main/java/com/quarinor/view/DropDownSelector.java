/*
 * A text view that shows the current choice and opens a popup list of string items when tapped.
 * The constructor builds the popup, list and adapter, then installs the tap handler. setDropDown
 * fills the adapter and ignores item clicks for 300 ms. A bound ItemClickListener changes
 * selection only for a new row, then closes the popup and calls its hook.
 */
package com.quarinor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrolix.view.LeftDropDownSelector;

import app.navigation.ViewUtils;

import net.homesafe.R;

public class DropDownSelector extends AppCompatTextView {

  /**
   * bind must run before clicks arrive, because onItemClick reads owner. setListener does that
   * binding.
   */
  public static class ItemClickListener implements AdapterView.OnItemClickListener {
    private DropDownSelector owner;

    public void bind(DropDownSelector selector) {
      this.owner = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // While clicks are suppressed, or when the tapped row is already selected, the popup just
      // closes with no selection change or callback.
      if (!owner.isClickSuppressed() && !owner.isSelectedPosition(position)) {
        owner.setSelection(position);
        owner.dismissPopup();
        this.onItemSelected(position);
      } else {
        owner.dismissPopup();
      }
    }

    /** Override to do something after the selection is finished */
    public void onItemSelected(int position) {
    }
  }

  private DropDownAdapter adapter;
  PopupWindow popupWindow;
  ListView listView;
  /**
   * Index into the adapter's items. It starts at 0 before any text is shown.
   */
  public int selection = 0;

  private boolean suppressClick = false;
  /**
   * Row layout for the popup items. It is read when the constructor builds the adapter, before any
   * subclass field initializers run.
   */
  protected int layoutResId = R.layout.view_message_spinner_dropdown_item;

  public DropDownSelector(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews();
  }

  public void dismissPopup() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  public int getSelection() {
    return selection;
  }

  public String getSelectionName() {
    return getText().toString();
  }

  public boolean isClickSuppressed() {
    return suppressClick;
  }

  public void setupViews() {
    setupPopup(getContext());
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The left variant gets a popup 30 dp wider than the view, while other selectors match the
        // view's width. Both anchor below the tapped view with no offset.
        if (DropDownSelector.this instanceof LeftDropDownSelector) {
          popupWindow.setWidth(DropDownSelector.this.getWidth() + ViewUtils.dpToPx(getContext(), 30));
          popupWindow.showAsDropDown(v, 0, 0);
        } else {
          popupWindow.setWidth(DropDownSelector.this.getWidth());
          popupWindow.showAsDropDown(v, 0, 0);
        }
      }
    });
  }

  public void setupPopup(Context context) {
    popupWindow = new PopupWindow(context);

    listView = new PopupListView(context);
    listView.setBackgroundResource(R.color.ui_bg_light);

    adapter = new DropDownAdapter(getContext(), layoutResId);
    listView.setAdapter(adapter);
    // Equal global_padding above and below the list, with none at the sides.
    listView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.global_padding), 0, getResources().getDimensionPixelOffset(R.dimen.global_padding));

    popupWindow.setFocusable(true);
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setContentView(listView);
    popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popup_window));
  }

  public boolean isSelectedPosition(int position) {
    return position == selection;
  }

  public void setDropDown(String[] items) {
    if (adapter == null) {
      adapter = new DropDownAdapter(getContext(), layoutResId);
    }

    adapter.setItems(items);

    // For 300 ms after the items are replaced, onItemClick only dismisses the popup.
    suppressClick = true;
    postDelayed(new Runnable() {
      @Override
      public void run() {
        suppressClick = false;
      }
    }, 300);
  }

  public void setListener(ItemClickListener listener) {
    // Returns without binding if the list has not been created yet.
    if (listView == null) {
      return;
    }

    listener.bind(this);
    listView.setOnItemClickListener(listener);
  }

  public void setSelection(int index) {
    // An index at or beyond the item count is ignored. For example, with 3 items, 3 changes
    // nothing, while 2 selects and shows the third item.
    if (adapter != null && adapter.getCount() > index) {
      selection = index;
      setText(adapter.getItem(selection));
    }
  }
}

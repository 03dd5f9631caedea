package com.elrolix.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.BindView;

import net.homesafe.R;

import widget.LabelAdapter;

public class LabelSpinner extends FrameLayout{
    @BindView(R.id.spinner)
    Spinner _spinner;

    protected int itemLayoutRes;
    protected int dropDownLayoutRes;

    private ArrayAdapter<String> adapter;

    private boolean ignoreSelection;

    public int selection;

    protected LabelSpinner(){
        super(null);
    }

    /**
     * Reads the spinner's live position, not the `selection` field.
     */
    public int getSelection(){
        return _spinner.getSelectedItemPosition();
    }

    public String getSelectionName(){
        // The adapter holds Strings; the result is null when nothing is selected.
        return (String) _spinner.getSelectedItem();
    }

    public void setListener(ItemSelectedListener listener){
        // Unsupported; always throws.
        throw null;
    }

    public void setLabel(int label){
    }

    public void setLabel(String str){
    }

    public void setSelection(int selection){
        // The field mirrors the last requested index, even if the spinner later changes.
        this.selection = selection;
        this._spinner.setSelection(selection);
    }

    public void setSpinner(String[] items){
        // Uses the stored item layout; see setItems for the drop-down layout.
        this.setItems(items, itemLayoutRes);
    }

    public void setSpinnerBgRes(int res){
        this._spinner.setBackgroundResource(res);
    }

    public void setItems(String[] values, int itemLayoutRes){
        // A null array leaves the previous adapter in place.
        if (values == null){
            return;
        }
        adapter = new LabelAdapter(getContext(), itemLayoutRes, values);
        // Drop-down rows always use the field, whatever item layout is passed.
        adapter.setDropDownViewResource(this.dropDownLayoutRes);
        ignoreSelection = true;
        _spinner.setAdapter(adapter);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ignoreSelection = false;
            }
        }, 300);
    }

    /**
     * Empty callbacks; subclasses override only the ones they need.
     */
    public static class ItemSelectedListener implements Spinner.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}

/*
 * This is built on Spinner, so it shows the platform's drop-down and default item layouts, not the
 * library's own styled text view and popup list.
 */
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Replacement for the NiceSpinner library's view, which no registry serves, built on
 * android.widget.Spinner. attachDataSource shows the list's first entry; picking another entry
 * shows it and calls the listener. Attaching data never calls the listener.
 */
public class NiceSpinner extends Spinner {

    private OnSpinnerItemSelectedListener mListener;
    private int mShown = -1;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == mShown) {
                    return;
                }
                mShown = position;
                if (mListener != null) {
                    mListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void attachDataSource(List<?> list) {
        mShown = 0;
        ArrayAdapter<?> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }
}

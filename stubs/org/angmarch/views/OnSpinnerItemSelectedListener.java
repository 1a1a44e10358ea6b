package org.angmarch.views;

import android.view.View;

/**
 * Replacement for the NiceSpinner library's listener, which no registry serves: called when the
 * user picks an entry.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}

/*
 * Bundles a counter with two date layouts and their text views. The count starts at 0 and the
 * views start as null until they are assigned.
 */
package com.solsavo.pack.traveltracker.nb.classes;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class ContactRuntimeData {
    public int view_count= 0;
    public RelativeLayout r_s_date=null;
    public RelativeLayout r_e_date=null;
    public TextView s_date_txt=null;
    public TextView e_date_txt=null;

}

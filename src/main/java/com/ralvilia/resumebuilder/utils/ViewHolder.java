package com.ralvilia.resumebuilder.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvilia.resumebuilder.R;

/**
 * Row holder shared by the section lists. Rows come from all_list_viewholder (two text lines) or
 * all_list_viewholder_others (one line, so nameEdu stays null there). A row layout without one of
 * these ids leaves that field null.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView name, nameEdu;
    public TextView edit, delete;

    public ViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        nameEdu = itemView.findViewById(R.id.nameEdu);
        edit = itemView.findViewById(R.id.edit);
        delete = itemView.findViewById(R.id.delete);
    }
}

/*
 * Header row of a search results section: bindSection keeps a SearchRadioActivity.SectionItem and
 * shows its title, and a tap on the close view runs that item's action. The close listener is
 * attached in onFinishInflate, before any section is bound.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SearchRadioActivity;

public class RadioSectionView extends LinearLayout implements View.OnClickListener {

    private SearchRadioActivity.SectionItem section;

    public RadioSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.radio_section_close).setOnClickListener(this);
    }

    public void bindSection(SearchRadioActivity.SectionItem section) {
        this.section = section;
        TextView title = ((TextView) findViewById(R.id.radio_section_title));
        title.setText(section.getTitle());
    }

    @Override
    public void onClick(View v) {
       // Taps before bindSection do nothing, since no section is stored yet.
       if (section != null) {
           section.performAction();
       }
    }
}

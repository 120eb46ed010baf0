/*
 * Text view used as a list's section header; its title setter only forwards to setText.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A section header row in a radio list, such as "Recently Played" or "Radios".
 */
public class SectionView extends TextView {

    /**
     * The context-and-attributes constructor is the one layout inflation calls, so the header can
     * be declared in XML.
     */
    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null title leaves the header empty.
     */
    public void setTitle(String title) {
        setText(title);
    }
}

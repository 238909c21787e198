// Stands in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh.layout.footer): the
// load-more footer, shown while load-more is enabled.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Pull up to load more");
    }
}

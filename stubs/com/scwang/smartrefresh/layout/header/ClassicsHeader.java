// Stands in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh.layout.header): the
// text header that shows the state of a pull-to-refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public static final String PULL_DOWN = "Pull down to refresh";
    public static final String RELEASE = "Release to refresh";
    public static final String REFRESHING = "Refreshing...";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setText(PULL_DOWN);
    }
}

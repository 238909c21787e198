// Stands in for SmartRefreshLayout's OnRefreshListener (com.scwang.smartrefresh.layout.listener).
package unnamed;

import androidx.annotation.NonNull;

public interface PullRefreshListener {

    void onRefresh(@NonNull PullRefreshLayout refreshLayout);
}

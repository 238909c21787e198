// Stands in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api).
package unnamed;

public interface PullRefreshLayout {

    void finishRefresh();

    void finishRefresh(boolean success);
}

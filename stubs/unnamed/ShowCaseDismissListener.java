// Stands in for FancyShowCaseView's DismissListener (me.toptas.fancyshowcase).
package unnamed;

public interface ShowCaseDismissListener {

    void onDismiss(String id);

    void onSkipped(String id);
}

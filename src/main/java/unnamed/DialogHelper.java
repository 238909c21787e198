/*
 * Inflates the shared dialog layout into a Dialog with the app's dialog style. It fills a title, a
 * message and two button labels, and wires both buttons to one callback with a flag for which was
 * pressed. The dialog is returned without being shown, so the caller calls show(). Tapping a
 * button does not close it by itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dornenex.sinohealth.R;

/**
 * Builds the app's two-button message dialog. Both buttons report to one listener.
 */
public class DialogHelper {

    /**
     * confirm is true for the confirm button, false for cancel. The listener dismisses the dialog.
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public static Dialog create(Context context, String message, String cancelText, String confirmText,
                                OnDialogClickListener listener) {
        // A null title makes TextUtils.isEmpty true, so the title line is hidden.
        return create(context, null, message, cancelText, confirmText, listener);
    }

    /**
     * An empty title or message hides its line.
     */
    public static Dialog create(Context context, String title, String message, String cancelText,
                                String confirmText, final OnDialogClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMessage = view.findViewById(R.id.tv_dialog_message);
        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_dialog_confirm);
        tvTitle.setText(title);
        // GONE, not INVISIBLE, so a hidden line takes no space in the layout.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only used on a tap, so a null listener fails at that moment and
                // not at build time.
                listener.onClick(dialog, false);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(dialog, true);
            }
        });
        // Only the inflated view is set; any size or gravity for the window comes from
        // R.style.dialogStyle.
        dialog.setContentView(view);
        return dialog;
    }
}

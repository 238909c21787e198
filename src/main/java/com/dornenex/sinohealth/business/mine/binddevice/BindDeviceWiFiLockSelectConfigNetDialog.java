/*
 * Dialog fragment that shows the string argument content and routes its three buttons to the
 * listener, one method each, passing itself so the listener can dismiss it. Without a listener the
 * buttons do nothing.
 */
package com.dornenex.sinohealth.business.mine.binddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornenex.sinohealth.R;

import org.jetbrains.annotations.NotNull;

/**
 * A Wi-Fi scale was found while binding: shows the weight it read (argument "content") and hands the
 * choice (scan again, set up its network, only save) to the listener, which dismisses the dialog.
 */
public class BindDeviceWiFiLockSelectConfigNetDialog extends DialogFragment {

    /**
     * Kept only in this field, not in the arguments, so the caller sets it after creating the
     * dialog.
     */
    public OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onRescan(@NotNull DialogFragment dialog);

        void onConfigNetwork(@NotNull DialogFragment dialog);

        void onSaveOnly(@NotNull DialogFragment dialog);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in its dialog.
        View view = inflater.inflate(R.layout.dialog_bind_device_wifi_lock_select, container, false);
        TextView tvContent = view.findViewById(R.id.tv_wifi_lock_content);
        // With no arguments, or no content key, the text is set to null and the view shows
        // nothing.
        tvContent.setText(getArguments() != null ? getArguments().getString("content") : null);
        view.findViewById(R.id.tv_wifi_lock_rescan).setOnClickListener(v -> {
            // Rescan, config and save each call exactly one listener method.
            if (onSelectListener != null) onSelectListener.onRescan(this);
        });
        view.findViewById(R.id.tv_wifi_lock_config).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.onConfigNetwork(this);
        });
        view.findViewById(R.id.tv_wifi_lock_save).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.onSaveOnly(this);
        });
        return view;
    }
}

/*
 * Dialog fragment whose layout has three buttons, each passing the dialog itself to one listener
 * method, so the listener decides whether and how to dismiss it; the dialog does nothing else with
 * the taps.
 */
package com.dornenex.sinohealth.business.mine.binddevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornenex.sinohealth.R;

import org.jetbrains.annotations.NotNull;

/**
 * Tells that a bound Wi-Fi scale has no network set up yet; its three buttons (no remind, config,
 * cancel) go to the listener, which dismisses the dialog.
 */
public class BindDeviceConfigNetHintDialog extends DialogFragment {

    /**
     * Held only in this field, so it must be set before the buttons are tapped; while it is null
     * the taps do nothing.
     */
    public ConfigNetSelectListener onSelectListener;

    public interface ConfigNetSelectListener {
        void onNoRemind(@NotNull DialogFragment dialogFragment);

        void onConfig(@NotNull DialogFragment dialogFragment);

        void onCancel(@NotNull DialogFragment dialogFragment);
    }

    public void setOnSelectListener(ConfigNetSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in its dialog.
        View view = inflater.inflate(R.layout.dialog_bind_device_config_net_hint, container, false);
        view.findViewById(R.id.tv_config_net_no_remind).setOnClickListener(v -> {
            // Passing this lets the listener dismiss or inspect the exact dialog that was tapped.
            if (onSelectListener != null) onSelectListener.onNoRemind(this);
        });
        view.findViewById(R.id.tv_config_net_config).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.onConfig(this);
        });
        view.findViewById(R.id.tv_config_net_cancel).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.onCancel(this);
        });
        return view;
    }
}

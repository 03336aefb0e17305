package com.devbrackets.android.chromecast;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

/**
 * An abstract {@link DialogFragment} implementation to add
 * needed conveniences such as the {@link OnDismissListener}
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Fragment tag for every dialog shown through show(), so all such dialogs are added under the
     * same tag.
     */
    public static String TAG = "BaseDialog";

    private OnDismissListener dismissListener;

    /**
     * Cancelable by default, so back presses and outside touches dismiss the dialog and reach
     * onDismiss.
     */
    public BaseDialog() {
        //Makes certain we can dismiss the dialog when we want to
        this.setCancelable(true);
    }

    /**
     * Shows the dialog under TAG and returns the same instance, so the caller can chain
     * setDismissListener on the result.
     */
    public static BaseDialog show(FragmentManager fm, BaseDialog dialog) {
        dialog.show(fm,TAG);
        return dialog;
    }

    /**
     * Retrieves the Layouts ID that should be inflated to
     * create the view for the dialog
     *
     * @return The layout resource ID
     */
    protected abstract int getLayoutRes();

    /**
     * Retrieves the currently set {@link OnDismissListener}
     * for this {@link BaseDialog}
     *
     * @return The {@link OnDismissListener}
     */
    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is requested here, before onCreateView's layout is set as the window
        // content; Android rejects requestFeature once content has been added.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        //Disables the title bar for the dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflates the view
        return inflater.inflate(getLayoutRes(), container);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The super call runs first so the fragment's own dismissal handling is done before the
        // listener is told.
        super.onDismiss(dialog);

        //Notifies the listener that the dialog has been dismissed
        if (dismissListener != null) {
            // The listener is optional; with none set, dismissal stays silent.
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets the listener to be notified when the {@link BaseDialog} has been dismissed
     *
     * @param listener The listener to be notified
     */
    public void setDismissListener(OnDismissListener listener) {
        // Passing null removes the listener.
        this.dismissListener = listener;
    }


    /**
     * An interface intended to allow children notify the parent
     * {@link BaseDialog} that the Dialog has been dismissed
     */
    public interface OnDismissListener {
        /**
         * Notifies the listener that the Dialog has been dismissed
         */
        void onDismiss();
    }
}

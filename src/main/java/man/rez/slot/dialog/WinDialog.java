package man.rez.slot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import man.rez.slot.R;

/** Shows the amount won on a spin. */
public class WinDialog extends DialogFragment {

    public static WinDialog create() {
        WinDialog dialog = new WinDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setAmount(int amount) {
        getArguments().putInt("amount", amount);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.win, getArguments().getInt("amount")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

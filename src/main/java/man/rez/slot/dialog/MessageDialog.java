package man.rez.slot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import man.rez.slot.R;
import man.rez.slot.util.GameData;

import org.json.JSONObject;

/** Shows the text of the message settings; its button opens their "src". */
public class MessageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final JSONObject config = GameData.getInstance().getMessageConfig();
        return new AlertDialog.Builder(getActivity())
                .setMessage(config.optString("text"))
                .setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.optString("src"))));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

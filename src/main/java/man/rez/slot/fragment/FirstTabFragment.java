package man.rez.slot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import man.rez.slot.GameActivity;
import man.rez.slot.R;

/** The first tab's page: a button that opens the slot game. */
public class FirstTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button play = new Button(getContext());
        play.setText(R.string.play);
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GameActivity.class));
            }
        });
        return play;
    }
}

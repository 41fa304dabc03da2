/*
 * A stand-in for the Baidu speech SDK, which no registry serves. The real dialog listens to the
 * microphone; here a text field stands for it, and OK hands the typed text to the listener as the
 * single result under "results_recognition", then closes. The parameters are kept but not used.
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {

    private Bundle params;
    private DialogRecognitionListener listener;

    public BaiduASRDigitalDialog(Context context, Bundle params) {
        super(context);
        this.params = params;
        final EditText speech = new EditText(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> texts = new ArrayList<>();
                texts.add(speech.getText().toString());
                Bundle results = new Bundle();
                results.putStringArrayList("results_recognition", texts);
                if (listener != null) {
                    listener.onResults(results);
                }
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(speech);
        layout.addView(ok);
        setContentView(layout);
    }

    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }
}

/*
 * A stand-in for the Baidu speech SDK, which no registry serves: receives the recognition results
 * of a BaiduASRDigitalDialog, as a string list under "results_recognition".
 */
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

    void onResults(Bundle results);
}

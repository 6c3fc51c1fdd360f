/*
 * Records microphone audio into a 3GPP file in the external cache directory and plays it back,
 * driven by three buttons built in code. onCreate sets the file path, asks for RECORD_AUDIO and
 * builds the layout; the permission callback closes the screen unless the permission was granted.
 * Start and Play each create a new MediaRecorder or MediaPlayer, which Stop, the next Play or
 * onStop releases.
 */
package com.norvovex.acvc_system;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.IOException;

public class RecordingActivity extends AppCompatActivity {
    private static final String LOG_TAG = "AudioRecordTest";
    /**
     * Any number works as long as the result callback checks the same value.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 200;
    /**
     * Static, so every instance shares one path; each recording overwrites the same file.
     */
    private static String fileName = null;

    /**
     * Each start makes its own; each is released and set to null by its stop (the player also by
     * the next play) or in onStop.
     */
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;

    // Requesting permission to RECORD_AUDIO
    private boolean permissionToRecordAccepted = false;
    private String [] permissions = {Manifest.permission.RECORD_AUDIO};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_RECORD_AUDIO_PERMISSION:
                // Only one permission is requested, so index 0 holds its result; an interrupted
                // request has none. Any other request code leaves the flag false, which finishes
                // the screen.
                permissionToRecordAccepted  = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
        }
        if (!permissionToRecordAccepted ) finish();

    }

    /**
     * Routes the Start and Stop buttons to the recorder methods.
     */
    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    /**
     * Any earlier player is released first, so pressing Play again restarts playback instead of
     * overlapping it. If prepare fails, only a log line is written.
     */
    private void startPlaying() {
        if (player != null) {
            stopPlaying();
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
        }
    }

    /**
     * Needs a non-null player; in this screen it is reached only from startPlaying after that
     * check.
     */
    private void stopPlaying() {
        player.release();
        player = null;
    }

    /**
     * Order matters: source, then format, then output file and encoder, then prepare, then start.
     * If prepare fails, a log line is written and the recorder is released unstarted.
     */
    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(fileName);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed");
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Does nothing when no recorder exists, as before the first Start or after a failed prepare.
     */
    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Record to the external cache directory
        fileName = getExternalCacheDir().getAbsolutePath();
        // The file name is appended to the cache path, so the location is the same on every run.
        fileName += "/audiorecordtest.3gp";

        // The request is asynchronous: the buttons are built at once and the answer arrives later
        // in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_RECORD_AUDIO_PERMISSION);

        LinearLayout ll = new LinearLayout(this);
        Button startRecordingBtn = new Button(this);
        startRecordingBtn.setText("Start recodring");
        startRecordingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecord(true);
            }
        });

        Button stopRecordingBtn = new Button(this);
        stopRecordingBtn.setText("Stop recodring");
        stopRecordingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecord(false);
            }
        });

        // Weight 0 keeps each button at its wrap-content width; LinearLayout defaults to
        // horizontal, so the three buttons sit in one row.
        ll.addView(startRecordingBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0));

        ll.addView(stopRecordingBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0));

        Button playingRecordingBtn = new Button(this);
        playingRecordingBtn.setText("Play recodring");

        playingRecordingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlay(true);
            }
        });

        ll.addView(playingRecordingBtn, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0));

        setContentView(ll);
    }

    /**
     * Releases both objects so the microphone and player are not held while the screen is hidden;
     * a recording in progress is released without calling stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        if (player != null) {
            player.release();
            player = null;
        }
    }


}

/*
 * Plays a continuous sine tone on a background thread through a streaming AudioTrack. startMeNow
 * stores the frequency and starts a thread that runs genTone while isRunning is set, then
 * stopSound releases the track on that same thread. stopMeNow clears the flag and waits for the
 * thread. changeFrequency only updates freqOfTone, which the loop reads as it builds each
 * two-second buffer. getInstance returns one shared player.
 */
package com.norvivo.sash.loudsound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class TonePlayer {

    private static TonePlayer instance;

    private AudioTrack audioTrack;
    private Thread playThread = null;
    private volatile boolean isRunning = false;
    /**
     * 8000 samples per second for 2 seconds gives 16000 samples. generatedSnd holds two bytes per
     * 16-bit sample, 32000 bytes, and its length is also the track's buffer size.
     */
    private int sampleRate = 8000;
    private double freqOfTone = 1;

    private final int duration = 2;
    private final int numSamples = duration * sampleRate;
    private final double sample[] = new double[numSamples];
    private final byte generatedSnd[] = new byte[2 * numSamples];


    public TonePlayer(){
    }

    private void TonePlayer(){
        System.out.println("Create Tone Generator");
    }

    public static TonePlayer getInstance(){
        if (instance == null)
            instance = new TonePlayer();

        return instance;
    }

    private void genTone(){

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, generatedSnd.length, AudioTrack.MODE_STREAM);

        playSound();

        while (isRunning) {

            // fill out the array
            for (int i = 0; i < numSamples; ++i) {
                // One cycle lasts sampleRate / freqOfTone samples; for example, 25 Hz gives 320
                // samples per cycle.
                sample[i] = Math.sin(2 * Math.PI * i / (sampleRate/freqOfTone));
            }

            int idx = 0;

            for (final double dVal : sample) {
                // scale amplitude by frequency, capped at the 16-bit maximum
                double amplitude = Short.MAX_VALUE * 5 / Math.log(freqOfTone);
                if (amplitude > Short.MAX_VALUE) {
                    amplitude = Short.MAX_VALUE;
                }
                final short val = (short) (dVal * amplitude);

                // Low byte first, the little-endian order that ENCODING_PCM_16BIT expects.
                generatedSnd[idx++] = (byte) (val & 0x00ff);
                generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);
            }

            // In streaming mode write waits until the data is queued, so the loop runs at the pace
            // of playback and stopMeNow may wait up to one buffer.
            audioTrack.write(generatedSnd, 0, generatedSnd.length);

            audioTrack.setLoopPoints(0, generatedSnd.length/4, -1);
        }
    }

    private void playSound(){
        audioTrack.play();
    }

    private void stopSound(){
        audioTrack.flush();
        audioTrack.stop(); // Stop playback
        audioTrack.release(); // Release resources
    }

    /**
     * Calls made while a tone runs are ignored; use changeFrequency to retune a running tone.
     */
    public void startMeNow( double sliderValue ) {
        if (!isRunning){
            freqOfTone = sliderValue;
            playThread = new Thread() {
                public void run() {
                    genTone();
                     stopSound();
                }
            };

            // set before the thread starts, so that a stopMeNow that comes first is never undone
            isRunning = true;
            playThread.start();
        }
    }

    public void changeFrequency ( double sliderValue ) {
           freqOfTone = sliderValue;
    }

    /**
     * playThread must have been set by an earlier startMeNow. The join returns once the loop sees
     * the cleared flag and stopSound has run.
     */
    public void stopMeNow() {
        isRunning = false;
        try {
            playThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        playThread = null;
    }
}

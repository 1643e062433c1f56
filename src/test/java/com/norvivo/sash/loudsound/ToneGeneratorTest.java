/*
 * Tests the tone generator section that the app starts on. Presets set a level and range label,
 * the slider moves the level around a centred bar, and typed levels are committed when a touch
 * lands outside the field. An input filter caps the level, and Play writes a tone until Stop or a
 * preset ends it. Audio is checked by collecting every buffer ShadowAudioTrack receives and
 * counting zero crossings of the 16-bit samples, which gives the tone's frequency. The listener
 * may run on the player's writing thread while the test thread reads, so both lock the same
 * stream.
 */
package com.norvivo.sash.loudsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioTrack;

public class ToneGeneratorTest extends AppTestBase {

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Each preset or commit centres the bar at 15 and shows bounds 15 either side, for example 110
     * and 140 for level 125.
     */
    private void assertLevel(int level, int range) {
        assertEquals(String.valueOf(level), text(R.id.soundValue));
        assertEquals(activity.getString(range), text(R.id.tgRangeLabel));
        assertEquals("Min: " + (level - 15), text(R.id.minValue));
        assertEquals("Max: " + (level + 15), text(R.id.maxValue));
        assertEquals(15, ((SeekBar) view(R.id.volume_bar)).getProgress());
    }

    @Test
    public void presetsSetLevelRangeAndCentredBar() {
        view(R.id.midButton).performClick();
        assertLevel(125, R.string.diapozon2);
        view(R.id.highButton).performClick();
        assertLevel(1025, R.string.diapozon3);
        view(R.id.lowButton).performClick();
        assertLevel(25, R.string.diapozon1);
    }

    @Test
    public void sliderChangesLevelCountsAndFrequency() throws Exception {
        ((SeekBar) view(R.id.volume_bar)).setProgress(20);
        // The section starts at level 25, as the play test's crossings show, so progress 20 is
        // five steps above the centre 15 and gives 30.
        assertEquals("30", text(R.id.soundValue));
        assertEquals("20", text(R.id.minCurrentValue));
        assertEquals("10", text(R.id.maxCurrentValue));
        // freqOfTone is private and read by reflection from the TonePlayer singleton; a delta of 0
        // demands exactly 30.0.
        Field freq = TonePlayer.class.getDeclaredField("freqOfTone");
        freq.setAccessible(true);
        assertEquals(30.0, freq.getDouble(TonePlayer.getInstance()), 0);
    }

    @Test
    public void typedLevelIsCommittedWhenTouchLeavesTheField() {
        EditText field = view(R.id.soundValue);
        focus(field);
        field.setText("500");
        // The text was set without typing, so this outside touch is what commits it.
        touchOutside();
        assertLevel(500, R.string.diapozon2);

        focus(field);
        field.setText("");
        touchOutside();
        // An empty field commits nothing, and the earlier 500 stays.
        assertLevel(500, R.string.diapozon2);

        focus(field);
        field.setText("7");
        touchOutside();
        // A typed 7 is committed as 25 with the low range label.
        assertLevel(25, R.string.diapozon1);
    }

    @Test
    public void typedLevelIsCommittedAfterBackFromAnotherSection() {
        choose(1);
        // The typed level must still commit after leaving for the calculator and coming back.
        activity.onBackPressed();
        idle();
        EditText field = view(R.id.soundValue);
        focus(field);
        field.setText("2000");
        touchOutside();
        assertLevel(2000, R.string.diapozon3);
    }

    @Test
    public void filterKeepsLevelWithinTenThousand() {
        EditText field = view(R.id.soundValue);
        field.setText("1000");
        field.append("0");
        // 10000 is accepted, but one more digit would make 100000 and is rejected.
        assertEquals("10000", field.getText().toString());
        field.append("0");
        assertEquals("10000", field.getText().toString());
        // A digit typed over the selected text replaces it.
        field.getText().replace(0, 5, "9");
        assertEquals("9", field.getText().toString());
    }

    /** Sign changes in 16-bit little-endian samples. */
    private static int zeroCrossings(byte[] pcm) {
        int crossings = 0;
        int sign = 0;
        // Steps two bytes per sample; the i + 1 < length test drops a trailing odd byte.
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // The low byte is masked to 0..255 and the high byte keeps its sign when shifted; the
            // short cast keeps 16 bits, so bytes 0x00 and 0x80 give -32768.
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            int s = Integer.signum(sample);
            // Zero samples neither count nor reset the remembered sign, so a positive, zero,
            // negative run counts one crossing.
            if (s != 0 && sign != 0 && s != sign) {
                crossings++;
            }
            if (s != 0) {
                sign = s;
            }
        }
        return crossings;
    }

    /** A thousand two-second buffers: far more than a tone writes before Stop is seen. */
    private static final int TONE_LEFT_PLAYING = 1000 * 32000;

    @Test
    public void playWritesSineToneAtLevelAndStopOrPresetEndsIt() throws Exception {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                // Writes and the test's reads of written share this lock, as they may come from
                // different threads.
                synchronized (written) {
                    // Checked before writing, so the stream stops growing just past the limit.
                    if (written.size() > TONE_LEFT_PLAYING) {
                        // ends a play thread that missed Stop, so the test fails instead of hanging
                        throw new IllegalStateException("the tone kept playing after Stop");
                    }
                    written.write(data, 0, data.length);
                }
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            TextView play = view(R.id.soundButton);
            // Play and then Stop at once; staying under the limit shows Stop ended the writing.
            play.performClick();
            play.performClick();
            assertTrue("written " + written.size(), written.size() < TONE_LEFT_PLAYING);
            written.reset();

            // An emptied field plays the current level.
            ((EditText) view(R.id.soundValue)).setText("");
            play.performClick();
            // While playing, the button shows stop_play.
            assertEquals(activity.getString(R.string.stop_play), play.getText().toString());
            // Waits up to ten seconds for 32000 bytes, one two-second buffer: 8000 samples a
            // second times 2 bytes times 2 seconds.
            long end = System.currentTimeMillis() + 10000;
            while (written.size() < 32000 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            play.performClick();
            assertEquals(activity.getString(R.string.play), play.getText().toString());

            byte[] pcm;
            synchronized (written) {
                pcm = written.toByteArray();
            }
            // Two seconds at 8000 samples a second: 25 Hz gives 100 half waves.
            byte[] firstPass = new byte[32000];
            // Only the first full buffer is counted, so a partial later one cannot change the
            // result; 98 to 100 allows for samples at the wave's ends.
            System.arraycopy(pcm, 0, firstPass, 0, firstPass.length);
            int crossings = zeroCrossings(firstPass);
            assertTrue("crossings " + crossings, crossings >= 98 && crossings <= 100);
            Thread.sleep(100);
            // 100 ms after Stop nothing more has been written.
            assertEquals(pcm.length, written.size());

            play.performClick();
            // A preset tapped during playback stops the tone and returns the button to play.
            view(R.id.midButton).performClick();
            assertEquals(activity.getString(R.string.play), play.getText().toString());
            int stopped = written.size();
            Thread.sleep(100);
            assertEquals(stopped, written.size());
        } finally {
            // The listener list is static, so it is removed in finally to keep it out of later
            // tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }
}

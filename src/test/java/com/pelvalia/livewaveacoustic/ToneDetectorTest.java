/*
 * Each test plays sound through UltrasonicSender and collects the PCM bytes ShadowAudioTrack
 * reports to a listener. In the decoding tests, hear() feeds those bytes to ToneDetector in frames
 * of 1024 samples, followed by silence. The detector's listener writes messages as channel:digits
 * and channel tones as tone N into heard. hear() returns them as an ordered set. The last test
 * checks only that a channel tone plays when no detector is set as the sender's listener.
 */
package com.pelvalia.livewaveacoustic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrenia.module.eventappmodule.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** What UltrasonicSender plays, fed to ToneDetector a frame at a time as the microphone would deliver it. */
@RunWith(RobolectricTestRunner.class)
public class ToneDetectorTest extends AppTest {
    private final UltrasonicSender sender = UltrasonicSender.getInstance(RuntimeEnvironment.getApplication());
    private final ToneDetector detector = ToneDetector.getInstance(RuntimeEnvironment.getApplication());
    private final List<String> heard = new ArrayList<>();

    /** Runs the sending, waits until the sender's audio track has had all its samples, and decodes them. */
    private Set<String> hear(Runnable send) throws Exception {
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        sender.listener = detector; // as the running detector sets it
        detector.setListener(new DetectionListener() {
            public void shortMessageReceived(int channel) { heard.add("tone " + channel); }
            public void messageReceived(int channel, String message) { heard.add(channel + ":" + message); }
            public void beatDetected(double energy, boolean beat) { }
            public void frequencyChangedWithValue(int tone, double frequency) { }
        });
        send.run();
        // Polls every 500 ms until the captured size is unchanged and non-zero, so the sender's
        // track has finished writing.
        for (int size = -1; size != played.size() || size == 0; ) {
            size = played.size();
            Thread.sleep(500);
        }
        ShadowAudioTrack.removeAudioDataListener(speaker);
        byte[] pcm = played.toByteArray();
        short[] frame = new short[1024];
        // Steps 2048 bytes (1024 16-bit samples) at a time and runs 40 frames past the end.
        for (int at = 0; at < pcm.length + 40 * frame.length; at += 2 * frame.length) { // then silence
            for (int i = 0; i < frame.length; i++) {
                int p = at + 2 * i;
                // Little-endian 16-bit PCM: the low byte is masked to unsigned and the high byte
                // keeps its sign; bytes 0x34, 0x12 give 0x1234. Positions past the data, including
                // a last odd byte, become 0.
                frame[i] = p + 1 < pcm.length ? (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8)) : 0;
            }
            detector.processFrame(frame);
        }
        // Repeats collapse, so the tests compare which results came out, not how often.
        return new LinkedHashSet<>(heard);
    }

    @Test
    public void aMessageComesOutAsTheDigitsSentOnItsChannel() throws Exception {
        assertEquals(Set.of("1:1357"), hear(() -> sender.sendMessage(1, "1357")));
        heard.clear();
        // heard was cleared, so only this sending's results are compared.
        assertEquals("repeated digits and another channel's tones", Set.of("3:550072"), hear(() -> sender.sendMessage(3, "550072")));
    }

    @Test
    public void aChannelToneComesOutAsAShortMessage() throws Exception {
        assertEquals(Set.of("tone 17"), hear(() -> sender.playChannelTone(17)));
    }

    @Test
    public void aChannelToneIsPlayedBeforeAnyDetectorListens() throws Exception {
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(speaker);
        // No detector is listening, yet the tone must still play.
        sender.listener = null; // a detector sets it when it starts
        sender.playChannelTone(17);
        // Unlike hear, a size of zero also ends this poll once it stops changing; the assertion
        // then catches it.
        for (int size = -1; size != played.get(); Thread.sleep(500)) {
            size = played.get();
        }
        ShadowAudioTrack.removeAudioDataListener(speaker);
        assertTrue(played.get() > 0);
    }
}

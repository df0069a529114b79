package com.pelvalia.livewaveacoustic;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;

/**
 * Listens to the microphone and decodes what UltrasonicSender plays. Its tones lie on a 60 Hz grid
 * from 16810 Hz (index k = 0..53): channel group g (0..3) has start tone 13g, lead tone 13g+1,
 * separator 13g+2 and digits at 13g+3..13g+12; 52 is channel tone 52 and 53 (19990 Hz) alternates
 * with a channel tone. A message frame is lead, start, digits, lead, the digits being a two-digit
 * length, the message and a Luhn check digit. Beats come from the energy of the music band below
 * the tones against its recent average.
 */
public class ToneDetector extends AsyncTask<Void, Void, Void> {

	private static final int SAMPLE_RATE = 44100;
	private static final int FRAME = 1024;			// samples per step, ~23 ms
	private static final int WINDOW = 2048;			// samples per spectrum
	/**
	 * The grid ends at 16810 + 60 * 53 = 19990 Hz, tone 53.
	 */
	private static final double BASE_FREQ = 16810.0;
	private static final double STEP = 60.0;
	private static final int TONES = 54;
	private static final int ALTERNATE = 53;
	private static final double TONE_RATIO = 10.0;	// strongest tone against the grid average
	private static final int SILENCE_FRAMES = 10;	// frames without a tone that end a frame or burst
	/**
	 * 16000 * 2048 / 44100 = 743, so bins 1..742, up to about 15980 Hz, count as music.
	 */
	private static final int MUSIC_BINS = (int) (16000.0 * WINDOW / SAMPLE_RATE);	// beats: band below the tones

	// set while UltrasonicSender plays, so the detector does not hear itself
	static volatile boolean busy = false;
	private static ToneDetector instance;

	boolean pauseWhileSending = true;
	boolean blockWithHeadphone = true;

	private final Context context;
	private final FastFourierTransform fft = new FastFourierTransform(WINDOW);
	private final double[] samples = new double[WINDOW];
	private final double windowPower;
	private volatile DetectionListener listener;
	private volatile boolean retweet, autoAck, beatDetect;
	/**
	 * Index 0 enables short messages, indexes 1..4 the frames of groups 0..3.
	 */
	private volatile boolean[] channels = {true, true, true, true, true};
	private volatile int recordingSource = MediaRecorder.AudioSource.CAMCORDER;
	/**
	 * 43 frames of 1024 samples are about one second of beat history.
	 */
	private volatile int histBufSize = 43, skipFrameCount = 4, avgEnergyCap = 5;
	private volatile double cFactor = 0;

	// beat state
	private double[] history;
	private int historyCount, skipFrames;
	private boolean inBeat;

	// tone state
	private int candidate = -1, candidateFrames, current = -1, previous = -1, silentFrames;
	private int burstTone = -1, alternations, msgGroup = -1, lastRetweetTone = -1;
	private StringBuilder digits;
	private String lastMessage;

	private ToneDetector(Context context) {
		// The application context is kept, as the singleton outlives any one activity.
		this.context = context.getApplicationContext();
		double power = 0;
		for (double w : fft.window)
			power += w * w;
		// Sum of squared window weights; dividing by it puts band energy on a per-frame scale.
		windowPower = power;
	}

	/**
	 * Returns the running detector, or a new one when none has run yet or the last one ended.
	 */
	public static synchronized ToneDetector getInstance(Context context) {
		// An AsyncTask can execute only once, so a cancelled or finished one is replaced.
		if (instance == null || instance.isCancelled() || instance.getStatus() == Status.FINISHED)
			instance = new ToneDetector(context);
		return instance;
	}

	public void setListener(DetectionListener listener) { this.listener = listener; }
	public void setRetweet(boolean on) { retweet = on; }
	public void setAutoAck(boolean on) { autoAck = on; }
	public void setBeatDetect(boolean on) { beatDetect = on; }
	// in bidirectional mode listening goes on while this device sends
	public void setBidirectional(boolean on) { pauseWhileSending = !on; }
	public void setChannels(boolean chan0, boolean chan1, boolean chan2, boolean chan3, boolean chan4) {
		channels = new boolean[] {chan0, chan1, chan2, chan3, chan4};
	}
	public void setRecordingSource(int source) { recordingSource = source; }
	public void setHistBufSize(int size) { histBufSize = size; }
	public void setSkipFrameCount(int count) { skipFrameCount = count; }
	public void setAvgEnergyCap(int cap) { avgEnergyCap = cap; }
	public void setCFactor(double factor) { cFactor = factor; }

	@Override
	protected Void doInBackground(Void... params) {
		UltrasonicSender sender = UltrasonicSender.getInstance(context);
		sender.listener = this;
		sender.headphoneConnected = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();

		// At least four windows, 8192 samples, so reads keep up while a frame is processed.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4 * WINDOW);
		AudioRecord recorder = new AudioRecord(recordingSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		short[] frame = new short[FRAME];
		try {
			recorder.startRecording();
			while (!isCancelled()) {
				int read = 0;
				// read may return fewer samples than asked; the loop fills the whole frame.
				while (read < FRAME) {
					int n = recorder.read(frame, read, FRAME - read);
					// A negative count is an error code; returning lets finally release the
					// recorder.
					if (n < 0 || isCancelled())
						return null;
					read += n;
				}
				// While this device sends, frames are read but dropped and tone state cleared, so
				// no partial frame carries over.
				if (busy) {
					resetTones();
					continue;
				}
				processFrame(frame);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			recorder.release();
		}
		return null;
	}

	/**
	 * Takes the next frame of 16 bit samples; the spectrum of the last WINDOW samples gives the
	 * music energy for the beat detector and the strongest grid tone for the decoder.
	 */
	void processFrame(short[] frame) {
		// Windows overlap by half: each spectrum covers the previous frame and this one.
		System.arraycopy(samples, FRAME, samples, 0, WINDOW - FRAME);
		for (int i = 0; i < FRAME; i++)
			samples[WINDOW - FRAME + i] = frame[i] / 32768.0;
		double[] re = new double[WINDOW];
		double[] im = new double[WINDOW];
		for (int i = 0; i < WINDOW; i++)
			re[i] = samples[i] * fft.window[i];
		fft.transform(re, im);

		if (beatDetect) {
			// scaled so that it is the sum of squared samples of one frame of that band
			double energy = 0;
			for (int bin = 1; bin < MUSIC_BINS; bin++)
				energy += re[bin] * re[bin] + im[bin] * im[bin];
			detectBeat(energy / windowPower);
		}
		detectTone(strongestTone(re, im));
	}

	/**
	 * A beat starts when the frame energy exceeds C times the average energy of the last
	 * histBufSize frames (at least avgEnergyCap) and ends when it falls back; C is cFactor, or
	 * derived from the energy variance when cFactor is 0. After a beat starts, skipFrameCount
	 * frames are not judged.
	 */
	private void detectBeat(double energy) {
		// A new histBufSize restarts the history, and no beat is judged until it fills again.
		if (history == null || history.length != histBufSize) {
			history = new double[histBufSize];
			historyCount = 0;
		}
		if (historyCount >= history.length) {
			double average = 0, variance = 0;
			for (double h : history)
				average += h;
			average /= history.length;
			for (double h : history)
				variance += (h - average) * (h - average);
			variance /= history.length;
			// With variance 0, C is about 1.51; from variance 200 on it stays at 1.0.
			double c = cFactor > 0 ? cFactor : Math.max(1.0, 1.5142857 - 0.0025714 * variance);
			// Below avgEnergyCap the cap replaces the average, so quiet passages need energy above
			// C times the cap.
			boolean beat = energy > c * Math.max(average, avgEnergyCap);
			// Skipped frames are still added to the history below.
			if (skipFrames > 0) {
				skipFrames--;
			} else if (beat != inBeat) {
				inBeat = beat;
				if (beat)
					skipFrames = skipFrameCount;
				// The listener must be set before beats or tones are detected.
				listener.beatDetected(energy, beat);
			}
		}
		// Once full, historyCount stays in [length, 2 * length), e.g. 43 to 85, so the index wraps
		// without overflow.
		history[historyCount++ % history.length] = energy;
		if (historyCount == 2 * history.length)
			historyCount = history.length;
	}

	/**
	 * Returns the grid index of the strongest tone in the window, or -1 when no tone stands out
	 * from the others.
	 */
	private int strongestTone(double[] re, double[] im) {
		ToneEnergy strongest = new ToneEnergy(-1, 0.0);
		double total = 0;
		for (int k = 0; k < TONES; k++) {
			// Tone 0: 16810 * 2048 / 44100 = 780.6, bin 781; tones lie 2.8 bins apart, so each has
			// its own bin.
			int bin = (int) Math.round((BASE_FREQ + STEP * k) * WINDOW / SAMPLE_RATE);
			double e = re[bin] * re[bin] + im[bin] * im[bin];
			total += e;
			if (e > strongest.energy)
				strongest = new ToneEnergy(k, e);
		}
		// Must exceed ten times the mean of all 54 tone energies; an all-zero spectrum gives -1.
		return strongest.energy > TONE_RATIO * total / TONES ? strongest.tone : -1;
	}

	/**
	 * A tone counts once it is the strongest in two frames; each change of counted tone is
	 * decoded. A long enough silence drops any frame or burst in progress.
	 */
	private void detectTone(int k) {
		if (k == -1) {
			// Equality resets once per silent run; 10 frames are about 0.23 s.
			if (++silentFrames == SILENCE_FRAMES)
				resetTones();
			return;
		}
		silentFrames = 0;
		if (k != candidate) {
			candidate = k;
			candidateFrames = 1;
		} else if (++candidateFrames == 2 && k != current) {
			previous = current;
			current = k;
			listener.frequencyChangedWithValue(k, BASE_FREQ + STEP * k);
			decode(k);
		}
	}

	/**
	 * lastMessage and lastRetweetTone survive, so repeats are still filtered after a reset.
	 */
	private void resetTones() {
		candidate = current = previous = burstTone = msgGroup = -1;
		alternations = 0;
		digits = null;
	}

	/**
	 * Channel of a channel tone index, or -1 for start, lead and separator tones and 53.
	 */
	private static int channelOf(int k) {
		if (k == 52)
			return 52;
		// For example k = 16: digit 16 % 13 - 3 = 0 in group 1, channel 10; k = 25 gives 19.
		int digit = k % 13 - 3;
		return (k < 52 && digit >= 0) ? (k / 13) * 10 + digit : -1;
	}

	private void decode(int k) {
		if (k == ALTERNATE) {
			// a channel tone alternating with 53 twice is a short message
			int channel = channelOf(previous);
			if (channel == -1)
				return;
			if (previous != burstTone) {
				burstTone = previous;
				alternations = 0;
			}
			// Equality fires once per burst; channels[0] gates all short messages.
			if (++alternations == 2 && channels[0])
				shortMessage(channel);
			return;
		}
		int group = k / 13, role = k % 13;
		// Tone 53 was handled above, so only 52 lands here; it drops any open frame.
		if (group > 3) {
			digits = null;
		} else if (role == 0) {
			msgGroup = group;
			digits = new StringBuilder();
		} else if (digits == null || group != msgGroup) {
			digits = null;
		} else if (role == 1) {
			frameEnded(digits.toString());
			digits = null;
		} else if (role >= 3) {
			// The separator adds no digit; it lets the same digit be sent twice in a row.
			digits.append(role - 3);
		}
	}

	private void shortMessage(int channel) {
		listener.shortMessageReceived(channel);
		// A channel is replayed only if it differs from the channel replayed last.
		if (retweet && channel != lastRetweetTone) {
			lastRetweetTone = channel;
			UltrasonicSender.getInstance(context).playChannelTone(channel);
		}
	}

	/**
	 * Checks the length prefix and the Luhn digit of a received frame and reports its message.
	 */
	private void frameEnded(String frame) {
		// Groups 0..3 map to channels 1..4.
		int channel = msgGroup + 1;
		// At least two length digits and the check digit.
		if (frame.length() < 3 || !channels[channel])
			return;
		// For example "05", five message digits and a check digit make 8 characters.
		int length = Integer.parseInt(frame.substring(0, 2));
		if (frame.length() != length + 3)
			return;
		UltrasonicSender sender = UltrasonicSender.getInstance(context);
		// The check digit covers the length prefix and the message.
		if (!sender.checkDigit(frame.substring(0, length + 2)).equals(frame.substring(length + 2)))
			return;
		String message = frame.substring(2, length + 2);
		// Every valid frame is reported; retweet and acknowledgement happen only for a new
		// message.
		listener.messageReceived(channel, message);
		if (!message.equals(lastMessage)) {
			lastMessage = message;
			if (retweet)
				sender.queueMessage(channel, message);
			if (autoAck)
				sender.playChannelTone(52);
		}
	}
}

/*
 * Sends decimal-digit messages and single channel beacons as sequences of near-ultrasonic tones
 * through an AudioTrack. queueMessage puts a message on a static queue. One dispatcher thread,
 * started by the first constructed instance, takes each entry and sets a Timer for the next
 * ten-second slot, whose task calls sendMessage on the instance stored by getInstance. sendMessage
 * and playChannelTone each build their tones on a new background thread, then, holding this
 * object's monitor, create a track with prepareTrack, synthesize every tone with playTone and
 * release the track. When a listener is set, the static ToneDetector.busy flag makes a send skip
 * while it is set, and sending sets it during playback if the listener asks to pause while
 * sending.
 */
package com.pelvalia.livewaveacoustic;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UltrasonicSender {

	/**
	 * Shared by every instance: messages from queueMessage wait here until the dispatcher thread
	 * takes them.
	 */
	static BlockingQueue<ChannelMessage> queue = new LinkedBlockingQueue<ChannelMessage>();
	/**
	 * Static, so only the first constructed instance starts a dispatcher; later constructors find
	 * it non-null and start none.
	 */
	static Thread thread = null;
	
	private Context context = null;
	private static UltrasonicSender instance;
	/**
	 * Recreated by each prepareTrack and released after each send; playTone writes to whatever
	 * track is current, so callers hold this object's monitor around the prepare, play and release
	 * sequence.
	 */
	AudioTrack track = null;
	/**
	 * Output rate in Hz; playTone derives sample counts and sine phase from it, and prepareTrack
	 * opens the track at the same rate.
	 */
	int sampleRate = 44100;
	public ToneDetector listener;
	private Double volume = 1.0;
	boolean headphoneConnected;
	/**
	 * Set to true after a full message has been played five times; nothing in this class resets
	 * it.
	 */
	boolean messageSent;

	private UltrasonicSender() {
	}
	

	/**
	 * Queued messages are sent only through the instance that getInstance stores, so getInstance
	 * must have been called before a queued message comes due.
	 */
	public UltrasonicSender(Context context) {
		this.context = context;
		// start the consumer that schedules queued messages
		Runnable dispatcher = new MessageDispatcher(queue);

		if (thread == null) {
			thread = new Thread(dispatcher);
			thread.start();
		}
	}



	/**
	 * Lazily creates the single stored instance; later calls return it and ignore their context
	 * argument.
	 */
	public static UltrasonicSender getInstance(Context context) {

		if (instance == null) {
			instance = new UltrasonicSender(context);
		}
		return instance;
	}

	/**
	 * Returns the next ten-second boundary (seconds 10 to 50), or the start
	 * of the following minute once second 50 has passed.
	 */
	private static Calendar nextSlot() {

		// Worked example: at 12:34:27.400 the second is 27, next becomes 30 and the result is
		// 12:34:30.000; at 12:34:05 the result is 12:34:10.000.
		Calendar c = Calendar.getInstance();
		int second = c.get(Calendar.SECOND);
		// Milliseconds are zeroed so the slot starts exactly on the second.
		c.set(Calendar.MILLISECOND, 0);

		int next = 10;
		if (second >= 10) {
			next = 20;
			if (second >= 20) {
				next = 30;
				if (second >= 30) {
					next = 40;
					if (second >= 40) {
						next = 50;

						// At exactly second 50 the calendar keeps second 50, a time up to a second
						// in the past, and Timer.schedule runs a task with a past time at once.
						if (second >= 50) {
							// Past second 50 the time rolls to second 0 of the next minute,
							// carrying into the hour and day: 23:59:55 becomes 00:00:00 of the
							// next day.
							if (second > 50) {
								c.set(Calendar.SECOND, 0);
								if (c.get(Calendar.MINUTE) >= 59) {
									c.set(Calendar.MINUTE, 0);
									if (c.get(Calendar.HOUR_OF_DAY) >= 23) {
										c.set(Calendar.HOUR_OF_DAY, 0);
										c.set(Calendar.DAY_OF_YEAR,
												c.get(Calendar.DAY_OF_YEAR) + 1);
									} else {
										c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) + 1);
									}
								} else {
									c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) + 1);
								}
							}
							return c;
						}
					}
				}
			}
		}

		c.set(Calendar.SECOND, next);
		return c;
	}

	// Luhn check digit of a string of decimal digits
	public String checkDigit(String string) {
		int factor = 2;
		Boolean isOdd = true;
		int sum = 0;
		int codePoint = 0;
		// Digits are read from the right, doubling the first and every second one after it and
		// subtracting 9 from results above 9; for "017", 7 doubles to 14 and gives 5, 1 stays 1, 0
		// doubles to 0, and the sum is 6.
		for (int i = string.length() - 1; i >= 0; i--) {
			codePoint = Character.digit(string.charAt(i), 10);
			if (isOdd) {
				codePoint = codePoint * factor;
				if (codePoint > 9) {
					codePoint = codePoint - 9;
				}
			}
			sum += codePoint;
			isOdd = !isOdd;
		}
		// The returned digit brings the sum to a multiple of ten, so a residue of 6 gives "4", and
		// a residue of 0 gives "0" instead of 10.
		int residue = (sum % 10);
		if (residue == 0)
			return "0";
		return "" + String.format("%d", ((10 - residue)));
	}

	public void detachContext() {
		// The headphone toast in prepareTrack is the only reader of the context.
		context = null;
	}

	// play tone
	public void playTone(double frequency, double duration) {
		// 1. use sampleRate to determine the number of samples
		int numSamples = (int) Math.ceil(sampleRate * duration);
		// A 0.1 s tone at 44100 Hz gives 4410 samples and 8820 bytes of output.
		double sample[] = new double[numSamples];

		// A volume outside (0, 1] is replaced by 1.0, and the replacement stays for later calls.
		if (volume <= 0 || volume > 1) {
			volume = 1.0;
		}
		// at max volume short var will take 32767
		double amplitude = volume * Short.MAX_VALUE;
		// Step per sample of a triangular envelope that peaks at mid-tone: at volume 1 with 4410
		// samples it is 32767 / 2205, about 14.9.
		double increment = amplitude / (numSamples / 2);
		// 2. two bytes per 16 bit sample
		byte stream[] = new byte[2 * numSamples];
		// 3. using the frequency, calculate the sine wave samples
		for (int i = 0; i < numSamples; ++i) {
			// Sine wave
			sample[i] = Math
					.sin(2 * frequency * Math.PI * i / (sampleRate));
		}
		// 4. Convert to 16 bit PCM sound array with a linear
		// ramp-up and ramp-down envelope
		int idx = 0;
		int i = 0;
		short val = 0;
		// The envelope starts at one step, rises by one step per sample up to the amplitude, then
		// falls by one step per sample but not below zero, so no tone starts or stops at full
		// amplitude.
		double ramp = increment;
		// ramp-up first
		for (i = 0; i < numSamples / 2; ++i) {
			// scale to current amplitude
			val = (short) ((sample[i] * ramp));
			ramp += increment;
			ramp = Math.min(ramp, amplitude);
			// in 16 bit wav PCM, first byte is the low order byte
			stream[idx++] = (byte) (val & 0x00ff);
			stream[idx++] = (byte) ((val & 0xff00) >>> 8);
			// Attack
		}
		// ramp-down
		for (i = i; i < numSamples; ++i) {
			// scale to current amplitude
			val = (short) ((sample[i] * ramp));
			ramp = Math.max(ramp - increment, 0.0);
			// in 16 bit wav PCM, first byte is the low order byte
			stream[idx++] = (byte) (val & 0x00ff);
			stream[idx++] = (byte) ((val & 0xff00) >>> 8);
			// Release
		}
		try {
			// track must already exist from prepareTrack; a null track makes this throw, and the
			// exception is swallowed below.
			track.write(stream, 0, stream.length);
			track.play();
		} catch (Exception e) {
			// playback failures are ignored
		}
	}

	/**
	 * Plays a beacon for one channel on a background thread; channels 0 to 39 and 52 have tones,
	 * and any other channel returns without sound.
	 */
	public void playChannelTone(final int channel) {
		Thread th = new Thread() {
			@Override
			public void run() {
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				try {
					// With a listener present, a set busy flag makes this beacon skip entirely
					// rather than wait.
					if (listener != null && ToneDetector.busy)
						return;
					// Tones are spaced 60 Hz apart in four groups of ten (channels 0-9, 10-19,
					// 20-29, 30-39) with 240 Hz gaps between groups; sendMessage uses the same
					// table, and the gaps hold its start, lead and separator tones for channels 2
					// to 4.
					double freq = -1.0;
					if (channel == 0)
						freq = 16990.0;
					if (channel == 1)
						freq = 17050.0;
					if (channel == 2)
						freq = 17110.0;
					if (channel == 3)
						freq = 17170.0;
					if (channel == 4)
						freq = 17230.0;
					if (channel == 5)
						freq = 17290.0;
					if (channel == 6)
						freq = 17350.0;
					if (channel == 7)
						freq = 17410.0;
					if (channel == 8)
						freq = 17470.0;
					if (channel == 9)
						freq = 17530.0;
					if (channel == 10)
						freq = 17770.0;
					if (channel == 11)
						freq = 17830.0;
					if (channel == 12)
						freq = 17890.0;
					if (channel == 13)
						freq = 17950.0;
					if (channel == 14)
						freq = 18010.0;
					if (channel == 15)
						freq = 18070.0;
					if (channel == 16)
						freq = 18130.0;
					if (channel == 17)
						freq = 18190.0;
					if (channel == 18)
						freq = 18250.0;
					if (channel == 19)
						freq = 18310.0;
					if (channel == 20)
						freq = 18550.0;
					if (channel == 21)
						freq = 18610.0;
					if (channel == 22)
						freq = 18670.0;
					if (channel == 23)
						freq = 18730.0;
					if (channel == 24)
						freq = 18790.0;
					if (channel == 25)
						freq = 18850.0;
					if (channel == 26)
						freq = 18910.0;
					if (channel == 27)
						freq = 18970.0;
					if (channel == 28)
						freq = 19030.0;
					if (channel == 29)
						freq = 19090.0;
					if (channel == 30)
						freq = 19330.0;
					if (channel == 31)
						freq = 19390.0;
					if (channel == 32)
						freq = 19450.0;
					if (channel == 33)
						freq = 19510.0;
					if (channel == 34)
						freq = 19570.0;
					if (channel == 35)
						freq = 19630.0;
					if (channel == 36)
						freq = 19690.0;
					if (channel == 37)
						freq = 19750.0;
					if (channel == 38)
						freq = 19810.0;
					if (channel == 39)
						freq = 19870.0;
					if (channel == 52)
						freq = 19930.0;

					if (freq == -1.0)
						return;
					if (listener != null && listener.pauseWhileSending)
						ToneDetector.busy = true;
					// Each attempt plays the channel tone ten times, alternating with the 19990 Hz
					// tone, each for 0.1 s.
					// One sending at a time: the track field is shared.
					synchronized (UltrasonicSender.this) {
						// Twenty 0.1 s tones make the beacon last about two seconds; nothing plays
						// when prepareTrack refuses because of headphones.
						if (prepareTrack() == true) {
							for (int i = 0; i < 10; i++) {
								playTone(freq, 0.1);
								playTone(19990.0, 0.1);
							}
							releaseTrack();
						}
					}
					// busy is cleared whether or not the track was made, and also on any exception
					// below.
					if (listener != null)
						ToneDetector.busy = false;
				} catch (Exception e) {
					if (listener != null)
						ToneDetector.busy = false;
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

	/**
	 * The static queue is unbounded, so put does not wait; the message goes out at the next
	 * ten-second slot through the dispatcher, and any exception here is dropped.
	 */
	public void queueMessage(int channel, String message) {
		try {
			ChannelMessage m = new ChannelMessage(channel, message);
			UltrasonicSender.queue.put(m);
		} catch (Exception e) {
		}
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public Boolean prepareTrack() {
		// Callers must hold this object's monitor and call releaseTrack afterwards; a true result
		// means track holds a new stream-mode, mono, 16-bit track sized to the minimum buffer.
		Boolean ready = true;
		// When the detector blocks sending with headphones and they are connected, no track is made
		// and a toast is shown on the main thread.
		if (listener != null && listener.blockWithHeadphone == true && headphoneConnected == true) {
			// prepareTrack runs on worker threads, so the toast is posted to the main looper.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context,
							"unable to function with headphone inuse",
							Toast.LENGTH_LONG).show();
				}
			});
			ready = false;
		} else {
			int buffsize = AudioTrack.getMinBufferSize(
					sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, buffsize,
					AudioTrack.MODE_STREAM);

		}
		return ready;
	}

	/**
	 * Encodes message, read as decimal digits, into a tone sequence and plays it on a background
	 * thread.
	 */
	public void sendMessage(final int channel, final String message) {
		Thread th = new Thread() {
			@Override
			public void run() {
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				try {
					if (listener != null && ToneDetector.busy)
						return;
					StringBuilder sb = new StringBuilder();
					// Frame: zero-padded two-digit length, the message, then its Luhn check digit;
					// "7" becomes "017" and then "0174".
					sb.append(String.format("%02d", message.length()));
					sb.append(message);
					sb.append(checkDigit(sb.toString()));
					// lead/trail tone, start tone and separator tone of the channel group
					double separatorTone = 16930.0;
					double leadTone = 16870.0;
					double startTone = 16810.0;
					if (channel == 2) {
						startTone = 17590.0;
						leadTone = 17650.0;
						separatorTone = 17710.0;
					} else if (channel == 3) {
						startTone = 18370.0;
						leadTone = 18430.0;
						separatorTone = 18490.0;
					} else if (channel == 4) {
						startTone = 19150.0;
						leadTone = 19210.0;
						separatorTone = 19270.0;
					}

					// Order: lead tone twice, start tone, one tone per frame digit, then a closing
					// lead tone.
					ArrayList list = new ArrayList();
					list.add(leadTone);
					list.add(leadTone);
					list.add(startTone);

					int lastdigit = -1;
					for (int i = 0; i < sb.length(); ++i) {
						int digit = Character.digit(sb.charAt(i), 10);
						// Each channel owns ten consecutive table entries: channel 1 maps digits
						// to entries 0-9, channel 2 to 10-19, up to channel 4 with 30-39; an entry
						// outside 0 to 39 leaves f as the separator tone.
						int channelDigit = digit + (channel - 1) * 10;
						double f = separatorTone;
						if (channelDigit == 0)
							f = 16990.0;
						if (channelDigit == 1)
							f = 17050.0;
						if (channelDigit == 2)
							f = 17110.0;
						if (channelDigit == 3)
							f = 17170.0;
						if (channelDigit == 4)
							f = 17230.0;
						if (channelDigit == 5)
							f = 17290.0;
						if (channelDigit == 6)
							f = 17350.0;
						if (channelDigit == 7)
							f = 17410.0;
						if (channelDigit == 8)
							f = 17470.0;
						if (channelDigit == 9)
							f = 17530.0;
						if (channelDigit == 10)
							f = 17770.0;
						if (channelDigit == 11)
							f = 17830.0;
						if (channelDigit == 12)
							f = 17890.0;
						if (channelDigit == 13)
							f = 17950.0;
						if (channelDigit == 14)
							f = 18010.0;
						if (channelDigit == 15)
							f = 18070.0;
						if (channelDigit == 16)
							f = 18130.0;
						if (channelDigit == 17)
							f = 18190.0;
						if (channelDigit == 18)
							f = 18250.0;
						if (channelDigit == 19)
							f = 18310.0;
						if (channelDigit == 20)
							f = 18550.0;
						if (channelDigit == 21)
							f = 18610.0;
						if (channelDigit == 22)
							f = 18670.0;
						if (channelDigit == 23)
							f = 18730.0;
						if (channelDigit == 24)
							f = 18790.0;
						if (channelDigit == 25)
							f = 18850.0;
						if (channelDigit == 26)
							f = 18910.0;
						if (channelDigit == 27)
							f = 18970.0;
						if (channelDigit == 28)
							f = 19030.0;
						if (channelDigit == 29)
							f = 19090.0;
						if (channelDigit == 30)
							f = 19330.0;
						if (channelDigit == 31)
							f = 19390.0;
						if (channelDigit == 32)
							f = 19450.0;
						if (channelDigit == 33)
							f = 19510.0;
						if (channelDigit == 34)
							f = 19570.0;
						if (channelDigit == 35)
							f = 19630.0;
						if (channelDigit == 36)
							f = 19690.0;
						if (channelDigit == 37)
							f = 19750.0;
						if (channelDigit == 38)
							f = 19810.0;
						if (channelDigit == 39)
							f = 19870.0;

						// repeated digits are separated by the separator tone
						if (channelDigit == lastdigit) {
							list.add(separatorTone);
						}
						list.add(f);
						lastdigit = channelDigit;
					}
					// For "7" on channel 1 the list is 16870, 16870, 16810, 16990, 17050, 17410,
					// 17230, 16870.
					list.add(leadTone);

					Log.d("DEBUG", "sending message " + message);
					Log.d("DEBUG", "tone array " + list.toString());
					@SuppressWarnings("unchecked")
					final List<Double> toneArr = new ArrayList(list);
					if (listener != null && listener.pauseWhileSending)
						ToneDetector.busy = true;
					// channel 53 has no tone assigned, so no tone is played here
					playChannelTone(53);

					// Same monitor as playChannelTone, so a beacon and a message never share the
					// track at once; the list plays five times, so the "7" example lasts 8 × 0.1 s
					// × 5 = 4 s.
					synchronized (UltrasonicSender.this) {
						if (prepareTrack() == true) {
							for (int j = 0; j < 5; j++) {

								for (int i = 0; i < toneArr.size(); i++) {
									playTone(toneArr.get(i), 0.1);
								}
							}
							messageSent = true;
							releaseTrack();
						}
					}
					if (listener != null)
						ToneDetector.busy = false;
				} catch (Exception e) {
					if (listener != null)
						ToneDetector.busy = false;
					e.printStackTrace();
				}
			}

		};
		th.start();
	}

	/**
	 * Timer task that hands a queued message to sendMessage at its slot, through the static
	 * instance rather than the enclosing one.
	 */
	class ScheduledSend extends TimerTask {
		int channel;
		String message;

		ScheduledSend(int channel, String message) {
			this.channel = channel;
			this.message = message;
		}

		public void run() {
			UltrasonicSender.instance.sendMessage(channel, message);
		}

	}

	// schedules each queued message at the next time slot
	public class MessageDispatcher implements Runnable {
		protected BlockingQueue queue = null;

		public MessageDispatcher(BlockingQueue
				queue) {
			
				this.queue = queue;
		}
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			while (true == true && !Thread.interrupted()) {
				try {
					// take blocks until a message is queued.
					ChannelMessage m = (ChannelMessage) this.queue.take();
					String message = m.message;
					int channel = m.channel;

					Calendar c = nextSlot();
					// Each message gets its own Timer, so messages taken before the same slot are
					// scheduled for the same instant.
					Timer timer = new Timer();
					timer.schedule(new ScheduledSend(channel, message), c.getTime());

				} catch (InterruptedException e) {
					// An interrupt during take ends the loop; the static thread field keeps its
					// value, so no later constructor restarts a dispatcher.
					Log.d("DEBUG", "thread 1 stop");
					break;
				}
			}
		}
	}

	/**
	 * The field keeps pointing at the released track until the next prepareTrack replaces it.
	 */
	public void releaseTrack() {
		if (track != null)
			track.release();
	}

}

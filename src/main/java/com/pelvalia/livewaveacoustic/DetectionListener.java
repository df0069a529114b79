/*
 * Callback interface for reporting received channel messages, detected beats and frequency
 * changes.
 */
package com.pelvalia.livewaveacoustic;

public interface DetectionListener {
	void shortMessageReceived(int channel);

	void messageReceived(int channel, String message);

	void beatDetected(double energy, boolean beat);

	void frequencyChangedWithValue(int tone, double frequency);
}

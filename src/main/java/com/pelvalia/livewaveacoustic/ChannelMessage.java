/*
 * Pairs a message's text with the channel it belongs to.
 */
package com.pelvalia.livewaveacoustic;

public class ChannelMessage {
    int channel;
    String message;

    ChannelMessage(int channel, String message) {
        this.channel = channel;
        this.message = message;
    }
}

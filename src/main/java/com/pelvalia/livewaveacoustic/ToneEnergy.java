/*
 * Pairs a tone number with an energy value.
 */
package com.pelvalia.livewaveacoustic;

public class ToneEnergy {
    int tone;
    Double energy;

    ToneEnergy(int tone, Double energy) {
        this.tone = tone;
        this.energy = energy;
    }
}

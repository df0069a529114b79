package com.pelvalia.livewaveacoustic;

/**
 * Radix-2 FFT of a fixed power-of-two size, with twiddle tables and a Blackman window built once
 * per instance.
 */
public class FastFourierTransform {

	int size; 					// size of the FFT we are doing
	int levels;					// number of FFT stages required
	
	double window[]; 			// window coefficients
	
	double cosTable[]; 			// precomputed cosine
	double sinTable[];   		// precomputed sine

	public FastFourierTransform(int size) {
		this.size = size;
		
		// Floating-point log can land just below an integer, so the shift check below rejects any
		// size this rounding got wrong.
		levels = (int) (Math.log(size) / Math.log(2));
		if (size != (1 << levels)) {
			throw new RuntimeException("FFT length must be power of 2");
		}

		// build cos and sin tables
		cosTable = new double[size / 2];
		sinTable = new double[size / 2];

		for (int i = 0; i < (size / 2); i++) {
			// Twiddle factors use a negative exponent (forward transform); only the first half
			// circle is needed by the butterflies.
			cosTable[i] = Math.cos(-2 * Math.PI * i / size);
			sinTable[i] = Math.sin(-2 * Math.PI * i / size);
		}

		createWindow();
	}

	// create Blackman window coefficients
	protected void createWindow() {
		window = new double[size];

		for (int i = 0; i < window.length; i++) 
			window[i] = 0.42 - 0.5 * Math.cos(2 * Math.PI * i / (size - 1))
					+ 0.08 * Math.cos(4 * Math.PI * i / (size - 1));
	}
	
	// in-place radix-2 transform; x holds the real parts, y the imaginary parts
	public void transform(double[] x, double[] y) {
		int i, j, k, n1, n2;
		double c, s, t1, t2;

		// Bit-reverse
		j = 0;
		n2 = size / 2;
		// Reorders both arrays into bit-reversed index order so the butterflies can run in place;
		// arrays shorter than size throw.
		for (i = 1; i < size - 1; i++) {
			n1 = n2;
			while (j >= n1) {
				j = j - n1;
				n1 = n1 / 2;
			}
			j = j + n1;

			if (i < j) {
				t1 = x[i];
				x[i] = x[j];
				x[j] = t1;
				t1 = y[i];
				y[i] = y[j];
				y[j] = t1;
			}
		}

		// Each level doubles the butterfly span n2; the twiddle stride 1 << (levels - i - 1) steps
		// the half-size table, e.g. size 8, level 0 uses index 0 only, level 2 uses 0,1,2,3.
		n1 = 0;
		n2 = 1;
		for (i = 0; i < levels; i++) {
			n1 = n2;
			n2 = n2 + n2;
			int z = 0;
			for (j = 0; j < n1; j++) {
				c = cosTable[z];
				s = sinTable[z];
				z += (1 << (levels - i - 1));

				for (k = j; k < size; k = k + n2) {
					t1 = c * x[k + n1] - s * y[k + n1];
					t2 = s * x[k + n1] + c * y[k + n1];
					x[k + n1] = x[k] - t1;
					y[k + n1] = y[k] - t2;
					x[k] = x[k] + t1;
					y[k] = y[k] + t2;
				}
			}
		}

	}
}

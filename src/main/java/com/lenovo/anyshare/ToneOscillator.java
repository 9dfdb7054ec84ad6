/*
 * Produces a sine wave with integer arithmetic in the sample loop. cosCoef is
 * 2cos(2π·frequency/sampleRate) scaled by 2^14, and gain sets how loud the wave is in mixInto's
 * output. mixInto adds samples into a buffer and stores its last two states, so flag 1 continues
 * the wave while the other flags restart it.
 */
package com.lenovo.anyshare;

class ToneOscillator
{
	public short gain;
	public short cosCoef;

	// internal states
	public short prev1; //y(n) = cosCoef * y(n-1) / 2^14 - y(n-2)
	public short prev2;
	public short sinValue;
    
    public ToneOscillator(int sampleRate, short frequency, float amplitude)
    {
    	double DIV_FACTOR = 2d * Math.PI;
    	
    	double ratio = (double)frequency / (double)sampleRate;
    	double math = 32000d;
    	
    	sinValue = (short)(-1 * math * Math.sin(DIV_FACTOR * ratio));
    	prev1 = 0;
    	// Starting from y1 = 0 and y2 = -32000·sin(w), the first output is 32000·sin(w), so the
    	// wave peaks at 32000 and begins at phase w.
    	prev2 = sinValue;
    	
    	// Example: amplitude 0.3 gives a gain of 10065, and each sample adds gain·y0 >> 15, about
    	// 9829 at the 32000 peak.
    	gain = (short)Math.min(1.073676289E9 * amplitude / 32000d, 32500d);
     	
    	if (gain > 32500)
    	{
    		gain = 32500;
    	}
    	
    	//calculate cos consts
    	math = 32768;
    	double cosValue = math * Math.cos(2d * Math.PI * ratio);
    	// cos(0) would give 32768, one past the short range, which is why the value is clamped.
    	cosCoef = (short)(cosValue > 32767d ? 32767d : cosValue);
    }
    
    public void mixInto(short[] sound, int offset, int length, int flag)
    {
    	long y0;	//factor 1
    	long y1;	//factor 2
    	long y2;
    	
    	switch (flag)
    	{
    	case 0:
    		y1 = 0;
    		y2 = sinValue;
    		break;
    	case 1:
    		y1 = prev1;
    		y2 = prev2;
    		break;
    	case 2:
    		y1 = 0;
    		y2 = sinValue;
    		break;
    	default:
    		y1 = 0;
    		y2 = sinValue;
    		break;
    	}
    	
		long cosC = (long)cosCoef;
		long g = (long)gain;
		
    	// Flag 2 fades the gain linearly to zero using 16 fractional bits. A zero length returns
    	// before the division and leaves prev1 and prev2 unchanged.
    	if (flag == 2)
    	{
        	g <<= 16;
    		
        	if (0 == length)
        	{
        		return;
        	}
    		long gStep = g / length;
    		
        	for (int k = 0; k < length; k++)
        	{
        		y0 = (cosC * y1 >> 14) - y2;
        		sound[k + offset] += (short)((g >> 16) * y0 >> 15);
            	y2 = y1;
            	y1 = y0;
            	
            	g -= gStep;
            }
    	}
    	else
    	{
        	for (int k = 0; k < length; k++)
        	{
        		y0 = (cosC * y1 >> 14) - y2;
        		sound[k + offset] += (short)(g * y0 >> 15); 
            	y2 = y1;
            	y1 = y0;
            }
    	}

    	prev1 = (short)y1;
    	prev2 = (short)y2;
    }
}

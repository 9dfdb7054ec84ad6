/*
 * Fills one buffer through several minimum-size reads from the recorder and passes it to the
 * listener, stamped with the time of its first sample.
 */
package com.lenovo.anyshare;

import android.media.AudioRecord;

import com.lenovo.log.Logger;

class RecordingThread
	extends Thread
{
	final VoiceRecorder recorder;
	
	public RecordingThread(VoiceRecorder voiceRecorder)
    {
	    super("AudioRecorder.WorkerThread");
	    this.recorder = voiceRecorder;
    }
	
	@Override
	public void run()
	{
		//read until the array fills
		final int readable = recorder.minBufferSize / 2;	//in shorts
		// Example with a 3840-byte buffer and a 1280-byte minimum: readable is 640 shorts, suited
		// is 3 and total is 1920 shorts, which is 120 ms at 16000 Hz.
		final int suited = recorder.bufferSize / (readable * 2);
		final int total = readable * suited;
		short[] readBuffer = new short[total];
		int read, offset, n;
		AudioRecord readStream = recorder.recorder;
		
		try
		{
			while (true)
			{
				for (offset = 0; offset < total; offset += read)
				{
					if (readStream == null)
					{
						Logger.error("AudioRecorder", "Run(): The recorder is null.");
						return;
					}
					
					for (read = 0; read < readable; read += n)
					{
						n = readStream.read(readBuffer, offset + read, readable - read);
						if (n < 0)
						{
							Logger.error("AudioRecorder", "Run(): read failed with " + n + ".");
							return;
						}
					}
			
					if (interrupted())
					{
						return;
					}
				}
				
				long milliseconds = (long)(1d * recorder.samplesRead / recorder.sampleRate * 1000);
				if (recorder.listener != null)
				{
					// The same array is refilled each round, so a listener that keeps samples
					// needs its own copy. samplesRead grows only after the call, so in the example
					// above the second callback is stamped 120 ms after startTime.
					recorder.listener.onSamples(readBuffer, total, milliseconds + recorder.startTime);
				}
				recorder.samplesRead += total;
			}
		}
		catch (Exception e)
		{
			Logger.logException("AudioRecorder", e);
		}
	}
}

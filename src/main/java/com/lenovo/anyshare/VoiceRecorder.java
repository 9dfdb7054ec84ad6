/*
 * Records 16 kHz mono 16-bit audio from the microphone and passes it to a SamplesListener through
 * a RecordingThread, which reads this object's fields directly. start creates the recorder and the
 * thread only when each is absent, so repeated calls reuse them. stop interrupts and joins the
 * thread before it stops and releases the recorder.
 */
package com.lenovo.anyshare;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.lenovo.log.Logger;

public class VoiceRecorder
{
	protected SamplesListener listener;
	protected int sampleRate = 16000;
	protected int intervalMs;
	protected AudioRecord recorder;
	protected RecordingThread pollThread;
	
	protected int minBufferSize;
	protected int bufferSize;
	
	protected long startTime;
	protected long samplesRead;
	
	public VoiceRecorder(SamplesListener listener, int intervalMs2)
    {
		this.listener = listener;
		this.intervalMs = intervalMs2;
    }
	
	public int getSampleRate()
	{
		return sampleRate;
	}
	
	public void start()
	{
		if (recorder == null)
		{
			minBufferSize = AudioRecord.getMinBufferSize(
					sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			//for a sample: 2 bytes (16 bits)
			bufferSize = sampleRate * 2 * intervalMs / 1000;
			// Rounds up past the next multiple of the minimum. At 16000 Hz, 100 ms is 3200 bytes,
			// and a 1280-byte minimum gives (2 + 1)·1280 = 3840. An exact multiple still gains one
			// extra minimum.
			bufferSize = (bufferSize / minBufferSize + 1) * minBufferSize;
			samplesRead = 0l;
			
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, 
					bufferSize);
			try
			{
				recorder.startRecording();
			}
			catch (Exception e)
			{
				// A recorder that fails to start is released and cleared, so a later start builds
				// a new one.
				recorder.release();
				recorder = null;
				
				throw e;
			}
			
			// startTime and samplesRead together give RecordingThread the timestamps for its
			// callbacks.
			startTime = SystemClock.elapsedRealtime();
			Logger.debug("AudioRecorder", "Recording started: " + 
					"BufferSize = " + bufferSize / 1024 + " KB , " + 
					"Interval = " + intervalMs + " ms, " + 
					"mFrequence = " + sampleRate + " khz");
		}
		
		if (pollThread == null)
		{
			pollThread = new RecordingThread(this);
			pollThread.start();
			Logger.debug("AudioRecorder", "Poll Voice Data Thread Started");
		}
	}
	
	public void stop()
	{
		if (pollThread != null)
		{
			try
			{
				pollThread.interrupt();
				pollThread.join();
			}
			catch (Exception e)
			{
			}
			finally
			{
				pollThread = null;
			}
			
			Logger.debug("AudioRecorder", "Poll Voice Data Thread Stopped");
		}
		
		if (recorder != null)
		{
		    try
		    {
		        if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
		        {
		        	recorder.stop();
		        }
		        recorder.release();
		    }
		    catch (Exception e)
		    {
		    }
		    finally
		    {
		    	recorder = null;
		    }
		    
		    Logger.debug("AudioRecorder", "Audio Recorder Stopped");
		}
	}
}

/*
 * Starts the owner's audio track, then writes its samples in chunkSize pieces. It stops after the
 * final partial chunk, or when it is interrupted between writes.
 */
package com.lenovo.anyshare;

import com.lenovo.log.Logger;

public class PlaybackThread
	extends Thread
{
	final AudioPlayer owner;
	
	public PlaybackThread(AudioPlayer audioPlayer)
    {
	    super("AudioPlayer.WorkerThread");
	    owner = audioPlayer;
    }

	@Override
    public void run()
    {
		try
		{
			int curPos = 0;
			owner.track.play();  
			// The marker sits at the sample count so the track can signal once every written
			// sample has played.
			owner.track.setNotificationMarkerPosition(owner.samples.length);
			
			while (!interrupted())
			{
				if (curPos + owner.chunkSize > owner.samples.length)
				{
					owner.track.write(owner.samples, curPos, owner.samples.length - curPos);
					break;
				}
				else
				{
					owner.track.write(owner.samples, curPos, owner.chunkSize);
					curPos += owner.chunkSize;
				}  
			}
		}
		catch (Exception e)
		{
			Logger.logException("AudioPlayer", e);
		}
    }
}
